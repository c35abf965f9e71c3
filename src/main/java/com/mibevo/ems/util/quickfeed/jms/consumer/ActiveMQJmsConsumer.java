/*
 * Receives reply messages from one of four response queues and passes each payload to a registered
 * listener. Each start method gets a queue connection from its own ActiveMQJmsProducer getter and
 * opens a non-transacted auto-acknowledge session. It starts the connection and then creates a
 * receiver on a queue named in ActiveMQSetup, filtered by correlation id when one is given. With
 * an id, the method hands over one matching message and returns, or fails when the wait runs out;
 * without one it keeps polling and never returns normally. The listener field is the only shared
 * state, and it must be set through the setter before any start method runs.
 */
package com.mibevo.ems.util.quickfeed.jms.consumer;

import com.mibevo.ems.util.quickfeed.jms.consumer.exception.ActiveMQJmsException;
import com.mibevo.ems.util.quickfeed.jms.consumer.listener.ActiveMQJmsMessageListener;
import com.mibevo.ems.util.quickfeed.jms.producer.ActiveMQJmsProducer;
import com.mibevo.ems.util.quickfeed.jms.setup.ActiveMQSetup;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

public class ActiveMQJmsConsumer {
    /**
     * Target for every received payload; each start method checks it first and again before each
     * delivery, so it can be swapped or cleared while a loop runs.
     */
    private ActiveMQJmsMessageListener activeMQJMSMessageListener = null;

    /**
     * Consumes the general response queue; a non-null strJMSCorrelationID means a one-shot wait
     * for one reply, and null means an endless consume loop that only an exception ends.
     */
    public void startConsumer(String strUserId, String strPassword, String strJMSCorrelationID, long lWaitTimeinMillis) throws ActiveMQJmsException {
        QueueSession objQueueSession = null;
        QueueReceiver objConsumer = null;
        boolean isFilter = false;
        Message objMessage = null;
        Object receiveMsg = null;
        try {
            // Fails before any connection or session is opened, so a missing listener costs no
            // broker resources.
            if (this.activeMQJMSMessageListener == null) {
                throw new ActiveMQJmsException("JMSLdapMessageListener NotFound");
            }
            QueueConnection objQueueConnection = ActiveMQJmsProducer.getQueueConnection(strUserId, strPassword);
            // With AUTO_ACKNOWLEDGE, a message is acknowledged once receive returns it, so it
            // leaves the queue even if the listener later throws.
            objQueueSession = objQueueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            // The connection is started before the receiver exists; messages are delivered as soon
            // as the receiver is created.
            objQueueConnection.start();
            if (strJMSCorrelationID != null) {
                // Single quotes are doubled so the id stays one selector string literal
                String strSelectorySyntax = "JMSCorrelationID = '" + strJMSCorrelationID.replace("'", "''") + "'";
                // For example, the id a'b gives the selector JMSCorrelationID = 'a''b', which
                // matches only messages whose correlation id is exactly a'b.
                objConsumer = objQueueSession.createReceiver(objQueueSession.createQueue(ActiveMQSetup.JMS_RESPONSE_QUEUE), strSelectorySyntax);
                isFilter = true;
            } else {
                objConsumer = objQueueSession.createReceiver(objQueueSession.createQueue(ActiveMQSetup.JMS_RESPONSE_QUEUE));
            }
            // The loop ends only through the return in filtered mode or an exception; in
            // unfiltered mode a timeout just starts the next receive.
            while (true) {
                // Returns null when lWaitTimeinMillis passes with no message; under the JMS API a
                // value of 0 blocks until a message arrives.
                objMessage = objConsumer.receive(lWaitTimeinMillis);
                if (objMessage != null) {
                    if (objMessage instanceof TextMessage) {
                        receiveMsg = ((TextMessage) objMessage).getText();
                    } else if (objMessage instanceof ObjectMessage) {
                        receiveMsg = ((ObjectMessage) objMessage).getObject();
                    }
                    // Re-checked on every message because the setter can clear the field while
                    // this loop is running.
                    if (this.activeMQJMSMessageListener == null) {
                        throw new ActiveMQJmsException("ActiveMQJmsMessageListener NotFound");
                    }
                    this.activeMQJMSMessageListener.receiveMessage(receiveMsg);
                    // In filtered mode, only the first matching message is consumed; later matches
                    // stay on the queue.
                    if (isFilter) {
                        return;
                    }
                } else if (isFilter) {
                    // the correlated response did not come within the wait time
                    throw new ActiveMQJmsException("No message with JMSCorrelationID " + strJMSCorrelationID + " within " + lWaitTimeinMillis + " ms");
                }
            }
        } catch (Throwable objThrowable) {
            // Every failure is rethrown inside a new ActiveMQJmsException built from it, including
            // the exceptions thrown above and any Error.
            throw new ActiveMQJmsException(objThrowable);
        } finally {
            try {
                // Only the receiver and the session are closed; the connection from the producer
                // is left as it is.
                if (!(objQueueSession == null || objConsumer == null)) {
                    objConsumer.close();
                    objQueueSession.close();
                }
            } catch (JMSException objJMSExp) {
                // Close failures are printed and swallowed, so they never replace the method's
                // return or its exception.
                objJMSExp.printStackTrace();
            }
        }
    }

