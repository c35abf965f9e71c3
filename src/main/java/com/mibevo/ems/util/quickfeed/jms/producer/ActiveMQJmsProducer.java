/*
 * Sends text or serialized-object messages to ActiveMQ queues over four independent channels: the
 * default one, trade average, SEF and MEClient. Each channel has its own broker URL, lazily built
 * connection factory and connection, retry count, wait time, unsent-message file path and
 * undelivered-message listener, all read from ActiveMQSetup. Every send method opens a fresh
 * session on its channel's cached static connection, builds a TextMessage for a String body or an
 * ObjectMessage for any other Serializable body, sends it to a fixed queue and returns the JMS
 * message id. After an exception it discards that channel's factory and connection, sleeps and
 * tries again. Once the configured attempt count is reached, it hands the body to FileWriterUtils,
 * tells the channel's listener if one is set, and throws ActiveMQJmsException. Connections and
 * factories are static, so all instances share them, while each instance has its own listeners,
 * set through synchronized setters.
 */
package com.mibevo.ems.util.quickfeed.jms.producer;

import com.mibevo.ems.util.quickfeed.jms.consumer.exception.ActiveMQJmsException;
import com.mibevo.ems.util.quickfeed.jms.setup.ActiveMQSetup;
import com.mibevo.ems.util.quickfeed.jms.utils.FileWriterUtils;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.log4j.Logger;

/**
* This class is to send the message to the ActiveMQ JMS provider
**/
public class ActiveMQJmsProducer {

    /**
     * Default-channel connection, shared by every instance because it is static.
     * getQueueConnection creates it on first use. After a failed attempt, the retry paths of
     * sendJMSMessage and sendJMSMessageWithStringProperty close it and null it, so the next
     * attempt reconnects.
     */
    private static QueueConnection objQueueConnection = null;

    /**
     * Default-channel factory built from ActiveMQSetup.JMS_PROVIDER_URL. A failed attempt sets it
     * back to null together with the connection, so a new factory is built when reconnecting.
     */
    private static QueueConnectionFactory objQueueConnectionFactory = null;

    /**
     * Per-instance callback told about a default-channel body that failed on its last attempt.
     * sendJMSMessage and sendJMSMessageWithStringProperty both use it, and they skip it while it
     * is null.
     */
    private UnDeliveredJMSMessageListener undeliveredJMSMessageListener = null;
    
    /**
     * Trade-average connection, shared across instances. sendTaJMSMessage and
     * dealFeedAckTaJMSMessage both use it, and both close and clear it after a failed attempt.
     */
    private static QueueConnection taObjQueueConnection = null;

    /**
     * Trade-average factory for ActiveMQSetup.TRADE_AVG_JMS_PROVIDER_URL, cleared together with
     * its connection on each retry.
     */
    private static QueueConnectionFactory taObjQueueConnectionFactory = null;

    /**
     * Per-instance listener for trade-average bodies that use up TRADE_AVG_RETRY_COUNT attempts.
     * The request sender and the acknowledgement sender of that channel share it.
     */
    private UnDeliveredJMSMessageListener taUndeliveredJMSMessageListener = null;
    
    /**
     * SEF connection shared by sendSefxmlJMSMessageWithStringProperty, sendSefXmlJMSMessage and
     * dealFeedAckSefJMSMessage. Any of the three can close and clear it after a failure.
     */
    private static QueueConnection sefObjQueueConnection = null;

    /**
     * SEF factory for ActiveMQSetup.SEF_JMS_PROVIDER_URL, rebuilt after it is cleared on a failed
     * SEF attempt.
     */
    private static QueueConnectionFactory sefObjQueueConnectionFactory = null;

    /**
     * Per-instance listener that receives SEF bodies once SEF_RETRY_COUNT attempts have all
     * failed.
     */
    private UnDeliveredJMSMessageListener sefUndeliveredJMSMessageListener = null;

    /**
     * MEClient connection shared by sendMEClientJMSMessage and dealFeedAckMEClientJMSMessage. A
     * failure in either one resets it for both.
     */
    private static QueueConnection meObjQueueConnection = null;

    /**
     * MEClient factory for ActiveMQSetup.MECLIENT_JMS_PROVIDER_URL, cleared along with the
     * MEClient connection on retry.
     */
    private static QueueConnectionFactory meObjQueueConnectionFactory = null;

    /**
     * Per-instance listener that receives MEClient bodies after MECLIENT_RETRY_COUNT failed
     * attempts.
     */
    private UnDeliveredJMSMessageListener meUndeliveredJMSMessageListener = null;
    
    /**
     * Fully qualified class name, used only to name the log4j logger below.
     */
    private static String CLASS_NAME = ActiveMQJmsProducer.class.getName();

    private static Logger log = Logger.getLogger(CLASS_NAME);

    /**
    * This Method is to get the Queue Connection Object
    * 
    * @param strUserId
    * @param strPasswd
    * @return the cached queue connection, created on first use
    * @throws JMSException
    * @throws NamingException
    */
    public static QueueConnection getQueueConnection(String strUserId, String strPasswd) throws JMSException,
            NamingException {
        // Returns the cached connection without checking whether it is still alive. A dead
        // connection is replaced only after a send fails and the catch block nulls the field. The
        // credentials matter only when the connection is first created, so later calls with other
        // credentials still get the first connection.
        if (objQueueConnection != null) {
            return objQueueConnection;
        }
        // No start() call is made. A connection used only to send messages does not need starting,
        // because start only governs delivery to consumers.
        objQueueConnection = getQueueConnectionFactory().createQueueConnection(strUserId, strPasswd);
        return objQueueConnection;

    }
    
    /**
     * Trade-average counterpart of getQueueConnection. It returns taObjQueueConnection if set;
     * otherwise it creates it through getTaQueueConnectionFactory with the given credentials,
     * which are ignored once a connection is cached.
     */
    public static QueueConnection getTaQueueConnection(String strUserId, String strPasswd) throws JMSException,
    NamingException {
        if (taObjQueueConnection != null) {
            return taObjQueueConnection;
        }
        taObjQueueConnection = getTaQueueConnectionFactory().createQueueConnection(strUserId, strPasswd);
        return taObjQueueConnection;

    }
    /**
     * SEF counterpart of getQueueConnection. It returns sefObjQueueConnection when present;
     * otherwise it creates it from getSefQueueConnectionFactory with the given user and password.
     */
    public static QueueConnection getSefQueueConnection(String strUserId, String strPasswd) throws JMSException,
    NamingException {
        if (sefObjQueueConnection != null) {
            return sefObjQueueConnection;
        }
        sefObjQueueConnection = getSefQueueConnectionFactory().createQueueConnection(strUserId, strPasswd);
        return sefObjQueueConnection;

    }

