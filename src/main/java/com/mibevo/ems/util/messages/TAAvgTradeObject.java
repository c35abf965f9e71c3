/*
 * Holds an averaged currency trade built from several execution reports: header values (pair,
 * side, amounts, average rate, dates, status, account, prime broker, ownership) plus two maps
 * keyed by execution ID, one holding each report's text and one holding its owner. An object is
 * created with a generated ID, from a validated averaging request, or from a stored data record.
 * toDataRecord writes the indexed record layout that the record constructor reads back.
 * buildAvgTradeString, toDealFeedXmlReport and toDealFeedAvgXmlReport show the same state as a
 * '#'-delimited string, as hand-built XML text, and as a generated XML document object. Firm, desk
 * and user supply the EntitledObject ownership getters.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSConfig;
import com.mibevo.ems.util.EMSConstants;
import com.mibevo.ems.util.Entitlements.EntitledObject;
import com.mibevo.ems.util.UniqueKeyGeneration;
import com.mibevo.ems.util.constants.EntitlementConstants;
import com.mibevo.trade.xml.AvgExecutionType;
import com.mibevo.trade.xml.AvgTradeMessageType;
import com.mibevo.trade.xml.BaseTradeDataType;
import com.mibevo.trade.xml.ExecutionReportsType;
import com.mibevo.trade.xml.OrderType;
import com.mibevo.trade.xml.TradeDataDocument;
import com.mibevo.trade.xml.TradeDataType;
import com.mibevo.trade.xml.XMLFixExecutionReportType;
import com.mibevo.trade.xml.XMLPartyType;
import com.ibm.icu.text.DateFormat;

import java.math.BigDecimal;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/*
 * An average trade built from a set of execution reports
 */
public class TAAvgTradeObject implements EntitledObject, EMSConstants {
	/**
	 * Read from the current EMSConfig when each object is created. Field initializers run before
	 * any constructor body, so getNewAvgTradeID in the first constructor already sees this value.
	 */
	protected String sorId = EMSConfig.getCurrent().getSORId();

	private String subscriptionID;
	private String firmID;
	private String deskID;
	private String user;
	private String replyTo;
	private String avgTradeID;
	private String ccyPair;
	private String side;
	private String dealtCcy;
	private BigDecimal ccy1Amt;
	private BigDecimal ccy2Amt;
	private Double avgRate;
	private Date tradeDate;
	private Date valueDate;
	private String accountID;
	private String primeBrokerID;
	private String text;
	private String execIdList;
	private String execOwnerList;
	/**
	 * Starts as NotSet. The request and record constructors overwrite it, and the fresh-ID
	 * constructor keeps it.
	 */
	private eAvgStatus status = eAvgStatus.NotSet;
 
	private Date tradeAvgDateTime;
 
	/**
	 * Null unless the record constructor set them. dateText prefers these over formatting the
	 * parsed Date fields.
	 */
	private String sTradeDate;
	private String sValueDate;
	private String sTradeAvgDateTime;

	// Execution report message for each execution ID
	private ConcurrentHashMap<String, String> hmExecReports = new ConcurrentHashMap<String, String>();
	// Owner (user) for each execution ID
	private ConcurrentHashMap<String, String> hmOwnerExecutionLookup = new ConcurrentHashMap<String, String>();

	/**
	 * Creates a new average trade with a freshly generated avgTradeID
	 */
	public TAAvgTradeObject(String firm, String desk, String user, String requestId) {
		// The ID comes from getNewAvgTradeID, which depends on sorId already being set by its
		// field initializer.
		avgTradeID = getNewAvgTradeID();
		subscriptionID = requestId;
		firmID = firm;
		deskID = desk;
		this.user = user;
	}

	/**
	 * Constructor for request message to average trades:
	 */
	public TAAvgTradeObject(TAAvgTradeRequestMessage reqMsg) throws Exception {
		int eventID = reqMsg.getEventId();
		EntitlementConstants.TradeResources resType = reqMsg.getResourceType();
		// Both checks must pass. A request carrying any other event ID or any other resource type
		// is rejected before any field is copied, so no partly filled object escapes.
		if (eventID != AVG_TRADE_REQ_FOR_SOR || resType != EntitlementConstants.TradeResources.TradeAveraging) {
			throw new Exception("TAAvgTradeObject constructor. Invalid resource in Avgtrade request: " + reqMsg.toString());
		}

		// The ID is taken from the request's field and is not generated here, so it stays the same
		// across the request and the object built from it.
		avgTradeID = reqMsg.avgTradeId;
		subscriptionID = reqMsg.getSubscriptionID();
		this.user = reqMsg.getUser();
		this.deskID = reqMsg.getFilterDesk();
		this.firmID = reqMsg.getFilterFirm();
		this.ccyPair = reqMsg.getCcyPair();
		this.side = reqMsg.getSide();
		this.dealtCcy = reqMsg.getDealtCcy();
		this.ccy1Amt = reqMsg.getCcy1Amt();
		this.ccy2Amt = reqMsg.getCcy2Amt();
		this.avgRate = reqMsg.getAvgRate();
		this.accountID = reqMsg.getAccount();
		this.primeBrokerID = reqMsg.getPrimeBroker();
		this.tradeDate = reqMsg.getTradeDate();
		this.valueDate = reqMsg.getValueDate();
		this.status = reqMsg.getStatus();
		this.text = reqMsg.getText();
		this.execIdList = reqMsg.getExecIdList();
		this.execOwnerList = reqMsg.getExecOwnerList();
		// The averaging time is the moment this object is built, not a time carried by the
		// request.
		this.tradeAvgDateTime = new Date();
		// The request's maps are copied into this object's own maps, so later additions here do
		// not change the request. ConcurrentHashMap does not accept null keys or values, so a null
		// in either source map makes putAll throw.
		hmExecReports.putAll(reqMsg.getExecutionList());
		hmOwnerExecutionLookup.putAll(reqMsg.getOwnerExecutionList());
	}

