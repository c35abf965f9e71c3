/*
 * Sends data to connected clients as an HTTP/1.0 POST whose body is a multipart/form-data part
 * wrapping the record text. Output streams are looked up in the static
 * RouterEMSComponent.htableClientWriter map under the key "UserID~SOURCE". doTunnelHandshake can
 * instead use the component's outSender when the component is not a server. Every send goes
 * through write, which locks the stream and retries, and when a send fails the caller closes the
 * stream and drops its map entry. The boundary string is built once per instance and reused by
 * every message.
 */
package com.mibevo.ems.util;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.MDEProtocolRecord;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;

public class HttpTunnel {

	private static Logger logger = Logger.getLogger(HttpTunnel.class.getName());
	/**
	 * Characters the random boundary suffix is drawn from.
	 */
	private static String alphaNum  = "1234567890abcdefghijklmnopqrstuvwxyz";
	protected RouterEMSComponent routerEMSComponent = null;
	/**
	 * Number of write attempts per message; with 0 or less the retry loop never runs, so nothing
	 * is written and no exception is raised.
	 */
	protected int writeRetryCount;
	/**
	 * A run of dashes plus 11 random characters, fixed for the life of this instance and shared by
	 * all its messages.
	 */
	private  String randomString = null;
	
	public HttpTunnel(RouterEMSComponent emsComponent,  int writeRetryCount){
		this.routerEMSComponent = emsComponent;
		this.writeRetryCount = writeRetryCount;
					
		StringBuilder sbRan = new StringBuilder(64);
		sbRan.append ("-----------------------------");
	    for ( int z = 0; z < 11; z++ ) {
	      // Math.random() is below 1, so num stays below alphaNum.length() - 1 and charAt cannot
	      // go out of range; for example 0.5 gives (int)17.5 = 17, which is 'h'.
	      int num = (int)( java.lang.Math.random() * ( alphaNum.length() - 1 ) );
	      sbRan.append( alphaNum.charAt( num ) );
	    }		
	 	randomString = sbRan.toString();
			 
	}
	
	/**
	 * Sends one message as bytes in the platform default charset, retrying on failure; a null
	 * stream is only logged, so callers see no exception and run no cleanup.
	 */
	private void write(OutputStream out, String data) throws Exception {
		if (out != null) {
			// Locking on the stream itself keeps concurrent senders to the same client from
			// interleaving bytes, and closeOutputStream takes the same lock.
			synchronized (out) {
				if (logger.isDebugEnabled()) {
					logger.debug("HttpTunnel.write: ROUTER-GUI-MSG " + data);
				}
				// Example with writeRetryCount 3: failures on attempts 1 and 2 are logged and
				// retried, and a failure on attempt 3 is rethrown.
				for (int i = 1; i <= writeRetryCount; i++) {
					try {
						out.write(data.getBytes());
						out.flush();
						break;
					} catch (Exception ex) {
						logger.warn("HttpTunnel.write: send to client fail for attempt: " + i, ex);

						// after retry, throw new exception
						if (i >= writeRetryCount) {
							// Wraps the last failure as the cause so callers can close the stream
							// and drop it from the map.
							throw new Exception(ex);
						}
					}

				}
			}
		} else {
			logger.warn("HttpTunnel.write: write ignored, output stream is null, dataRecord");
		}
	}

    /**
     * Closes the stream registered for the record's UserID and SOURCE under the same lock that
     * write uses, so a close cannot cut a message in half; the map entry is left in place.
     */
    public void closeOutputStream(DataRecord dr) throws IOException {
        String userId=dr.getAttribute( "UserID" );
        String gatewayType=dr.getAttribute( "SOURCE" );
            OutputStream out= RouterEMSComponent.htableClientWriter.get(userId+"~"+gatewayType);
            if(out!=null) {
                synchronized (out) {
                    out.close();
                }
            }
            else {
                logger.info("Socket already closed for userId="+userId+", gatewayType="+gatewayType);
            }
        
    }	