    /**
     * MEClient counterpart of getQueueConnection. It reuses meObjQueueConnection if it exists and
     * otherwise creates it from getMEQueueConnectionFactory.
     */
    public static QueueConnection getMEQueueConnection(String strUserId, String strPasswd) throws JMSException,
            NamingException {
        if (meObjQueueConnection != null) {
            return meObjQueueConnection;
        }
        meObjQueueConnection = getMEQueueConnectionFactory().createQueueConnection(strUserId, strPasswd);
        return meObjQueueConnection;

    }

    /**
     * Closes a connection that a failed send drops, and with it the sessions opened on it, so
     * that its socket and threads do not outlive it. A close failure is printed.
     */
    private static void closeQueueConnection(QueueConnection objConnection) {
        // The null check matters because the send methods call this after any failure, including
        // one that happened before the connection field was assigned. For example, if
        // createQueueConnection itself threw, the field is still null here.
        try {
            if (objConnection != null) {
                objConnection.close();
            }
        } catch (JMSException objJMSExp) {
            // The exception is swallowed so that a close failure never stops the caller from
            // nulling its field and going on to the next attempt.
            objJMSExp.printStackTrace();
        }
    }

    /**
    * 
    * This Method is to get the JMS Connection Factory
    * 
    * @return the cached connection factory, created on first use
    * @throws NamingException
    */
    public static QueueConnectionFactory getQueueConnectionFactory() throws NamingException {
        // Any non-null factory is reused. The send methods set this field back to null after a
        // failure, which makes the next call here build a new factory from the configured URL.
        if (objQueueConnectionFactory != null) {
            return objQueueConnectionFactory;
        }
        // ActiveMQConnectionFactory implements QueueConnectionFactory.
        objQueueConnectionFactory = new ActiveMQConnectionFactory(ActiveMQSetup.JMS_PROVIDER_URL);

        return objQueueConnectionFactory;
    }
    
    /**
     * Same lazy pattern as getQueueConnectionFactory, for the trade-average broker URL. The
     * trade-average send methods null the field to force a rebuild.
     */
    public static QueueConnectionFactory getTaQueueConnectionFactory() throws NamingException {
        if (taObjQueueConnectionFactory != null) {
            return taObjQueueConnectionFactory;
        }
        taObjQueueConnectionFactory = new ActiveMQConnectionFactory(ActiveMQSetup.TRADE_AVG_JMS_PROVIDER_URL);

        return taObjQueueConnectionFactory;
    }
    
    /**
     * Same lazy pattern for the SEF broker URL. The three SEF send methods reset it on failure.
     */
    public static QueueConnectionFactory getSefQueueConnectionFactory() throws NamingException {
        if (sefObjQueueConnectionFactory != null) {
            return sefObjQueueConnectionFactory;
        }
        sefObjQueueConnectionFactory = new ActiveMQConnectionFactory(ActiveMQSetup.SEF_JMS_PROVIDER_URL);

        return sefObjQueueConnectionFactory;
    }

    /**
     * Same lazy pattern for the MEClient broker URL. The two MEClient send methods reset it on
     * failure.
     */
    public static QueueConnectionFactory getMEQueueConnectionFactory() throws NamingException {
        if (meObjQueueConnectionFactory != null) {
            return meObjQueueConnectionFactory;
        }
        meObjQueueConnectionFactory = new ActiveMQConnectionFactory(ActiveMQSetup.MECLIENT_JMS_PROVIDER_URL);

        return meObjQueueConnectionFactory;
    }
    
    
    /**
    * 
    * This Method Send JMS Message
    * 
    * @param msgBody
    * @param strUserId
    * @param strPasswd
    * @param strJMSCorrelationID
    * @return the JMS message id of the sent message
    * @throws ActiveMQJmsException
    */
    public String sendJMSMessage(Object msgBody, String strUserId, String strPasswd, String strJMSCorrelationID)
            throws ActiveMQJmsException {
        // Sends msgBody to ActiveMQSetup.JMS_REQUEST_QUEUE on the default channel and returns the
        // message id the provider set during send. Attempts run while retrycount is between 1 and
        // RETRY_COUNT, so a RETRY_COUNT of 0 or less means the loop never runs and null is
        // returned.
        log.info("entering >> sendJMSMessage () ");
        QueueSession objQueueSession = null;
        Queue objDestination = null;
        QueueSender objQueueSender = null;
        // Stays null until a send yields an id. It is also what the method returns when the
        // attempts run out on the empty-id path.
        String strJMSID = null;
        Object message = null;
        // Counts attempts from 1. Example with RETRY_COUNT 3 and a broker that is down: attempt 1
        // fails and retrycount becomes 2; attempt 2 fails and it becomes 3; attempt 3 fails while
        // retrycount equals 3, so the body is written out and ActiveMQJmsException is thrown. That
        // makes three attempts and two waits.
        int retrycount = 1;
        boolean sendSucces = false;
        // The loop stops on the first success or when retrycount passes the limit. The
        // final-failure path leaves by throwing, not through this condition.
        while (retrycount <= ActiveMQSetup.RETRY_COUNT && !sendSucces) {
            try {
                // A new session is opened for every attempt. false makes it non-transacted, and in
                // AUTO_ACKNOWLEDGE mode the send needs no commit.
                objQueueSession = getQueueConnection(strUserId, strPasswd).createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
                // The body's type decides the message type: a String becomes a TextMessage and any
                // other Serializable an ObjectMessage. A null body, or one that is neither type,
                // leaves message null. A later call on it then throws NullPointerException, at the
                // latest when its id is read, and the attempt is handled like any other failure,
                // including the final write-out and exception.
                if (msgBody instanceof String) {
                    message = objQueueSession.createTextMessage(msgBody.toString());
                } else if (msgBody instanceof Serializable) {
                    Serializable jmsmsgBody = (Serializable) msgBody;
                    message = objQueueSession.createObjectMessage(jmsmsgBody);
                }
                // A null or empty correlation id leaves the header unset instead of setting it to
                // an empty string.
                if (strJMSCorrelationID != null && strJMSCorrelationID.length() > 0) {
                    ((Message) message).setJMSCorrelationID(strJMSCorrelationID);
                }
                // createQueue only builds a destination reference from the configured name. It is
                // repeated on every attempt because each attempt uses a new session.
                objDestination = objQueueSession.createQueue(ActiveMQSetup.JMS_REQUEST_QUEUE);
                objQueueSender = objQueueSession.createSender(objDestination);
                // With a non-transacted session the message goes to the broker here, and the JMS
                // provider assigns the message id on this same message object during send.
                objQueueSender.send((Message) message);
                strJMSID = ((Message) message).getJMSMessageID();
                // A missing or empty id counts as a failed attempt without an exception:
                // retrycount grows and the thread sleeps, but the connection is kept. If this
                // happens on the last attempt, the loop just ends and the empty id is returned,
                // with no write-out, listener call or exception.
                if (strJMSID == null || strJMSID.length() <= 0) {
                    log.info("JMS Message Id Received is Null ");
                    retrycount++;
                    log.info("Unable to send Message Tyring [" + retrycount + "] outOf confiugred Retry Counts ["
                            + ActiveMQSetup.RETRY_COUNT + "]");
                    // An InterruptedException from this sleep lands in the catch block below and
                    // is treated as a send failure.
                    Thread.sleep(ActiveMQSetup.RETRY_WAIT_TIME);

                } else {
                    sendSucces = true;
                }
            } catch (Exception objJMSExp) {
                // Every exception lands here, including runtime ones such as a null message and an
                // interrupt during the wait above.
                log.error(objJMSExp);
                // An equality test decides the last attempt. Since retrycount only rises by one
                // from 1, it equals RETRY_COUNT exactly on the final pass.
                if (retrycount == ActiveMQSetup.RETRY_COUNT) {
                    // getting the File Writer Instance
                    FileWriterUtils writer = FileWriterUtils.getInstance();
                    log.info("Logging Message Data to Unsend Message File ...................");
                    log.info("Using Unsend Message File " + ActiveMQSetup.UNSEND_MSG_LOG_FILE_PATH);
                    // The original body object, not the JMS message, is handed to the
                    // FileWriterUtils singleton. writeData receives only the body; the logged path
                    // is not passed to it. This happens before the listener is told.
                    writer.writeData(msgBody);
                    // The listener is optional. With none set, the file write is the only record
                    // of the lost body.
                    if (undeliveredJMSMessageListener != null) {
                        undeliveredJMSMessageListener.unDeliveredMessage(msgBody);
                    }
                    // The finally block still runs after this throw and closes the sender and
                    // session if both were created.
                    throw new ActiveMQJmsException(objJMSExp);
                } else {
                    // Not the last attempt: count it, drop the cached connection state and wait
                    // before looping.
                    retrycount++;
                    log.info("Unable to send Message Tyring [" + retrycount + "] outOf confiugred Retry Counts ["
                            + ActiveMQSetup.RETRY_COUNT + "]");
                    log.info("Waitting milliseconds " + ActiveMQSetup.RETRY_WAIT_TIME);
                    log.debug("Exception " + objJMSExp.getMessage());
                    // Clearing the static factory and connection makes the next getQueueConnection
                    // call build both again from the configured URL, so a broken socket or
                    // restarted broker is reconnected on the next attempt. Because the fields are
                    // static, other instances using the default channel also reconnect.
                    objQueueConnectionFactory = null;
                    // The old connection is closed before its reference is dropped, which also
                    // releases the session opened on it in this attempt.
                    closeQueueConnection(objQueueConnection);
                    objQueueConnection = null;
                    // Nulling the local session and sender makes the finally block skip its close,
                    // since these objects belonged to the connection just closed.
                    objQueueSession = null;
                    objDestination = null;
                    objQueueSender = null;
                    strJMSID = null;
                    message = null;
                    // An interrupt during this wait is printed and ignored. The retry then goes
                    // ahead at once, and the thread's interrupt status is left cleared by
                    // Thread.sleep.
                    try {
                        Thread.sleep(ActiveMQSetup.RETRY_WAIT_TIME);

                    } catch (InterruptedException e1) {

                        e1.printStackTrace();
                    }
                    // continue still runs the finally block before the loop condition is checked
                    // again.
                    continue;
                }

            } finally {
                // Runs after every attempt. It closes the sender and the per-attempt session only
                // when both were created, and leaves the shared connection open for later sends.
                try {
                    if (objQueueSession != null && objQueueSender != null) {
                        objQueueSender.close();
                        objQueueSession.close();
                    }

                } catch (JMSException objJMSExp) {
                    // A close failure is printed and not rethrown, so it never replaces the
                    // returned id or the exception thrown from the catch block.
                    objJMSExp.printStackTrace();
                }
                
            }
        }
        
        log.info("exiting >> sendJMSMessage () ");
        // Returns the id of the sent message, or null or empty when every attempt ended without an
        // id.
        return strJMSID;
    }


