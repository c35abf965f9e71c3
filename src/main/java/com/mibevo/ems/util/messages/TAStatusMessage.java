/*
 * Carries the status of a trade allocation submission, keyed by subscription id and allocation id,
 * together with the user and the firm, desk and user filter values. A message can be built
 * directly, from a flat DataRecord, or from an XML ack string that parseXmlString turns into a DOM
 * document. toDataRecord writes the same attribute keys that the DataRecord constructor reads, so
 * a message round-trips through a record. After each constructor eventID equals
 * AVG_TRADE_STATUS_FROM_SOR, and status stays NotSet until a status value is supplied.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSConstants;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Class represents a Trade Allocation status message, received as a response for TA submission */
public class TAStatusMessage implements EMSConstants {
	
	protected int eventID = 0;

	private String  subscriptionID;
	private String  avgTradeID;         // Trade allocation id (mibeVo ID) 
	/**
	 * The NotSet default lets toDataRecord call toString even when no status was given; setting
	 * status to null makes toDataRecord throw.
	 */
	private eAvgStatus status = eAvgStatus.NotSet;			
	private String  text;               // Status text
	
	private String user;
	private String filterFirm;      
	private String filterDesk;      
	private String filterUser;

	/**
	 * Builds an outgoing message: text stays null and status stays NotSet until the setters fill
	 * them.
	 */
	public TAStatusMessage(String user, String filterFirm, String filterDesk, String filterUser, String requestId, String avgerageId) {				
		eventID = AVG_TRADE_STATUS_FROM_SOR;
		this.subscriptionID = requestId;
		this.avgTradeID = avgerageId;
		this.user = user;
		this.filterFirm = filterFirm;
		this.filterDesk = filterDesk;
		this.filterUser = filterUser;
	}

	public TAStatusMessage (DataRecord dataRec) throws Exception {
		// parseInt throws NumberFormatException when EVENT_ID is missing or not a number, so a
		// malformed record fails before the event check.
		eventID = Integer.parseInt( dataRec.getAttribute("EVENT_ID") );
		if (eventID != AVG_TRADE_STATUS_FROM_SOR) 
			throw new Exception ("TAStatusMessage constructor. Invalid eventID in data record: " + dataRec);
		
		subscriptionID = dataRec.getAttribute("SubscriptionID");		
		avgTradeID = dataRec.getAttribute("AVG_TRADE_ID");
		String strStatus = dataRec.getAttribute("STATUS");
		// A missing STATUS keeps the NotSet default; a value that is not the exact name of an
		// eAvgStatus constant makes valueOf throw IllegalArgumentException.
		if (strStatus != null) status = eAvgStatus.valueOf(strStatus);
		text = dataRec.getAttribute("Text");
		
		user = dataRec.getAttribute("UserID");
		filterFirm = dataRec.getAttribute("filterFirm");
		filterDesk = dataRec.getAttribute("filterDesk");
		filterUser = dataRec.getAttribute("filterUser");
	}
	
	/**
	 * Builds the message from an XML ack. A null, empty or unparseable string yields a null
	 * document and this throws. All fields come from attributes of the first child element of the
	 * root element, and each attribute read here must be present.
	 */
	public TAStatusMessage (String xmlAvgTradeAck) throws Exception{
		eventID = AVG_TRADE_STATUS_FROM_SOR;
		Document doc = parseXmlString(xmlAvgTradeAck);
		if(doc == null) {
			throw new Exception ("TAStatusMessage constructor. Invalid xml ack: " + xmlAvgTradeAck);
		}
		Element root = doc.getDocumentElement();
		NodeList nodeList = root.getChildNodes();
		// Starts at the first child of the root; the loop below moves forward past any non-element
		// nodes.
		Node ackNode = nodeList.item(0);
		// Line breaks or indentation before the ack element are text nodes; skip them.
		for(int i = 1; ackNode.getNodeType() != Node.ELEMENT_NODE; i++)
			ackNode = nodeList.item(i);
		
		subscriptionID = ackNode.getAttributes().getNamedItem("avgSubscriptionId").getNodeValue();
		avgTradeID     = ackNode.getAttributes().getNamedItem("mibevoID").getNodeValue();
		String strStatus = ackNode.getAttributes().getNamedItem("status").getNodeValue();
		if (strStatus != null) status = eAvgStatus.valueOf(strStatus);
		text = ackNode.getAttributes().getNamedItem("statusText").getNodeValue();
		
		user       = ackNode.getAttributes().getNamedItem("user").getNodeValue();
		filterFirm = ackNode.getAttributes().getNamedItem("firm").getNodeValue();
		filterDesk = ackNode.getAttributes().getNamedItem("desk").getNodeValue();
		// Reads the same user attribute as the user field above, so both fields hold one value for
		// an XML-built message.
		filterUser = ackNode.getAttributes().getNamedItem("user").getNodeValue();
	}
	
	
	public void          setSubscriptionID(String requestId) { subscriptionID = requestId; }
	public void          setAvgTradeID(String avgTradeID) { this.avgTradeID = avgTradeID; }
	public void          setStatus(eAvgStatus status)     { this.status = status; } 
	public void          setText(String text)             { this.text = text; }
	
	public String   getSubscriptionID() { return subscriptionID; }
	public String   getAvgTradeID()     { return avgTradeID; }
	public eAvgStatus getStatus()        { return status; }		
	public String   getFilterDesk()     {return filterDesk;}
	public String   getFilterFirm()     {return filterFirm;}
	public String   getFilterUser()     {return filterUser;}
	public String   getUser()           {return user;}
	public String   getText()        	{ return text; }
	
	/**
	 * Each field goes under the key the DataRecord constructor reads; STATUS is written as the
	 * constant name, for example NotSet, which valueOf turns back into the enum.
	 */
	public DataRecord toDataRecord() {
		EMSDataRecord dataRec = new EMSDataRecord();
		
		dataRec.setAttribute("EVENT_ID", eventID);
		dataRec.setAttribute("SubscriptionID", subscriptionID);
		dataRec.setAttribute("AVG_TRADE_ID", avgTradeID);
		dataRec.setAttribute("STATUS", status.toString());
		dataRec.setAttribute("Text", text);
		
		dataRec.setAttribute("UserID", user);
		dataRec.setAttribute("filterFirm", filterFirm);
		dataRec.setAttribute("filterDesk", filterDesk);
		dataRec.setAttribute("filterUser", filterUser);
		
		return dataRec;
	}
	
	//function parses string xml into XMl Document Object
	public Document parseXmlString( String xmlString )
	{    
		// Returns null for a null or empty string, and also when configuration, parsing or reading
		// fails, after printing the stack trace; the XML constructor treats that null as invalid
		// input. A new factory and builder are made on every call.
		DocumentBuilderFactory dbf =
				DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		Document doc = null;

		try
		{
			if (xmlString == null || xmlString.equals(""))
				return doc;

			// reject DOCTYPE declarations so no external entities are resolved
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			db = dbf.newDocumentBuilder();
			// The string is encoded to UTF-8 bytes and handed to the parser as a byte stream; an
			// UnsupportedEncodingException is an IOException and lands in the last catch.
			doc = db.parse(new InputSource(new ByteArrayInputStream(xmlString.getBytes("utf-8"))));
		}
		catch(ParserConfigurationException pce)
		{
			pce.printStackTrace();
		}
		catch(SAXException se)
		{
			se.printStackTrace();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}

		// doc is still null here if any step before the parse threw.
		return doc;
	}

}
