/*
 * Holds a snapshot of a user's TWAP templates, sent or received as a flat DataRecord under event
 * id 2071 and marked as a single chunk when built directly. Templates are stored as raw data
 * strings keyed by "name~ccyPair", with a lookup from user to template key. When read from a
 * record, each template's JSON data is also parsed into a map grouped by its CcyPair value and
 * then by template name. toDataRecord flattens hmTemplates into numbered slots plus a count, and
 * the DataRecord constructor rebuilds all three maps from those slots.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSConstants;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.Json2Java;

/** Class TWAP template snapshot message */
public class TWAPTemplateSnapshot extends SnapshotMessage implements EMSConstants {
	private static final Logger logger = Logger.getLogger(TWAPTemplateSnapshot.class.getName());

	protected int eventID = 0;

	private String subscriptionID;
	private eAvgStatus status = eAvgStatus.NotSet;			
	private String  text = "";
	
	private String user;
	private String filterFirm;      
	private String filterDesk;      
	private String filterUser;

	/**
	 * Keys have the form name~ccyPair; toDataRecord splits them on the tilde and needs text on
	 * both sides.
	 */
	private HashMap<String, String> hmTemplates              = new HashMap<String, String>();    
	/**
	 * Holds one key per user; each later put for the same user replaces the earlier key.
	 */
	private HashMap<String, String> hmUserToTemplateLookup   = new HashMap<String, String>();
	/**
	 * Filled only by the DataRecord constructor; toDataRecord does not write this map, and it is
	 * rebuilt from TEMPLATE_DATA when a record is read.
	 */
	private Map<String, Map<String, Map<String, Object>>> ccyTwapTemplatesMap     = new HashMap<String, Map<String, Map<String, Object>>>();
	
	public TWAPTemplateSnapshot(String user, String filterFirm, String filterDesk, String filterUser, String requestId) {			
		eventID = 2071;
		this.subscriptionID = requestId;
		this.user = user;
		this.filterFirm = filterFirm;
		this.filterDesk = filterDesk;
		this.filterUser = filterUser;	
		super.setChunkStatus(ChunkStatus.SINGLE);

	}
	
	/**
	 * Builds a snapshot for one user from a map of template key to data, with subscription id
	 * "New", empty firm and desk filters, and filterUser equal to user. Entries pass through
	 * addTemplate, so an empty key is skipped.
	 */
	public TWAPTemplateSnapshot(String user, Map<String, String> hmTemp) {			
		eventID = 2071;
		this.subscriptionID = "New";
		this.user = user;
		this.filterFirm = "";
		this.filterDesk = "";
		this.filterUser = user;	
		
		for(String templateKey: hmTemp.keySet()){
			addTemplate( user, templateKey, hmTemp.get(templateKey) );			
		}
		super.setChunkStatus(ChunkStatus.SINGLE);
	}
	