		/**
		 * Frames the record exactly as sendResponseToUI does but picks its stream by role, and on
		 * a write failure closes the stream and removes the record's map entry.
		 */
		public  void doTunnelHandshake( DataRecord dr ,String targetHost, int targetPort)
		throws IOException {
	
			OutputStream  out1 = null;		
			// In client mode the single outSender connection is used; in server mode the per-user
			// stream from the shared map is used.
			if(!routerEMSComponent .isServer) {
				//EMS Client to connect to EMS Server
				out1 = routerEMSComponent.outSender;
			}
			else {  // EMS Server is the client to feed data to UI client
				out1 = RouterEMSComponent.htableClientWriter.get( 
						dr.getAttribute(  "UserID")+"~"+dr.getAttribute( "SOURCE" ));
			}
			 
			// This wrapper is only used to close the stream on failure; the bytes go out through
			// write on out1.
			DataOutputStream out = new DataOutputStream( out1 );
			
			String data = dr.toString();
			// Declared length is the record text plus 16; for example a 100-character record gives
			// 116.
			int contentLength = data.length() + 16;
			StringBuilder httpPayLoad = new StringBuilder(contentLength + 512);
			// HTTP Request Header
			httpPayLoad.append ("POST / HTTP/1.0");
			httpPayLoad.append ("\r\n");
			httpPayLoad.append ("Content-type: multipart/form-data; boundary=");
			// The header boundary drops the first two dashes of randomString, so the full
			// randomString written in the body is the standard multipart delimiter of "--" plus
			// the boundary.
			httpPayLoad.append ( randomString.substring(2, randomString.length()) );
			httpPayLoad.append("\r\n");
			httpPayLoad.append("Connection: Keep-Alive\r\n");
			httpPayLoad.append("Proxy-Connection: Keep-Alive\r\n");
	
			// HTTP Content Header
			httpPayLoad.append("\r\n");
			httpPayLoad.append("Content-length: ");
			httpPayLoad.append(contentLength);
			httpPayLoad.append("\r\n");
			httpPayLoad.append("\r\n");		
				
			// HTTP Content
			httpPayLoad.append(randomString.toString()); 
			httpPayLoad.append("\r\n");
			httpPayLoad.append("Content-Disposition: form-data; name=\"File"); 
			httpPayLoad.append("\n");
			httpPayLoad.append("DataRecord===").append(data).append("===");
			httpPayLoad.append("\r\n");
			httpPayLoad.append("\n");
			httpPayLoad.append("Content-Type: application/octet-stream");
			httpPayLoad.append("\r\n");
			httpPayLoad.append("\r\n");
			httpPayLoad.append("</html>");
			httpPayLoad.append(randomString);
			// Boundary followed by "--" marks the end of the multipart body.
			httpPayLoad.append("--\r\n");
			try {
				write(out1, httpPayLoad.toString());
				
			} catch (Exception e) {
				// if the writing failed, close the client socket
				try {
					out.close();
				} catch (Exception ex) {
					logger.warn("HttpTunnel.doTunnelHandshake: Unable to close OutputStream during error processing?", ex);
				}
				
				// Drops the map entry so later sends to this user and source find no stream and
				// are skipped.
				RouterEMSComponent.htableClientWriter.remove(dr.getAttribute(  "UserID")+"~"+dr.getAttribute( "SOURCE" ));
				out = null;
			}
	
		} // doTunnelHandshake