    /**
     * Same flow, retry limits, destination and listener as sendJMSMessage, with one string
     * property added to the message before it is sent.
     */
    public String sendJMSMessageWithStringProperty(Object msgBody, String strUserId, String strPasswd,
            String strJMSCorrelationID, String key, String val) throws ActiveMQJmsException {
        // The entry and exit log lines use the sendJMSMessage name, so log output does not tell
        // these two methods apart.
        log.info("entering >> sendJMSMessage () ");
        QueueSession objQueueSession = null;
        Queue objDestination = null;
        QueueSender objQueueSender = null;
        String strJMSID = null;
        Object message = null;
        int retrycount = 1;
        boolean sendSucces = false;
        while (retrycount <= ActiveMQSetup.RETRY_COUNT && !sendSucces) {
            try {
                // Uses the default-channel connection, so a failure here also resets the
                // connection that sendJMSMessage relies on.
                objQueueSession = getQueueConnection(strUserId, strPasswd).createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
                if (msgBody instanceof String) {
                    message = objQueueSession.createTextMessage(msgBody.toString());
                } else if (msgBody instanceof Serializable) {
                    Serializable jmsmsgBody = (Serializable) msgBody;
                    message = objQueueSession.createObjectMessage(jmsmsgBody);
                }
                if (strJMSCorrelationID != null && strJMSCorrelationID.length() > 0) {
                    ((Message) message).setJMSCorrelationID(strJMSCorrelationID);
                }
                // The property is set only when both key and val are non-null. An empty key makes
                // setStringProperty throw IllegalArgumentException, which is then counted as a
                // failed attempt.
                if (key != null && val != null) {
                    ((Message) message).setStringProperty(key, val); // custom properties
                }
                // Same JMS_REQUEST_QUEUE destination as sendJMSMessage; only the added property
                // differs.
                objDestination = objQueueSession.createQueue(ActiveMQSetup.JMS_REQUEST_QUEUE);
                objQueueSender = objQueueSession.createSender(objDestination);
                objQueueSender.send((Message) message);
                strJMSID = ((Message) message).getJMSMessageID();
                if (strJMSID == null || strJMSID.length() <= 0) {
                    log.info("JMS Message Id Received is Null ");
                    retrycount++;
                    log.info("Unable to send Message Tyring [" + retrycount + "] outOf confiugred Retry Counts ["
                            + ActiveMQSetup.RETRY_COUNT + "]");
                    Thread.sleep(ActiveMQSetup.RETRY_WAIT_TIME);

                } else {
                    sendSucces = true;
                }
            } catch (Exception objJMSExp) {
                log.error(objJMSExp);
                // The last attempt is judged against RETRY_COUNT, and the body goes to
                // FileWriterUtils and undeliveredJMSMessageListener exactly as in sendJMSMessage.
                if (retrycount == ActiveMQSetup.RETRY_COUNT) {
                    // getting the File Writer Instance
                    FileWriterUtils writer = FileWriterUtils.getInstance();
                    log.info("Logging Message Data to Unsend Message File ...................");
                    log.info("Using Unsend Message File " + ActiveMQSetup.UNSEND_MSG_LOG_FILE_PATH);
                    writer.writeData(msgBody);
                    if (undeliveredJMSMessageListener != null) {
                        undeliveredJMSMessageListener.unDeliveredMessage(msgBody);
                    }
                    throw new ActiveMQJmsException(objJMSExp);
                } else {
                    retrycount++;
                    log.info("Unable to send Message Tyring [" + retrycount + "] outOf confiugred Retry Counts ["
                            + ActiveMQSetup.RETRY_COUNT + "]");
                    log.info("Waitting milliseconds " + ActiveMQSetup.RETRY_WAIT_TIME);
                    log.debug("Exception " + objJMSExp.getMessage());
                    // Same reset of the shared default-channel factory and connection as in
                    // sendJMSMessage, followed by a RETRY_WAIT_TIME sleep.
                    objQueueConnectionFactory = null;
                    closeQueueConnection(objQueueConnection);
                    objQueueConnection = null;
                    objQueueSession = null;
                    objDestination = null;
                    objQueueSender = null;
                    strJMSID = null;
                    message = null;
                    try {
                        Thread.sleep(ActiveMQSetup.RETRY_WAIT_TIME);

                    } catch (InterruptedException e1) {

                        e1.printStackTrace();
                    }
                    continue;
                }

            } finally {
                try {
                    if (objQueueSession != null && objQueueSender != null) {
                        objQueueSender.close();
                        objQueueSession.close();
                    }

                } catch (JMSException objJMSExp) {
                    objJMSExp.printStackTrace();
                }
                
            }
        }
        
        log.info("exiting >> sendJMSMessage () ");
        return strJMSID;
    }
    
