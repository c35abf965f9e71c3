/*
 * Carries one user session's identity, client address, timing values, status code and reason as a
 * serializable, mutable bean with a getter and setter for each field. toString renders the values
 * as labelled lines and turns the numeric status into one of five names.
 */
package com.mibevo.ems.user.session.vo;

import java.io.Serializable;

public class UserSessionVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userID = null; 
	private String sessionid = null; 
	/**
	 * The time and timeout values are plain longs with no unit enforced here, and toString prints
	 * them as raw numbers.
	 */
	private long currentServerTime = 0;
	private long idleTimeout = 0;
	private long maxTimeout = 0;
	/**
	 * The reason code has no mapping in this class and is printed as a raw integer.
	 */
	private int reason = 0; 
	private long sessionlastTime = 0;  
	private long sessionStartTime = 0;
	private String spec = null;
	private String clientIP = null;
	/**
	 * Defaults to 0, which equals DISCONNECTED, so a freshly built session reads as disconnected
	 * until setStatus is called.
	 */
	private int status = 0;
	
	/**
	 * Status codes: 2 means active and 1 means logout, 0 disconnected, -1 forced logout and -2
	 * heartbeat timeout. setStatus does not check its argument against these values.
	 */
	public static int ACTIVE = 2;
	public static int LOGOUT = 1;
	public static int DISCONNECTED = 0;
	public static int HEART_BEAT_TIMEOUT = -2;
	public static int FORCE_LOGOUT = -1;
	
	
	public String getSpec() {
		return spec;
	}
	public void setSpec(String spec) {
		this.spec = spec;
	}
	public void setReason(int reason) {
		this.reason = reason;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public int getReason() {
		return reason;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public long getCurrentServerTime() {
		return currentServerTime;
	}
	public void setCurrentServerTime(long currentServerTime) {
		this.currentServerTime = currentServerTime;
	}
	public long getIdleTimeout() {
		return idleTimeout;
	}
	public void setIdleTimeout(long idleTimeout) {
		this.idleTimeout = idleTimeout;
	}
	public long getMaxTimeout() {
		return maxTimeout;
	}
	public void setMaxTimeout(long maxTimeout) {
		this.maxTimeout = maxTimeout;
	}
	public long getSessionlastTime() {
		return sessionlastTime;
	}
	public void setSessionlastTime(long sessionlastTime) {
		this.sessionlastTime = sessionlastTime;
	}
	public long getSessionStartTime() {
		return sessionStartTime;
	}
	public void setSessionStartTime(long sessionStartTime) {
		this.sessionStartTime = sessionStartTime;
	}
	
	
	public String getClientIP() {
		return clientIP;
	}
	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Returns the fixed version number 1 that governs serialization compatibility.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	@Override
	public String toString() {
		// Null fields are appended as the text "null".
		StringBuffer strBuff =new StringBuffer();
		strBuff.append("Session ID:");
		strBuff.append(sessionid);
		strBuff.append("\nUser ID:");
		strBuff.append(userID);
		strBuff.append("\nUser IP:");
		strBuff.append(clientIP);
		strBuff.append("\nUser Status:");
		// A status matching none of the five codes appends nothing, so the "User Status:" label is
		// followed directly by the next line.
		if(status == UserSessionVO.ACTIVE)
			strBuff.append("ACTIVE");
		else if(status == UserSessionVO.DISCONNECTED)
			strBuff.append("DISCONNECTED");
		else if(status == UserSessionVO.LOGOUT)
			strBuff.append("LOGOUT");
		else if(status == UserSessionVO.FORCE_LOGOUT)
			strBuff.append("FORCE_LOGOUT");
		else if(status == UserSessionVO.HEART_BEAT_TIMEOUT)
			strBuff.append("HEART_BEAT_TIMEOUT");
		
		strBuff.append("\nSession Start Time:");
		strBuff.append(sessionStartTime);
		strBuff.append("\nSession Last Time:");
		strBuff.append(sessionlastTime);
		strBuff.append("\nCurrent Server Time:");
		strBuff.append(currentServerTime);
		strBuff.append("\nIdle Timeout:");
		strBuff.append(idleTimeout);
		strBuff.append("\nMax Timeout:");
		strBuff.append(maxTimeout);
		strBuff.append("\nReason:");
		strBuff.append(reason);
		return strBuff.toString();
	}
	
	
	
}