	/**
	 * Constructor from a data Record object. This constructor will be used in
	 * case of loading trade information
	 */
	@SuppressWarnings("deprecation")
	public TAAvgTradeObject(DataRecord dataRec) throws Exception {
		this.subscriptionID = dataRec.getAttribute("SubscriptionID");
		this.user = dataRec.getAttribute("UserID");
		this.deskID = dataRec.getAttribute("filterDesk");
		this.firmID = dataRec.getAttribute("filterFirm");
		this.replyTo = dataRec.getAttribute("REPLYTO");
		this.avgTradeID = dataRec.getAttribute("AVG_TRADE_ID");
		this.ccyPair = dataRec.getAttribute("CCY_PAIR");
		this.side = dataRec.getAttribute("SIDE");
		this.dealtCcy = dataRec.getAttribute("ORDER_DEALT_CURRENCY");
		// A missing or non-numeric amount attribute makes the BigDecimal constructor throw, and
		// the whole load fails. The same holds for AVG_RATE below.
		this.ccy1Amt = new BigDecimal(dataRec.getAttribute("CCY1_AMT"));
		this.ccy2Amt = new BigDecimal(dataRec.getAttribute("CCY2_AMT"));
		this.avgRate = Double.valueOf(dataRec.getAttribute("AVG_RATE"));
		this.accountID = dataRec.getAttribute("ACCOUNT_ID");
		this.primeBrokerID = dataRec.getAttribute("PRIME_BROKER_ID");

		// dates come as strings; fall back to the long date format if the
		// expected patterns don't parse
		String strTradeDate = dataRec.getAttribute("TRADE_DATE");
		String strValueDate = dataRec.getAttribute("VALUE_DATE");
		String strCreated = dataRec.getAttribute("TIMESTAMP_CREATED");
		// The raw strings are kept unchanged. Both deal feed reports write these strings, not the
		// parsed dates. Only this constructor sets them; on objects built any other way the reports
		// format the dates in the patterns toDataRecord writes.
		sTradeDate = strTradeDate;
		sValueDate = strValueDate;
		sTradeAvgDateTime = strCreated;
		// This fallback runs only if one of the parses throws. Fields parsed before the failure
		// keep their values, and only fields still null whose string is present are parsed again,
		// each with its own pattern and then with the ICU long date format.
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			if (strTradeDate != null) {
				tradeDate = formatter.parse(strTradeDate);
			}
			if (strValueDate != null) {
				valueDate = formatter.parse(strValueDate);
			}
			formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss z");
			if (strCreated != null) {
				tradeAvgDateTime = formatter.parse(strCreated);
			}
		} catch (Exception ex) {
			if (tradeDate == null && strTradeDate != null)
				tradeDate = parseDate(strTradeDate, "yyyyMMdd");
			if (valueDate == null && strValueDate != null)
				valueDate = parseDate(strValueDate, "yyyyMMdd");
			if (tradeAvgDateTime == null && strCreated != null)
				tradeAvgDateTime = parseDate(strCreated, "dd-MMM-yyyy HH:mm:ss z");
		}