    /**
     * SEF-channel version of sendJMSMessageWithStringProperty. It takes its connection from
     * getSefQueueConnection, sends to SEF_JMS_REQUEST_QUEUE, and uses SEF_RETRY_COUNT,
     * SEF_RETRY_WAIT_TIME and sefUndeliveredJMSMessageListener in place of the default settings.
     */
    public String sendSefxmlJMSMessageWithStringProperty(Object msgBody, String strUserId, String strPasswd,
            String strJMSCorrelationID, String key, String val) throws ActiveMQJmsException {
        log.info("entering >> sendSefXmlJMSMessageWithStringProperty() ");
        QueueSession objQueueSession = null;
        Queue objDestination = null;
        QueueSender objQueueSender = null;
        String strJMSID = null;
        Object message = null;
        int retrycount = 1;
        boolean sendSucces = false;
        // Example with SEF_RETRY_COUNT 2: the first failure resets the SEF connection and waits
        // SEF_RETRY_WAIT_TIME milliseconds; the second failure writes the body out and throws.
        while (retrycount <= ActiveMQSetup.SEF_RETRY_COUNT && !sendSucces) {
            try {
                objQueueSession = getSefQueueConnection(strUserId, strPasswd).createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
                if (msgBody instanceof String) {
                    message = objQueueSession.createTextMessage(msgBody.toString());
                } else if (msgBody instanceof Serializable) {
                    Serializable jmsmsgBody = (Serializable) msgBody;
                    message = objQueueSession.createObjectMessage(jmsmsgBody);
                }
                if (strJMSCorrelationID != null && strJMSCorrelationID.length() > 0) {
                    ((Message) message).setJMSCorrelationID(strJMSCorrelationID);
                }
                // Same rule as the default channel: the property is applied only when key and val
                // are both non-null.
                if (key != null && val != null) {
                    ((Message) message).setStringProperty(key, val); // custom properties
                }
                // Request queue of the SEF channel, the same one sendSefXmlJMSMessage uses.
                objDestination = objQueueSession.createQueue(ActiveMQSetup.SEF_JMS_REQUEST_QUEUE);
                objQueueSender = objQueueSession.createSender(objDestination);
                objQueueSender.send((Message) message);
                strJMSID = ((Message) message).getJMSMessageID();
                if (strJMSID == null || strJMSID.length() <= 0) {
                    log.info("JMS Message Id Received is Null ");
                    retrycount++;
                    log.info("Unable to send Message Tyring [" + retrycount + "] outOf confiugred Retry Counts ["
                            + ActiveMQSetup.SEF_RETRY_COUNT + "]");
                    Thread.sleep(ActiveMQSetup.SEF_RETRY_WAIT_TIME);

                } else {
                    sendSucces = true;
                }
            } catch (Exception objJMSExp) {
                log.error(objJMSExp);
                if (retrycount == ActiveMQSetup.SEF_RETRY_COUNT) {
                    // getting the File Writer Instance
                    FileWriterUtils writer = FileWriterUtils.getInstance();
                    log.info("Logging Message Data to Unsend Message File ...................");
                    // Only this log line names SEF_UNSEND_MSG_LOG_FILE_PATH. The write itself goes
                    // through the same FileWriterUtils singleton and receives only the body.
                    log.info("Using Unsend Message File " + ActiveMQSetup.SEF_UNSEND_MSG_LOG_FILE_PATH);
                    writer.writeData(msgBody);
                    if (sefUndeliveredJMSMessageListener != null) {
                        sefUndeliveredJMSMessageListener.unDeliveredMessage(msgBody);
                    }
                    throw new ActiveMQJmsException(objJMSExp);
                } else {
                    retrycount++;
                    log.info("Unable to send Message Tyring [" + retrycount + "] outOf confiugred Retry Counts ["
                            + ActiveMQSetup.SEF_RETRY_COUNT + "]");
                    log.info("Waiting milliseconds " + ActiveMQSetup.SEF_RETRY_WAIT_TIME);
                    log.debug("Exception " + objJMSExp.getMessage());
                    // Only SEF state is reset, so a failure here leaves the default, trade-average
                    // and MEClient connections untouched.
                    sefObjQueueConnectionFactory = null;
                    closeQueueConnection(sefObjQueueConnection);
                    sefObjQueueConnection = null;
                    objQueueSession = null;
                    objDestination = null;
                    objQueueSender = null;
                    strJMSID = null;
                    message = null;
                    try {
                        Thread.sleep(ActiveMQSetup.SEF_RETRY_WAIT_TIME);

                    } catch (InterruptedException e1) {

                        e1.printStackTrace();
                    }
                    continue;
                }

            } finally {
                try {
                    if (objQueueSession != null && objQueueSender != null) {
                        objQueueSender.close();
                        objQueueSession.close();
                    }

                } catch (JMSException objJMSExp) {
                    objJMSExp.printStackTrace();
                }
                
            }
        }
        
        log.info("exiting >> sendSefXmlJMSMessageWithStringProperty() ");
        return strJMSID;
    }
    

    

