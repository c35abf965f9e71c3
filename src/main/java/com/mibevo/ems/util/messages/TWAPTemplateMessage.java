/*
 * Describes a change to one TWAP template: its name, type, subtype, category, action, visibility,
 * an opaque data string, and the owning user, desk, firm and version. Subscription and entitlement
 * fields live in FDUSubscriptionImpl. The constructors pass TradeResources.TWAPOrder to that
 * superclass and set eventID to 2072. toDataRecord adds this class's attributes to the superclass
 * record, and the DataRecord constructor reads them back under the same keys after fromDataRecord
 * has filled the superclass part.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.util.EMSConstants;
import com.mibevo.ems.util.Entitlements.EntitlementLevel;
import com.mibevo.ems.util.Entitlements.FDUSubscriptionImpl;
import com.mibevo.ems.util.constants.EntitlementConstants;

/** Class represents a TWAP template update message */
public class TWAPTemplateMessage extends FDUSubscriptionImpl implements EMSConstants {
		
	/**
	 * These defaults matter because toDataRecord calls toString on templateType, templateAction
	 * and templateVisibility, so none of the three may be null when a record is written.
	 */
	private eTemplateType       templateType = eTemplateType.TWAP;
	private String              subType;
	private String              category;
	
	private String              templateName;         
	private String              templateDescription;  
	private eTemplateAction     templateAction = eTemplateAction.NotSet;    

	private eTemplateVisibility templateVisibility = eTemplateVisibility.Firm; //private, desk or firm visible.
    
	//Opaque template data string.
	private String              templateData;      
	
	private String              userId;               
	private String              deskId;               
	private String              firmId;               
	private String              version;              

	public TWAPTemplateMessage(String user, String filterFirm, String filterDesk, String filterUser, 
			 EntitlementLevel level, String requestId) {		
		super(EntitlementConstants.TradeResources.TWAPOrder, user, filterFirm, filterDesk, filterUser, level, requestId);
		// This is the same event id that the DataRecord constructor requires.
		eventID = 2072;
	}
	
	public TWAPTemplateMessage(String user, String filterFirm, String filterDesk, String filterUser, String requestId) {
		super(EntitlementConstants.TradeResources.TWAPOrder, user, filterFirm, filterDesk, filterUser, requestId);
		eventID = 2072;
	}
	
	public TWAPTemplateMessage (DataRecord dataRec) throws Exception {
		// The eventID check below reads the value that fromDataRecord leaves, so it must run after
		// this call.
		super.fromDataRecord(dataRec);		
		
		if (eventID != 2072) 
			throw new Exception ("TWAPTemplateMessage constructor. Invalid eventID in data record: " + dataRec);
		
		// Read from REQUEST_ID, the key under which toDataRecord writes getSubscriptionID(), so a
		// written message reads back with the same id.
		super.setSubscriptionID( dataRec.getAttribute("REQUEST_ID"));
		templateName = dataRec.getAttribute("TEMPLATE_NAME"); 
		// TEMPLATE_TYPE, TEMPLATE_ACTION and TEMPLATE_VISIBILITY are required: a missing
		// attribute, or a name that matches no constant, makes valueOf throw and the constructor
		// fail.
		templateType = eTemplateType.valueOf(dataRec.getAttribute("TEMPLATE_TYPE"));     
		subType = dataRec.getAttribute("TEMPLATE_SUBTYPE");
		category = dataRec.getAttribute("TEMPLATE_CATEGORY");
		
		templateDescription = dataRec.getAttribute("TEMPLATE_DESCRIPTION"); 
		templateAction = eTemplateAction.valueOf(dataRec.getAttribute("TEMPLATE_ACTION"));     
		templateVisibility = eTemplateVisibility.valueOf(dataRec.getAttribute("TEMPLATE_VISIBILITY")); 
		templateData = dataRec.getAttribute("TEMPLATE_DATA"); 
		
		userId = dataRec.getAttribute("UserID"); 
		deskId = dataRec.getAttribute("DESK"); 
		firmId = dataRec.getAttribute("FIRM"); 
		version = dataRec.getAttribute("VERSION_NUMBER"); 
	}

	
	public void    setTemplateType(eTemplateType templateType) { this.templateType = templateType; }
	public eTemplateType getTemplateType() { return templateType; }
	
	public void    setSubType(String st) { this.subType = st; }
	public String  getSubType() { return subType; }
	
	public void    setCategory(String c) { this.category = c; }
	public String  getCategory() { return category; }
	
	public void    setTemplateName(String name) { this.templateName = name; }
	public String  getTemplateName() { return templateName; }
	
	public void    setTemplateDescription(String desc) { this.templateDescription = desc; }
	public String  getTemplateDescription() { return templateDescription; }
	
	public void    setTemplateAction(eTemplateAction templateAction) { this.templateAction = templateAction; }
	public eTemplateAction getTemplateAction() { return templateAction; }
	
	public void    setTemplateVisibility(eTemplateVisibility templateVisibility) { this.templateVisibility = templateVisibility; }
	public eTemplateVisibility getTemplateVisibility() { return templateVisibility; }
	
	public void    setTemplateData(String data) { this.templateData = data; }
	public String  getTemplateData() { return templateData; }
	
	public void    setUserId(String user) { this.userId = user; }
	public String  getUserId() { return userId; }
	
	public void    setDeskId(String deskId) { this.deskId = deskId; }
	public String  getDeskId() { return deskId; }
	
	public void    setFirmId(String firmId) { this.firmId = firmId; }
	public String  getFirmId() { return firmId; }
	
	public void    setVersion(String ver) { this.version = ver; }
	/**
	 * Replaces a null version with an empty string and stores it, so after the first call the
	 * field itself is no longer null.
	 */
	public String  getVersion() { 
		if (version == null){
			this.version = "";
		}
		return version; 
	}
	

	@Override
	public DataRecord toDataRecord() {
		// Starts from the record built by the superclass, then sets this message's attributes on
		// it.
		DataRecord dataRec = super.toDataRecord();		 		
		dataRec.setAttribute("EVENT_ID", eventID);   				             
		dataRec.setAttribute("REQUEST_ID", getSubscriptionID());             
		dataRec.setAttribute("TEMPLATE_NAME", templateName);         
		dataRec.setAttribute("TEMPLATE_TYPE", templateType.toString() );             
		dataRec.setAttribute("TEMPLATE_SUBTYPE", subType);
		dataRec.setAttribute("TEMPLATE_CATEGORY", category);
		dataRec.setAttribute("TEMPLATE_DESCRIPTION", templateDescription);         
		dataRec.setAttribute("TEMPLATE_ACTION", templateAction.toString() );            
		dataRec.setAttribute("TEMPLATE_VISIBILITY", templateVisibility.toString() );  
		dataRec.setAttribute("TEMPLATE_DATA", templateData);         
		dataRec.setAttribute("UserID", userId);                
		dataRec.setAttribute("DESK", deskId);                
		dataRec.setAttribute("FIRM", firmId);                
		// Writes the field directly rather than through getVersion, so a version that was never
		// set or read is written as null.
		dataRec.setAttribute("VERSION_NUMBER", version);               
		return dataRec;
	}
}
