/*
 * Sends text messages to the request queue named in JmsLdapSetup over one lazily created queue
 * connection that the whole process shares. The connection factory is looked up through JNDI once
 * and cached in a static field. The connection made from it is cached the same way, so the user id
 * and password from the first call are the ones every later send uses. Each send opens its own
 * non-transacted session and sender and closes them afterwards, leaving the connection open.
 */
package com.mibevo.ems.util.quickfeed.jms.producer;

import com.mibevo.ems.util.quickfeed.jms.consumer.exception.JmsLdapException;
import com.mibevo.ems.util.quickfeed.jms.setup.JmsLdapSetup;
import com.mibevo.ems.util.quickfeed.jms.utils.JNDIUtils;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.NamingException;

public class JmsLdapProducer {

	private static QueueConnection objQueueConnection = null;

	private static QueueConnectionFactory objQueueConnectionFactory = null;

	/**
	 * Once a connection is cached, later calls return it and ignore their arguments.
	 */
	public static QueueConnection getQueueConnection(String strUserId,
			String strPasswd) throws JMSException, NamingException {
		if (objQueueConnection != null) {
			return objQueueConnection;
		}
		objQueueConnection = getQueueConnectionFactory().createQueueConnection(
				strUserId, strPasswd);
		return objQueueConnection;
	}

	public static QueueConnectionFactory getQueueConnectionFactory()
			throws NamingException {
		if (objQueueConnectionFactory != null) {
			return objQueueConnectionFactory;

		}
		// The JNDI name comes from JmsLdapSetup, which must be filled in before the first call.
		objQueueConnectionFactory = (QueueConnectionFactory) JNDIUtils.getJMSJndiContext().lookup(
				JmsLdapSetup.JMS_PROVIDER_QUEUE_CONNECTION_FACTORY);
		return objQueueConnectionFactory;
	}

	public static String sendJMSMessage(String strMsgBody, String strUserId,
			String strPasswd, String strJMSCorrelationID)
			throws JmsLdapException {

		QueueSession objQueueSession = null;
		Queue objDestination = null;
		QueueSender objQueueSender = null;
		String strJMSID = null;
		TextMessage objMessage = null;
		try {

			// The acknowledge mode only governs receiving, so it has no effect on this send-only
			// session.
			objQueueSession = getQueueConnection(strUserId, strPasswd)
					.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);

			objMessage = objQueueSession.createTextMessage(strMsgBody);

			if (strJMSCorrelationID != null && strJMSCorrelationID.length() > 0) {
				objMessage.setJMSCorrelationID(strJMSCorrelationID);
			}
			objDestination = (Queue) JNDIUtils.getJMSJndiContext().lookup(
					JmsLdapSetup.JMS_REQUEST_QUEUE);
			objQueueSender = objQueueSession.createSender(objDestination);
			objQueueSender.send(objMessage);
			// The provider assigns the message ID during send, so it can only be read after send
			// returns.
			strJMSID = objMessage.getJMSMessageID();

		}

		catch (JMSException objJMSExp) {

			// Both JMS and JNDI failures reach the caller as JmsLdapException, with the original
			// message and cause kept.
			throw new JmsLdapException(objJMSExp);

		} catch (NamingException objNamingExp) {

			throw new JmsLdapException(objNamingExp);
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
		return strJMSID;
	}

}
