/*
 * Eagerly created singleton that forwards log calls to a caller-supplied log4j Logger at a
 * caller-chosen Level. Overloads that take a method scope can replace the message text before
 * logging it.
 */
package com.mibevo.ems.util.log;

import com.mibevo.ems.util.EMSConstants;

import java.io.Serializable;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * EMSLogger implements generic level of logging mechanism.
 * It holds a logger level(DEBUG, INFO, WARN, ERROR, FATAL)
 * and logs messages at the given level, formatting them
 * by adding the method name on method entry and exit.
 *
 *
 */

public class EMSLogger implements EMSConstants, Serializable
{
    private static final long       serialVersionUID = -2671926971345790252L;

    private static Level            loggerLevel      = Level.DEBUG;
    /**
     * Built during class initialization, so getEMSLogger always returns this same instance; the
     * private constructor prevents others.
     */
    private static EMSLogger        emsLogger        = new EMSLogger();

    private EMSLogger()
    {

    }

    public static EMSLogger getEMSLogger()
    {
        return emsLogger;
    }

    public void logMessage(int methodScope, Level level, Logger apLogger, String message)
    {
        apLogger.log(level, message);
    }

    public void logMessage(int methodScope, Level level, Logger apLogger, String methodName, String message)
    {
        String loggerMessage = null;
        // 1 = method entry, 2 = method exit, 3 = within the method
        switch (methodScope)
        {
            // For each scope below, an empty message is replaced by generated text and any other
            // message, null included, is logged unchanged; a scope matching no case logs nothing.
            case LOG_ENTERING:
                loggerMessage = (message != null && message.equals("")) ? "Entering " + methodName + " method with "
                        + " following parameters " + message : message;
                    apLogger.log(level, loggerMessage);
                    break;
            case LOG_NONEVENT:
                loggerMessage = (message != null && message.equals("")) ? null : message;
                    apLogger.log(level, loggerMessage);
                    break;
            case LOG_EXITING:
                loggerMessage = (message != null && message.equals("")) ? "Exiting " + methodName + " method " : message;
                    apLogger.log(level, loggerMessage);
                    break;
        }
    }

    public Level getLoggerLevel()
    {
        return EMSLogger.loggerLevel;
    }

    public void setLoggerLevel(Level loggerLevel)
    {
        // The level is static, so setting it through any reference changes it for all callers.
        EMSLogger.loggerLevel = loggerLevel;
    }

    public void logMessage(Level level, Logger logger, String message, Throwable e)
    {
        logger.log(level, message, e);
    }

    public void logMessage(Level level, Logger logger, Throwable e)
    {
        // The throwable is logged with an empty message.
        logger.log(level, "", e);
    }

    public void logMessage(Level level, Logger logger, String msg)
    {
        logger.log(level, msg);
    }

}