    /**
     * Same flow as startConsumer, using the connection from getTaQueueConnection and the
     * TRADE_AVG_JMS_RESPONSE_QUEUE.
     */
    public void startTaConsumer(String strUserId, String strPassword, String strJMSCorrelationID, long lWaitTimeinMillis) throws ActiveMQJmsException {
        QueueSession objQueueSession = null;
        QueueReceiver objConsumer = null;
        boolean isFilter = false;
        Message objMessage = null;
        Object receiveMsg = null;
        try {
            if (this.activeMQJMSMessageListener == null) {
                throw new ActiveMQJmsException("JMSLdapMessageListener NotFound");
            }
            QueueConnection objQueueConnection = ActiveMQJmsProducer.getTaQueueConnection(strUserId, strPassword);
            objQueueSession = objQueueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            objQueueConnection.start();
            if (strJMSCorrelationID != null) {
                String strSelectorySyntax = "JMSCorrelationID = '" + strJMSCorrelationID.replace("'", "''") + "'";
                objConsumer = objQueueSession.createReceiver(objQueueSession.createQueue(ActiveMQSetup.TRADE_AVG_JMS_RESPONSE_QUEUE), strSelectorySyntax);
                isFilter = true;
            } else {
                objConsumer = objQueueSession.createReceiver(objQueueSession.createQueue(ActiveMQSetup.TRADE_AVG_JMS_RESPONSE_QUEUE));
            }
            while (true) {
                objMessage = objConsumer.receive(lWaitTimeinMillis);
                if (objMessage != null) {
                    if (objMessage instanceof TextMessage) {
                        receiveMsg = ((TextMessage) objMessage).getText();
                    } else if (objMessage instanceof ObjectMessage) {
                        receiveMsg = ((ObjectMessage) objMessage).getObject();
                    }
                    if (this.activeMQJMSMessageListener == null) {
                        throw new ActiveMQJmsException("ActiveMQJmsMessageListener NotFound");
                    }
                    this.activeMQJMSMessageListener.receiveMessage(receiveMsg);
                    if (isFilter) {
                        return;
                    }
                } else if (isFilter) {
                    // the correlated response did not come within the wait time
                    throw new ActiveMQJmsException("No message with JMSCorrelationID " + strJMSCorrelationID + " within " + lWaitTimeinMillis + " ms");
                }
            }
        } catch (Throwable objThrowable) {
            throw new ActiveMQJmsException(objThrowable);
        } finally {
            try {
                if (!(objQueueSession == null || objConsumer == null)) {
                    objConsumer.close();
                    objQueueSession.close();
                }
            } catch (JMSException objJMSExp) {
                objJMSExp.printStackTrace();
            }
        }
    }