	public TWAPTemplateSnapshot(DataRecord dataRec) throws Exception {
		
		eventID = Integer.parseInt( dataRec.getAttribute("EVENT_ID") );
		
		if (eventID != 2071) 
			throw new Exception ("TWAPTemplateSnapshot constructor. Invalid eventID in data record: " + dataRec);

		subscriptionID = dataRec.getAttribute("SubscriptionID");		
		user = dataRec.getAttribute("UserID");
		filterFirm = dataRec.getAttribute("filterFirm");
		filterDesk = dataRec.getAttribute("filterDesk");
		filterUser = dataRec.getAttribute("filterUser");
		String status = dataRec.getAttribute("ChunkStatus");
		
		// Without a ChunkStatus attribute, the chunk status stays as SnapshotMessage sets it.
		if (status != null){
			   super.setChunkStatus( ChunkStatus.valueOf(status) );
		}
		
		String templateName = "";
		String ccyPair="";
		String templateData ="";

		// TEMPLATE_COUNT is required. Slots are numbered from 1, so a count of 2 reads
		// TEMPLATE_NAME_1 and TEMPLATE_NAME_2 with their CCY_PAIR_ and TEMPLATE_DATA_ partners.
		int count = Integer.parseInt(dataRec.getAttribute("TEMPLATE_COUNT"));
		
		for (int i=1; i<=count; i++ ){
			templateName = dataRec.getAttribute("TEMPLATE_NAME_" + i );
			ccyPair = dataRec.getAttribute("CCY_PAIR_" + i );
			templateData = dataRec.getAttribute("TEMPLATE_DATA_" + i );
			logger.info("templateData=" + templateData);
			
			if ( !templateName.equals("") ) {
				
				Map<String, Object> data = null;
				// Data that is not valid JSON is logged and the whole slot is skipped, so it
				// enters none of the maps.
				try {
					data = (Map<String, Object>) Json2Java.fromString(templateData);
				} catch (Exception e) {
					logger.error("TWAPTemplateSnapshot.invalid data:"+ templateData);
					continue;
				}
				// The grouping key comes from the CcyPair field inside the JSON, while templateKey
				// below uses the CCY_PAIR_ attribute.
				String ccy = data.get("CcyPair").toString();
				Map<String, Map<String, Object>> name_data = ccyTwapTemplatesMap.get(ccy);
				if(name_data == null){
					name_data = new HashMap<String, Map<String,Object>>();
					ccyTwapTemplatesMap.put(ccy, name_data );
				}
				name_data.put(templateName, data);
				
				String templateKey = templateName + "~" + ccyPair; 
				
				hmTemplates.put( templateKey, templateData );			
				hmUserToTemplateLookup.put( user, templateKey );
				
			}
		}
	}
	
	public String  getUser()           {return user;}
	public String  getFilterFirm()     {return filterFirm;}
	public String  getFilterDesk()     {return filterDesk;}
	public String  getFilterUser()     {return filterUser;}
	public String  getSubscriptionID() { return subscriptionID; }
	public eAvgStatus getStatus()      { return status; }		
	public String  getText()           { return text; }
	
	public void    setSubscriptionID(String requestId) { subscriptionID = requestId; }
	
	public HashMap<String, String> getTemplates() {return hmTemplates;}
	public HashMap<String, String> getUserToTemplateLookupMap() {return hmUserToTemplateLookup;}
	
	public Map<String, Map<String, Map<String, Object>>> getCcyTwapTemplatesMap() { return ccyTwapTemplatesMap; }
	
	public  void addTemplate( String userId, String templateKey, String templateData ) { 
		if(!templateKey.equals("")){
			hmTemplates.put( templateKey, templateData );			
			hmUserToTemplateLookup.put( userId, templateKey );
		}
	}
	
	public EMSDataRecord toDataRecord() {
		EMSDataRecord dataRec = new EMSDataRecord();
		
		dataRec.setAttribute("EVENT_ID", eventID);
		dataRec.setAttribute("SubscriptionID", subscriptionID);
		dataRec.setAttribute("UserID", user);
		dataRec.setAttribute("filterFirm", filterFirm);
		dataRec.setAttribute("filterDesk", filterDesk);
		dataRec.setAttribute("filterUser", filterUser);
		
		int j=0;

		// j starts at 0 and is raised before use, so slots are numbered 1..n in HashMap iteration
		// order and TEMPLATE_COUNT ends at n, the range the DataRecord constructor loops over. For
		// the key "A~X", the slot gets name A and ccy pair X.
		for(String templateKey: hmTemplates.keySet() ) {
			
			j += 1;
			String [] keyParts = templateKey.split("~");
			String name = keyParts[0];
			String ccyPair = keyParts[1];
			dataRec.setAttribute("TEMPLATE_NAME_" + j, name);
			dataRec.setAttribute("CCY_PAIR_" + j, ccyPair);
			dataRec.setAttribute("TEMPLATE_DATA_" + j, hmTemplates.get(templateKey) );
		}
		dataRec.setAttribute("TEMPLATE_COUNT", j);
				
		// getChunkStatus must not return null here.
		dataRec.setAttribute( "ChunkStatus", super.getChunkStatus().toString() );
		
		return dataRec;
	}
}
