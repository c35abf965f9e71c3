package com.mibevo.ems.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public final class UniqueKeyGeneration {
	
	  // one formatter per thread, because SimpleDateFormat is not thread-safe
	  static final ThreadLocal<SimpleDateFormat> sdf = new ThreadLocal<SimpleDateFormat>() {
		  @Override
		  protected SimpleDateFormat initialValue() {
			  return new SimpleDateFormat("MMddyyHHmmss");
		  }
	  };
	  static final AtomicInteger counter = new AtomicInteger(1);
	  /**
	   * Indexed by the length of the base-36 counter to pad it to 5 characters. For example, 1
	   * gives "00001" and 36 gives "00010". Index 0 is never used, and from 36^5 (60466176) on no
	   * padding is added.
	   */
	  static final String[] padding = {null,"0000","000","00","0"};
	  /**
	   * Pads a short userId to 3 characters with 'x': "ab" gives "abx" and "a" gives "axx".
	   */
	  static final String[] entityPadding = {null,"xx","x",""};
	  private UniqueKeyGeneration(){}

	  /**
	   * This method generates a unique system ID built from ':' separated parts:
	   *
	   * - host IP address bytes (in hex, 2 digits each)
	   * - current time in milliseconds (in hex, at least 12 digits)
	   * - the last 4 hex digits of a SHA1PRNG random int
	   * - the identity hash code of this instance (in hex, at least 8 digits)
	   *
	   * The result is upper-cased.
	   */
	  private final String getUID(){

	    String strRetVal = "";
	    String strTemp="";    
	    String STR_SEPARATOR = ":";

	    try {
	      InetAddress addr = InetAddress.getLocalHost();
	      byte[] ipaddr = addr.getAddress();
	      for(int i=0;i< ipaddr.length;i++){
	        Byte b = new Byte(ipaddr[i]);
	        // Masking maps a signed byte to 0..255, so -64 gives "c0". IPv4 yields 8 hex digits
	        // and IPv6 yields 32.
	        strTemp = Integer.toHexString(b.intValue() & 0x000000FF);
	        while (strTemp.length()<2) strTemp='0' + strTemp;
	        strRetVal+=strTemp;
	      }

	      strRetVal+=STR_SEPARATOR;
	     // Obtain the current time in milliseconds and put it in the ID.

	     strTemp = Long.toHexString(System.currentTimeMillis());
	     while (strTemp.length()<12) strTemp='0' + strTemp;
	     strRetVal += strTemp + STR_SEPARATOR;

	      SecureRandom prng = SecureRandom.getInstance("SHA1PRNG");
	      strTemp = Integer.toHexString(prng.nextInt());
	      while (strTemp.length()<8) strTemp='0' + strTemp;
	      // The value is padded to 8 digits first so that substring(4) always leaves the last 4.
	      strRetVal = strRetVal + strTemp.substring(4) + STR_SEPARATOR;

	      // identity hash of this instance
	      strTemp = Long.toHexString(System.identityHashCode(this));
	      while(strTemp.length() < 8 ) strTemp = '0' + strTemp;
	      strRetVal += strTemp;
	    }
	    catch (UnknownHostException ex) {
	      // no other action - return whatever has been built so far
	    }
	    catch (NoSuchAlgorithmException ex) {
	      // no other action - return whatever has been built so far
	    }

	    return strRetVal.toUpperCase();

	  }

	/**
	 * This method generates a unique system ID based on the following:
	 * 
	 * 1- The user ID of the user whose requests the counter is representing
	 * 2- The JVM ID that identifies the JVM where the method is running
	 * 3- The current timestamp
	 * 4- A monotonically increasing integer counter
	 * 5- The router ID
	 * 
	 * 
	 */
	public static final String getUniqueId(String userId, String jvmId, String routerId){
		// The counter is shared with the other overload, so both draw from one sequence per JVM.
		// Past Integer.MAX_VALUE it wraps negative and the text gains a '-'.
		String uniqueId = Integer.toString(counter.getAndIncrement(),36);
		int len = uniqueId.length();
		if(len < 5){
			uniqueId = padding[len] + uniqueId;
		}
		// Seconds only, in the default time zone, so ids within one second differ only by the
		// counter.
		String MMddyyhhmmss = sdf.get().format(new Date());
		// Only the first 3 characters are kept. For example, "trader", "J1", counter 1 gives "tra"
		// + "J1" + 12 timestamp digits + "00001" + routerId.
		if(userId.length() > 3){
			uniqueId = userId.substring(0, 3) + jvmId + MMddyyhhmmss + uniqueId + routerId;
		}
		else {
			if(userId.length() < 3){
				userId = userId + entityPadding[userId.length()];
			}
			uniqueId = userId + jvmId + MMddyyhhmmss + uniqueId + routerId;
		}
		return uniqueId;
	}

	/**
	 * This method generates a unique system ID based on the following:
	 * 
	 * 1- The user ID of the user whose requests the counter is representing
	 * 2- The JVM ID that identifies the JVM where the method is running
	 * 3- The current timestamp
	 * 4- A monotonically increasing integer counter
	 * 
	 * 
	 */
	public static final String getUniqueId(String userId, String jvmId){
		String uniqueId = Integer.toString(counter.getAndIncrement(),36);
		int len = uniqueId.length();
		if(len < 5){
			uniqueId = padding[len] + uniqueId;
		}
		String MMddyyhhmmss = sdf.get().format(new Date());
		if(userId.length() > 3){
			uniqueId = userId.substring(0, 3) + jvmId + MMddyyhhmmss + uniqueId;
		}
		else {
			if(userId.length() < 3){
				userId = userId + entityPadding[userId.length()];
			}
			uniqueId = userId + jvmId + MMddyyhhmmss + uniqueId;
		}
		return uniqueId;
	}
	  
	public static final String getUniqueID(){ 
		// A new instance each call, so identityHashCode comes from a fresh object.
		return new UniqueKeyGeneration().getUID();
		 
	}
  
}
