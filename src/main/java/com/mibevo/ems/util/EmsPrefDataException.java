/*
 * Checked exception with a message and cause, which only code in this package can construct.
 */
package com.mibevo.ems.util;

public class EmsPrefDataException extends Exception {
		
	EmsPrefDataException(String message, Throwable cause){
		super(message, cause);		
	}

}
