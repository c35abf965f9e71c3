/*
 * Receives objects from a JGroups group and hands each EMSDataRecord to a registered
 * MessageInterface on a separate thread. initChannel connects the channel, starts a
 * MessageDispatcher with an unbounded queue and installs a receiver adapter. The adapter only
 * queues records. The dispatcher thread takes them in arrival order and calls dispatch, which
 * passes them to the handler. The handler can be set before or after initChannel and is read on
 * the dispatcher thread.
 */
package com.mibevo.ems.jgroups;

import com.mibevo.ems.infra.EMSDataRecord;

import java.io.Serializable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jgroups.ChannelException;
import org.jgroups.ExtendedReceiverAdapter;
import org.jgroups.JChannel;
import org.jgroups.Message;

/**
 * Used to receive messages coming in from a particular JChannel.
 * 
 */
public class MessageReceiver {
	private static final Logger logger = Logger.getLogger(MessageReceiver.class);

    private JChannel jchannel;
	
    MessageDispatcher messageDispatcher;

    
	/**
	 * Stays null until setMessageReceiverHandler is called; until then dispatch only logs each
	 * record.
	 */
	MessageInterface handler = null;
	
    private static final MessageReceiver instance = new MessageReceiver();
	
	private MessageReceiver() {
    }
	
    public static MessageReceiver getInstance() {
        return instance;
    }
    
    /*
     * Sets a handler method to process the incoming messages
     */
	public void setMessageReceiverHandler(MessageInterface handler) {
		this.handler = handler;
	}

	/**
	 * 
	 * Creates a channel using the provided configuration and channel name  
	 */
	
	public void initChannel(String jgroupsConfig, String jgroup) {
    	if (StringUtils.isNotBlank(jgroupsConfig)) {
            try {
                jchannel = new JChannel(jgroupsConfig);
                jchannel.connect(jgroup);
                // The dispatcher is created and started before the receiver is set, so
                // messageDispatcher is not null when receive queues a message.
                messageDispatcher = new MessageDispatcher(new LinkedBlockingQueue<Serializable>());
                messageDispatcher.start();
                jchannel.setReceiver(getReceiverAdapter(jgroup));
                logger.info("init - " + jchannel);
            } catch (ChannelException e) {
                logger.error("Caught ChannelException while instantiating JChannel[" + jgroupsConfig + "] or join Group[" + jgroup + "]", e);
            }
         }
    }
    
    private ExtendedReceiverAdapter getReceiverAdapter(final String channelName) {
        ExtendedReceiverAdapter receiverAdapter = new ExtendedReceiverAdapter() {
            public void receive(Message message) {
                // Objects of any other type are dropped here, which keeps the cast in dispatch
                // from failing.
                if (message.getObject() instanceof EMSDataRecord) {
                    messageDispatcher.addMessage((EMSDataRecord) message.getObject());
                }
            }
        };
        return receiverAdapter;
    }

	protected void dispatch(Serializable message) {
		 EMSDataRecord dr = (EMSDataRecord)message;
		 if (handler != null)
			 handler.processMessage(dr);
		 logger.info("MessageReceiver:dispatch: " + message);
	}
	
	private class MessageDispatcher extends Thread {
	      private volatile  boolean  isStopped = false;
	      private BlockingQueue<Serializable> messageQueue;

	      MessageDispatcher(BlockingQueue<Serializable> messageQueue) {
	            this.messageQueue = messageQueue;
	        }

	      /**
	       * An interrupt is needed only when the queue is empty, because the thread is then
	       * blocked in take. Otherwise the thread handles the message it takes and then sees the
	       * flag at the top of the loop.
	       */
	      final void setStopped() { 
	             isStopped = true;
	            if (messageQueue.size() == 0) interrupt();
	        }
	        
	        public void addMessage(Serializable obj) {
	            messageQueue.add(obj);
	        }

	        public void run() {
	            while(!isStopped) {
	                try{
	                	Serializable message = messageQueue.take();
	                    dispatch(message);
	                } 
	                catch(InterruptedException e) {
	                    if (isStopped) break;
	                    logger.error("caught InterruptedException while taking message from the queue. ", e);
	                }
	                catch(RuntimeException e) {
	                    logger.error("caught exception from the handler, message dropped. ", e);
	                }
	            }
	        }
	    }
	    public static void main(String[] args) {
	    	MessageReceiver rcv = getInstance();
	    	rcv.initChannel("C:\\Projects\\java\\Workspace\\SOR\\src\\main\\config\\local\\jgroups_udp_unreliable.xml", 
					"Agg_Orders");
		}
}