    /**
     * Trade-average request sender without a string property. It takes its connection from
     * getTaQueueConnection, sends to TRADE_AVG_JMS_REQUEST_QUEUE, and uses TRADE_AVG_RETRY_COUNT,
     * TRADE_AVG_RETRY_WAIT_TIME and taUndeliveredJMSMessageListener.
     */
    public String sendTaJMSMessage(Object msgBody, String strUserId, String strPasswd, String strJMSCorrelationID)
            throws ActiveMQJmsException {
        log.info("entering >> sendTaJMSMessage () ");
        QueueSession objQueueSession = null;
        Queue objDestination = null;
        QueueSender objQueueSender = null;
        String strJMSID = null;
        Object message = null;
        int retrycount = 1;
        boolean sendSucces = false;
        // The attempt limit is TRADE_AVG_RETRY_COUNT. A value below 1 skips every attempt and
        // returns null.
        while (retrycount <= ActiveMQSetup.TRADE_AVG_RETRY_COUNT && !sendSucces) {
            try {
                objQueueSession = getTaQueueConnection(strUserId, strPasswd).createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
                if (msgBody instanceof String) {
                    message = objQueueSession.createTextMessage(msgBody.toString());
                } else if (msgBody instanceof Serializable) {
                    Serializable jmsmsgBody = (Serializable) msgBody;
                    message = objQueueSession.createObjectMessage(jmsmsgBody);
                }
                if (strJMSCorrelationID != null && strJMSCorrelationID.length() > 0) {
                    ((Message) message).setJMSCorrelationID(strJMSCorrelationID);
                }
                // Request queue of the trade-average broker. dealFeedAckTaJMSMessage sends to the
                // response queue of the same connection instead.
                objDestination = objQueueSession.createQueue(ActiveMQSetup.TRADE_AVG_JMS_REQUEST_QUEUE);
                objQueueSender = objQueueSession.createSender(objDestination);
                objQueueSender.send((Message) message);
                strJMSID = ((Message) message).getJMSMessageID();
                // An empty id is retried after TRADE_AVG_RETRY_WAIT_TIME without resetting the
                // trade-average connection.
                if (strJMSID == null || strJMSID.length() <= 0) {
                    log.info("JMS TA Message Id Received is Null ");
                    retrycount++;
                    log.info("Unable to send Message Tyring [" + retrycount + "] outOf configured Retry Counts ["
                            + ActiveMQSetup.TRADE_AVG_RETRY_COUNT + "]");
                    Thread.sleep(ActiveMQSetup.TRADE_AVG_RETRY_WAIT_TIME);

                } else {
                    sendSucces = true;
                }
            } catch (Exception objJMSExp) {
                log.error(objJMSExp);
                // On the last failing attempt the body goes to FileWriterUtils and then to
                // taUndeliveredJMSMessageListener before the exception is thrown.
                if (retrycount == ActiveMQSetup.TRADE_AVG_RETRY_COUNT) {
                    // getting the File Writer Instance
                    FileWriterUtils writer = FileWriterUtils.getInstance();
                    log.info("Logging Message Data to Unsend Message File ...................");
                    log.info("Using Unsend Message File " + ActiveMQSetup.TRADE_AVG_UNSEND_MSG_LOG_FILE_PATH);
                    writer.writeData(msgBody);
                    if (taUndeliveredJMSMessageListener != null) {
                        taUndeliveredJMSMessageListener.unDeliveredMessage(msgBody);
                    }
                    throw new ActiveMQJmsException(objJMSExp);
                } else {
                    retrycount++;
                    log.info("Unable to send Message Trying [" + retrycount + "] outOf configured Retry Counts ["
                            + ActiveMQSetup.TRADE_AVG_RETRY_COUNT + "]");
                    log.info("Waiting milliseconds " + ActiveMQSetup.TRADE_AVG_RETRY_WAIT_TIME);
                    log.debug("Exception " + objJMSExp.getMessage());
                    // Resets the static trade-average state, which dealFeedAckTaJMSMessage also
                    // uses, so both reconnect on their next call.
                    taObjQueueConnectionFactory = null;
                    closeQueueConnection(taObjQueueConnection);
                    taObjQueueConnection = null;
                    objQueueSession = null;
                    objDestination = null;
                    objQueueSender = null;
                    strJMSID = null;
                    message = null;
                    try {
                        Thread.sleep(ActiveMQSetup.TRADE_AVG_RETRY_WAIT_TIME);

                    } catch (InterruptedException e1) {

                        e1.printStackTrace();
                    }
                    continue;
                }

            } finally {
                try {
                    if (objQueueSession != null && objQueueSender != null) {
                        objQueueSender.close();
                        objQueueSession.close();
                    }

                } catch (JMSException objJMSExp) {
                    objJMSExp.printStackTrace();
                }
                
            }
        }
        
        log.info("exiting >> sendTaJMSMessage () ");
        return strJMSID;
    }


