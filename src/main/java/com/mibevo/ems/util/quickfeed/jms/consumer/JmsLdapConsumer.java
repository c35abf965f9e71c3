/*
 * Waits on a response queue found through JNDI and passes each message's text to a registered
 * listener. startConsumer takes a connection from JmsLdapProducer and opens a non-transacted
 * auto-acknowledge session. It builds a receiver, filtered by correlation id when one is given,
 * and only then starts the connection. With an id, it delivers one matching message and returns,
 * or fails on timeout; without one it polls forever. The listener must be set through the setter
 * first.
 */
package com.mibevo.ems.util.quickfeed.jms.consumer;

import com.mibevo.ems.util.quickfeed.jms.consumer.exception.JmsLdapException;
import com.mibevo.ems.util.quickfeed.jms.consumer.listener.JmsLdapMessageListener;
import com.mibevo.ems.util.quickfeed.jms.producer.JmsLdapProducer;
import com.mibevo.ems.util.quickfeed.jms.setup.JmsLdapSetup;
import com.mibevo.ems.util.quickfeed.jms.utils.JNDIUtils;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

public class JmsLdapConsumer {
    private JmsLdapMessageListener objJMSLdapMessageListener = null;

    public void startConsumer(String strUserId, String strPassword, String strJMSCorrelationID, long lWaitTimeinMillis) throws JmsLdapException {
        QueueSession objQueueSession = null;
        QueueReceiver objConsumer = null;
        boolean isFilter = false;
        Message objMessage = null;
        String strReceiveMsg = null;
        try {
            if (this.objJMSLdapMessageListener == null) {
                throw new JmsLdapException("JMSLdapMessageListener NotFound");
            }
            QueueConnection objQueueConnection = JmsLdapProducer.getQueueConnection(strUserId, strPassword);
            objQueueSession = objQueueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            if (strJMSCorrelationID != null) {
                // Single quotes are doubled so the id stays one selector string literal
                String strSelectorySyntax = "JMSCorrelationID = '" + strJMSCorrelationID.replace("'", "''") + "'";
                // The JNDI-bound object is cast to Queue; a lookup failure or a wrong type ends up
                // wrapped in the JmsLdapException at the catch.
                objConsumer = objQueueSession.createReceiver((Queue) JNDIUtils.getJMSJndiContext().lookup(JmsLdapSetup.JMS_RESPONSE_QUEUE), strSelectorySyntax);
                isFilter = true;
            } else {
                objConsumer = objQueueSession.createReceiver((Queue) JNDIUtils.getJMSJndiContext().lookup(JmsLdapSetup.JMS_RESPONSE_QUEUE));
            }
            // Here the connection starts only after the receiver exists, so no message can arrive
            // before a consumer is attached.
            objQueueConnection.start();
            while (true) {
                objMessage = objConsumer.receive(lWaitTimeinMillis);
                if (objMessage != null) {
                    if (objMessage instanceof TextMessage) {
                        strReceiveMsg = ((TextMessage) objMessage).getText();
                    } else {
                        // Non-text messages are passed on as their toString form, so the listener
                        // is always given a String.
                        strReceiveMsg = objMessage.toString();
                    }
                    if (this.objJMSLdapMessageListener == null) {
                        throw new JmsLdapException("JMSLdapMessageListener NotFound");
                    }
                    this.objJMSLdapMessageListener.receiveMessage(strReceiveMsg);
                    if (isFilter) {
                        return;
                    }
                } else if (isFilter) {
                    // the correlated response did not come within the wait time
                    throw new JmsLdapException("No message with JMSCorrelationID " + strJMSCorrelationID + " within " + lWaitTimeinMillis + " ms");
                }
            }
        } catch (Throwable objThrowable) {
            // Every failure, including the JmsLdapExceptions thrown above, is rethrown inside a
            // new JmsLdapException built from it.
            throw new JmsLdapException(objThrowable);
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
     * Must be called before startConsumer; a null listener makes startConsumer fail before
     * connecting.
     */
    public void setObjJMSLdapMessageListener(JmsLdapMessageListener objJMSLdapMessageListener) {
        this.objJMSLdapMessageListener = objJMSLdapMessageListener;
    }
}