    /**
     * Same flow as startConsumer, using the connection from getMEQueueConnection and the
     * MECLIENT_JMS_RESPONSE_QUEUE.
     */
    public void startMEClientConsumer(String strUserId, String strPassword, String strJMSCorrelationID, long lWaitTimeinMillis) throws ActiveMQJmsException {
        QueueSession objQueueSession = null;
        QueueReceiver objConsumer = null;
        boolean isFilter = false;
        Message objMessage = null;
        Object receiveMsg = null;
        try {
            if (this.activeMQJMSMessageListener == null) {
                throw new ActiveMQJmsException("JMSLdapMessageListener NotFound");
            }
            QueueConnection objQueueConnection = ActiveMQJmsProducer.getMEQueueConnection(strUserId, strPassword);
            objQueueSession = objQueueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            objQueueConnection.start();
            if (strJMSCorrelationID != null) {
                String strSelectorySyntax = "JMSCorrelationID = '" + strJMSCorrelationID.replace("'", "''") + "'";
                objConsumer = objQueueSession.createReceiver(objQueueSession.createQueue(ActiveMQSetup.MECLIENT_JMS_RESPONSE_QUEUE), strSelectorySyntax);
                isFilter = true;
            } else {
                objConsumer = objQueueSession.createReceiver(objQueueSession.createQueue(ActiveMQSetup.MECLIENT_JMS_RESPONSE_QUEUE));
            }
            while (true) {
                objMessage = objConsumer.receive(lWaitTimeinMillis);
                if (objMessage != null) {
                    if (objMessage instanceof TextMessage) {
                        receiveMsg = ((TextMessage) objMessage).getText();
                    } else if (objMessage instanceof ObjectMessage) {
                        receiveMsg = ((ObjectMessage) objMessage).getObject();
                    }
                    if (this.activeMQJMSMessageListener == null) {
                        throw new ActiveMQJmsException("ActiveMQJmsMessageListener NotFound");
                    }
                    this.activeMQJMSMessageListener.receiveMessage(receiveMsg);
                    if (isFilter) {
                        return;
                    }
                } else if (isFilter) {
                    // the correlated response did not come within the wait time
                    throw new ActiveMQJmsException("No message with JMSCorrelationID " + strJMSCorrelationID + " within " + lWaitTimeinMillis + " ms");
                }
            }
        } catch (Throwable objThrowable) {
            throw new ActiveMQJmsException(objThrowable);
        } finally {
            try {
                if (!(objQueueSession == null || objConsumer == null)) {
                    objConsumer.close();
                    objQueueSession.close();
                }
            } catch (JMSException objJMSExp) {
                objJMSExp.printStackTrace();
            }
        }
    }

    /**
     * Same flow as startConsumer, using the connection from getSefQueueConnection and the
     * SEF_JMS_RESPONSE_QUEUE.
     */
    public void startSEFConsumer(String strUserId, String strPassword, String strJMSCorrelationID, long lWaitTimeinMillis) throws ActiveMQJmsException {
        QueueSession objQueueSession = null;
        QueueReceiver objConsumer = null;
        boolean isFilter = false;
        Message objMessage = null;
        Object receiveMsg = null;
        try {
            if (this.activeMQJMSMessageListener == null) {
                throw new ActiveMQJmsException("JMSLdapMessageListener NotFound");
            }
            QueueConnection objQueueConnection = ActiveMQJmsProducer.getSefQueueConnection(strUserId, strPassword);
            objQueueSession = objQueueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            objQueueConnection.start();
            if (strJMSCorrelationID != null) {
                String strSelectorySyntax = "JMSCorrelationID = '" + strJMSCorrelationID.replace("'", "''") + "'";
                objConsumer = objQueueSession.createReceiver(objQueueSession.createQueue(ActiveMQSetup.SEF_JMS_RESPONSE_QUEUE), strSelectorySyntax);
                isFilter = true;
            } else {
                objConsumer = objQueueSession.createReceiver(objQueueSession.createQueue(ActiveMQSetup.SEF_JMS_RESPONSE_QUEUE));
            }
            while (true) {
                objMessage = objConsumer.receive(lWaitTimeinMillis);
                if (objMessage != null) {
                    if (objMessage instanceof TextMessage) {
                        receiveMsg = ((TextMessage) objMessage).getText();
                    } else if (objMessage instanceof ObjectMessage) {
                        receiveMsg = ((ObjectMessage) objMessage).getObject();
                    }
                    if (this.activeMQJMSMessageListener == null) {
                        throw new ActiveMQJmsException("ActiveMQJmsMessageListener NotFound");
                    }
                    this.activeMQJMSMessageListener.receiveMessage(receiveMsg);
                    if (isFilter) {
                        return;
                    }
                } else if (isFilter) {
                    // the correlated response did not come within the wait time
                    throw new ActiveMQJmsException("No message with JMSCorrelationID " + strJMSCorrelationID + " within " + lWaitTimeinMillis + " ms");
                }
            }
        } catch (Throwable objThrowable) {
            throw new ActiveMQJmsException(objThrowable);
        } finally {
            try {
                if (!(objQueueSession == null || objConsumer == null)) {
                    objConsumer.close();
                    objQueueSession.close();
                }
            } catch (JMSException objJMSExp) {
                objJMSExp.printStackTrace();
            }
        }
    }

    /**
     * Must be called before any start method; passing null makes the next start call fail at once.
     */
    public void setObjJMSLdapMessageListener(ActiveMQJmsMessageListener objactiveMQJMSMessageListener) {
        this.activeMQJMSMessageListener = objactiveMQJMSMessageListener;
    }
}
