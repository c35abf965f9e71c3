/*
 * Holds one execution report as an array of text slots cut from a '#'-delimited string and gives
 * named get and set access to each slot by a fixed index. The static getGUIExecMsg overloads and
 * getGUIFwdSwapFillMsg build that same delimited layout from separate values, so the index
 * constants below and the append order in those builders must agree slot for slot. Callers
 * construct from such a string, may adjust slots through the setters, the public sourceClient and
 * setInternalAccount, then call toDealFeedXmlReport for spot or toDealFeedNdfXmlReport for NDF
 * output. Both reports read only the slots and those two values, and return the serialised trade
 * document in a new StringBuilder. The cumulative quantity is formatted through a per-thread
 * DecimalFormat.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSConstants;
import com.mibevo.ems.util.EMSUtil;
import com.mibevo.trade.xml.BaseTradeDataType;
import com.mibevo.trade.xml.CFXLegType;
import com.mibevo.trade.xml.CFXRequirementType;
import com.mibevo.trade.xml.ClearingInfoType;
import com.mibevo.trade.xml.ClearingType;
import com.mibevo.trade.xml.ComponentsType;
import com.mibevo.trade.xml.ExecutionReportsType;
import com.mibevo.trade.xml.LegsType;
import com.mibevo.trade.xml.OrderType;
import com.mibevo.trade.xml.QuoteType;
import com.mibevo.trade.xml.RateComponentType;
import com.mibevo.trade.xml.TradeDataDocument;
import com.mibevo.trade.xml.TradeDataType;
import com.mibevo.trade.xml.UserDefinedFieldType;
import com.mibevo.trade.xml.UserDefinedFieldsType;
import com.mibevo.trade.xml.XMLFixExecutionReportType;
import com.mibevo.trade.xml.XMLPartyType;

import java.text.DecimalFormat;
import java.text.NumberFormat;

// Wraps an execution report carried in the form of a string split by '#'.
public class ExecutionReportMessage implements EMSConstants {
	// Indices of the array to grab the correct data
	private static final int EXEC_ID_NUM = 0;
	/**
	 * Each index here must match the position at which the builders below append the value;
	 * changing one without changing every builder shifts the meaning of every later slot.
	 */
	private static final int STATUS_NUM = 1;
	private static final int CCY_PAIR_NUM = 2;
	private static final int SIDE_NUM = 3;
	private static final int ORDER_QTY_NUM = 4;
	private static final int PRICE_NUM = 5;
	private static final int EXEC_QTY_NUM = 6;
	private static final int REMAINING_QTY_NUM = 7;
	/**
	 * The fwd swap builder puts its last swap points into this slot, so getAvgPrice on such a
	 * message returns those points, and the spot report sends them as AvgPx.
	 */
	private static final int AVG_PRICE = 8;
	private static final int EXEC_TIME_NUM = 9;
	private static final int TIF_NUM = 10;
	private static final int PROVIDER_NUM = 11;
	private static final int CHILD_ORDER_ID_NUM = 12;
	/**
	 * The numbering jumps from 12 to 15: slots 13 and 14 have no constant, and every builder fills
	 * them with an empty string to keep the later positions aligned.
	 */
	private static final int ORDER_TYPE_NUM = 15;
	private static final int DEALT_CCY_NUM = 16;
	private static final int ACCOUNT_NUM = 17;
	private static final int VALUE_DATE_NUM = 18;
	private static final int DISCRETION_OFFSET_NUM = 19;
	private static final int MAX_FLOOR_NUM = 20;
	private static final int FIRM_ID_NUM = 21;
	private static final int DESK_ID_NUM = 22;
	private static final int USER_ID_NUM = 23;
	private static final int PRIME_BROKER_NUM = 24;
	private static final int COUNTER_PARTY_NUM = 25;
	private static final int TRADE_DATE_NUM = 26;
	private static final int CONTRA_AMOUNT_NUM = 27;
	private static final int ORIG_ORDER_ID_NUM = 28;
	/**
	 * The getGUIExecMsg builders copy their counterParty argument into this slot rather than slot
	 * 25, and both XML reports read the trading party from here.
	 */
	private static final int TRADING_PARTY_NUM = 29;
	private static final int API_ORDER_NUM = 30;
	private static final int DEALT_CCY_FLIPPED_NUM = 31;
	private static final int SECURITY_TYPE_NUM = 32;
	private static final int FIXING_DATE_NUM = 33;
	private static final int LAST_FORWARD_POINTS_NUM = 34;
	private static final int LAST_SPOT_RATE_NUM = 35;
	private static final int LAST_LIQUIDITY_INDICATOR_NUM = 36;
	private static final int SETTL_CCY_NUM = 37;
	private static final int TENOR_NUM = 38;
	
	private static final int EXEC_VENUE_TYPE_NUM = 39;
	private static final int CLEARING_DCO_NUM = 40;
	private static final int REPORT_TO_DTCC_NUM = 41;
	private static final int MANDATORY_CLEARABLE_NUM = 42;
	
	private static final int CUSTOMER_LEI_NUM = 43;
	private static final int CUSTOMER_SUBJECT_TO_DFA_NUM = 44;
	private static final int CUSTOMER_CLEARING_BROKER_ID_NUM = 45;
	private static final int CUSTOMER_END_USER_EXEMPTION_NUM = 46;
	private static final int CUSTOMER_FINANCIAL_ENTITY_DEF_NUM = 47;
	private static final int UPI_NUM = 48;
	private static final int DCO_ACCOUNT_NUM = 49;
	private static final int IS_BLOCK_NUM = 50;
	private static final int USI_NUM = 51;
	private static final int PROVIDER_LEI_NUM = 52;
	private static final int PROVIDER_SUBJECT_TO_DFA_NUM = 53;
	private static final int PROVIDER_CLEARING_BROKER_ID_NUM = 54;
	private static final int PROVIDER_END_USER_EXEMPTION_NUM = 55;
	private static final int PROVIDER_FINANCIAL_ENTITY_DEF_NUM = 56;
	/**
	 * No builder fills this slot, so a built message reports hasClearingInfo as false until
	 * setClearingInfoFlag stores "true"; the NDF report writes its clearing block only after that.
	 */
	private static final int HAS_CLEARING_INFO = 57;
	
	/**
	 * Only the NDF report reads this slot, and it sends the value as the deal accept date.
	 */
	private static final int DISPATCH_TIME_NUM = 58;
	private static final int MID_RATE_NUM = 59;
	private static final int CUST_ORDER_CAPACITY = 60;
	private static final int PUTORCALL_NUM = 61;
	private static final int STRIKEPRICE_NUM = 62;	
	private static final int PROVIDER_ORDER_CAPACITY = 63;
	private static final int PROVIDER_REPORT_TO_DTCC_NUM = 64;
	
	/**
	 * Both XML reports send this as the maker order confirmation, but only when the venue is TRM.
	 */
	private static final int MATCH_STATUS_NUM = 65; 
	private static final int EXP_DURATION_NUM = 66;
	private static final int NEARLEGID_NUM = 67;
	private static final int NEARLEGQTY_NUM = 68;
	private static final int NEARLEGSYM_NUM = 69;
	private static final int NEARLEGTENOR_NUM = 70;
	private static final int NEARLEGSETTDATE_NUM = 71;
	private static final int NEARLEGFIXDATE_NUM = 72;
	private static final int NEARLEGSIDE_NUM = 73;
	private static final int NEARLEGCONTRAQTY_NUM = 74;
	private static final int NEARLEGALLIN_NUM = 75;
	private static final int FARLEGID_NUM = 76;
	private static final int FARLEGQTY_NUM = 77;
	private static final int FARLEGSYM_NUM = 78;
	private static final int FARLEGTENOR_NUM = 79;
	private static final int FARLEGSETTDATE_NUM = 80;
	private static final int FARLEGFIXDATE_NUM = 81;
	private static final int FARLEGSIDE_NUM = 82;
	private static final int FARLEGCONTRAQTY_NUM = 83;
	private static final int FARLEGALLIN_NUM = 84;
	/**
	 * The fwd swap builder writes its partyID argument into this slot.
	 */
	private static final int MAPI_PARTY_ID_NUM = 85;	
	/**
	 * Holds name=value pairs joined by '|', which both XML reports unpack into user defined fields
	 * on the leg.
	 */
	private static final int UDF_NUM = 86;
	
	private static final int NEARLEG_PTS_NUM = 87;
	private static final int FARLEG_PTS_NUM = 88;
	/**
	 * Highest index in use. The fullest builders produce 91 or 92 slots, so every index up to here
	 * can be read and set on their output.
	 */
	private static final int SEFCLR_STATUS_NUM = 89;
	/**
	 * Raw slots taken from the constructor. The array stays null when the constructor got null,
	 * and then every getter returns null and every setter does nothing. Its length is fixed by the
	 * incoming text, so a setter for an index past the end is dropped instead of growing the
	 * array.
	 */
	private String elements[];

	
	/**
	 * Not one of the delimited slots, so toString leaves it out. It is sent as the PB account of
	 * both XML reports, and only when it is non-null.
	 */
	private String internalAccount = null;
	
	/**
	 * Public and set directly by callers. When it is non-null, both XML reports send it as the
	 * order's client source. It is not part of the delimited text.
	 */
	public  String sourceClient = null;
	
	/**
	 * Both XML reports write this exec type whatever the status slot holds.
	 */
	private static final String EXEC_TYPE_TRADE = "F";
	private static final String SENDER_COMP_ID_MIBEVO = "MIBEVO";
	
	/**
	 * Order type of the NDF report; the spot report writes the literal SPOT instead.
	 */
	private static final String SECURITY_TYPE_NDF = "NDF";

	/**
	 * Labels for the two clearing info entries of the NDF report: the provider fields go out as
	 * maker and the customer fields as taker.
	 */
	private static final String CLEARING_INFO_MAKER = "maker";
	private static final String CLEARING_INFO_TAKER = "taker";

	
	// Constructor
	public ExecutionReportMessage(String message){
		// A null message leaves elements null instead of failing here.
		if (message != null){
			// The limit of -1 keeps trailing empty fields, so "A##" gives three slots ("A", "",
			// "") instead of one. Without it, the empty slots the builders write at the end would
			// vanish, and setters for those positions would be ignored.
			elements = message.split("#", -1);
		}

}
	/**
	 * Returns null both for an index past the end and for a null array, so a short message cannot
	 * be told apart from a missing field. An empty field comes back as "".
	 */
	String getAttribute(int pos) {
		if (elements != null && elements.length > pos)
			return elements[pos];
		else
			return null;
	}
	/**
	 * Overwrites in place only when the slot already exists. For example, the message from the
	 * getGUIExecMsg overload ending in usi has 68 slots, so setSefClringStatus (index 89) on it
	 * has no effect. A null value is stored as null and later printed as the word null by
	 * toString.
	 */
	void setAttribute(int pos, String val) {
		if (elements != null && elements.length > pos)
			elements[pos] = val;

	}

	
	// Used to determine if an order is filled
	public boolean isFilled(){
		
		// Exact, case-sensitive match on the status slot; a null status or "filled" gives false.
		String status = getStatus(); 
		
		if("FILLED".equals(status)){
			return true;
		}
		return false;
	}
	
	public boolean isCancelled(){
		String status = getStatus(); 
		
		// Both the finished and the in-progress cancel states count as cancelled. The match is
		// case-sensitive, and a null status gives false.
		if("CANCELED".equals(status) || "CANCELING".equals(status))
			return true;
		
		return false;
	}
	
	
	//Functions to return members
	public String getExecId(){
		return getAttribute(EXEC_ID_NUM);
	}
	public String getRemainingQty(){
		return getAttribute(REMAINING_QTY_NUM);	
	}
	public String getAvgPrice(){
		return getAttribute(AVG_PRICE);
	}
	public String getStatus(){
		return getAttribute(STATUS_NUM);
	}
	public String getExpDuration(){
			// Reads the same slot as getExposureDuration.
			return getAttribute(EXP_DURATION_NUM); 	
	}
	/**
	 * Appends '#' after every slot, including the last, so the text ends with one more '#' than
	 * split consumed. "A#B" parses to two slots and prints as "A#B#", which re-parses to three
	 * slots, the last one empty. The loop reads the array directly, so it needs a message that was
	 * non-null at construction.
	 */
	public String toString() {
		StringBuilder ExecReport = new StringBuilder();
		
		for (String element : elements) {
			ExecReport.append(element).append("#");
		}
		
		return ExecReport.toString();
}

	
	/**
	 * Maps null and the literal text null, in any case and with surrounding blanks, to "". For
	 * example " NULL " becomes "", while any other value comes back unchanged and untrimmed.
	 */
	static public String setToEmpty(String val) {
	    if ((val == null) || (val.trim().equalsIgnoreCase("null"))) {
	    	val = "";
	    }
	    return val;
	  }
	// Functions to return members
	public String getExecQty(){
		return getAttribute(EXEC_QTY_NUM);
	}
	public boolean isRouted()
	{
		String status = getStatus(); 
		
		// Exact, case-sensitive match; any other status, null included, gives false.
		if("ROUTED".equals(status)){
			return true;
		}
		
		return false;
	}
	
	public void setExecId(String exec){
		setAttribute(EXEC_ID_NUM, exec);
	}
	public String getCcyPair(){
		return getAttribute(CCY_PAIR_NUM);
		}
	public String getOrderType(){
		return getAttribute(ORDER_TYPE_NUM);
		}
	public String getDealtCcy(){	
		return getAttribute(DEALT_CCY_NUM);
		}
	public String getAccount(){
		return getAttribute(ACCOUNT_NUM);
		}
	public String getSide(){
		return getAttribute(SIDE_NUM);
		}
	public String getOrderQty(){
		return getAttribute(ORDER_QTY_NUM);
		}
	public String getPrice(){
		return getAttribute(PRICE_NUM);
		}
	public String getExecutionTime(){
		return getAttribute(EXEC_TIME_NUM);}
	public String getTif(){
		return getAttribute(TIF_NUM);}
	public String getProvider(){
		return getAttribute(PROVIDER_NUM);
		}
	public String getChildOrderId(){
		return getAttribute(CHILD_ORDER_ID_NUM);
		}
	public String getValueDate(){
		return getAttribute(VALUE_DATE_NUM);}
	public String getDiscretionOffset(){
		return getAttribute(DISCRETION_OFFSET_NUM);}
	public String getMaxFloor(){
		return getAttribute(MAX_FLOOR_NUM);}
	public String getFirmId(){
		return getAttribute(FIRM_ID_NUM);}
	public String getDeskId(){
		return getAttribute(DESK_ID_NUM);
		}
	public String getUserId(){
		return getAttribute(USER_ID_NUM);
		}
	public String getPrimeBroker(){
		return getAttribute(PRIME_BROKER_NUM);
		}
	public String getCounterParty(){
		return getAttribute(COUNTER_PARTY_NUM);
		}
	public String getTradeDate(){
		return getAttribute(TRADE_DATE_NUM);
		}
	public String getContraAmount(){
		return getAttribute(CONTRA_AMOUNT_NUM);
		}
	public String getOrigOrderId(){
		return getAttribute(ORIG_ORDER_ID_NUM);
		}
	public String getTradingParty(){
		return getAttribute(TRADING_PARTY_NUM);
	}

	public String getApiOrder(){
		return getAttribute(API_ORDER_NUM);
	}
	public String getDealtCcyFlipped(){
		return getAttribute(DEALT_CCY_FLIPPED_NUM);
	}
	public String getSecurityType(){
		return getAttribute(SECURITY_TYPE_NUM);
	}
	public String getFixingDate(){
		return getAttribute(FIXING_DATE_NUM);
	}
	public String getLastFwdPts(){
		return getAttribute(LAST_FORWARD_POINTS_NUM);
	}
	public String getLastSpotRate(){
		return getAttribute(LAST_SPOT_RATE_NUM);
	}
	public String getSettlCcy(){
		return getAttribute(SETTL_CCY_NUM);
	}	
	public String getLastLiquidityIndicator(){
		return getAttribute(LAST_LIQUIDITY_INDICATOR_NUM);
	}
	public String getTenor(){
		return getAttribute(TENOR_NUM);
	}
	
	
	public String getMidRate(){
		return getAttribute(MID_RATE_NUM);
	}
	
	public String getCustOrderCapacity(){
		return getAttribute(CUST_ORDER_CAPACITY);
	}
	
	
	public String getPutOrCall(){
		return getAttribute(PUTORCALL_NUM);
	}
	
	public String getStrikePrice(){
		return getAttribute(STRIKEPRICE_NUM);
	}
	
	
	public String getExecVenueType(){
		return getAttribute(EXEC_VENUE_TYPE_NUM);
	}
	
	public String getClearingDCO(){
		return getAttribute(CLEARING_DCO_NUM);
	}
	
	/**
	 * Returns the raw slot. The builders write "Y" or "", and the NDF report counts only an exact
	 * "Y" as reporting.
	 */
	public String getReportingToDTCC(){
		return getAttribute(REPORT_TO_DTCC_NUM);
	}
	
	public boolean getMandatoryClearable(){
		// The builders write "Y"; the text "true", in any case, also reads as true. "1", empty or
		// null read as false.
		return isFlagSet(getAttribute(MANDATORY_CLEARABLE_NUM));
	}

	/**
	 * Used by the mandatory clearable, customer DFA and customer end-user exemption getters. The
	 * block, clearing info, provider DFA and provider end-user exemption getters accept only
	 * "true".
	 */
	private static boolean isFlagSet(String flag){
		return "Y".equals(flag) || "true".equalsIgnoreCase(flag);
	}
	
	public boolean hasClearingInfo(){
		// Only "true" in any case marks clearing info as present.
		return "true".equalsIgnoreCase(getAttribute(HAS_CLEARING_INFO));
	}

	public void setClearingInfoFlag(String flag){
		setAttribute(HAS_CLEARING_INFO, flag);
	}

	public String getDispatchTime(){
		return getAttribute(DISPATCH_TIME_NUM);
	}
	
	public String getUSI(){
		return getAttribute(USI_NUM);
	}
	
	public void setUSI(String usi){
		setAttribute(USI_NUM, usi);
	}
	
	/**
	 * Only "true" in any case reads as true. The builders pass their isBlock argument through
	 * unchanged, so its exact text decides the result.
	 */
	public boolean getBlockIndicator(){
		return "true".equalsIgnoreCase(getAttribute(IS_BLOCK_NUM));
	}
	
	public void setBlockIndicator( String blockIndicator){
		setAttribute(IS_BLOCK_NUM, blockIndicator);
	}
	
	public String getCustomerLEI(){
		return getAttribute(CUSTOMER_LEI_NUM);
	}
	
	public void setCustomerLEI( String custLEI){
		setAttribute(CUSTOMER_LEI_NUM, custLEI);
	}
	
	public boolean getCustomerSubjectToDFA(){
		return isFlagSet(getAttribute(CUSTOMER_SUBJECT_TO_DFA_NUM));
	}
	
	public void setCustomerSubjectToDFA( String isSubjectToDFA){
		setAttribute(CUSTOMER_SUBJECT_TO_DFA_NUM, isSubjectToDFA);
	}
	
	/**
	 * A null or blank slot reads as 0. Any other text goes to Long.parseLong untrimmed, so "42"
	 * gives 42, while " 42" or "abc" throws NumberFormatException.
	 */
	public long getCustomerClearingBrokerId(){
		String str = getAttribute(CUSTOMER_CLEARING_BROKER_ID_NUM);
		if(str == null || str.trim().length() == 0){
			str = "0";
		}

		return Long.parseLong(str);
	}
	
	public void setCustomerClearingBrokerId( String custBrokerId){
		setAttribute(CUSTOMER_CLEARING_BROKER_ID_NUM, custBrokerId);
	}
	
	public boolean getCustomerEndUserExemption(){
		return isFlagSet(getAttribute(CUSTOMER_END_USER_EXEMPTION_NUM));
	}
	
	public void setCustomerEndUserExemption( String custEUE){
		setAttribute(CUSTOMER_END_USER_EXEMPTION_NUM, custEUE);
	}
	
	public String getCustomerFinancialEntityDEF(){
		return getAttribute(CUSTOMER_FINANCIAL_ENTITY_DEF_NUM);
	}
	
	public void setCustomerFinancialEntityDEF( String custFinEntityDef){
		setAttribute(CUSTOMER_FINANCIAL_ENTITY_DEF_NUM, custFinEntityDef);
	}
	
	public String getUPI(){
		return getAttribute(UPI_NUM);
	}
	
	public void setUPI( String upi){
		setAttribute(UPI_NUM, upi);
	}
	
	public String getDCOAccount(){
		return getAttribute(DCO_ACCOUNT_NUM);
	}
	
	public void setDCOAccount( String dcoAccount){
		setAttribute(DCO_ACCOUNT_NUM, dcoAccount);
	}
	
	public String getProviderFinancialEntityDEF(){
		return getAttribute(PROVIDER_FINANCIAL_ENTITY_DEF_NUM);
	}
	
	public void setProviderFinancialEntityDEF( String providerFinEntityDef){
		setAttribute(PROVIDER_FINANCIAL_ENTITY_DEF_NUM, providerFinEntityDef);
	}
	
	/**
	 * Unlike the customer counterpart, "Y" reads as false here; only "true" in any case is true.
	 */
	public boolean getProviderEndUserExemption(){
		return "true".equalsIgnoreCase(getAttribute(PROVIDER_END_USER_EXEMPTION_NUM));
	}
	
	public void setProviderEndUserExemption( String providerEUE){
		setAttribute(PROVIDER_END_USER_EXEMPTION_NUM, providerEUE);
	}
	
	/**
	 * Follows the same rules as getCustomerClearingBrokerId: a blank slot gives 0, and otherwise
	 * the untrimmed text must parse as a long.
	 */
	public long getProviderClearingBrokerId(){
		String str = getAttribute(PROVIDER_CLEARING_BROKER_ID_NUM);
		if(str == null || str.trim().length() == 0){
			str = "0";
		}

		return Long.parseLong(str);
	}
	
	public void setProviderClearingBrokerId( String providerClrBrkrId){
		setAttribute(PROVIDER_CLEARING_BROKER_ID_NUM, providerClrBrkrId);
	}
	
	/**
	 * Only "true" in any case is true; "Y" reads as false, unlike getCustomerSubjectToDFA.
	 */
	public boolean getProviderSubjectToDFA(){
		return "true".equalsIgnoreCase(getAttribute(PROVIDER_SUBJECT_TO_DFA_NUM));
	}

	public void setProviderSubjectToDFA( String providerSubToDFA){
		setAttribute(PROVIDER_SUBJECT_TO_DFA_NUM, providerSubToDFA);
	}
	
	public String getProviderLEI(){
		return getAttribute(PROVIDER_LEI_NUM);
	}

	public void setProviderLEI( String providerLEI){
		setAttribute(PROVIDER_LEI_NUM, providerLEI);
	}
	
	/**
	 * Raw text; the NDF report treats only an exact "Y" as reporting for the provider entry.
	 */
	public String getProviderReportingToDTCC(){
		return getAttribute(PROVIDER_REPORT_TO_DTCC_NUM);
	}

	public void setProviderReportingToDTCC( String providerRptToDTCC){
		setAttribute(PROVIDER_REPORT_TO_DTCC_NUM, providerRptToDTCC);
	}
	