		/**
		 * Sends a record to the UI client keyed by its UserID and SOURCE; MDEProtocolRecord
		 * instances are skipped. Failures are caught here rather than thrown: the stream is closed
		 * and its map entry removed.
		 */
		public void sendResponseToUI(DataRecord dr) throws IOException {
			DataOutputStream out=null;
			if (dr instanceof MDEProtocolRecord) {
				return;
			} 
			try {
				OutputStream  out1= RouterEMSComponent.htableClientWriter.get( 
							dr.getAttribute(  "UserID")+"~"+dr.getAttribute( "SOURCE" ));
	
				// With no registered stream the message is only logged and dropped.
				if(out1!=null) {
					String data = dr.toString();
					if (logger.isDebugEnabled()) {
						logger.debug("RouterEMSComponent.htableClientWriter "+RouterEMSComponent.htableClientWriter);
						logger.debug("Data to GUI "+data);
					}
					out = new DataOutputStream( out1 );
	
					// Declared length is the record text plus 100; for example a 100-character
					// record gives 200.
					int contentLength = data.length()+100;
	
					StringBuilder httpPayLoad = new StringBuilder(contentLength + 512);
					// HTTP Request Header
					httpPayLoad.append ("POST / HTTP/1.0");
					httpPayLoad.append ("\r\n");
					httpPayLoad.append ("Content-type: multipart/form-data; boundary=");
					httpPayLoad.append ( randomString.substring(2, randomString.length()) );
					httpPayLoad.append("\r\n");
					httpPayLoad.append("Connection: Keep-Alive");
					httpPayLoad.append("Proxy-Connection: Keep-Alive");
	
					// HTTP Content Header
					httpPayLoad.append("\r\n");
					httpPayLoad.append("Content-length: ");
					httpPayLoad.append(contentLength);
					httpPayLoad.append("\r\n");
					httpPayLoad.append("\r\n");
	
					// HTTP Content
					httpPayLoad.append(randomString.toString()); 
					httpPayLoad.append("\r\n");
					httpPayLoad.append("Content-Disposition: form-data; name=\"File"); 
					httpPayLoad.append("\n");
					// The record text sits between "DataRecord===" and "===" markers.
					httpPayLoad.append("DataRecord===" + data + "===");
					httpPayLoad.append("\r\n");
					httpPayLoad.append("\n");
					httpPayLoad.append("Content-Type: application/octet-stream");
					httpPayLoad.append("\r\n");
					httpPayLoad.append("\r\n");
					httpPayLoad.append("</html>");
					httpPayLoad.append(randomString);
					httpPayLoad.append("--\r\n");
	
					// a disconnected client makes this write fail; the catch below cleans up
					write(out1, httpPayLoad.toString());
				

				}
				else {
					logger.warn( "socket is null, write ignore: userId=" 
							+ dr.getAttribute(  "UserID"));
					return ;
	
				}
			} catch (Exception e) {
				// if the writing failed, close the client socket
				try {
					// Runs only after write has used up its retries, since out is assigned before
					// any call that can fail.
					out.close();
					out=null;
					RouterEMSComponent.htableClientWriter.remove(dr.getAttribute(  "UserID")+"~"+dr.getAttribute( "SOURCE" ));
				} catch (Exception ex) {
					logger.warn("HttpTunnel.sendResponseToUI: Unable to close OutputStream during error processing?", ex);
				}
			}
	
		} // sendResponseToUI
	
		/**
		 * Same framing and failure handling as the record overload, but takes an already formatted
		 * string and an explicit user and source for the map key.
		 */
		public void sendResponseToUI(String user ,  String source, String data, Long rTs) throws IOException {
			DataOutputStream out=null;
					
			try {
				// Key format must match the "UserID~SOURCE" keys used by the record-based methods.
				OutputStream  out1= RouterEMSComponent.htableClientWriter.get( user+"~"+source);
				if(out1!=null) {
					out = new DataOutputStream( out1 );
	
					int contentLength = data.length()+100;
	
					StringBuilder httpPayLoad = new StringBuilder(contentLength + 512);
					// HTTP Request Header
					httpPayLoad.append ("POST / HTTP/1.0");
					httpPayLoad.append ("\r\n");
					httpPayLoad.append ("Content-type: multipart/form-data; boundary=");
					httpPayLoad.append ( randomString.substring(2, randomString.length()) );
					httpPayLoad.append("\r\n");
					httpPayLoad.append("Connection: Keep-Alive");
					httpPayLoad.append("Proxy-Connection: Keep-Alive");
	
					// HTTP Content Header
					httpPayLoad.append("\r\n");
					httpPayLoad.append("Content-length: ");
					httpPayLoad.append(contentLength);
					httpPayLoad.append("\r\n");
					httpPayLoad.append("\r\n");
	
					// HTTP Content
					httpPayLoad.append(randomString.toString()); 
					httpPayLoad.append("\r\n");
					httpPayLoad.append("Content-Disposition: form-data; name=\"File"); 
					httpPayLoad.append("\n");
					httpPayLoad.append("DataRecord===" + data + "===");
					httpPayLoad.append("\r\n");
					httpPayLoad.append("\n");
					httpPayLoad.append("Content-Type: application/octet-stream");
					httpPayLoad.append("\r\n");
					httpPayLoad.append("\r\n");
					httpPayLoad.append("</html>");
					httpPayLoad.append(randomString);
					httpPayLoad.append("--\r\n");
	
					// a disconnected client makes this write fail; the catch below cleans up
					write(out1, httpPayLoad.toString());
				}
				else {
					logger.warn( "socket is null, write ignore: userId= " + user);
					return ;
	
				}
			} catch (Exception e) {
				// if the writing failed, close the client socket
				try {
					out.close();
					out=null;
					RouterEMSComponent.htableClientWriter.remove(user+"~"+source);
				} catch (Exception ex) {
					logger.warn("HttpTunnel.sendResponseToUI: Unable to close OutputStream during error processing?", ex);
				}
			}
	
		} // sendResponseToUI
	}