		// The status text must exactly match a constant name. Otherwise valueOf throws
		// IllegalArgumentException, or NullPointerException when the attribute is missing.
		status = eAvgStatus.valueOf(dataRec.getAttribute("STATUS"));
		this.text = dataRec.getAttribute("Text");
		this.execIdList = dataRec.getAttribute("EXEC_ID_LIST");
		this.execOwnerList = dataRec.getAttribute("EXEC_OWNER_LIST");
		String execId = "";
		String execReport = "";
		// Slots are read from 1 to count, the same numbering that toDataRecord writes. A missing
		// count attribute makes parseInt throw.
		int count = Integer.parseInt(dataRec.getAttribute("EXECUTION_REPORT_COUNT"));
		for (int i = 1; i <= count; i++) {
			execId = dataRec.getAttribute("ORDER_EXEC_REPORT_" + i);
			execReport = dataRec.getAttribute("EXECUTION_REPORT_MESSAGE_" + i);
			// Empty ID slots are skipped. For example, with a count of 3 and slot 2 empty, two
			// executions are loaded. A null ID in a slot throws here.
			if (!execId.equals("")) {
				hmExecReports.put(execId, execReport);
				// Every loaded execution gets the record's user as its owner, because toDataRecord
				// stores no per-execution owner. ConcurrentHashMap rejects a null user or a null
				// report message.
				hmOwnerExecutionLookup.put(execId, this.user);
			}
		}
	}

	/**
	 * Returns the internal map itself, so a caller's changes go straight into this object and into
	 * every later report built from it.
	 */
	public ConcurrentHashMap<String, String> getExecutions() {
		return hmExecReports;
	}

	public ConcurrentHashMap<String, String> getOwnerExecutionList() {
		return hmOwnerExecutionLookup;
	}

	/** Getter for SubscriptionID attribute */
	public String getSubscriptionID() {
		return subscriptionID;
	}

	public void setSubscriptionID(String requestId) {
		this.subscriptionID = requestId;
	}

	/**
	 * setter/getter for AvgTradeID attribute
	 */
	public void setAvgTradeID(String avgTradeID) {
		this.avgTradeID = avgTradeID;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	public String getAvgTradeID() {
		return avgTradeID;
	}

	public String getReplyTo() {
		return replyTo;
	}

	/**
	 * setter/getter for PrimeBrokerID attribute
	 */
	public void setPrimeBroker(String pbId) {
		primeBrokerID = pbId;
	}

	public String getPrimeBroker() {
		return primeBrokerID;
	}

	/**
	 * setter/getter for AccountID attribute
	 */
	public void setAccount(String acctId) {
		accountID = acctId;
	}

	public String getAccount() {
		return accountID;
	}

	/**
	 * setter/getter for CcyPair attribute
	 */
	public void setccyPair(String symbol) {
		ccyPair = symbol;
	}

	public String getCcyPair() {
		return ccyPair;
	}

	/** Setter for Side attribute */
	public void setSide(String side) {
		this.side = side;
	}

	/** Getter for Side attribute */
	public String getSide() {
		return this.side;
	}

	/** Setter for dealtCcy attribute */
	public void setDealtCcy(String ccy) {
		dealtCcy = ccy;
	}

	/** Getter for dealtCcy attribute */
	public String getDealtCcy() {
		return dealtCcy;
	}

	/** Setter for CCy1Amt attribute */
	public void setCcy1Amt(BigDecimal ccy1Amt) {
		this.ccy1Amt = ccy1Amt;
	}

	/** Getter for CCy1Amt attribute */
	public BigDecimal getCcy1Amt() {
		return this.ccy1Amt;
	}

	/** Setter for Ccy2Amt attribute */
	public void setCcy2Amt(BigDecimal ccy2Amt) {
		this.ccy2Amt = ccy2Amt;
	}

	/** Getter for Ccy2Amt attribute */
	public BigDecimal getCcy2Amt() {
		return this.ccy2Amt;
	}

	/** Setter for AvgRate */
	public void setAvgRate(double avgRate) {
		this.avgRate = avgRate;
	}

	/**
	 * Unboxes the stored Double, so avgRate must have been set first. The fresh-ID constructor
	 * leaves it null until setAvgRate is called.
	 */
	public double getAvgRate() {
		return this.avgRate;
	}

	/** Setter for TradeDate attribute */
	public void setTradeDate(Date dtTradedate) {
		this.tradeDate = dtTradedate;
	}

	/** Getter for TradeDate attribute */
	public Date getTradeDate() {
		return tradeDate;
	}

	/** Setter for ValueDate attribute */
	public void setValueDate(Date dtValueDate) {
		this.valueDate = dtValueDate;
	}

	/** Getter for ValueDate attribute */
	public Date getValueDate() {
		return valueDate;
	}

	/** Setter for Status attribute */
	public void setStatus(eAvgStatus status) {
		this.status = status;
	}

	/** Getter for Status attribute */
	public eAvgStatus getStatus() {
		return this.status;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	public void setExecIdList(String strList) {
		this.execIdList = strList;
	}

	public String getExecIdList() {
		return this.execIdList;
	}

	public void setExecOwnerList(String strList) {
		this.execOwnerList = strList;
	}

	public String getExecOwnerList() {
		return this.execOwnerList;
	}

	public void setTradeTime(Date dtTradeTime) {
		this.tradeAvgDateTime = dtTradeTime;
	}

	public Date getTradeTime() {
		return tradeAvgDateTime;
	}

	/**
	 * Currently does nothing.
	 */
	public void loadFromString(String avgString) {
	}

	/**
	 * The execution ID and owner lists in this string are rebuilt from the maps. The execIdList
	 * and execOwnerList fields are shadowed by the locals and are not used.
	 */
	public String buildAvgTradeString() {
		// Trade is written as:
		// avgTradeId#ccyPair#side#dealtCcy#ccy1Amt#ccy2Amt#avgRate
		// #account#primeBroker#tradeDate#valueDate#status#text#execIdList
		// #execOwnerList#tradeTime# #
		StringBuilder value = new StringBuilder();
		// These assignments change the fields themselves, so after this call these fields hold ""
		// instead of null or "null", and toDataRecord and the XML reports see the empty values.
		ccyPair = setNullToEmpty(ccyPair);
		side = setNullToEmpty(side);
		dealtCcy = setNullToEmpty(dealtCcy);
		accountID = setNullToEmpty(accountID);
		primeBrokerID = setNullToEmpty(primeBrokerID);
		text = setNullToEmpty(text);

		String execId = "";
		String execIdList = "";
		String execOwnerList = "";

		// Order follows map iteration, and every entry adds a trailing comma. For example, IDs e1
		// and e2 owned by u1 and u2 give "e1,e2," and "e1=u1,e2=u2,". An ID with no owner entry
		// shows as "e1=null,".
		for (String keyString : hmExecReports.keySet()) {
			execId = keyString;
			execIdList += execId + ",";
			execOwnerList += execId + "=" + this.hmOwnerExecutionLookup.get(execId) + ",";
		}
		// Dates are appended through Date.toString, not in the yyyyMMdd pattern used by the
		// records. Amounts use BigDecimal.toString, and the status shows as its constant name. The
		// string always ends with "# #".
		value.append(avgTradeID).append('#').append(ccyPair).append('#').append(side).append('#')
				.append(dealtCcy).append('#').append(ccy1Amt).append('#').append(ccy2Amt).append('#')
				.append(avgRate).append('#').append(accountID).append('#').append(primeBrokerID)
				.append('#').append(tradeDate).append('#').append(valueDate).append('#')
				.append(status).append('#').append(text).append('#').append(execIdList).append('#')
				.append(execOwnerList).append('#').append(tradeAvgDateTime).append('#').append(' ').append('#');
		return value.toString();
	}

	// add executionReport - usually when it's generated
	public void AddExecutionReport(DataRecord dataRecordObj) {
		// Uses the unindexed attribute names, unlike the numbered slots that the record
		// constructor reads.
		String execId = dataRecordObj.getAttribute("ORDER_EXEC_REPORT");
		String execReport = dataRecordObj.getAttribute("EXECUTION_REPORT_MESSAGE");
		String ownerId = dataRecordObj.getAttribute("UserID");
		// Skips an empty ID, and a null ID throws. A repeated ID replaces both the earlier report
		// and the earlier owner. ConcurrentHashMap also throws if the report or the owner is null.
		if (!execId.equals("")) {
			hmExecReports.put(execId, execReport);
			hmOwnerExecutionLookup.put(execId, ownerId);
		}
	}

	/**
	 * Follows the same rules as the record version: skips an empty ID, throws on a null ID, and
	 * replaces both entries for a repeated ID.
	 */
	public void AddExecutionReport(String execId, String ownerId, String execReport) {
		if (!execId.equals("")) {
			hmExecReports.put(execId, execReport);
			hmOwnerExecutionLookup.put(execId, ownerId);
		}
	}

	// generate new AvgTrade ID
	public String getNewAvgTradeID() {
		String avgOrderIdInitials = "avg";
		// The ID is produced by UniqueKeyGeneration from the prefix "avg" and this object's sorId.
		return UniqueKeyGeneration.getUniqueId(avgOrderIdInitials, sorId);
	}

	// a date string read from the record in the given pattern, else the ICU long date format
	private static Date parseDate(String val, String pattern) throws ParseException {
		try {
			return new SimpleDateFormat(pattern).parse(val);
		} catch (ParseException ex) {
			// Falls back to ICU's long date-only format in the default locale. If that also fails,
			// the ParseException reaches the record constructor's caller.
			return DateFormat.getDateInstance(DateFormat.LONG).parse(val);
		}
	}

	// the date string loaded from the record, else the date in the pattern toDataRecord writes
	private static String dateText(String loaded, Date date, String pattern) {
		// Three cases: a loaded string is returned as it is; with no string and no date the result
		// is null; otherwise the date is formatted in the given pattern.
		if (loaded != null || date == null)
			return loaded;
		return new SimpleDateFormat(pattern).format(date);
	}

	// encode a value for use inside an XML attribute
	private static String escapeXml(Object val) {
		// String.valueOf turns null into the text "null", so null values appear as "null" in the
		// XML. For example, a<b&c becomes a&lt;b&amp;c.
		String s = String.valueOf(val);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	// replace null or "null" with empty string ("");
	private String setNullToEmpty(String val) {
		// Trimming comes before the comparison, so " NULL " also becomes "". Any other value is
		// returned untrimmed.
		if (val == null || val.trim().equalsIgnoreCase("null")) {
			val = "";
		}
		return val;
	}

	/**
	 * Convert this TAAvgTradeObject to a dataRecord for presenting as a
	 * VTable row
	 */
	public DataRecord toDataRecord() {
		// The attribute names here match what the record constructor reads, so a written record
		// can be loaded back. Execution owners are not written, so a reload gives every execution
		// the record's user as owner.
		EMSDataRecord dataRec = new EMSDataRecord();
		dataRec.setAttribute("SubscriptionID", subscriptionID);
		dataRec.setAttribute("UserID", user);
		// The user is written under two names: UserID, which the record constructor reads, and
		// filterUser.
		dataRec.setAttribute("filterUser", user);
		dataRec.setAttribute("filterDesk", deskID);
		dataRec.setAttribute("filterFirm", firmID);
		dataRec.setAttribute("AVG_TRADE_ID", avgTradeID);
		dataRec.setAttribute("CCY_PAIR", ccyPair);
		dataRec.setAttribute("SIDE", side);
		dataRec.setAttribute("ORDER_DEALT_CURRENCY", dealtCcy);
		dataRec.setAttribute("CCY1_AMT", ccy1Amt);
		dataRec.setAttribute("CCY2_AMT", ccy2Amt);
		dataRec.setAttribute("AVG_RATE", avgRate);
		dataRec.setAttribute("ACCOUNT_ID", accountID);
		dataRec.setAttribute("PRIME_BROKER_ID", primeBrokerID);
		// Dates are written only when set. A missing attribute leaves the matching field null on
		// reload, and the record constructor skips parsing it.
		Format dtFormatter = new SimpleDateFormat("yyyyMMdd");
		if (tradeDate != null)
			dataRec.setAttribute("TRADE_DATE", dtFormatter.format(tradeDate));
		if (valueDate != null)
			dataRec.setAttribute("VALUE_DATE", dtFormatter.format(valueDate));
		dataRec.setAttribute("STATUS", status);
		dataRec.setAttribute("Text", text);
		dataRec.setAttribute("EXEC_ID_LIST", execIdList);
		dataRec.setAttribute("EXEC_OWNER_LIST", execOwnerList);

		// The same pattern is used by the record constructor and by dateText in the reports, so
		// the timestamp is read back with its time zone.
		Format timeFormatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss z");
		if (tradeAvgDateTime != null)
			dataRec.setAttribute("TIMESTAMP_CREATED", timeFormatter.format(tradeAvgDateTime));

		// Numbering starts at 1 and follows map iteration order. For example, two executions fill
		// slots 1 and 2 and give a count of 2.
		int i = 0;
		for (String s : hmExecReports.keySet()) {
			i++;
			dataRec.setAttribute("ORDER_EXEC_REPORT_" + i, s);
			dataRec.setAttribute("EXECUTION_REPORT_MESSAGE_" + i, hmExecReports.get(s));
		}
		dataRec.setAttribute("EXECUTION_REPORT_COUNT", i);
		return dataRec;

	}

	public StringBuilder toDealFeedXmlReport() {
		StringBuilder dfbuf = new StringBuilder(1000);
		dfbuf.setLength(0);

		// Without an ID, an empty builder is returned and nothing else is read.
		String avgTradeId = getAvgTradeID();
		if (avgTradeId == null) {
			return dfbuf;
		}
		String subscriptionId = this.getSubscriptionID();
		String replyTo = this.getReplyTo();
		String symbol = this.getCcyPair();
		String dealt_ccy = this.getDealtCcy();
		// The symbol must be non-null and at least three characters long, or substring throws.
		// With a separator, terms start at index 4 ("EUR/GBP" gives EUR and GBP). Without one they
		// start at index 3 ("EURGBP" gives GBP).
		String base_ccy = symbol.substring(0, 3);
		String terms_ccy = "";
		if (symbol.contains("/") || symbol.contains(".")) {
			// we have symbol like EUR/GBP or EUR.GBP, get the last three
			// characters:
			terms_ccy = symbol.substring(4);
		} else {
			// we have symbol like "EURGBP"
			terms_ccy = symbol.substring(3);
		}
		// Both amounts must be set, or toString throws NullPointerException.
		String ccy1Amt = this.getCcy1Amt().toString();
		String ccy2Amt = this.getCcy2Amt().toString();
		// Dates come from dateText, so loaded strings are used as stored and other dates are
		// formatted in the record patterns.
		String transact_time = dateText(this.sTradeAvgDateTime, tradeAvgDateTime, "dd-MMM-yyyy HH:mm:ss z");
		String trade_date = dateText(this.sTradeDate, tradeDate, "yyyyMMdd");
		String settleDate = dateText(this.sValueDate, valueDate, "yyyyMMdd");
		String account = this.getAccount();
		// The average rate fills both avgPx and lastPx. The cumulative quantity, order quantity
		// and price are fixed at "0.0".
		String avgPx = Double.toString(this.getAvgRate());
		String clOrdId = "";
		String cumQty = "0.0";
		String lastPx = avgPx;
		String orderQty = "0.0";
		String price = "0.0";
		// getStatus is never null unless setStatus(null) was called, because the field starts as
		// NotSet.
		String ordStatus = this.getStatus().toString();
		String senderCompId = "MIBEVO";
		String senderSubId = "";
		// The firm becomes the target company and the user becomes the target sub-ID.
		String targetCompId = this.getFirm();
		String settleType = "";
		String side = this.getSide();
		String userId = getUser();
		String targetSubId = userId;

		String partyId = this.getPrimeBroker();

		// =================================================================
		// compose result XML report
		// =================================================================
		dfbuf.append("<TradeData xmlns=\"http://www.mibevo.com/trade/xml\">")
				.append("<Order version=\"1.0\" source=\"QAC\"").append(" mibevoId=\"")
				.append(escapeXml(avgTradeId)).append("\" avgSubscriptionId=\"").append(escapeXml(subscriptionId))
				.append("\" type=\"AVG").append("\" dealtCurrency=\"").append(escapeXml(dealt_ccy))
				.append("\" dealtAmount=\"").append(escapeXml(ccy1Amt)).append("\" contraAmount=\"")
				.append(escapeXml(ccy2Amt)).append("\" replyTo=\"").append(escapeXml(replyTo)).append("\">")
				.append("<BaseTradeData  dealDate=\"").append(escapeXml(transact_time)).append("\" tradeDate=\"")
				.append(escapeXml(trade_date)).append("\" baseCurrency=\"").append(escapeXml(base_ccy))
				.append("\" termsCurrency=\"").append(escapeXml(terms_ccy)).append("\"/>")
				.append("</Order>").append("<ExecutionReports>")
				.append("<XMLFixExecutionReport account=\"").append(escapeXml(account))
				.append("\" avgPx=\"").append(escapeXml(avgPx)).append("\" clOrdId=\"").append(escapeXml(clOrdId))
				.append("\" cumQty=\"").append(escapeXml(cumQty)).append("\" currency=\"").append(escapeXml(dealt_ccy))
				.append("\" lastPx=\"").append(escapeXml(lastPx)).append("\" lastQty=\"").append(escapeXml(ccy1Amt))
				.append("\" orderQty=\"").append(escapeXml(orderQty)).append("\" ordStatus=\"")
				.append(escapeXml(ordStatus)).append("\" price=\"").append(escapeXml(price)).append("\" senderCompId=\"")
				.append(escapeXml(senderCompId)).append("\" senderSubId=\"").append(escapeXml(senderSubId))
				.append("\" settleDate=\"").append(escapeXml(settleDate)).append("\" settletype=\"")
				.append(escapeXml(settleType)).append("\" side=\"").append(escapeXml(side)).append("\" symbol=\"")
				.append(escapeXml(symbol)).append("\" targetCompId=\"").append(escapeXml(targetCompId))
				.append("\" targetSubId=\"").append(escapeXml(targetSubId)).append("\" tradeDate=\"")
				.append(escapeXml(trade_date)).append("\" transactTime=\"").append(escapeXml(transact_time))
				.append("\" lastQtyContra=\"").append(escapeXml(ccy2Amt)).append("\">")
				.append("<XMLParty partyID=\"").append(escapeXml(partyId)).append("\"/>")
				.append("</XMLFixExecutionReport>").append("</ExecutionReports>")
				.append("<AvgTradeMessage>");

		// After the Order element and a single summary XMLFixExecutionReport, each stored
		// execution is appended inside AvgTradeMessage.
		ConcurrentHashMap<String, String> hmExecReports = this.getExecutions();
		for (String execId : hmExecReports.keySet()) {
			String execReport = hmExecReports.get(execId);
			ExecutionReportMessage execReportMsg = new ExecutionReportMessage(execReport);
			String format = "Compact";
			// Each execution becomes one AvgExecution element whose executionReport attribute
			// carries the whole escaped report text.
			if (format.equals("Compact"))
				dfbuf.append("<AvgExecution executionReport=\"").append(escapeXml(execReport)).append("\"/>");
			else
				dfbuf.append("<AvgExecution execId=\"").append(escapeXml(execReportMsg.getExecId()))
						.append("\" status=\"").append(escapeXml(execReportMsg.getStatus()))
						.append("\" ccyPair=\"").append(escapeXml(execReportMsg.getCcyPair()))
						.append("\" side=\"").append(escapeXml(execReportMsg.getSide()))
						.append("\" orderQty=\"").append(escapeXml(execReportMsg.getOrderQty()))
						.append("\" price=\"").append(escapeXml(execReportMsg.getPrice()))
						.append("\" lastQty=\"").append(escapeXml(execReportMsg.getExecQty()))
						.append("\" leavesQty=\"").append("0").append("\" avgPrice=\"")
						.append(escapeXml(execReportMsg.getAvgPrice())).append("\" transactTime=\"")
						.append(escapeXml(execReportMsg.getExecutionTime())).append("\" timeInforce=\"")
						.append(escapeXml(execReportMsg.getTif())).append("\" provider=\"")
						.append(escapeXml(execReportMsg.getProvider())).append("\" childOrderId=\"")
						.append(escapeXml(execReportMsg.getChildOrderId())).append("\" orderType=\"")
						.append(escapeXml(execReportMsg.getOrderType())).append("\" dealtCcy=\"")
						.append(escapeXml(execReportMsg.getDealtCcy())).append("\" account=\"")
						.append(escapeXml(execReportMsg.getAccount())).append("\" settleDate=\"")
						.append(escapeXml(execReportMsg.getValueDate())).append("\" discretionOffset=\"")
						.append(escapeXml(execReportMsg.getDiscretionOffset())).append("\" maxFloor=\"")
						.append(escapeXml(execReportMsg.getMaxFloor())).append("\" firm=\"")
						.append(escapeXml(execReportMsg.getFirmId())).append("\" desk=\"")
						.append(escapeXml(execReportMsg.getDeskId())).append("\" user=\"")
						.append(escapeXml(execReportMsg.getUserId())).append("\" primeBroker=\"")
						.append(escapeXml(execReportMsg.getPrimeBroker())).append("\" counterParty=\"")
						.append(escapeXml(execReportMsg.getCounterParty())).append("\" tradeDate=\"")
						.append(escapeXml(execReportMsg.getTradeDate())).append("\" contraAmount=\"")
						.append(escapeXml(execReportMsg.getContraAmount())).append("\" originalOrderId=\"")
						.append(escapeXml(execReportMsg.getOrigOrderId())).append("\" tradingParty=\"")
						.append(escapeXml(execReportMsg.getTradingParty())).append("\"/>");
		}

		// Closes the wrapper elements, so the returned text is one TradeData element in the order
		// Order, ExecutionReports, AvgTradeMessage.
		dfbuf.append("</AvgTradeMessage>").append("</TradeData>");
		return dfbuf;
	}

	/**
	 * Works out the same values as toDealFeedXmlReport, with the same symbol and amount
	 * preconditions. It fills the generated XML binding types instead of appending text, and
	 * passes values to the setters without escapeXml.
	 */
	public StringBuilder toDealFeedAvgXmlReport() {
		StringBuilder dfbuf = new StringBuilder(1000);
		dfbuf.setLength(0);

		String avgTradeId = getAvgTradeID();
		if (avgTradeId == null) {
			return dfbuf;
		}
		String subscriptionId = this.getSubscriptionID();
		String replyTo = this.getReplyTo();
		String symbol = this.getCcyPair();
		String dealt_ccy = this.getDealtCcy();
		String base_ccy = symbol.substring(0, 3);
		String terms_ccy = "";
		if (symbol.contains("/") || symbol.contains(".")) {
			// we have symbol like EUR/GBP or EUR.GBP, get the last three
			// characters:
			terms_ccy = symbol.substring(4);
		} else {
			// we have symbol like "EURGBP"
			terms_ccy = symbol.substring(3);
		}
		String ccy1Amt = this.getCcy1Amt().toString();
		String ccy2Amt = this.getCcy2Amt().toString();
		String transact_time = dateText(this.sTradeAvgDateTime, tradeAvgDateTime, "dd-MMM-yyyy HH:mm:ss z");
		String trade_date = dateText(this.sTradeDate, tradeDate, "yyyyMMdd");
		String settleDate = dateText(this.sValueDate, valueDate, "yyyyMMdd");
		String account = this.getAccount();
		String avgPx = Double.toString(this.getAvgRate());
		String clOrdId = "";
		String cumQty = "0.0";
		String lastPx = avgPx;
		String orderQty = "0.0";
		String price = "0.0";
		String ordStatus = this.getStatus().toString();
		String senderCompId = "MIBEVO";
		String senderSubId = "";
		String targetCompId = this.getFirm();
		String settleType = "";
		String side = this.getSide();
		String userId = getUser();
		String targetSubId = userId;

		String partyId = this.getPrimeBroker();

		// =================================================================
		// compose result XML report
		// =================================================================

		TradeDataDocument tdd = TradeDataDocument.Factory.newInstance();
		// Builds the same structure as the text version: an Order with its BaseTradeData,
		// ExecutionReports holding one XMLFixExecutionReport with its party, then AvgTradeMessage.
		TradeDataType data = tdd.addNewTradeData();
		OrderType order = data.addNewOrder();
		order.setVersion("1.0");
		order.setSource("QAC");
		order.setMibevoId(avgTradeId);
		order.setAvgSubscriptionId(subscriptionId);
		order.setType("AVG");
		order.setDealtCurrency(dealt_ccy);
		order.setDealtAmount(ccy1Amt);
		order.setContraAmount(ccy2Amt);
		order.setReplyTo(replyTo);
		BaseTradeDataType base = order.addNewBaseTradeData();
		base.setDealDate(transact_time);
		base.setTradeDate(trade_date);
		base.setBaseCurrency(base_ccy);
		base.setTermsCurrency(terms_ccy);

		ExecutionReportsType execReport = data.addNewExecutionReports();
		XMLFixExecutionReportType xmlReport = execReport.addNewXMLFixExecutionReport();
		xmlReport.setAccount(account);
		// The bitwise | evaluates both sides. An empty value falls back to "0.0" before it is set.
		// The same check is repeated for cumQty and price.
		if (avgPx == null | avgPx.equals("")) {
			avgPx = "0.0";
		}
		xmlReport.setAvgPx(avgPx);
		xmlReport.setClOrdId(clOrdId);
		if (cumQty == null | cumQty.equals("")) {
			cumQty = "0.0";
		}
		xmlReport.setCumQty(cumQty);
		xmlReport.setCurrency(dealt_ccy);
		xmlReport.setLastPx(lastPx);
		xmlReport.setLastQty(ccy1Amt);
		xmlReport.setOrderQty(orderQty);
		xmlReport.setOrdStatus(ordStatus);
		if (price == null | price.equals("")) {
			price = "0.0";
		}
		xmlReport.setPrice(price);
		xmlReport.setSenderCompId(senderCompId);
		xmlReport.setSenderSubId(senderSubId);
		xmlReport.setSettleDate(settleDate);
		xmlReport.setSettleType(settleType);
		xmlReport.setSide(side);
		xmlReport.setSymbol(symbol);
		xmlReport.setTargetCompId(targetCompId);
		xmlReport.setTargetSubId(targetSubId);
		xmlReport.setTradeDate(trade_date);
		xmlReport.setTransactTime(transact_time);
		xmlReport.setLastQtyContra(ccy2Amt);

		XMLPartyType xmlParty = xmlReport.addNewXMLParty();
		xmlParty.setPartyID(partyId);

		AvgTradeMessageType avgTradeType = data.addNewAvgTradeMessage();

		ConcurrentHashMap<String, String> hmExecReports = this.getExecutions();
		for (String execId : hmExecReports.keySet()) {
			// Adds one AvgExecution per stored report, in map iteration order, with the raw report
			// string as its executionReport value.
			AvgExecutionType avgExecType = avgTradeType.addNewAvgExecution();
			String executionReport = hmExecReports.get(execId);
			String format = "Compact";
			if (format.equals("Compact"))
				avgExecType.setExecutionReport(executionReport);
		}
		// Replaces the working builder with the document object's toString text, so the initial
		// buffer is not used for the result.
		dfbuf = new StringBuilder(tdd.toString());
		return dfbuf;
	}

	// Test method
	public static StringBuilder toDealFeedAck_Test() {
		// Static and reads no instance state. It returns a fixed TradeAck using the DFSumbmitted
		// status and a literal {AVG_TRADE_ID} placeholder for the ID.
		StringBuilder dfbuf = new StringBuilder(1000);
		dfbuf.setLength(0);
		dfbuf.append("<TradeData xmlns=\"http://www.mibevo.com/trade/xml\">")
				.append("<TradeAck").append(" status=\"")
				.append(eAvgStatus.DFSumbmitted)
				.append("\" statusText=\"Trade submiteed to DealFeed for processing")
				.append("\" mibevoID=\"{AVG_TRADE_ID}").append("\" makerName=\"client")
				.append("\" takerName=\"bank").append("\" userId=\"user1@TestFirm")
				.append("\"/>").append("</TradeData>");
		return dfbuf;
	}

	/**
	 * Return the desk component of the subscription's ownership
	 */
	@Override
	public String getDesk() {
		// Together with getFirm and getUser, gives the ownership that entitlement checks see
		// through EntitledObject.
		return this.deskID;
	}

	/**
	 * Return the firm component of the subscription's ownership
	 */
	@Override
	public String getFirm() {
		// Also serves as the target company ID in both deal feed reports.
		return this.firmID;
	}

	/**
	 * Return the user component of the subscription's ownership
	 */
	@Override
	public String getUser() {
		// Also serves as the target sub-ID in both deal feed reports.
		return this.user;
	}

}