public String getProviderOrderCapacity(){
	return getAttribute(PROVIDER_ORDER_CAPACITY);
}	
	
	public String getMatchStatus(){
		return getAttribute(MATCH_STATUS_NUM);
	}
	/**
	 * Reads the same slot as getExpDuration.
	 */
	public String getExposureDuration(){
		return getAttribute(EXP_DURATION_NUM);
	}
	
	public String getNearLegId(){
		return getAttribute(NEARLEGID_NUM);
	}
	
	public String getFarLegId(){
		return getAttribute(FARLEGID_NUM);
	}
	
	public String getNearLegQty(){
		return getAttribute(NEARLEGQTY_NUM);
	}
	
	public String getFarLegQty(){
		return getAttribute(FARLEGQTY_NUM);
	}
	
	public String getNearLegSym(){
		return getAttribute(NEARLEGSYM_NUM);
	}
	
	public String getFarLegSym(){
		return getAttribute(FARLEGSYM_NUM);
	}
	
	public String getNearLegTenor(){
		return getAttribute(NEARLEGTENOR_NUM);
	}
	
	public String getFarLegTenor(){
		return getAttribute(FARLEGTENOR_NUM);
	}
	
	public String getNearLegSettlDate(){
		return getAttribute(NEARLEGSETTDATE_NUM);
	}
	
	public String getFarLegSettlDate(){
		return getAttribute(FARLEGSETTDATE_NUM);
	}
	public String getNearLegFixingDate(){
		return getAttribute(NEARLEGFIXDATE_NUM);
	}
	
	public String getFarLegFixingDate(){
		return getAttribute(FARLEGFIXDATE_NUM);
	}
	
	public String getNearLegSide(){
		return getAttribute(NEARLEGSIDE_NUM);
	}
	
	public String getFarLegSide(){
		return getAttribute(FARLEGSIDE_NUM);
	}
	
	public String getNearLegContraQty(){
		return getAttribute(NEARLEGCONTRAQTY_NUM);
	}
	
	public String getFarLegContraQty(){
		return getAttribute(FARLEGCONTRAQTY_NUM);
	}
	
	public String getNearLegAllIn(){
		return getAttribute(NEARLEGALLIN_NUM);
	}
	
	public String getFarLegAllIn(){
		return getAttribute(FARLEGALLIN_NUM);
	}
	
	public String getMAPIPartyID() {
		return getAttribute(MAPI_PARTY_ID_NUM);		
	}
	
	public String getUdf(){
		return getAttribute(UDF_NUM);
	}
	
	public String getNearLegPts(){
		return getAttribute(NEARLEG_PTS_NUM);
	}
	public String getFarLegPts(){
		return getAttribute(FARLEG_PTS_NUM);
	}
	
	public String getSefClringStatus(){
		return getAttribute(SEFCLR_STATUS_NUM);
	}
	
	public void setSefClringStatus(String sefclr){
		setAttribute(SEFCLR_STATUS_NUM, sefclr);
	}

	
	/**
	 * Each one-line setter below writes through setAttribute, so it has no effect when its slot
	 * lies past the end of the parsed message.
	 */
	public void setChildOrderId(String val) {setAttribute(CHILD_ORDER_ID_NUM, val);}
	public void setStatus(String val){setAttribute(STATUS_NUM, val);}
	public void setCcyPair(String val){setAttribute(CCY_PAIR_NUM, val);}
	public void setSide(String val){setAttribute(SIDE_NUM, val);}
	public void setOrderQty(String val){setAttribute(ORDER_QTY_NUM, val);}
	public void setPrice(String val){setAttribute(PRICE_NUM, val);}
	public void setAvgPrice(String val){setAttribute(AVG_PRICE, val);}
	public void setExecQty(String val){setAttribute(EXEC_QTY_NUM, val);}
	public void setExecutionTime(String val){setAttribute(EXEC_TIME_NUM, val);}
	/**
	 * Both XML reports call equalsIgnoreCase on this slot, so it must hold non-null text before
	 * either report is built.
	 */
	public void setProvide(String val){setAttribute(PROVIDER_NUM, val);}
	public void setValueDate(String dateVal){setAttribute(VALUE_DATE_NUM, dateVal);}
	public void setFirmId(String val){setAttribute(FIRM_ID_NUM, val);}
	public void setDeskId(String val){setAttribute(DESK_ID_NUM, val);}
	public void setUserId(String val){setAttribute(USER_ID_NUM, val);}
	public void setPrimeBorker(String val){setAttribute(PRIME_BROKER_NUM, val);}
	public void setCounterParty(String val){setAttribute(COUNTER_PARTY_NUM, val);}
	public void setTrdateDate(String val){setAttribute(TRADE_DATE_NUM, val);}
	public void setContraAmount(String val){setAttribute(CONTRA_AMOUNT_NUM, val);}
	public void setOrigOrderId(String val){setAttribute(ORIG_ORDER_ID_NUM, val);}
	public void setTradingParty(String val){setAttribute(TRADING_PARTY_NUM, val);}
	public void setApiOrder(String val){setAttribute(API_ORDER_NUM, val);}
	
	public void setDealtCcy(String val){setAttribute(DEALT_CCY_NUM, val);}
	public void setDealtCcyFlipped(String val){setAttribute(DEALT_CCY_FLIPPED_NUM, val);}
	public void setSecurityType(String val){setAttribute(SECURITY_TYPE_NUM, val);}
	public void setFixingDate(String fixingDate){setAttribute(FIXING_DATE_NUM, fixingDate);}
	public void setLastFwdPts(String val){setAttribute(LAST_FORWARD_POINTS_NUM, val);}
	public void setLastSpotRate(String val){setAttribute(LAST_SPOT_RATE_NUM, val);}
	public void setSettlCcy(String val){setAttribute(SETTL_CCY_NUM, val);}
	public void setLastLiquidityIndicator(String val){setAttribute(LAST_LIQUIDITY_INDICATOR_NUM, val);}
	public void setTenor(String val){setAttribute(TENOR_NUM, val);}
	
	public void setMidRate(String val){setAttribute(MID_RATE_NUM, val);}
	public void setCustOrderCapacity(String val){setAttribute(CUST_ORDER_CAPACITY, val);}
	public void setPutOrCall(String val){setAttribute(PUTORCALL_NUM, val);}
	public void setStrikePrice(String val){setAttribute(STRIKEPRICE_NUM, val);}
	
	public void setExecVenueType(String execVenueType){setAttribute(EXEC_VENUE_TYPE_NUM, execVenueType);}	
	public void setClearingDCO(String dco){setAttribute(CLEARING_DCO_NUM, dco);}
	public void setReportingToDTCC(String isReporting){setAttribute(REPORT_TO_DTCC_NUM, isReporting);}
	public void setMandatoryClearable(String isMandatory){setAttribute(MANDATORY_CLEARABLE_NUM, isMandatory);}
	/**
	 * Writes the same slot as setUPI.
	 */
	public void setUpi(String val){setAttribute(UPI_NUM, val);}
	
	public void setMatchStatus(String val){setAttribute(MATCH_STATUS_NUM, val);}
	public void setNearLegId(String val){setAttribute(NEARLEGID_NUM, val);}
	public void setFarLegId(String val){setAttribute(FARLEGID_NUM, val);}
	public void setNearLegQty(String val){setAttribute(NEARLEGQTY_NUM, val);}
	public void setFarLegQty(String val){setAttribute(FARLEGQTY_NUM, val);}
	public void setNearLegSym(String val){setAttribute(NEARLEGSYM_NUM, val);}
	public void setFarLegSym(String val){setAttribute(FARLEGSYM_NUM, val);}
	public void setNearLegTenor(String val){setAttribute(NEARLEGTENOR_NUM, val);}
	public void setFarLegTenor(String val){setAttribute(FARLEGTENOR_NUM, val);}
	public void setNearLegSettlDate(String val){setAttribute(NEARLEGSETTDATE_NUM, val);}
	public void setFarLegSettlDate(String val){setAttribute(FARLEGSETTDATE_NUM, val);}	
	public void setNearLegFixingDate(String val){setAttribute(NEARLEGFIXDATE_NUM, val);}
	public void setFarLegFixingDate(String val){setAttribute(FARLEGFIXDATE_NUM, val);}	
	public void setNearLegSide(String val){setAttribute(NEARLEGSIDE_NUM, val);}
	public void setFarLegSide(String val){setAttribute(FARLEGSIDE_NUM, val);}	
	public void setNearLegContraQty(String val){setAttribute(NEARLEGCONTRAQTY_NUM, val);}
	public void setFarLegContraQty(String val){setAttribute(FARLEGCONTRAQTY_NUM, val);}
	public void setNearLegAllIn(String val){setAttribute(NEARLEGALLIN_NUM, val);}
	public void setFarLegAllIn(String val){setAttribute(FARLEGALLIN_NUM, val);}
	public void setMAPIPartyID(String val){setAttribute(MAPI_PARTY_ID_NUM, val);}
	public void setNearLegPts(String val){setAttribute(NEARLEG_PTS_NUM, val);}
	public void setFarLegPts(String val){setAttribute(FARLEG_PTS_NUM, val);}
	/**
	 * Kept outside the slot array; only the two XML reports read it.
	 */
	public void setInternalAccount(String internalAccountId){internalAccount=internalAccountId;}
	
	/*
	 * this method sets the above ExecutionReportMessage's near leg fields.
	 */
	public void setNearLegFields(String nearLegID, String nearLegQty,
			String nearLegSym, String nearLegTenor, String nearLegSettDate,
			String nearLegFixDate, String nearLegSide, String nearLegContra,
			String nearLegAllIn) {
	// Writes the nine near-leg slots 67 to 75 in order. Each write is checked on its own, so on a
	// 68-slot message only the id at 67 lands and the other eight are skipped.
	setAttribute(NEARLEGID_NUM, nearLegID);//ID
	setAttribute(NEARLEGQTY_NUM, nearLegQty);//QTY
	setAttribute(NEARLEGSYM_NUM, nearLegSym);//SYM
	setAttribute(NEARLEGTENOR_NUM, nearLegTenor);//TENOR
	setAttribute(NEARLEGSETTDATE_NUM, nearLegSettDate);//SETTL
	setAttribute(NEARLEGFIXDATE_NUM, nearLegFixDate);//FIX
	setAttribute(NEARLEGSIDE_NUM, nearLegSide);//SIDE
	setAttribute(NEARLEGCONTRAQTY_NUM, nearLegContra);//CONTRA QTY
	setAttribute(NEARLEGALLIN_NUM, nearLegAllIn);//ALL IN
	}
		
	/*
	 * this method sets the above ExecutionReportMessage's far leg fields.
	 */
	public void setFarLegFields(String farLegID, String farLegQty,
			String farLegSym, String farLegTenor, String farLegSettDate,
			String farLegFixDate, String farLegSide, String farLegContra,
			String farLegAllIn) {
	// Writes the far-leg slots 76 to 84. As with the near legs, the message must reach index 84
	// for every value to land.
	setAttribute(FARLEGID_NUM, farLegID);//ID
	setAttribute(FARLEGQTY_NUM, farLegQty);//QTY
	setAttribute(FARLEGSYM_NUM, farLegSym);//SYM
	setAttribute(FARLEGTENOR_NUM, farLegTenor);//TENOR
	setAttribute(FARLEGSETTDATE_NUM, farLegSettDate);//SETTL
	setAttribute(FARLEGFIXDATE_NUM, farLegFixDate);//FIX
	setAttribute(FARLEGSIDE_NUM, farLegSide);//SIDE
	setAttribute(FARLEGCONTRAQTY_NUM, farLegContra);//CONTRA QTY
	setAttribute(FARLEGALLIN_NUM, farLegAllIn);//ALL IN
	}
	/**
	 * Expects name=value pairs joined by '|', such as "desk=A|book=B", which the XML reports turn
	 * into two user defined fields.
	 */
	public void setUdf(String udf) {
		setAttribute(UDF_NUM, udf);
		
	}

	public boolean isApiOrder(){
		String apiOrderVal = getApiOrder();
		
		// Accepts "Y" in any case. The GUI builders write "Y" or "", and the fwd swap builder
		// writes "N", so its messages never read as API orders.
		if((apiOrderVal != null) && apiOrderVal.equalsIgnoreCase("Y"))
			return true;
		
		return false;
	}
	
	
	public boolean isDealtCcyFlipped(){
		String val = getDealtCcyFlipped();
		
		// Only an exact "Y" counts, unlike isApiOrder, which ignores case.
		return "Y".equals(val);
	}
	
	/**
	 * Builds a '#'-delimited GUI execution message from the given fields.
	 * @return GUI formatted execution message
	 */
	public static StringBuilder getGUIExecMsg(String firm, String desk, String clOrdId, String side, String orderStatus, String execId, String tif, String ccyPair,
			String price, String dealtCurrency, String remainingQty, String account, String executionTime, String settlemenDate,
			String discretionOffset, String maxFloor, String executedQty, String avgPrice, String provider, String orderType, String userId, String primeBroker, 
			String contraAmount, String counterParty, String tradeDate, String origOrderId){
		
		// Delegates with isApiOrder set to false, so slot 30 comes out empty.
		boolean isApiOrder = false;
		return getGUIExecMsg(firm, desk, clOrdId, side, orderStatus, execId, tif, ccyPair, price, dealtCurrency, 
				remainingQty, account, executionTime, settlemenDate, 
				discretionOffset, maxFloor, executedQty, avgPrice, provider, orderType, userId, primeBroker, 
				contraAmount, counterParty, tradeDate, origOrderId, isApiOrder);
	}

	public static StringBuilder getGUIExecMsg(String firm, String desk, String clOrdId, String side, String orderStatus, String execId, String tif, String ccyPair,
			String price, String dealtCurrency, String remainingQty, String account, String executionTime, String settlemenDate,
			String discretionOffset, String maxFloor, String executedQty, String avgPrice, String provider, String orderType, String userId, String primeBroker, 
			String contraAmount, String counterParty, String tradeDate, String origOrderId, boolean isApiOrder){
		
		// Passes "" or false for every extended argument. Slots 31 to 51 therefore come out empty,
		// the boolean flag slots read as "" rather than "Y", and the result has 68 slots.
		return getGUIExecMsg(firm, desk, clOrdId, side, orderStatus, execId, tif, ccyPair, price, dealtCurrency, 
				remainingQty, account, executionTime, settlemenDate, 
				discretionOffset, maxFloor, executedQty, avgPrice, provider, orderType, userId, primeBroker, contraAmount, 
				counterParty, tradeDate, origOrderId, isApiOrder, "", "", "", "", "", "", "", "", "", "", false, false, "", false, "", false, "", "", "", "");
	}

	/**
	 * Fills slots 0 to 51 from its arguments. Order quantity is not an argument, so slot 4 is
	 * always empty, and the XML reports then fall back to an order quantity of 0.0.
	 */
	public static StringBuilder getGUIExecMsg(String firm, String desk, String clOrdId, String side, String orderStatus, String execId, String tif, String ccyPair,
			String price, String dealtCurrency, String remainingQty, String account, String executionTime, String settlemenDate,
			String discretionOffset, String maxFloor, String executedQty, String avgPrice, String provider, String orderType, String userId, String primeBroker, 
			String contraAmount, String counterParty, String tradeDate, String origOrderId, boolean isApiOrder, String dealtCcyFlipped, 
			String securityType, String fixingDate, String lastFwdPoints, String lastSpotRate, String lastLiquidityIndicator, String settlCcy, String tenor, 
			String venueType, String clearingDCO, boolean isReportingToDTCC, boolean isMandatoryClearable,
			String lei, boolean isSubjectToDFA, String clearingBroker, boolean hasEndUserException, String financialEntityDefn,
			String dcoAccount, String isBlock, String  usi){
		 
			// These locals are always empty: op fills the unnamed slots 13 and 14 and the counter
			// party slot 25, up fills the order quantity slot 4, and upi fills slot 48, because no
			// argument supplies them.
			String op = "";
			String up = "";
			String upi = "";
			// The counterParty argument ends up in slot 29 (trading party) and not in slot 25.
			String tradingParty = counterParty;
			String apiOrderFlag = "";
			String reportToDTCCFlag = "";
			String mandatoryClearableFlag = "";
			String subjectToDFAFlag = "";
			String endUserExemptionFlag = "";
			
			// Each boolean becomes "Y" or an empty string, the form that isApiOrder, isFlagSet and
			// the report-to checks read back.
			if(isApiOrder)
				apiOrderFlag = "Y";
			
			// A null dealtCcyFlipped is blanked. Any other null text argument is appended by
			// StringBuilder as the word null, and the getters then return that word.
			if(dealtCcyFlipped == null)
				dealtCcyFlipped = "";
			
			if(isReportingToDTCC)
				reportToDTCCFlag = "Y";
			
			if(isMandatoryClearable)
				mandatoryClearableFlag = "Y";
			
			if(isSubjectToDFA)
				subjectToDFAFlag = "Y";
			if(hasEndUserException)
				endUserExemptionFlag = "Y";
			
			// Slots 0 to 51 carry the arguments, and fourteen empties fill 52 to 65. The closing
			// "#" after them adds an empty slot 66, so split("#", -1) yields 68 slots (0 to 67),
			// the last one empty. The leg, UDF and later indices read back as null.
			StringBuilder execReport = new StringBuilder();
				execReport.append(execId).append("#") //0 ExecID
					.append(orderStatus).append("#")	//1
					.append(ccyPair).append("#")	//2
					.append(side).append("#")	//3 Side
					.append(up).append("#")	//4 Order Qty
					.append(price).append("#")	//5 Price
					.append(executedQty).append("#")	//6 Exec Quanity
					.append(remainingQty).append("#")		//7 Remaining Quantity
					.append(avgPrice).append("#")		//8 Avg Price
					.append(executionTime).append("#")	//9
					.append(tif).append("#")	//10
					.append(provider).append("#")	//11 PROVIDER
					.append(clOrdId).append("#")		//12 CLORDID
					.append(op).append("#")			//13
					.append(op).append("#")		//14
					.append(orderType).append("#")			//15 OrdType
					.append(dealtCurrency).append("#")		//16 DealtCCY
					.append(account).append("#")				//17 ACCOUNT
					.append(settlemenDate).append("#")		//18
					.append(discretionOffset).append("#")	//19 Discretion
					.append(maxFloor).append("#")			//20 MaxFloor
					.append(firm).append("#")				//21 FIRM ID
					.append(desk).append("#")			//22 Desk ID
					.append(userId).append("#")			//23
					.append(primeBroker).append("#")		//24 prime bker
					.append(op).append("#")				//25 Counter Party
					.append(tradeDate).append("#")			//26 Trade Date
					.append(contraAmount).append("#")			//27 contra qty
					.append(origOrderId).append("#")			//28 orig order id
					.append(tradingParty).append("#")			//29 order party
					.append(apiOrderFlag).append("#")
					.append(dealtCcyFlipped).append("#")
					.append(securityType).append("#")
					.append(fixingDate).append("#")
					.append(lastFwdPoints).append("#")
					.append(lastSpotRate).append("#")
					.append(lastLiquidityIndicator).append("#")
					.append(settlCcy).append("#")
					.append(tenor).append("#")
					.append(venueType).append("#")
					.append(clearingDCO).append("#")
					.append(reportToDTCCFlag).append("#")
					.append(mandatoryClearableFlag).append("#")
					.append(lei).append("#")
					.append(subjectToDFAFlag).append("#")
					.append(clearingBroker).append("#")
					.append(endUserExemptionFlag).append("#")
					.append(financialEntityDefn).append("#")
					.append(upi).append("#")
					.append(dcoAccount).append("#")
					.append(isBlock).append("#")
					.append(usi).append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("#");

			return execReport;
		
	}
	
	/**
	 * Lays out slots 0 to 51 like the overload ending in usi, then continues through the capacity,
	 * option, exposure, leg, party, UDF, points and clearing-status positions up to 89, writing
	 * the legs and later positions empty. The extra trailing "#" gives 92 slots in all, so every
	 * setter works on the result.
	 */
	public static StringBuilder getGUIExecMsg(String firm, String desk, String clOrdId, String side, String orderStatus, String execId, String tif, String ccyPair,
			String price, String dealtCurrency, String remainingQty, String account, String executionTime, String settlemenDate,
			String discretionOffset, String maxFloor, String executedQty, String avgPrice, String provider, String orderType, String userId, String primeBroker, 
			String contraAmount, String counterParty, String tradeDate, String origOrderId, boolean isApiOrder, String dealtCcyFlipped, 
			String securityType, String fixingDate, String lastFwdPoints, String lastSpotRate, String lastLiquidityIndicator, String settlCcy, String tenor, 
			String venueType, String clearingDCO, boolean isReportingToDTCC, boolean isMandatoryClearable,
			String lei, boolean isSubjectToDFA, String clearingBroker, boolean hasEndUserException, String financialEntityDefn,
			String dcoAccount, String isBlock, String  usi, 
			String custOrderCapc,
			String putc, 
			String strikePrice, 
			String providerOrderCapc,
			String providerReportToDTCC,
			String expDuration){
		 
			String op = "";
			String up = "";
			String upi = "";
			String tradingParty = counterParty;
			String apiOrderFlag = "";
			String reportToDTCCFlag = "";
			String mandatoryClearableFlag = "";
			String subjectToDFAFlag = "";
			String endUserExemptionFlag = "";
			
			if(isApiOrder)
				apiOrderFlag = "Y";
			
			if(dealtCcyFlipped == null)
				dealtCcyFlipped = "";
			
			if(isReportingToDTCC)
				reportToDTCCFlag = "Y";
			
			if(isMandatoryClearable)
				mandatoryClearableFlag = "Y";
			
			if(isSubjectToDFA)
				subjectToDFAFlag = "Y";
			if(hasEndUserException)
				endUserExemptionFlag = "Y";
			
			StringBuilder execReport = new StringBuilder();
				execReport.append(execId).append("#") //0 ExecID
					.append(orderStatus).append("#")	//1
					.append(ccyPair).append("#")	//2
					.append(side).append("#")	//3 Side
					.append(up).append("#")	//4 Order Qty
					.append(price).append("#")	//5 Price
					.append(executedQty).append("#")	//6 Exec Quanity
					.append(remainingQty).append("#")		//7 Remaining Quantity
					.append(avgPrice).append("#")		//8 Avg Price
					.append(executionTime).append("#")	//9
					.append(tif).append("#")	//10
					.append(provider).append("#")	//11 PROVIDER
					.append(clOrdId).append("#")		//12 CLORDID
					.append(op).append("#")			//13
					.append(op).append("#")		//14
					.append(orderType).append("#")			//15 OrdType
					.append(dealtCurrency).append("#")		//16 DealtCCY
					.append(account).append("#")				//17 ACCOUNT
					.append(settlemenDate).append("#")		//18
					.append(discretionOffset).append("#")	//19 Discretion
					.append(maxFloor).append("#")			//20 MaxFloor
					.append(firm).append("#")				//21 FIRM ID
					.append(desk).append("#")			//22 Desk ID
					.append(userId).append("#")			//23
					.append(primeBroker).append("#");		//24 prime bker
					// Only the exact text "No Prime Broker" puts the counter party into slot 25;
					// any other prime broker, null included, leaves that slot empty.
					if("No Prime Broker".equals(primeBroker)) {
				execReport.append(counterParty).append("#");//25 Counter Party
					} else {
				execReport.append(op).append("#");//25
					}
				execReport.append(tradeDate).append("#")			//26 Trade Date
					.append(contraAmount).append("#")			//27 contra qty
					.append(origOrderId).append("#")			//28 orig order id
					.append(tradingParty).append("#")			//29 order party
					.append(apiOrderFlag).append("#")
					.append(dealtCcyFlipped).append("#")
					.append(securityType).append("#")
					.append(fixingDate).append("#")
					.append(lastFwdPoints).append("#")
					.append(lastSpotRate).append("#")
					.append(lastLiquidityIndicator).append("#")
					.append(settlCcy).append("#")
					.append(tenor).append("#")
					.append(venueType).append("#")
					.append(clearingDCO).append("#")
					.append(reportToDTCCFlag).append("#")
					.append(mandatoryClearableFlag).append("#")
					.append(lei).append("#")
					.append(subjectToDFAFlag).append("#")
					.append(clearingBroker).append("#")
					.append(endUserExemptionFlag).append("#")
					.append(financialEntityDefn).append("#")
					.append(upi).append("#")
					.append(dcoAccount).append("#")
					.append(isBlock).append("#")
					.append(usi).append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#")
					.append("").append("#") //mid rate
					.append(custOrderCapc).append("#") 
					.append(putc).append("#") 
					.append(strikePrice).append("#") 
					.append(providerOrderCapc).append("#")
					.append(providerReportToDTCC).append("#") 
					.append("").append("#") //match status
					.append(expDuration).append("#")
					.append("").append("#") //nearLegId
					.append("").append("#") //nearLegQty
					.append("").append("#") //nearLegSym
					.append("").append("#") //nearLegTenor
					.append("").append("#") //nearLegSettDate
					.append("").append("#") //nearLegFixDate
					.append("").append("#") //nearLegSide
					.append("").append("#") //nearLegContra
					.append("").append("#") //nearLegAllIn
					.append("").append("#") //farLegId
					.append("").append("#") //farLegQty
					.append("").append("#") //farLegSym
					.append("").append("#") //farLegTenor
					.append("").append("#") //farLegSettDate
					.append("").append("#") //farLegFixDate
					.append("").append("#") //farLegSide
					.append("").append("#") //farLegContra
					.append("").append("#") //farLegAllIn
					.append("").append("#") //mapipartyID
					.append("").append("#") //UDF
					.append("").append("#") //nearLegPts
					.append("").append("#") //farLegPts
					.append("").append("#") //sefclr status
					.append("#");

			return execReport;
	}
	/**
	 * DecimalFormat holds mutable state and cannot be shared across threads, so each thread
	 * creates its own instance on first use and keeps reusing it.
	 */
	static class ThreadLocalFormatter {
		
		private static final ThreadLocal<NumberFormat> formatter = new ThreadLocal<NumberFormat>() {
			
			@Override 
			protected NumberFormat initialValue() {
				// The pattern "#.##" prints at most two decimals, with no grouping and no trailing
				// zeros, rounding half-even: 750000.0 gives "750000", 1.5 gives "1.5" and 0.125
				// gives "0.12". The separator symbols come from the default locale.
				return new DecimalFormat("#.##");
			}
		};
		
		public static String format(double val) {
			return formatter.get().format(val);
		}
	}
	
	/**
	 * Lays out a swap fill on the same slot map. The near-leg quantity doubles as the executed
	 * quantity in slot 6, the last swap points sit in the average price slot 8, slot 30 is "N" and
	 * slot 32 is "FXSWAP". The leg arguments fill 67 to 84, with partyID at 85 and the points at
	 * 87 and 88. Slots 38 to 65 are empty, and the trailing appends give 91 slots.
	 */
	public static StringBuilder getGUIFwdSwapFillMsg(String firm, String desk, String userId, String provider, String clOrdId, String side, 
			String orderStatus, String execId, String tif, String ccyPair, String price, 
			String dealtCurrency, String orderType,
			String remainingQty, String account, String executionTime, String partyID, 
			String counterParty, String tradeDate, String settlCcy, String lastSwapPoints, String lastSpotRate, String lastLiquidityIndicator,
			String tenor, String expDuration, String nearLegId, String nearLegQty, String nearLegSym, String nearLegTenor, String nearLegSettDate,
			String nearLegFixDate, String nearLegSide, String nearLegContra, String nearLegAllIn, String farLegId, String farLegQty, String farLegSym,
			String farLegTenor, String farLegSettDate, String farLegFixDate, String farLegSide, String farLegContra, String farLegAllIn, String nearLegPts, String farLegPts){
		
			String op = "";
			
		StringBuilder execReport = new StringBuilder();
			// Unlike the getGUIExecMsg builders, this one writes order quantity, value date,
			// discretion, max floor, prime broker, contra amount and original order id all empty.
			execReport.append(execId).append("#") //0 ExecID
				.append(orderStatus).append("#")	//1
				.append(ccyPair).append("#")	//2
				.append(side).append("#")	//3 Side
				.append(op).append("#")	//4 Order Qty
				.append(price).append("#")	//5 Price
				.append(nearLegQty).append("#")	//6 Exec Quanity
				.append(remainingQty).append("#")		//7 Remaining Quantity
				.append(lastSwapPoints).append("#")		//8 Avg Price
				.append(executionTime).append("#")	//9
				.append(tif).append("#")	//10
				.append(provider).append("#")	//11 PROVIDER
				.append(clOrdId).append("#")		//12 CLORDID
				.append(op).append("#")			//13
				.append(op).append("#")		//14
				.append(orderType).append("#")			//15 OrdType
				.append(dealtCurrency).append("#")		//16 DealtCCY
				.append(account).append("#")				//17 ACCOUNT
				.append(op).append("#")		//18
				.append(op).append("#")	//19 Discretion
				.append(op).append("#")			//20 MaxFloor
				.append(firm).append("#")				//21 FIRM ID
				.append(desk).append("#")			//22 Desk ID
				.append(userId).append("#")			//23
				.append(op).append("#")		//24 prime bker
				.append(op).append("#")				//25 Counter Party
				.append(tradeDate).append("#")			//26 Trade Date
				.append(op).append("#")			//27 contra qty
				.append(op).append("#")			//28 orig order id
				.append(counterParty).append("#")			//29 order party
				.append("N").append("#")
				.append(op).append("#")
				.append("FXSWAP").append("#")
				.append(op).append("#")
				.append(op).append("#")
				.append(lastSpotRate).append("#")
				.append(lastLiquidityIndicator).append("#")
				.append(settlCcy).append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")
				.append("").append("#")   //mid rate
				.append("").append("#")   //cust order capacity
				.append("").append("#")   //put or call
				.append("").append("#")   //strike prc
				.append("").append("#")   //provider order capacity
				.append("").append("#")   //provider report to dtcc
				.append("").append("#")   //match status
				.append(expDuration).append("#")   //exp duration
				.append(nearLegId).append("#")
				.append(nearLegQty).append("#")
				.append(nearLegSym).append("#")
				.append(nearLegTenor).append("#")
				.append(nearLegSettDate).append("#")
				.append(nearLegFixDate).append("#")
				.append(nearLegSide).append("#")
				.append(nearLegContra).append("#")
				.append(nearLegAllIn).append("#")
				.append(farLegId).append("#")
				.append(farLegQty).append("#")
				.append(farLegSym).append("#")
				.append(farLegTenor).append("#")
				.append(farLegSettDate).append("#")
				.append(farLegFixDate).append("#")
				.append(farLegSide).append("#")
				.append(farLegContra).append("#")
				.append(farLegAllIn).append("#")
				.append(partyID).append("#")
				.append("").append("#")
				.append(nearLegPts).append("#")
				.append(farLegPts).append("").append("#")
				.append("").append("#"); //delimiter
		
		return execReport;
	}
	
	
	/**
	 * Builds a spot trade document from the slots and returns its text, or an empty builder when
	 * there is no exec id. The provider, ccy pair, side and user id slots are dereferenced
	 * directly and must be non-null. The order and remaining quantities must be blank or numeric.
	 */
	public StringBuilder toDealFeedXmlReport(String parentOrderId, String limitPrice, String venue, String replyTo)
	{
		StringBuilder dfbuf = new StringBuilder(1000);
		dfbuf.setLength(0);	

		String order_id = parentOrderId;
		String clOrdId = getChildOrderId();
		
		String execId = getExecId();
		// Only a null exec id stops the build here; an empty one still produces a document, while
		// the NDF report also rejects blank ids.
		if (execId == null) {
			return dfbuf;
		}
		
		String source = null;
		// Provider "ACC" in any case gives QAC, otherwise an API order gives FQF, otherwise QQF.
		// The source later decides the party, the target comp id and the ClOrdId.
		if (getProvider().equalsIgnoreCase("ACC")) {
			source = "QAC";
		} else if (isApiOrder()) {
			source = "FQF";
		} else {
			source = "QQF";
		}

		// The TRM venue overrides whichever source was chosen above. The same venue check also
		// decorates the ids and adds the match status further down.
		if (venue.equals("TRM"))
		{
			source = "TRM";
		}
		
		String symbol = getCcyPair();
		// A six-letter pair gets a '.' inserted, so "EURUSD" becomes "EUR.USD". That gives base
		// "EUR" and, because the symbol now holds a '.', terms taken from index 4: "USD".
		// "EUR/USD" is left as is and splits the same way.
		if (symbol.length() == 6) {
			symbol = symbol.substring(0, 3) + "." + symbol.substring(3);
		}

		String dealt_ccy = getDealtCcy();
		String base_ccy = symbol.substring(0, 3);
		String terms_ccy = "";
		if(symbol.contains("/") || symbol.contains(".")){
			terms_ccy = symbol.substring(4);
		}else{
			terms_ccy = symbol.substring(3);			
		}

		String last_qty  = getExecQty();
		String transact_time = getExecutionTime();
		String trade_date = getTradeDate();
		String account = getAccount();
		String price = getPrice();
		String side = getSide();
		// Any side other than "B", including "S" or "", becomes "2". The converted digit, not the
		// original letter, is what goes into the TRM-decorated ids.
		if(getSide().equals("B"))
		{
			side = "1";
		}
		else
		{
			side = "2";
		}
		String orderQty = getOrderQty();
		// Blank quantities default to "0.0" so parseDouble does not fail on them; text that is not
		// a number still throws NumberFormatException.
		if (orderQty == null || orderQty.equals(""))
		{
			orderQty = "0.0";
		}
		String avgPx = getAvgPrice();
		String remainingQty = getRemainingQty();
		if (remainingQty == null || remainingQty.equals(""))
		{
			remainingQty = "0.0";
		}
		Double nOrderQty = Double.parseDouble(orderQty);
		Double nRemainingQty = Double.parseDouble(remainingQty);
		// The cumulative quantity is order minus remaining: 1000000 and 250000 give 750000.0,
		// which is formatted as "750000".
		Double nCumQty = (nOrderQty - nRemainingQty);
		String cumQty = ThreadLocalFormatter.format(nCumQty);

			
		String userName = this.getUserId();
		String firm = "";
		String partyId = "";
		String targetCompId = "";		
		// The firm is everything after the first '@' of the user id, so "u1@f1" gives "f1"; with
		// no '@' it stays "".
		if(userName.contains("@"))
		{
			firm = userName.substring(userName.indexOf("@")+1);
		}

		// QQF and TRM send the trading party as party and the firm as target. QAC and FQF send the
		// prime broker as party and the trading party as target. The NDF report splits these cases
		// differently.
		if(source.equals("QQF") || source.equals("TRM"))
		{
			partyId = getTradingParty();
			targetCompId = firm;
		}
		else
		{
			partyId = getPrimeBroker();
			targetCompId = getTradingParty();
		}
		
		String ordStatus = EMSUtil.getOrderStatus(getStatus());
		String senderCompId = SENDER_COMP_ID_MIBEVO;
		String senderSubId = "";
		String settleDate = getValueDate();
		String execType = EXEC_TYPE_TRADE;
		String ordType = EMSUtil.getOrderType(getOrderType());
		String tif = getTif();
		
		// The document is built top-down: the order first, then its base trade data, legs and the
		// execution report, each created through its parent's addNew call.
		TradeDataDocument tdd =TradeDataDocument.Factory.newInstance();
		TradeDataType data = tdd.addNewTradeData();
		
		OrderType order = data.addNewOrder();
		order.setVersion("1.0");
		order.setSource(source);
		order.setReplyTo(replyTo);
		if(sourceClient != null) {
			order.setClientSource(sourceClient);
		}
		
		// On the TRM venue the id is decorated as EXECID-SIDE-DEALTCCY
		if (venue.equals("TRM")){
			// For example, exec id "E7", side "B" and dealt ccy "EUR" give "E7-1-EUR".
			order.setMibevoId(getExecId() + "-" + side + "-" + dealt_ccy);
		} else {
			order.setMibevoId(getExecId());
		}
		// The order type is always SPOT here, and the dealt amount is the last executed quantity,
		// not the order quantity.
		order.setType("SPOT");
		order.setDealtCurrency(dealt_ccy);
		order.setDealtAmount(last_qty);
		
		BaseTradeDataType base = order.addNewBaseTradeData();
		base.setDealDate(transact_time);
		base.setTradeDate(trade_date);
		base.setBaseCurrency(base_ccy);
		base.setTermsCurrency(terms_ccy);
		
		if (venue.equals("TRM")){
			base.setMakerOrderConfirmation(getMatchStatus());
		}
		
		LegsType leg = order.addNewLegs();
		CFXLegType cfxLeg = leg.addNewCFXLeg();
		cfxLeg.setNum(0);
		
		// UDF
		String udfList = getUdf();

		if(!EMSUtil.isEmptyString(udfList))
		{
			// '|' is escaped because split takes a regex. The local array shadows the elements
			// field, and the message slots are not touched here. split never returns null, so the
			// requirement block is added whenever the list is non-empty, even if no pair passes
			// the check below.
			String[] elements = udfList.split("\\|");
			if((elements != null))
			{
				CFXRequirementType cfxLegRqmt = cfxLeg.addNewRequirements().addNewCFXRequirement();
				cfxLegRqmt.setNum(0);
				UserDefinedFieldsType udfTypes = cfxLegRqmt.addNewUserDefinedFields();
				for(String elem: elements)
				{
					// Entries without '=' are skipped. With more than one '=', only the first two
					// pieces are used, so "a=b=c" gives name "a" and value "b". "a=" splits into
					// one piece and is dropped.
					String vals[] = elem.split("=");
					
					if (vals != null & vals.length >= 2)
					{
						createUDFFields(udfTypes, vals[0], vals[1]);
					}
				}
			}
		}
		// END UDF
		
		ExecutionReportsType execReport = data.addNewExecutionReports();
		XMLFixExecutionReportType xmlReport = execReport.addNewXMLFixExecutionReport();
		xmlReport.setAccount(account);
	    // The PB account goes out only when setInternalAccount stored a non-null value.
	    if(internalAccount != null){
	    	xmlReport.setPbAccount(internalAccount);
	    }
		if(avgPx == null || avgPx.equals("")){
			avgPx = "0.0";
		}
		xmlReport.setAvgPx(avgPx);
		// QQF reports carry the parent order id as ClOrdId, and every other source carries the
		// child order id, which also fills ClOrdLinkID in all cases.
		if (source.equals("QQF")){
			xmlReport.setClOrdId(order_id);
		} else {
			xmlReport.setClOrdId(clOrdId); 
		}
		xmlReport.setClOrdLinkID(clOrdId);
		if (cumQty == null|cumQty.equals("")){
			cumQty = "0.0";
		}
		xmlReport.setCumQty(cumQty);
		xmlReport.setCurrency(dealt_ccy);
		// On the TRM venue the id is decorated as EXECID-SIDE-DEALTCCY
		if (venue.equals("TRM")){
			xmlReport.setExecID(execId + "-" + side + "-" + dealt_ccy);
		} else {
			xmlReport.setExecID(execId);
		}
		xmlReport.setExecInst("SPOT");
		xmlReport.setLastPx(price);
		xmlReport.setLastQty(last_qty);
		xmlReport.setOrderID(order_id);
		xmlReport.setOrderQty(orderQty);
		xmlReport.setOrdStatus(ordStatus);
		// The spot report always sends an empty OrigClOrdId, whereas the NDF report sends the
		// original order id slot.
		xmlReport.setOrigClOrdId("");
		// A missing limit price is sent as "0.0". Only null and exactly "" count as missing here,
		// while the NDF report also treats blanks as missing.
		if(limitPrice == null || limitPrice.equals("")){
			limitPrice = "0.0";
		}
		xmlReport.setPrice(limitPrice);
		xmlReport.setSenderCompId(senderCompId);
		xmlReport.setSenderSubId(senderSubId);
		xmlReport.setSettleDate(settleDate);
		// Settle type is "0" here; the NDF report sends "B".
		xmlReport.setSettleType("0");
		xmlReport.setSide(side);
		xmlReport.setSymbol(symbol);
		xmlReport.setTargetCompId(targetCompId);
		// TargetSubId carries the whole user id, including any part after '@'.
		xmlReport.setTargetSubId(userName);
		xmlReport.setTradeDate(trade_date);
		xmlReport.setTransactTime(transact_time);
		xmlReport.setExecType(execType);
		xmlReport.setLeavesQty(remainingQty);
		xmlReport.setOrdType(ordType);
		xmlReport.setTimeInForce(tif);
		xmlReport.setLastQtyContra(getContraAmount());

		XMLPartyType xmlParty = xmlReport.addNewXMLParty();
		xmlParty.setPartyID(partyId);	

		// The document's serialised text becomes the result; the earlier buffer is returned only
		// on the early exit.
		dfbuf = new StringBuilder(tdd.toString());

		return dfbuf;
	}
	
	/**
	 * Builds the NDF trade document. It uses the same source choice, symbol split, side mapping
	 * and cumulative quantity as the spot report, and adds leg value and fixing dates, USI, a rate
	 * component with forward points and spot rate, and, for QQF with clearing info, maker and
	 * taker clearing entries. The same slots must be non-null as for the spot report.
	 */
	public StringBuilder toDealFeedNdfXmlReport(
			String parentOrderId, 
			String limitPrice,
			String venue, 
			String replyTo){
		
		StringBuilder dfbuf = new StringBuilder(1000);
		dfbuf.setLength(0);	

		String execId = getExecId();
		// A null or blank exec id yields an empty builder.
		if(execId == null || execId.trim().length() == 0)
			return dfbuf;
		
		
		String userName = getUserId();
		String tradingParty = "";
		String targetCompId = "";		
		
		String console = "";
		if(userName.contains("@"))
			console = userName.substring(userName.indexOf("@") + 1);
		
		String source = null;
		if (getProvider().equalsIgnoreCase("ACC")) 
			source = "QAC";
		else if(isApiOrder())
			source = "FQF";
		else
			source = "QQF";

		if(venue.equals("TRM"))
			source = "TRM";
		
		// Here only QAC sends the prime broker as party, with the trading party as target. QQF,
		// FQF and TRM all send the trading party, with the text after '@' in the user id as
		// target.
		if(source.equals("QAC")){
			tradingParty = getPrimeBroker();
			targetCompId = getTradingParty();
		} else {
			tradingParty = getTradingParty();
			targetCompId = console;
		}

		String symbol = getCcyPair();
		if (symbol.length() == 6)
			symbol = symbol.substring(0, 3) + "." + symbol.substring(3);
		

		String dealt_ccy = getDealtCcy();
		String base_ccy = symbol.substring(0, 3);
		// A pair with '/' or '.' takes terms from index 4, otherwise from index 3, as in the spot
		// report; "EURUSD" has already become "EUR.USD" above.
		String terms_ccy = !(symbol.contains("/") || symbol.contains(".")) ? symbol.substring(3) : symbol.substring(4);			
		
		String last_qty  = getExecQty();
		String transact_time = getExecutionTime();
		String trade_date = getTradeDate();
		
		String price = getPrice();
		String avgPx = getAvgPrice();
		
		String orderQty = getOrderQty();
		if (orderQty == null || orderQty.equals(""))
			orderQty = "0.0";
		
		String remainingQty = getRemainingQty();
		if (remainingQty == null || remainingQty.equals(""))
			remainingQty = "0.0";
		
		Double nOrderQty = Double.parseDouble(orderQty);
		Double nRemainingQty = Double.parseDouble(remainingQty);
		Double nCumQty = (nOrderQty - nRemainingQty);
		String cumQty = ThreadLocalFormatter.format(nCumQty);
		
		String ordStatus = EMSUtil.getOrderStatus(getStatus());
		String ordType = EMSUtil.getOrderType(getOrderType());
		String settleDate = getValueDate();
		
		
		// Any side other than "B" maps to "2", as in the spot report.
		String side = getSide().equals("B") ? "1" : "2";
		
		TradeDataDocument tradeDataDocument = TradeDataDocument.Factory.newInstance();
		TradeDataType tradeData = tradeDataDocument.addNewTradeData();
		
		OrderType order = tradeData.addNewOrder();
		order.setVersion("1.0");
		order.setSource(source);
		order.setReplyTo(replyTo);
		if (sourceClient != null){
			order.setClientSource(sourceClient);
		}
		
		// On the TRM venue the id is decorated as EXECID-SIDE-DEALTCCY
		if (venue.equals("TRM")) {
			order.setMibevoId(getExecId() + "-" + side + "-" + dealt_ccy);
		} else {
			order.setMibevoId(getExecId());
		}		
		order.setType(SECURITY_TYPE_NDF);
		
		BaseTradeDataType baseTradeData = order.addNewBaseTradeData();
		baseTradeData.setDealDate(transact_time);
		baseTradeData.setTradeDate(trade_date);
		// The deal accept date comes from the dispatch time slot, which only this report reads.
		baseTradeData.setDealAcceptDate(getDispatchTime());
		baseTradeData.setBaseCurrency(base_ccy);
		baseTradeData.setTermsCurrency(terms_ccy);
		
		if(venue.equals("TRM"))
			baseTradeData.setMakerOrderConfirmation(getMatchStatus());
		
		LegsType leg = order.addNewLegs();
		CFXLegType cfxLeg = leg.addNewCFXLeg();
		
		// UDF
		String udfList = getUdf();

		// Unpacks the UDF slot the same way as the spot report, onto a requirement of this leg.
		if(!EMSUtil.isEmptyString(udfList))
		{
			String[] elements = udfList.split("\\|");
			if((elements != null))
			{
				CFXRequirementType cfxLegRqmt = cfxLeg.addNewRequirements().addNewCFXRequirement();
				cfxLegRqmt.setNum(0);
				UserDefinedFieldsType udfTypes = cfxLegRqmt.addNewUserDefinedFields();
				for(String elem: elements)
				{
					String vals[] = elem.split("=");
					
					if (vals != null & vals.length >= 2)
					{
						createUDFFields(udfTypes, vals[0], vals[1]);
					}
				}
			}
		}
		// END UDF
		
		
		
		cfxLeg.setNum(0);
		// The value date, fixing date and dealt amount sit on the leg here, whereas the spot
		// report puts the dealt amount on the order and sends no leg dates.
		cfxLeg.setValueDate(settleDate);
		cfxLeg.setDealtCurrency(dealt_ccy);
		cfxLeg.setDealtAmount(last_qty);
		cfxLeg.setFixingDate(getFixingDate());
		
		String settlCcy = getSettlCcy();
		// Settlement currency, forward points and spot rate are sent only when the slot is
		// non-blank and not the literal text null, the word the builders append for a null
		// argument.
		if(settlCcy != null && settlCcy.trim().length() > 0 && !"null".equalsIgnoreCase(settlCcy)){
			cfxLeg.setSettleCurrency(settlCcy);
		}
		
		cfxLeg.setLegUSI(getUSI());

		String midRate = getMidRate();
		// The mid rate is skipped for null and the text null but, unlike the checks around it, not
		// for an empty or blank slot, so "" is sent as is.
		if(midRate != null && !"null".equalsIgnoreCase(midRate))
		{
			cfxLeg.setMidRate(midRate);
		}
		
		ComponentsType components = cfxLeg.addNewComponents();
		RateComponentType rateComponent = components.addNewRateComponent();
		rateComponent.setNum(0);	
		rateComponent.setCurrencyPair(symbol);
		
		QuoteType quote = rateComponent.addNewQuote();
		quote.setAllInRate(price);
		// Indicative is always sent as the text "false".
		quote.setIndicative(String.valueOf(false));
		
		String fwdPoints = getLastFwdPts();
		if(fwdPoints != null && fwdPoints.trim().length() > 0 && !"null".equalsIgnoreCase(fwdPoints)){
			quote.setFwdPoints(fwdPoints);
		}
		String lastSpotRate = getLastSpotRate();
		if(lastSpotRate != null && lastSpotRate.trim().length() > 0 && !"null".equalsIgnoreCase(lastSpotRate)){
			quote.setSpotRate(lastSpotRate);
		}
		
		ExecutionReportsType executionReports = tradeData.addNewExecutionReports();
		XMLFixExecutionReportType xmlFixExecutionReport = executionReports.addNewXMLFixExecutionReport();
		xmlFixExecutionReport.setAccount(getAccount());
		
	    if(internalAccount != null)
	    	xmlFixExecutionReport.setPbAccount(internalAccount);
	    
		// Null or blank average price is sent as "0.0"; the trim makes a whitespace-only slot
		// count as blank.
		xmlFixExecutionReport.setAvgPx(avgPx != null && avgPx.trim().length() != 0 ? avgPx : "0.0");
		
		if(source.equals("QQF"))
			xmlFixExecutionReport.setClOrdId(parentOrderId);				
		else
			xmlFixExecutionReport.setClOrdId(getChildOrderId());
		
		xmlFixExecutionReport.setClOrdLinkID(getChildOrderId());
		xmlFixExecutionReport.setCumQty(cumQty);
		xmlFixExecutionReport.setCurrency(dealt_ccy);
		
		// On the TRM venue the id is decorated as EXECID-SIDE-DEALTCCY
		if (venue.equals("TRM")){
			xmlFixExecutionReport.setExecID(execId + "-" + side + "-" + dealt_ccy);
		} else {
			xmlFixExecutionReport.setExecID(execId);
		}

		xmlFixExecutionReport.setExecType(EXEC_TYPE_TRADE);
		xmlFixExecutionReport.setLastPx(price);
		xmlFixExecutionReport.setLastQty(last_qty);
		xmlFixExecutionReport.setLeavesQty(remainingQty);
		xmlFixExecutionReport.setOrdType(ordType);
		xmlFixExecutionReport.setOrderID(parentOrderId);
		xmlFixExecutionReport.setOrderQty(orderQty);
		
		xmlFixExecutionReport.setOrdStatus(ordStatus);
		// Unlike the spot report, the original order id slot is sent here.
		xmlFixExecutionReport.setOrigClOrdId(getOrigOrderId());
		
		xmlFixExecutionReport.setPrice((limitPrice != null && limitPrice.trim().length() != 0 ? limitPrice : "0.0"));
		
		xmlFixExecutionReport.setSenderCompId(SENDER_COMP_ID_MIBEVO);
		xmlFixExecutionReport.setSenderSubId("");
		xmlFixExecutionReport.setSettleDate(settleDate);
		// Settle type is "B" here, against "0" in the spot report.
		xmlFixExecutionReport.setSettleType("B");
		xmlFixExecutionReport.setSide(side);
		xmlFixExecutionReport.setSymbol(symbol);
		xmlFixExecutionReport.setTargetCompId(targetCompId);
		xmlFixExecutionReport.setTargetSubId(userName);
		xmlFixExecutionReport.setTradeDate(trade_date);
		xmlFixExecutionReport.setTransactTime(transact_time);
		xmlFixExecutionReport.setLastQtyContra(getContraAmount());
		
		XMLPartyType xmlParty = xmlFixExecutionReport.addNewXMLParty();
		xmlParty.setPartyID(tradingParty);
		
		// The clearing block needs both a QQF source and the clearing info slot set to "true", so
		// TRM, FQF and QAC reports never carry it.
		if(source.equals("QQF") && hasClearingInfo()) {
			ClearingType clearing = tradeData.addNewClearing();
			
			clearing.setExecVenue(getExecVenueType());
			// The flags follow different rules: mandatory clearable accepts "Y" or "true", while
			// block accepts only "true".
			clearing.setMandatoryClearable(getMandatoryClearable());
			clearing.setClearingDCO(getClearingDCO());
			clearing.setBlockIndicator(getBlockIndicator());
			
			ClearingInfoType customerClearingInfo = clearing.addNewClearingInfo();			
			customerClearingInfo.setMakerTaker(CLEARING_INFO_TAKER);
			customerClearingInfo.setLEI(getCustomerLEI());
			customerClearingInfo.setSubjectToDFA(getCustomerSubjectToDFA());
			// A blank broker id gives 0. Text that does not parse as a long throws and aborts the
			// whole report.
			customerClearingInfo.setParticipantIdCB(getCustomerClearingBrokerId());
			customerClearingInfo.setEndUserExemption(getCustomerEndUserExemption());
			customerClearingInfo.setFinancialEntityDefinition(getCustomerFinancialEntityDEF());
			
			String custCTICode = getCustOrderCapacity();
			if(custCTICode != null && custCTICode.trim().length() > 0 &&  !"null".equalsIgnoreCase(custCTICode)){
				// Byte.valueOf needs a whole number from -128 to 127, so "1" gives 1, while "1.0"
				// or "200" throws NumberFormatException.
				customerClearingInfo.setTradeCapacity(Byte.valueOf(custCTICode));	
			}

			// Only an exact "Y" in the report-to slot sets the flag for the customer entry.
			customerClearingInfo.setReportToDTCC("Y".equals(getReportingToDTCC()));
			
			ClearingInfoType ProviderClearingInfo = clearing.addNewClearingInfo();			
			ProviderClearingInfo.setMakerTaker(CLEARING_INFO_MAKER);
			ProviderClearingInfo.setLEI(getProviderLEI());
			// The provider DFA and end-user exemption getters accept only "true", so a "Y" in
			// those slots goes out as false.
			ProviderClearingInfo.setSubjectToDFA(getProviderSubjectToDFA());
			ProviderClearingInfo.setParticipantIdCB(getProviderClearingBrokerId());
			ProviderClearingInfo.setEndUserExemption(getProviderEndUserExemption());
			ProviderClearingInfo.setFinancialEntityDefinition(getProviderFinancialEntityDEF());
			
			String providerCTICode = getProviderOrderCapacity();
			if(providerCTICode != null && providerCTICode.trim().length() > 0 &&  !"null".equalsIgnoreCase(providerCTICode)){
				ProviderClearingInfo.setTradeCapacity(Byte.valueOf(providerCTICode));				
			}
			
			ProviderClearingInfo.setReportToDTCC("Y".equals(getProviderReportingToDTCC()));
		}			
		
		return new StringBuilder(tradeDataDocument.toString());
	}
	
	/**
	 * Appends one name/value entry per call. Duplicate names are not merged, so "a=1|a=2" yields
	 * two fields named a.
	 */
	public void createUDFFields(UserDefinedFieldsType udfTypes, String name, String val)
	{
		UserDefinedFieldType udf = udfTypes.addNewUserDefinedField();
		udf.setName(name);
		udf.setValue(val);
	}
}