    /**
     * SEF request sender without a string property. Otherwise it matches
     * sendSefxmlJMSMessageWithStringProperty in connection, queue, retry settings and listener.
     */
    public String sendSefXmlJMSMessage(Object msgBody, String strUserId, String strPasswd, String strJMSCorrelationID)
            throws ActiveMQJmsException {
        log.info("entering >> sendSefXmlJMSMessage () ");
        QueueSession objQueueSession = null;
        Queue objDestination = null;
        QueueSender objQueueSender = null;
        String strJMSID = null;
        Object message = null;
        int retrycount = 1;
        boolean sendSucces = false;
        while (retrycount <= ActiveMQSetup.SEF_RETRY_COUNT && !sendSucces) {
            try {
                // Shares sefObjQueueConnection with the other SEF senders, so a connection one of
                // them reset is rebuilt here on first use.
                objQueueSession = getSefQueueConnection(strUserId, strPasswd).createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
                if (msgBody instanceof String) {
                    message = objQueueSession.createTextMessage(msgBody.toString());
                } else if (msgBody instanceof Serializable) {
                    Serializable jmsmsgBody = (Serializable) msgBody;
                    message = objQueueSession.createObjectMessage(jmsmsgBody);
                }
                if (strJMSCorrelationID != null && strJMSCorrelationID.length() > 0) {
                    ((Message) message).setJMSCorrelationID(strJMSCorrelationID);
                }
                // Same SEF_JMS_REQUEST_QUEUE destination as the property variant.
                objDestination = objQueueSession.createQueue(ActiveMQSetup.SEF_JMS_REQUEST_QUEUE);
                objQueueSender = objQueueSession.createSender(objDestination);
                objQueueSender.send((Message) message);
                strJMSID = ((Message) message).getJMSMessageID();
                if (strJMSID == null || strJMSID.length() <= 0) {
                    log.info("JMS SEF Message Id Received is Null ");
                    retrycount++;
                    log.info("Unable to send Message Tyring [" + retrycount + "] outOf configured Retry Counts ["
                            + ActiveMQSetup.SEF_RETRY_COUNT + "]");
                    Thread.sleep(ActiveMQSetup.SEF_RETRY_WAIT_TIME);

                } else {
                    sendSucces = true;
                }
            } catch (Exception objJMSExp) {
                log.error(objJMSExp);
                // The last attempt is measured against SEF_RETRY_COUNT, not the default
                // RETRY_COUNT.
                if (retrycount == ActiveMQSetup.SEF_RETRY_COUNT) {
                    // getting the File Writer Instance
                    FileWriterUtils writer = FileWriterUtils.getInstance();
                    log.info("Logging Message Data to Unsend Message File ...................");
                    log.info("Using Unsend Message File " + ActiveMQSetup.SEF_UNSEND_MSG_LOG_FILE_PATH);
                    writer.writeData(msgBody);
                    if (sefUndeliveredJMSMessageListener != null) {
                        sefUndeliveredJMSMessageListener.unDeliveredMessage(msgBody);
                    }
                    throw new ActiveMQJmsException(objJMSExp);
                } else {
                    retrycount++;
                    log.info("Unable to send Message Trying [" + retrycount + "] outOf configured Retry Counts ["
                            + ActiveMQSetup.SEF_RETRY_COUNT + "]");
                    log.info("Waiting milliseconds " + ActiveMQSetup.SEF_RETRY_WAIT_TIME);
                    log.debug("Exception " + objJMSExp.getMessage());
                    // Clears the SEF factory and connection so the next attempt builds a new
                    // connection to SEF_JMS_PROVIDER_URL.
                    sefObjQueueConnectionFactory = null;
                    closeQueueConnection(sefObjQueueConnection);
                    sefObjQueueConnection = null;
                    objQueueSession = null;
                    objDestination = null;
                    objQueueSender = null;
                    strJMSID = null;
                    message = null;
                    try {
                        Thread.sleep(ActiveMQSetup.SEF_RETRY_WAIT_TIME);

                    } catch (InterruptedException e1) {

                        e1.printStackTrace();
                    }
                    continue;
                }

            } finally {
                try {
                    if (objQueueSession != null && objQueueSender != null) {
                        objQueueSender.close();
                        objQueueSession.close();
                    }

                } catch (JMSException objJMSExp) {
                    objJMSExp.printStackTrace();
                }
                
            }

        }
        
        log.info("exiting >> sendSefXmlJMSMessage () ");
        return strJMSID;
    }

    
    /**
     * MEClient request sender. It takes its connection from getMEQueueConnection, sends to
     * MECLIENT_JMS_REQUEST_QUEUE, and uses MECLIENT_RETRY_COUNT, MECLIENT_RETRY_WAIT_TIME and
     * meUndeliveredJMSMessageListener.
     */
    public String sendMEClientJMSMessage(Object msgBody, String strUserId, String strPasswd,
            String strJMSCorrelationID) throws ActiveMQJmsException {
        log.info("entering >> sendMEClientJMSMessage () ");
        QueueSession objQueueSession = null;
        Queue objDestination = null;
        QueueSender objQueueSender = null;
        String strJMSID = null;
        Object message = null;
        int retrycount = 1;
        boolean sendSucces = false;
        while (retrycount <= ActiveMQSetup.MECLIENT_RETRY_COUNT && !sendSucces) {
            try {
                // Reuses the static MEClient connection, which dealFeedAckMEClientJMSMessage
                // shares.
                objQueueSession = getMEQueueConnection(strUserId, strPasswd).createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
                if (msgBody instanceof String) {
                    message = objQueueSession.createTextMessage(msgBody.toString());
                } else if (msgBody instanceof Serializable) {
                    Serializable jmsmsgBody = (Serializable) msgBody;
                    message = objQueueSession.createObjectMessage(jmsmsgBody);
                }
                if (strJMSCorrelationID != null && strJMSCorrelationID.length() > 0) {
                    ((Message) message).setJMSCorrelationID(strJMSCorrelationID);
                }
                // Request queue of the MEClient channel; its acknowledgement sender uses
                // MECLIENT_JMS_RESPONSE_QUEUE instead.
                objDestination = objQueueSession.createQueue(ActiveMQSetup.MECLIENT_JMS_REQUEST_QUEUE);
                objQueueSender = objQueueSession.createSender(objDestination);
                objQueueSender.send((Message) message);
                strJMSID = ((Message) message).getJMSMessageID();
                if (strJMSID == null || strJMSID.length() <= 0) {
                    log.info("JMS MEClient Message Id Received is Null ");
                    retrycount++;
                    log.info("Unable to send Message Tyring [" + retrycount + "] outOf configured Retry Counts ["
                            + ActiveMQSetup.MECLIENT_RETRY_COUNT + "]");
                    Thread.sleep(ActiveMQSetup.MECLIENT_RETRY_WAIT_TIME);

                } else {
                    sendSucces = true;
                }
            } catch (Exception objJMSExp) {
                log.error(objJMSExp);
                // Final-attempt handling for the MEClient channel: the body is written out,
                // meUndeliveredJMSMessageListener is told if set, and ActiveMQJmsException wraps
                // the last exception.
                if (retrycount == ActiveMQSetup.MECLIENT_RETRY_COUNT) {
                    // getting the File Writer Instance
                    FileWriterUtils writer = FileWriterUtils.getInstance();
                    log.info("Logging Message Data to Unsend Message File ...................");
                    log.info("Using Unsend Message File " + ActiveMQSetup.MECLIENT_UNSEND_MSG_LOG_FILE_PATH);
                    writer.writeData(msgBody);
                    if (meUndeliveredJMSMessageListener != null) {
                        meUndeliveredJMSMessageListener.unDeliveredMessage(msgBody);
                    }
                    throw new ActiveMQJmsException(objJMSExp);
                } else {
                    retrycount++;
                    log.info("Unable to send Message Trying [" + retrycount + "] outOf configured Retry Counts ["
                            + ActiveMQSetup.MECLIENT_RETRY_COUNT + "]");
                    log.info("Waiting milliseconds " + ActiveMQSetup.MECLIENT_RETRY_WAIT_TIME);
                    log.debug("Exception " + objJMSExp.getMessage());
                    // Only MEClient state is cleared, so the other three channels keep their
                    // connections.
                    meObjQueueConnectionFactory = null;
                    closeQueueConnection(meObjQueueConnection);
                    meObjQueueConnection = null;
                    objQueueSession = null;
                    objDestination = null;
                    objQueueSender = null;
                    strJMSID = null;
                    message = null;
                    try {
                        Thread.sleep(ActiveMQSetup.MECLIENT_RETRY_WAIT_TIME);

                    } catch (InterruptedException e1) {

                        e1.printStackTrace();
                    }
                    continue;
                }

            } finally {
                try {
                    if (objQueueSession != null && objQueueSender != null) {
                        objQueueSender.close();
                        objQueueSession.close();
                    }

                } catch (JMSException objJMSExp) {
                    objJMSExp.printStackTrace();
                }
                
            }
        }
        
        log.info("exiting >> sendMEClientJMSMessage () ");
        return strJMSID;
    }

