/*
 * A checked exception that carries a message and a cause, with a package-private constructor.
 */
package com.mibevo.ems.util.preferences;

public class EmsPrefDataException extends java.lang.Exception
{
    EmsPrefDataException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}
