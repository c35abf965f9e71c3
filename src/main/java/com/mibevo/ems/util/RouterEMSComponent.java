/*
 * Reads framed text records from a socket stream, parses each into a DataRecord for the subclass's
 * process method, and writes records back in the same framing. Each record travels as
 * "DataRecord===", then the body, then "===\n". A daemon reader thread keeps a growable char
 * buffer filled by readInput, scans it for delimiters, and compacts or shrinks it through
 * checkDecreaseReadBuf between records. NEW_CLIENT and 2083 events register the connection's
 * output stream in the static htableClientWriter under "user~source", and send uses that map in
 * server mode to route replies; a duplicate login is refused through userAlreadyExistsResponse. A
 * single-thread executor serializes proxy responses and rejection writes, and PlainSocketWriter is
 * an HttpTunnel variant that writes straight to a stream and logs latency.
 */
package com.mibevo.ems.util;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public abstract class RouterEMSComponent extends EMSComponent implements EMSConstants{

  /**
   * The delimiter the reader scans for. The head "DataRecord===" ends with it and the tail "===\n"
   * starts with it, so a body runs from just after the first "===" to the next one, and a body
   * containing "===" would be cut short at that point.
   */
  public static final String RECORD_DELIMITER     = "===";
  public static final String DATA_RECORD_HEAD     = "DataRecord" + RECORD_DELIMITER;
  public static final String DATA_RECORD_TAIL     = RECORD_DELIMITER + "\n";
  /**
   * Default reader buffer size in chars (32768); with the 0.75 load factor, the buffer grows once
   * 24576 chars are held.
   */
  protected static final int READ_BUF_DEFAULT_SIZE  = 32 * 1024;
  protected static final int READ_BUF_GROW_FACTOR   = 10;
  protected static final float READ_BUF_LOAD_FACTOR = 0.75f;
  /**
   * Growth stops here. From 32768 with factor 10 the sizes run 327680, 3276800 and 32768000; the
   * next step, 327680000, is at or over this 37748736 limit, so readInput reports -1 instead.
   */
  protected static final int READ_BUF_LIMIT         = 36 * 1024 * 1024;

  /**
   * Byte forms of the head and tail, written by every sender below; getBytes uses the platform
   * default charset.
   */
  protected static byte[] dataRecordHead          = DATA_RECORD_HEAD.getBytes();
  protected static byte[] dataRecordTail          = DATA_RECORD_TAIL.getBytes();

  /**
   * Shared by every instance in the JVM. It maps "userId~SOURCE" to the client's output stream;
   * the reader thread fills it on login and send reads it in server mode.
   */
  public static ConcurrentHashMap<String, OutputStream> htableClientWriter = new ConcurrentHashMap<String, OutputStream>();
  public static int writeRetryCount = 3;
  public static boolean usePlainSocketWriter = false;
  public static int statInterval = 1000;
  protected static Logger logger = Logger.getLogger(RouterEMSComponent.class.getName());
  protected static boolean TEST_CASE = false;
  protected static boolean LOC_TRACE = false;

  protected static final String TEST_BUF_SIZE_KEY = "test_buf_size_key";

  /**
   * Maps a session id to a user id, and is consulted by getMappedUser for event 2083 records.
   */
  public static Map<String, String> reconnectAuthentication = new ConcurrentHashMap<String, String>();

  /**
   * One core and one maximum thread with an unbounded queue, so submitted tasks run one at a time
   * in submission order; sendResponseToProxy and userAlreadyExistsResponse share this executor.
   */
  protected  ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1,1,30, TimeUnit.SECONDS,
                                                                            new LinkedBlockingQueue<Runnable>());

  protected HttpTunnel httpTunnel;

  /**
   * Set once by the constructor; readInput allocates this size and checkDecreaseReadBuf shrinks
   * back to it.
   */
  private int m_iPreferredReadBufSize = 0;

  private int m_iPreferredBufGrowFactor = 0;

  {
    // Runs before every constructor body, so the tunnel takes writeRetryCount as it stands when
    // the object is built.
    httpTunnel = new HttpTunnel(this, RouterEMSComponent.writeRetryCount);
  }

  public RouterEMSComponent()
  {
    this(READ_BUF_DEFAULT_SIZE, READ_BUF_GROW_FACTOR);
  }

  public RouterEMSComponent( int iDefaultReadBufSize )
  {
    this(iDefaultReadBufSize, READ_BUF_GROW_FACTOR);
  }

  /**
   * A non-positive size falls back to 32768, and a factor outside 2..100 falls back to 10. For
   * example, (0, 1) gives 32768 and 10, while (4096, 50) is kept as given.
   */
  public RouterEMSComponent( int iDefaultReadBufSize, int iReadBufGrowFactor )
  {
    m_iPreferredReadBufSize = iDefaultReadBufSize > 0 ? iDefaultReadBufSize : READ_BUF_DEFAULT_SIZE;
    m_iPreferredBufGrowFactor = iReadBufGrowFactor > 1 && iReadBufGrowFactor <= 100 ? iReadBufGrowFactor : READ_BUF_GROW_FACTOR;
  }

  public int getPreferredReadBufSize()
  {
    return m_iPreferredReadBufSize;
  }

  public int getPreferredBufGrowFactor()
  {
    return m_iPreferredBufGrowFactor;
  }

  abstract public void    process(DataRecord dataRecord);


  public void sendReceiverRequestToProxy(DataRecord dataRecord, String proxyHost, int proxyPort)
  {
    try
    {
      outSender = outReceiver;
      httpTunnel.doTunnelHandshake(dataRecord, proxyHost, proxyPort);
    }
    catch(Exception ex)
    {
      logger.error("Caught exception in sendReceiverRequestToProxy(): ", ex);
    }

    return;
  }

  /**
   * Hands the write to the single-thread executor so the caller does not block on the socket. An
   * IOException inside the task is only logged, and a rejected submission is logged with the queue
   * size and active count.
   */
  public void sendResponseToProxy(final DataRecord dataRecord)
  {
    try
    {
      threadPoolExecutor.execute( new Runnable()
      {
       public void run()
       {
         try
         {
           httpTunnel.sendResponseToUI(dataRecord);
         }
         catch (IOException ioe)
         {
           logger.error("Caught IO exception in sendResponseToProxy():", ioe);
         }
       }
      });
    }
    catch(RejectedExecutionException rej)
    {
       logger.error("Que Size ="+threadPoolExecutor.getQueue().size()+
              "ExecutorQue ActiveThreads="+threadPoolExecutor.getActiveCount(),rej);
    }
    catch(Exception ex)
    {
      logger.error("Caught exception in sendResponseToProxy():", ex);
    }
    return;
  }

  /**
   * Reads available input into buf starting at indexes[0] and returns the buffer, which may be a
   * new, larger array. On return, indexes[0] is the new fill position and indexes[1] holds the
   * chars read in this call, or -1 on end of stream with nothing read, an I/O error or the size
   * limit. A null buf gets a fresh preferred-size array filled from 0; a null reader or short
   * indexes returns null without touching anything.
   */
  protected char[] readInput(BufferedReader in, char[] buf, int[] indexes) {
    if( in == null || indexes == null || indexes.length < 2 )
    {
      return null;
    }

    int iReadPos = indexes[0];
    if( iReadPos < 0 )
    {
      iReadPos = 0;
    }
    int iNewSize = m_iPreferredReadBufSize;
    if( buf == null )
    {
      buf = new char[iNewSize];
      iReadPos = 0;
    }
    int iBufSize = buf.length;
    int iFreeSize = iBufSize - iReadPos;
    int iReadCount = 0;
    boolean bReadNext = true;

    while( bReadNext )
    {
	    // Grows before reading once the fill reaches 75% of capacity: a 32768-char buffer holding
	    // 24576 or more chars becomes 327680, with the held chars copied to the front.
	    int iDataLimitSize = Math.round(iBufSize * READ_BUF_LOAD_FACTOR);
	    if( iReadPos >= iDataLimitSize )
      {
		    iNewSize = iBufSize * m_iPreferredBufGrowFactor;
        if( iNewSize >= READ_BUF_LIMIT )
        {
          indexes[0] = iReadPos;
          indexes[1] = -1;
          logger.error("readInput(): READ_BUF_OVERLIMIT!!! Old BufSize = " + buf.length + ", New BufSize = " + iNewSize );
          return buf;
        }

		    char[] newBuf = new char[iNewSize];
		    System.arraycopy( buf, 0, newBuf, 0, iReadPos);

        if( logger.isDebugEnabled() ) {
          logger.debug("readInput(): NEW_READ_BUF: ReadPos = " + iReadPos + ", Old BufSize = " + buf.length + ", New BufSize = " + newBuf.length);
        }

		    buf = newBuf;
		    iBufSize = buf.length;
		    newBuf = null;
	    }

	    iFreeSize = iBufSize - iReadPos;

	    try{
		    // A single read may return fewer chars than requested. The loop only goes round again
		    // when this read filled the buffer exactly, so a full buffer is grown and read once
		    // more.
		    int iSize = in.read(buf, iReadPos, iFreeSize);
		    if( iSize >= 0 )
        {
		      iReadPos += iSize;
          iReadCount += iSize;
		    }
        else
        {
          // End of stream keeps any count already gathered, so data read before EOF in the same
          // call is still reported; only an EOF with nothing read yields -1.
          iReadCount = iReadCount > 0 ? iReadCount : iSize;
        }

		    iFreeSize = iBufSize - iReadPos;
		    if( iFreeSize > 0 || iSize < 0 )
		    {
		      bReadNext = false;
		    }
	    }
      catch(IOException ioex)
      {
		    logger.error("readInput(): Failed reading the input stream from socket.", ioex);
        indexes[0] = iReadPos;
        indexes[1] = -1;
        return buf;
	    }
      catch(Exception ex)
      {
		    logger.error("readInput(): Got exception while reading the input stream from socket.", ex);
        indexes[0] = iReadPos;
        indexes[1] = -1;
        return buf;
	    }
    }

    indexes[0] = iReadPos;
    indexes[1] = iReadCount;
    return buf;
  }

  /**
   * Returns buf unchanged unless it is larger than the preferred size and the leftover chars would
   * fit a preferred-size buffer under the 0.75 load factor. In that case it returns a fresh
   * preferred-size array with the leftover moved to index 0. Callers compare the returned
   * reference with buf to learn which case happened.
   */
  protected char[] checkDecreaseReadBuf( char[] buf, int iNextRecordBeg, int iRemainDataLen )
  {
    int iOldSize = buf != null ? buf.length : 0;
    if( iOldSize == 0 )
    {
      return buf;
    }

    if( iOldSize <= m_iPreferredReadBufSize )
    {
      return buf;
    }

    // Example with preferred size 32768 and old size 327680: a leftover of 3000 needs
    // round(3000/0.75)=4000 and shrinks, while a leftover of 30000 needs 40000, which is not below
    // 32768, so the buffer is kept.
    int iMinNewSize = Math.round( iRemainDataLen / READ_BUF_LOAD_FACTOR );
    if( iOldSize < iMinNewSize )
    {
      return buf;
    }

    if( iMinNewSize >= m_iPreferredReadBufSize )
    {
      return buf;
    }

    int iNewSize = m_iPreferredReadBufSize;
    char[] newBuf = new char[iNewSize];

    if( iRemainDataLen > 0 )
    {
		  System.arraycopy( buf, iNextRecordBeg, newBuf, 0, iRemainDataLen );
    }

    if( logger.isDebugEnabled() ) {
      logger.debug("checkDecreaseReadBuf(): SHRINK_READ_BUF: RemainDataLen = " + iRemainDataLen + ", Old BufSize = " + buf.length + ", New BufSize = " + newBuf.length);
    }

    return newBuf;
  }

  /**
   * An exception while getting the streams is logged without its stack trace, and no reader
   * starts.
   */
  public void startReader(Socket socket)
  {
    if ( socket == null )
      return;

    try{
      InputStream inStream = socket.getInputStream();
      OutputStream outStream = socket.getOutputStream();

      startReaderImpl( inStream, outStream );
    }
    catch (Exception ex)
    {
      logger.error("startReader(): Failed to get input/output stream from the given socket: " + socket);
    }
  }

  /**
   * Called by the reader only in test mode, after the final failed read; its body is empty here.
   */
  protected void stopReader()
  {
    return;
  }

  /**
   * Returns null, and stores a null UserID, when the record has no SESSION_ID or the session is
   * unknown; the UserID attribute is overwritten in every case.
   */
  public String getMappedUser(DataRecord dataRecord)
  {
    String sessionId = dataRecord.getAttribute("SESSION_ID");
    String recUser = sessionId == null ? null : reconnectAuthentication.get(sessionId);
    if(logger.isDebugEnabled())
    {
      logger.debug(" RouterEMSComponent: USER="+recUser+"SESS="+sessionId);
    }
    String userId = recUser;
    dataRecord.setAttribute("UserID", userId);
    return userId;
  }

  /**
   * Hook with an empty body, called by the reader when a 2083 event's key is already registered.
   */
  public void handleReconnect( DataRecord dataRecord, String userId )
  {
    return;
  }

  /**
   * Hook with an empty body, called by the reader when a NEW_CLIENT key is already registered,
   * before the login is refused.
   */
  public void handleForcedLogoff( DataRecord dataRecord, String userId )
  {
    return;
  }


  /**
   * Starts a daemon thread that loops: find the start delimiter, find the end delimiter, parse the
   * text between into a DataRecord, register the stream for login events, call process, then carry
   * leftover chars to the front of the buffer. Any exception escaping the loop, including a
   * non-numeric EVENT_ID, calls serverComponentDown, and cleanUp runs after the loop ends.
   */
  protected void startReaderImpl( InputStream inStream, OutputStream outStream )
  {
    readerThread = new Thread(){
    public void run() {
      DataRecord dataRecord = null;
      BufferedReader in = null;
      String strTmp = null;
      char[] srcBuf = null;
      int iBegData = 0;
      int iNextSearchPos = 0;
      int iSrcBufLength = 0;
      int iEndMarkerPos = 0;
      int iRemainDataLen = 0;
      // Two-slot in/out argument for readInput: the fill position goes in, and the fill position
      // and chars read come out.
      int[] indexes = new int[2];

      try{
        iSrcBufLength = 0;
        boolean bStartMarker = false;
        boolean bEndMarker = false;

        in = new BufferedReader(new InputStreamReader(inStream));

        indexes[0] = 0;
        indexes[1] = 0;
        srcBuf = readInput(in, null, indexes);
        iSrcBufLength = indexes[1];
        // A first read of -1 skips the record loop entirely and goes straight to cleanUp.
        boolean bKeepReading = iSrcBufLength >= 0;

        while( bKeepReading )
	      {
	        iBegData = 0;
	        iEndMarkerPos = 0;
	        strTmp = null;

	        // find start marker
          while( !(bStartMarker) )
          {
		        // Stops three chars before the end so srcBuf[j+2] stays inside the filled data; 61
		        // is the code of '='. In "DataRecord===abc===\n", '=' is found at 10, so the body
		        // starts at 13.
		        for(int j=0; j<iSrcBufLength - RECORD_DELIMITER.length() + 1 ;j++)
		        {
		          int c = (int) srcBuf[j];
		          if(c == 61  )
              {
		            if(srcBuf[j+1]=='=' && srcBuf[j+2]=='=')
                {
		              j+=RECORD_DELIMITER.length();
		              iBegData = j;
		              bStartMarker = true;
		              break;
		            }
		          }
		        }

		        if(!bStartMarker)
            {
          		// With no delimiter yet, more input is read and appended after the iRemainDataLen
          		// chars carried over from the previous record.
          		indexes[0] = iRemainDataLen;
		          indexes[1] = 0;
		          srcBuf = readInput(in, srcBuf, indexes);
              int iAddLen = indexes[1];
              if( iAddLen >= 0 )
              {
        		    iSrcBufLength = iRemainDataLen + iAddLen;
              }
              else
              {
                 String sErr = "ERROR! Failed to read next chunk of input data while looking for start marker.";
                 logger.error("startReader(): " + sErr);
                 bKeepReading = false;
                 break;
              }
            }
          }

	        // find end marker
	        if( bStartMarker )
          {
            iNextSearchPos = iBegData;

            while( !(bEndMarker) )
            {
		          // Scans from the body start for the next "===", the first char of the tail; in
		          // the example it sits at 16, giving the body "abc".
		          for(int x=iNextSearchPos; x < iSrcBufLength - RECORD_DELIMITER.length() + 1 ;x++)
		          {
		            int c = (int) srcBuf[x];
		            if(c == 61)
                {
		              if(srcBuf[x+1]=='=' && srcBuf[x+2]=='=')
                  {
		                bEndMarker = true;
		                iEndMarkerPos = x;
		                break;
		              }
		            }
		          }

              if( !bEndMarker )
              {
                indexes[0] = iSrcBufLength;
                indexes[1] = 0;
                srcBuf = readInput(in, srcBuf, indexes);
                int iAddLen = indexes[1];
                if( iAddLen > 0 )
                {
                  // Resumes two chars before the old end so a delimiter split across reads is
                  // still found; an old length of 100 resumes at 98.
                  iNextSearchPos = iSrcBufLength - (RECORD_DELIMITER.length() - 1);
                  if( iNextSearchPos < 0 )
                  {
                     iNextSearchPos = 0;
                  }
                  iSrcBufLength += iAddLen;
                }
                else
                {
                   String sErr = "ERROR! Failed to read next chunk of input data while looking for end marker.";
                   logger.error("startReader(): " + sErr);
                   bKeepReading = false;
                   break;
                }
              }
	          }
	        }

	        // Only a failed read leaves a marker unfound here. One more read is tried, and the
	        // loop then exits because bKeepReading is already false.
	        if( !bStartMarker || !bEndMarker )
          {
		        bStartMarker = false;
		        bEndMarker = false;

            indexes[0] = iSrcBufLength;
            indexes[1] = 0;
		        srcBuf = readInput(in, srcBuf, indexes);
        		int iAddLen = indexes[1];
		        if( iAddLen < 0 )
            {
                String sErr = "ERROR! Failed to read next chunk of input data while trying to load complete record.";
 		            logger.error("startReader(): " + sErr);
                bKeepReading = false;
            }
            iSrcBufLength += iAddLen;
		        continue;
			    }

          strTmp = new String(srcBuf, iBegData, iEndMarkerPos - iBegData);
	        bStartMarker = false;
	        bEndMarker = false;

	        if(logger.isDebugEnabled())
	        {
		        logger.debug("RouterEMSComponent:"+getClassLabel()+":startReader(): About to parse DataRecord = " + strTmp);
	        }

	        // parse the record text into a DataRecord
          long rTs = System.currentTimeMillis();
	        // Parsing rules belong to EMSDataRecord; the receive time is taken once the text is
	        // complete, before parsing.
	        dataRecord  = EMSDataRecord.valueOf(strTmp);
	        dataRecord.setAttribute("RECEIVE_TIMESTAMP", rTs);
	        String userId = null;
	        userId = dataRecord.getAttribute("UserID");

	        String tmpEventId = dataRecord.getAttribute("EVENT_ID");
          // A record without EVENT_ID is logged and never reaches process, but the buffer still
          // advances past it.
          if (tmpEventId == null) {
                logger.error("RouterEMSComponent:"+getClassLabel()+":startReader(): Recieved dataRecord with null event id: DataRecord = " + strTmp);
          }
          else {
	        int eventId = Integer.parseInt(tmpEventId);
	        // Only NEW_CLIENT and event 2083 register a stream; for 2083, the user comes from the
	        // session mapping rather than the record's UserID.
	        if(eventId == NEW_CLIENT || eventId == 2083)
	        {
		        if(eventId == 2083)
		        {
		          userId = RouterEMSComponent.this.getMappedUser(dataRecord);
		        }
		        // Key format shared with send: user "u1" from source "S" gives "u1~S".
		        String userKey = userId+"~"+dataRecord.getAttribute("SOURCE");
		        OutputStream out = outStream;
		        if(eventId == NEW_CLIENT && htableClientWriter.containsKey(userKey))
            {
		          RouterEMSComponent.this.handleForcedLogoff(dataRecord, userId);
		        }

		        if(eventId == 2083 && htableClientWriter.containsKey(userKey))
            {
		          // hook for subclasses when a known user re-connects
		          RouterEMSComponent.this.handleReconnect(dataRecord, userId);

		        }
		        // no user (a reconnect with a missing or unknown session) is no client key
		        if( userId != null && htableClientWriter.putIfAbsent(userKey,out) != null )
		        {
			        userAlreadyExistsResponse(userId,dataRecord.getAttribute("SOURCE"), out);
			        return;
		        }

            String tmpId = userId+"~"+dataRecord.getAttribute("SOURCE");
		        if( userId != null )
		          htableClientWriter.put(tmpId,out);

            try
            {
              // The thread name becomes, for example, "READER_THREAD u1~S", identifying the client
              // in thread dumps.
              setName("READER_THREAD " + tmpId);
            }
            catch(Exception ex)
            {
              logger.error("RouterEMSComponent.run(): unable to change thread name to id user", ex);
            }

		        if(logger.isDebugEnabled())
            {
		          logger.debug("Added user to out client map: "+userKey);
		        }
		        if(logger.isDebugEnabled())
            {
		          logger.debug("Out client map: "+htableClientWriter);
		        }
	        }

	        try{
	          // Any Throwable from process is printed and the loop moves on to the next record, so
	          // one bad record does not stop the reader.
	          process(dataRecord);
	        }
          catch(Throwable ex)
          {
		        ex.printStackTrace();
	        }
          } // runs when tmpEventId is not null

		      // prepare next iteration, adjust pointers
          int iNextRecordBeg = iEndMarkerPos + dataRecordTail.length;
          iRemainDataLen = iSrcBufLength - iNextRecordBeg;
		      if( iRemainDataLen < 0 )
          {
		        iRemainDataLen = 0;
          }

		      char[] newBuf = checkDecreaseReadBuf( srcBuf, iNextRecordBeg, iRemainDataLen );
		      // With no leftover, the possibly shrunk buffer is refilled from position 0 and the
		      // loop rescans it.
		      if( iRemainDataLen == 0 )
		      {
      		  indexes[0] = 0;
            indexes[1] = 0;
		        srcBuf = readInput(in, newBuf, indexes);
            iSrcBufLength = indexes[1];
		        if( iSrcBufLength < 0 )
            {
              String sErr = "ERROR! Failed to read next chunk of input data while preparing to load next record.";
              // In test mode, the final buffer size is recorded on the last record so tests can
              // check the shrinking.
              if( TEST_CASE )
              {
                if( dataRecord != null )
                {
                  dataRecord.setAttribute( TEST_BUF_SIZE_KEY, Integer.toString(newBuf.length) );
                }
                stopReader();
              }
              logger.error("startReader(): " + sErr);
 		          bKeepReading = false;
 		        }
			      continue;
		      }

		      int iNextRecordBegOrig = iNextRecordBeg;

		      if( newBuf != srcBuf )
          {
		        srcBuf = newBuf;
		        iNextRecordBeg = 0;
		      }
		      else
          {
            // Moves the leftover chars to index 0. The forward loop handles the overlapping case,
            // since each source index is at or above its target and is read before it is
            // overwritten.
            if( iRemainDataLen < iNextRecordBeg )
            {
		          System.arraycopy( srcBuf, iNextRecordBeg, srcBuf, 0, iRemainDataLen);
            }
            else
            {
	            for(int k=0; k<iRemainDataLen ; k++)
	            {
	              char ch = srcBuf[k + iNextRecordBeg];
	              srcBuf[k] = ch;
	            }
            }
	        }

	        // The leftover now sits at 0..iRemainDataLen-1 and is scanned for a start marker first
	        // on the next pass.
	        iSrcBufLength = iRemainDataLen;
        }
      }
      catch(Exception ex)
      {
        in = null;

        String sErr = getClassLabel() + ".startReaderImpl(): SOCKET_ERROR! Unprocessed buffer data: " + strTmp + "\n";
        logger.error(sErr, ex);

        serverComponentDown();
      }

		  cleanUp();
    }
  };

  // Daemon, so an open connection does not keep the JVM alive.
  readerThread.setName("READER_THREAD");
  readerThread.setDaemon(true);
  readerThread.start();
  }

  /**
   * Drops the package: "com.mibevo.ems.util.Foo" gives "Foo", and a name with no dot is returned
   * whole because lastIndexOf gives -1.
   */
  protected String getClassLabel() {
      String sCls = this.getClass().getName();
      int iDot = sCls.lastIndexOf('.');
      return sCls.substring(iDot + 1);
  }

  /**
   * Prints to standard output only when LOC_TRACE is set.
   */
  private void trace(String sMsg) {
      if( LOC_TRACE )
        System.out.println(sMsg);
  }

  /**
   * In TCP mode, writes the head, record text and tail as one framed record. Server mode picks the
   * client stream by UserID~SOURCE; client mode uses outClient. Locking on the stream keeps
   * concurrent sends from interleaving their parts. An unknown key writes nothing, and any
   * exception calls serverComponentDown.
   */
  public void send( DataRecord dataRecord ){
    if ( tcpProtocolFlag ){
      try{
	      OutputStream os = null;
        if(!isServer)
        {
          os = outClient;
        }
        else
        {
	        os = htableClientWriter.get(dataRecord.getAttribute("UserID")+"~"+dataRecord.getAttribute("SOURCE"));
	      }
        DataOutputStream dos = new DataOutputStream(os);
        if(os!=null)
        {
          synchronized(os)
          {
            dos.write(dataRecordHead);
            dos.write(dataRecord.toString().getBytes());
            dos.write(dataRecordTail);
            dos.flush();
            os.flush();
          }
        }
      }
      catch(Exception ex)
      {
        serverComponentDown();
        logger.error("Unable to write to socket", ex);
      }
    }
    else{
      super.send(dataRecord);
    }
  }

  /**
   * Queued on the single-thread executor. It writes a USER_ALREADY_LOG_IN record, framed like the
   * others, and then closes the stream, holding the stream's lock so no concurrent send
   * interleaves with it.
   */
  public void userAlreadyExistsResponse(final String userID,final String source, final OutputStream out)
  {
    threadPoolExecutor.execute( new Thread(){
      public void run(){
        try
        {
          DataRecord dr = new EMSDataRecord();
          dr.setAttribute("EVENT_ID", USER_ALREADY_LOG_IN);
          dr.setAttribute("UserID", userID);
          dr.setAttribute("SOURCE",source);
          String drString = dr.toString();
          logger.info("ROUTER-ALREADY-LOGON rejecting user logon:"+drString);
          synchronized( out )
          {
	          out.write(dataRecordHead);
	          out.write(drString.getBytes());
	          out.write(dataRecordTail);
	          out.flush();
            out.close();
		      }
	      }
	      catch(IOException ioe)
	      {
	        logger.error("ERROR While Writing/Closing User Already Logged-in Stream ", ioe);
	      }
      }
    }
    );
  }

  /**
   * Both overloads only log; PlainSocketWriter calls one of them once, after closing a failed
   * stream.
   */
  public void handleWriterError(DataRecord dr)
  {
    logger.info("Socket error for: "+dr);
  }
  public void handleWriterError(String userId)
  {
    logger.info("Socket error for: "+userId);
  }

  /**
   * HttpTunnel variant that writes records straight to a client stream, optionally framed, and
   * logs outbound latency after every statInterval timestamped writes.
   */
  protected class PlainSocketWriter extends HttpTunnel{
    private DataOutputStream out;
    private OutputStream guiClientStream;
    private long totalTime;
    private long processCount;
    /**
     * These start at the extremes so the first measured delta sets both.
     */
    private long minTime = Long.MAX_VALUE;
    private long maxTime = Long.MIN_VALUE;
    private boolean isWriteHeader;

    public PlainSocketWriter(RouterEMSComponent routeEMSComponent, OutputStream guiClientStream, int writetRetryCount, boolean isWriteHeader) {
      super(routeEMSComponent, writetRetryCount);
      this.guiClientStream = guiClientStream;
      out = new DataOutputStream(guiClientStream);
      this.isWriteHeader = isWriteHeader;
    }

    /**
     * A write failure is rethrown into the outer catch, which closes the stream, sets out to null
     * and calls handleWriterError; from then on, every write is ignored with a warning.
     */
    private void write(DataRecord dr) {
      try {
        if ( dr != null && out != null ){
          synchronized (guiClientStream) {
            long ts = dr.getTimestamp();
            String dataString = dr.toString();

            if(logger.isDebugEnabled())
              logger.debug("PlainSocketWriter.write: ROUTER-GUI-MSG " + dataString);
            try {
              if (isWriteHeader) {
                out.write(dataRecordHead);
                out.write(dataString.getBytes());
                out.write(dataRecordTail);
              }
              else
                out.write(dataString.getBytes());
              out.flush();
            }
            catch(Exception ex) {
              String userIdInfo = "";
              if(dr instanceof EMSDataRecord)
                userIdInfo = dr.getAttribute("UserID") + " - ";
              logger.warn(userIdInfo + "PlainSocketWriter.write: caught exception while writing message: " + dr.toString());
              logger.warn(userIdInfo + "PlainSocketWriter.write: Exception is re-thrown. Exception message: " + ex.getMessage() + ". Stack trace: ");
              ex.printStackTrace();
              throw new Exception(ex);
            }
            // A negative timestamp skips the stats. With statInterval 1000, for example, 1000
            // writes totalling 5000 ms log an average of 5, and then all counters reset.
            if (ts > -1) {
              long delta = System.currentTimeMillis() - ts;
              totalTime += delta;
              if (delta > maxTime)
                maxTime = delta;
              if (delta < minTime)
                minTime = delta;
              processCount++;
              if (processCount >= statInterval) {
                logger.info("OUTBOUND_LATENCY " + "count=" + processCount + ", avg_latency="
                          + (totalTime / processCount) + ", total_interval=" + totalTime + ", max_latency=" + maxTime
                          + ", min_latency=" + minTime
                          );
                maxTime = Long.MIN_VALUE;
                minTime = Long.MAX_VALUE;
                processCount = 0L;
                totalTime = 0L;
              }
            }
          }
        }
        else {
          logger.warn("PlainSocketWriter.write: request ignored. outputstream=" + out + ", datarecord=" + dr);
        }
      }
      catch(Exception e) {
        String userIdInfo = "";
        if(dr instanceof EMSDataRecord)
          userIdInfo = dr.getAttribute("UserID") + " - ";
        logger.warn(userIdInfo + "PlainSocketWriter.write: caught exception, message: " + dr.toString());
        logger.warn(userIdInfo + "PlainSocketWriter.write: Exception message: " + e.getMessage());
        e.printStackTrace();
        if (out != null) {
          try {
            out.close();
          }
          catch (Exception ex) {
            logger.error("Unable to close socket even when it's not null?", ex);
          }
          out = null;
          handleWriterError(dr);
        }
      }
    }
    /**
     * Same framing, lock and latency stats as the record form, for text that is already
     * serialized, with the timestamp passed in.
     */
    private void write(String userId, String dataString, Long ts) {
        try {
          if ( dataString != null && out != null ){
            synchronized (guiClientStream) {
              if(logger.isDebugEnabled())
                logger.debug("PlainSocketWriter.write: ROUTER-GUI-MSG " + dataString);
              try {
                if (isWriteHeader) {
                  out.write(dataRecordHead);
                  out.write(dataString.getBytes());
                  out.write(dataRecordTail);
                }
                else
                  out.write(dataString.getBytes());
                out.flush();
              }
              catch(Exception ex) {
                String userIdInfo = "";
                userIdInfo = userId + " - ";
                logger.warn(userIdInfo + "PlainSocketWriter.write: caught exception while writing message: " + dataString);
                logger.warn(userIdInfo + "PlainSocketWriter.write: Exception is re-thrown. Exception message: " + ex.getMessage() + ". Stack trace: ");
                ex.printStackTrace();
                throw new Exception(ex);
              }
              if (ts > -1) {
                long delta = System.currentTimeMillis() - ts;
                totalTime += delta;
                if (delta > maxTime)
                  maxTime = delta;
                if (delta < minTime)
                  minTime = delta;
                processCount++;
                if (processCount >= statInterval) {
                  logger.info("OUTBOUND_LATENCY " + "count=" + processCount + ", avg_latency="
                    + (totalTime / processCount) + ", total_interval=" + totalTime + ", max_latency=" + maxTime
                    + ", min_latency=" + minTime
                    );
                  maxTime = Long.MIN_VALUE;
                  minTime = Long.MAX_VALUE;
                  processCount = 0L;
                  totalTime = 0L;
                }
              }
            }
          }
          else {
            logger.warn("PlainSocketWriter.write: request ignored. outputstream=" + out + ", datarecord=" + dataString);
          }
        }
        catch(Exception e) {
          String userIdInfo = "";
          userIdInfo = userId + " - ";
          logger.warn(userIdInfo + "PlainSocketWriter.write: caught exception, message: " + dataString);
          logger.warn(userIdInfo + "PlainSocketWriter.write: Exception message: " + e.getMessage());
          e.printStackTrace();
          if (out != null) {
            try {
              out.close();
            }
            catch (Exception ex) {
              logger.error("Unable to close socket even when it's not null?", ex);
            }
            out = null;
            handleWriterError(userId);
          }
        }
      }

    /**
     * Ignores the host and port and just writes the record to the client stream.
     */
    public void doTunnelHandshake(DataRecord dataRecord,
                                  String targetHost, int targetPort) throws IOException {
      write(dataRecord);
    }
    public void sendResponseToUI( DataRecord dataRecord )
    throws IOException
    {
      write(dataRecord);
    }
    public void sendResponseToUI( String user, String source, String data, Long rTs)
    throws IOException
    {
      write(user,data,rTs);
    }
  }

  /**
   * Hook that runs when the reader loop ends; its body is empty here.
   */
  protected void cleanUp() {
  }
}
