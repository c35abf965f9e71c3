/*
 * Publishes serializable objects to a JGroups group through one channel held by a singleton. A
 * caller first runs initChannel to create and connect the channel, then sends objects with
 * sendMsgToJGroup. The init and main methods run that same sequence with a fixed configuration
 * file and group name.
 */
package com.mibevo.ems.jgroups;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jgroups.ChannelClosedException;
import org.jgroups.ChannelException;
import org.jgroups.ChannelNotConnectedException;
import org.jgroups.JChannel;
import org.jgroups.Message;

public class MessagePublisher {
	private static Logger logger = Logger.getLogger(MessagePublisher.class);
	private JChannel jchannel;

    private static final MessagePublisher instance = new MessagePublisher();

    private MessagePublisher() {
    }

    public static MessagePublisher getInstance() {
        return instance;
    }
    
    /**
     * Does nothing when the config is blank. On a ChannelException it only logs, so jchannel may
     * stay null or keep an earlier channel.
     */
    public void initChannel(String jgroupsConfig, String jgroup) {
        if (StringUtils.isNotBlank(jgroupsConfig)) {
            try {
                jchannel = new JChannel(jgroupsConfig);
                jchannel.connect(jgroup);
                logger.info("init - " + jchannel);
            } catch (ChannelException e) {
                logger.error("Caught ChannelException while instantiating JChannel[" + jgroupsConfig + "] or join Group[" + jgroup + "]", e);
            }
         }
    }
    
    public void sendMsgToJGroup(Serializable serializable) {
        try {
            // A null destination and a null source address the message to the whole group.
            // jchannel is assigned only in initChannel, so that must have succeeded before any
            // send.
            Message message = new Message(null, null, serializable);
            jchannel.send(message);
        } catch (ChannelNotConnectedException e) {
            logger.error("Caught ChannelNotConnectedException when sending message: " + serializable, e);
        } catch (ChannelClosedException e) {
            logger.error("Caught ChannelClosedException when sending message: " + serializable, e);
        }
    } 
    
    public void init() {
    	initChannel("C:\\Documents and Settings\\jdoe\\TestTrunk\\SOR\\src\\main\\config\\local\\jgroups_udp_unreliable.xml", 
				"Agg_Orders");
    	sendMsgToJGroup("Hello");
    }
    
	public static void main(String[] args) {
		MessagePublisher pub = new MessagePublisher();
		pub.init();
	}
}