    /**
     * The setters lock on this instance, while the send methods read these fields without that
     * lock. Passing null removes a listener, because every send checks for null before calling it.
     */
    public synchronized void setUndeliveredJMSMessageListener(UnDeliveredJMSMessageListener undeliveredJMSMessageListener) {
        this.undeliveredJMSMessageListener = undeliveredJMSMessageListener;
    }

    /**
     * Sets the listener that both trade-average senders call once TRADE_AVG_RETRY_COUNT attempts
     * have failed.
     */
    public synchronized void setTaUndeliveredJMSMessageListener(UnDeliveredJMSMessageListener undivListener)
    {
        this.taUndeliveredJMSMessageListener = undivListener;
    }
    
    /**
     * Sets the listener that all three SEF senders call once SEF_RETRY_COUNT attempts have failed.
     */
    public synchronized void setSefUndeliveredJMSMessageListener(UnDeliveredJMSMessageListener undivListener)
    {
        this.sefUndeliveredJMSMessageListener = undivListener;
    }



    /**
     * Sets the listener that both MEClient senders call once MECLIENT_RETRY_COUNT attempts have
     * failed.
     */
    public synchronized void setMEUndeliveredJMSMessageListener(UnDeliveredJMSMessageListener undivListener)
    {
        this.meUndeliveredJMSMessageListener = undivListener;
    }

    
    /**
    * this method sends a deal feed acknowledgement to the trade average response queue
    **/
    public String dealFeedAckTaJMSMessage(Object msgBody, String strUserId, String strPasswd, String strJMSCorrelationID)
            throws ActiveMQJmsException {
        // Shares the trade-average connection, retry settings and listener with sendTaJMSMessage
        // but targets TRADE_AVG_JMS_RESPONSE_QUEUE.
        log.info("entering >> send-DFACK-TaJMSMessage () ");
        QueueSession objQueueSession = null;
        Queue objDestination = null;
        QueueSender objQueueSender = null;
        String strJMSID = null;
        Object message = null;
        int retrycount = 1;
        boolean sendSucces = false;
        while (retrycount <= ActiveMQSetup.TRADE_AVG_RETRY_COUNT && !sendSucces) {
            try {
                objQueueSession = getTaQueueConnection(strUserId, strPasswd).createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
                if (msgBody instanceof String) {
                    message = objQueueSession.createTextMessage(msgBody.toString());
                } else if (msgBody instanceof Serializable) {
                    Serializable jmsmsgBody = (Serializable) msgBody;
                    message = objQueueSession.createObjectMessage(jmsmsgBody);
                }
                if (strJMSCorrelationID != null && strJMSCorrelationID.length() > 0) {
                    ((Message) message).setJMSCorrelationID(strJMSCorrelationID);
                }
                objDestination = objQueueSession.createQueue(ActiveMQSetup.TRADE_AVG_JMS_RESPONSE_QUEUE);
                objQueueSender = objQueueSession.createSender(objDestination);
                objQueueSender.send((Message) message);
                strJMSID = ((Message) message).getJMSMessageID();
                // Unlike the request senders, an empty id here is retried without a log line. On
                // the last attempt it ends the loop and the empty id is returned.
                if (strJMSID == null || strJMSID.length() <= 0) {
                    
                    retrycount++;
                    Thread.sleep(ActiveMQSetup.TRADE_AVG_RETRY_WAIT_TIME);

                } else {
                    sendSucces = true;
                }
            } catch (Exception objJMSExp) {
                log.error(objJMSExp);
                // A failed acknowledgement is handled like a failed trade-average request: the
                // same FileWriterUtils write and the same listener.
                if (retrycount == ActiveMQSetup.TRADE_AVG_RETRY_COUNT) {
                    // getting the File Writer Instance
                    FileWriterUtils writer = FileWriterUtils.getInstance();
                    log.info("Logging Message Data to Unsend Message File ...................");
                    log.info("Using Unsend Message File " + ActiveMQSetup.TRADE_AVG_UNSEND_MSG_LOG_FILE_PATH);
                    writer.writeData(msgBody);
                    if (taUndeliveredJMSMessageListener != null) {
                        taUndeliveredJMSMessageListener.unDeliveredMessage(msgBody);
                    }
                    throw new ActiveMQJmsException(objJMSExp);
                } else {
                    retrycount++;
                    log.info("Unable to send Message Trying [" + retrycount + "] outOf configured Retry Counts ["
                            + ActiveMQSetup.TRADE_AVG_RETRY_COUNT + "]");
                    log.info("Waiting milliseconds " + ActiveMQSetup.TRADE_AVG_RETRY_WAIT_TIME);
                    log.debug("Exception " + objJMSExp.getMessage());
                    // Resetting here also makes sendTaJMSMessage reconnect, because both read the
                    // static trade-average fields.
                    taObjQueueConnectionFactory = null;
                    closeQueueConnection(taObjQueueConnection);
                    taObjQueueConnection = null;
                    objQueueSession = null;
                    objDestination = null;
                    objQueueSender = null;
                    strJMSID = null;
                    message = null;
                    try {
                        Thread.sleep(ActiveMQSetup.TRADE_AVG_RETRY_WAIT_TIME);

                    } catch (InterruptedException e1) {

                        e1.printStackTrace();
                    }
                    continue;
                }

            } finally {
                try {
                    if (objQueueSession != null && objQueueSender != null) {
                        objQueueSender.close();
                        objQueueSession.close();
                    }

                } catch (JMSException objJMSExp) {
                    objJMSExp.printStackTrace();
                }
             
            }
        }
        
        log.info("exiting >> send-DFACK-TaJMSMessage () ");
        return strJMSID;
    }

