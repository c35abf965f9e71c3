package com.mibevo.authenticate.exceptions;

/**
 * Basic class to contain any exceptions thrown across the Authentications
 * 
 *
 */
public class AuthenticationException extends Exception {
	/**
	 *  Constant value for serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 *  Error Code to indicate that a user's password has expired
	 */
	public static final int PASSWORD_EXPIRED = 2;
	/**
	 *  Error Code to indicate that a user is DISABLED
	 */
	public static final int USER_DISABLED = 3;
	/**
	 *  Error Code to indicate that a password change request failed, because
	 *  the password doesn't meet minimum length
	 */
	public static final int PASSWORD_TOO_SHORT = 10;
	/**
	 *  Error Code to indicate that a password change request failed, because
	 *  the password has no alpha characters in it
	 */
	public static final int NO_ALPHANUMERICS = 11;
	/**
	 *  Error Code to indicate that a password change request failed, because
	 *  the password has no numeric characters in it
	 */
	public static final int NO_NUMERICS = 12;
	/**
	 *  Error Code to indicate that a password change request failed, because
	 *  the password format is invalid
	 */
	public static final int INVALID_PASSWORD_FORMAT = 19;
	/**
	 *  Error Code to indicate that a password change request failed, because
	 *  the key in as your current password is itself invalid
	 */
	public static final int INVALID_ORIGINAL_PASSWORD = 20;
	
	public static final int INVALID_SESSION = 999;
	public static final int AUTHENTICATION_UNSUCCESSFUL = 4;
	public static final int USER_CHALLENGE_REQUIRED = 5;
	public static final int SSO_OBJECT_NOT_CONNECTED = -1;
	public static final int SSO_CONNECTION_TIME_OUT = -2;
	public static final int SSO_OPERATION_FAILED = -3;
	public static final int LDAP_SERVICE_ERROR = -99;
	public static final int EMPTY_PASSWORD = -4;
	public static final int PASSWORD_TOO_LONG = -5;
	public static final int USERID_TOO_LONG = -6;
	public static final int INVALID_CREDENTIALS = 1;
	
	private int errCode;
	
	public int getErrCode(){
		return this.errCode;
	}
	/**
	 *  Constructor for an AuthenticationException that passes the actual incident details regarding
	 *  what caused the exception.  
	 */
	public AuthenticationException(Throwable cause){
		super("AuthenticationException", cause);
	}
	
	/**
	 *  Constructor for an AuthenticationException that takes in the errCode (use one of the public constants)
	 *  and use a custom error message.
	 */
	public AuthenticationException(int errCode, String errMessage){
		super(errMessage);
		this.errCode = errCode;
	}
	
	/**
	 *  Constructor for an AuthenticationException that takes in the errCode (use one of the public
	 *  constants) and passes the actual incident details regarding what caused the exception.
	 */
	public AuthenticationException(int errCode, Exception exp){
		super(exp);
		this.errCode = errCode;
	}
	
	/**
	 *  Constructor for an AuthenticationException that takes in the errCode (use one of the public
	 *  constants) and passes the actual incident details regarding what caused the exception.
	 */
	public AuthenticationException(int errCode, Throwable thr){
		super(thr);
		this.errCode = errCode;
	}
}