    /**
    * this method sends a SEF deal feed acknowledgement to the SEF response queue.
    **/
    public String dealFeedAckSefJMSMessage(Object msgBody, String strUserId, String strPasswd,
            String strJMSCorrelationID) throws ActiveMQJmsException {
        // SEF acknowledgement sender. It uses the SEF connection, retry settings and listener but
        // sends to SEF_JMS_RESPONSE_QUEUE.
        log.info("entering >> send-DFACK-SefJMSMessage () ");
        QueueSession objQueueSession = null;
        Queue objDestination = null;
        QueueSender objQueueSender = null;
        String strJMSID = null;
        Object message = null;
        int retrycount = 1;
        boolean sendSucces = false;
        while (retrycount <= ActiveMQSetup.SEF_RETRY_COUNT && !sendSucces) {
            try {
                objQueueSession = getSefQueueConnection(strUserId, strPasswd).createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
                if (msgBody instanceof String) {
                    message = objQueueSession.createTextMessage(msgBody.toString());
                } else if (msgBody instanceof Serializable) {
                    Serializable jmsmsgBody = (Serializable) msgBody;
                    message = objQueueSession.createObjectMessage(jmsmsgBody);
                }
                if (strJMSCorrelationID != null && strJMSCorrelationID.length() > 0) {
                    ((Message) message).setJMSCorrelationID(strJMSCorrelationID);
                }
                objDestination = objQueueSession.createQueue(ActiveMQSetup.SEF_JMS_RESPONSE_QUEUE);
                objQueueSender = objQueueSession.createSender(objDestination);
                objQueueSender.send((Message) message);
                strJMSID = ((Message) message).getJMSMessageID();
                // An empty id is retried quietly after SEF_RETRY_WAIT_TIME, without logging and
                // without resetting the connection.
                if (strJMSID == null || strJMSID.length() <= 0) {                    
                    retrycount++;
                    Thread.sleep(ActiveMQSetup.SEF_RETRY_WAIT_TIME);

                } else {
                    sendSucces = true;
                }
            } catch (Exception objJMSExp) {
                log.error(objJMSExp);
                if (retrycount == ActiveMQSetup.SEF_RETRY_COUNT) {
                    // getting the File Writer Instance
                    FileWriterUtils writer = FileWriterUtils.getInstance();
                    log.info("Logging Message Data to Unsend Message File ...................");
                    log.info("Using Unsend Message File " + ActiveMQSetup.SEF_UNSEND_MSG_LOG_FILE_PATH);
                    writer.writeData(msgBody);
                    if (sefUndeliveredJMSMessageListener != null) {
                        sefUndeliveredJMSMessageListener.unDeliveredMessage(msgBody);
                    }
                    throw new ActiveMQJmsException(objJMSExp);
                } else {
                    retrycount++;
                    log.info("Unable to send Message Trying [" + retrycount + "] outOf configured Retry Counts ["
                            + ActiveMQSetup.SEF_RETRY_COUNT + "]");
                    log.info("Waiting milliseconds " + ActiveMQSetup.SEF_RETRY_WAIT_TIME);
                    log.debug("Exception " + objJMSExp.getMessage());
                    // Clears the SEF state shared with both SEF request senders, so their next
                    // call reconnects too.
                    sefObjQueueConnectionFactory = null;
                    closeQueueConnection(sefObjQueueConnection);
                    sefObjQueueConnection = null;
                    objQueueSession = null;
                    objDestination = null;
                    objQueueSender = null;
                    strJMSID = null;
                    message = null;
                    try {
                        Thread.sleep(ActiveMQSetup.SEF_RETRY_WAIT_TIME);

                    } catch (InterruptedException e1) {

                        e1.printStackTrace();
                    }
                    continue;
                }

            } finally {
                try {
                    if (objQueueSession != null && objQueueSender != null) {
                        objQueueSender.close();
                        objQueueSession.close();
                    }

                } catch (JMSException objJMSExp) {
                    objJMSExp.printStackTrace();
                }
                
            }

        }
        
        log.info("exiting >> send-DFACK-SefJMSMessage () ");
        return strJMSID;
    }
    


    /**
    * this method sends a deal feed acknowledgement to the MEClient response queue.
    **/
    public String dealFeedAckMEClientJMSMessage(Object msgBody, String strUserId, String strPasswd,
            String strJMSCorrelationID) throws ActiveMQJmsException {
        // MEClient acknowledgement sender. It uses the MEClient connection and retry settings and
        // sends to MECLIENT_JMS_RESPONSE_QUEUE.
        log.info("entering >> send-DFACK-MEClientJMSMessage () ");
        QueueSession objQueueSession = null;
        Queue objDestination = null;
        QueueSender objQueueSender = null;
        String strJMSID = null;
        Object message = null;
        int retrycount = 1;
        boolean sendSucces = false;
        while (retrycount <= ActiveMQSetup.MECLIENT_RETRY_COUNT && !sendSucces) {
            try {
                objQueueSession = getMEQueueConnection(strUserId, strPasswd).createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);                
                if (msgBody instanceof String) {
                    message = objQueueSession.createTextMessage(msgBody.toString());
                } else if (msgBody instanceof Serializable) {
                    Serializable jmsmsgBody = (Serializable) msgBody;
                    message = objQueueSession.createObjectMessage(jmsmsgBody);
                }
                if (strJMSCorrelationID != null && strJMSCorrelationID.length() > 0) {
                    ((Message) message).setJMSCorrelationID(strJMSCorrelationID);
                }
                objDestination = objQueueSession.createQueue(ActiveMQSetup.MECLIENT_JMS_RESPONSE_QUEUE);
                objQueueSender = objQueueSession.createSender(objDestination);
                objQueueSender.send((Message) message);
                strJMSID = ((Message) message).getJMSMessageID();
                // An empty id is retried silently after MECLIENT_RETRY_WAIT_TIME, keeping the
                // current MEClient connection.
                if (strJMSID == null || strJMSID.length() <= 0) {
                    retrycount++;
                    Thread.sleep(ActiveMQSetup.MECLIENT_RETRY_WAIT_TIME);

                } else {
                    sendSucces = true;
                }
            } catch (Exception objJMSExp) {
                log.error(objJMSExp);
                if (retrycount == ActiveMQSetup.MECLIENT_RETRY_COUNT) {
                    // getting the File Writer Instance
                    FileWriterUtils writer = FileWriterUtils.getInstance();
                    log.info("Logging Message Data to Unsend Message File ...................");
                    log.info("Using Unsend Message File " + ActiveMQSetup.MECLIENT_UNSEND_MSG_LOG_FILE_PATH);
                    writer.writeData(msgBody);
                    if (meUndeliveredJMSMessageListener != null) {
                        meUndeliveredJMSMessageListener.unDeliveredMessage(msgBody);
                    }
                    throw new ActiveMQJmsException(objJMSExp);
                } else {
                    retrycount++;
                    log.info("Unable to send Message Trying [" + retrycount + "] outOf configured Retry Counts ["
                            + ActiveMQSetup.MECLIENT_RETRY_COUNT + "]");
                    log.info("Waiting milliseconds " + ActiveMQSetup.MECLIENT_RETRY_WAIT_TIME);
                    log.debug("Exception " + objJMSExp.getMessage());
                    // Clears the MEClient factory and connection that sendMEClientJMSMessage also
                    // uses.
                    meObjQueueConnectionFactory = null;
                    closeQueueConnection(meObjQueueConnection);
                    meObjQueueConnection = null;
                    objQueueSession = null;
                    objDestination = null;
                    objQueueSender = null;
                    strJMSID = null;
                    message = null;
                    try {
                        Thread.sleep(ActiveMQSetup.MECLIENT_RETRY_WAIT_TIME);

                    } catch (InterruptedException e1) {

                        e1.printStackTrace();
                    }
                    continue;
                }

            } finally {
                try {
                    if (objQueueSession != null && objQueueSender != null) {
                        objQueueSender.close();
                        objQueueSession.close();
                    }

                } catch (JMSException objJMSExp) {
                    objJMSExp.printStackTrace();
                }
               
            }
        }
        
        log.info("exiting >> send-DFACK-MEClientJMSMessage () ");
        // Returns the acknowledgement's message id, or null or empty when no attempt produced one.
        return strJMSID;
    }
}
