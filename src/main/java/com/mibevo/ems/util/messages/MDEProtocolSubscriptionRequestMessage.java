/*
 * Holds the fields of a market data subscription request and converts it to and from delimited
 * text. toString writes the type code and fifteen fields separated by US, ends them with SOH, and
 * hands the buffer to calculateAndAppendMessageLength. parse splits on US and reads a length plus
 * those same sixteen values back, in the same order. Adding, removing or moving a field means
 * changing both methods in step, or parsed values land in the wrong setters.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.util.EMSConstants;
import com.mibevo.ems.util.EMSGUIConstants;

public class MDEProtocolSubscriptionRequestMessage extends MDEProtocolMessage {

	/**
	 * Only parse fills this. toString never reads it, so a length set by hand has no effect on the
	 * output.
	 */
	private String messageLength;
	private String messageType;
	private String subscriptionID;
	private String subscriptionFormat;
	private String formatID;
	private String currencyPair;
	private String venueName;
	private String provider;
	private String quoteSize;
	private String baseOrTerm;
	private String account;
	private String bookView;
	private String bookDepth;
	private String tenor;
	/**
	 * valueDate, securityType and selDataOnly start non-null, so toString writes an empty field or
	 * the FX spot code for them. The other fields, if never set, are written as the text "null" by
	 * StringBuilder.append.
	 */
	private String valueDate = "";
	private String securityType = EMSConstants.SecurityType.FXSPOT.getValue();
	private String selDataOnly = "";
	
	/**
	 * A new request carries type "SN" and null in every field except the three with defaults.
	 */
	public MDEProtocolSubscriptionRequestMessage() {
		this.setMessageType("SN");
	}
	
	public String getMessageLength() {
		return messageLength;
	}
	
	public String getMessageType() {
		return messageType;
	}

	public String getSubscriptionID() {
		return subscriptionID;
	}

	public String getSubscriptionFormat() {
		return subscriptionFormat;
	}

	public String getFormatID() {
		return formatID;
	}

	public String getCurrencyPair() {
		return currencyPair;
	}

	public String getVenueName() {
		return venueName;
	}

	public String getProvider() {
		return provider;
	}

	public String getQuoteSize() {
		return quoteSize;
	}

	public String getBaseOrTerm() {
		return baseOrTerm;
	}

	public String getAccount() {
		return account;
	}

	public String getBookView() {
		return bookView;
	}

	public String getBookDepth() {
		return bookDepth;
	}
	
	public String getTenor()
	{
		return tenor;
	}
	
	public String getValueDate()
	{
		return valueDate;
	}
	
	public String getSecurityType()
	{
		return securityType;
	}
	
	/**
	 * The getter and setter use the "Sef" spelling but work on selDataOnly. toString writes it
	 * between value date and tenor, which matches element 15 in parse.
	 */
	public String getSefDataOnly()
	{
		return selDataOnly;
	}
	
	public void setSefDataOnly(String selDataOnly)
	{
		this.selDataOnly = selDataOnly;
	}
	
	public void setTenor(String tenor)
	{
		this.tenor = tenor;
	}

	public void setValueDate(String valueDate) 
	{
		this.valueDate = valueDate;
	}

	public void setSecurityType(String securityType) 
	{
		this.securityType = securityType;
	}

	public void setMessageLength(String messageLength) {
		this.messageLength = messageLength;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setSubscriptionID(String subscriptionID) {
		this.subscriptionID = subscriptionID;
	}

	public void setSubscriptionFormat(String subscriptionFormat) {
		this.subscriptionFormat = subscriptionFormat;
	}

	public void setFormatID(String formatID) {
		this.formatID = formatID;
	}

	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}

	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setQuoteSize(String quoteSize) {
		this.quoteSize = quoteSize;
	}

	public void setBaseOrTerm(String baseOrTerm) {
		this.baseOrTerm = baseOrTerm;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setBookView(String bookView) {
		this.bookView = bookView;
	}

	public void setBookDepth(String bookDepth) {
		this.bookDepth = bookDepth;
	}
	
	/**
	 * Element 0 is the length and element 1 the type code, which is kept as received and not
	 * checked against "SN". Elements 0 to 16 are read in the order toString writes them. split
	 * drops trailing empty fields, so fewer than seventeen fields throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static MDEProtocolMessage parse(String mdeMessageString) {
		MDEProtocolSubscriptionRequestMessage mdeProtocolMsg = new MDEProtocolSubscriptionRequestMessage();
		// String.valueOf(US) is used as a regular expression. A US inside any field value splits
		// that field and shifts every later value by one position.
		String[] elements = mdeMessageString.split(String.valueOf(US));
		mdeProtocolMsg.setMessageLength(elements[0]);
		mdeProtocolMsg.setMessageType(elements[1]);
		mdeProtocolMsg.setSubscriptionID(elements[2]);
		mdeProtocolMsg.setSubscriptionFormat(elements[3]);
		mdeProtocolMsg.setFormatID(elements[4]);
		mdeProtocolMsg.setCurrencyPair(elements[5]);
		mdeProtocolMsg.setVenueName(elements[6]);
		mdeProtocolMsg.setProvider(elements[7]);
		mdeProtocolMsg.setQuoteSize(elements[8]);
		mdeProtocolMsg.setBaseOrTerm(elements[9]);
		mdeProtocolMsg.setAccount(elements[10]);
		mdeProtocolMsg.setBookView(elements[11]);
		mdeProtocolMsg.setBookDepth(elements[12]);
		// Security type, value date and the data-only flag come after book depth here, as in
		// toString. This differs from the order in which the fields are declared.
		mdeProtocolMsg.setSecurityType(elements[13]);
		mdeProtocolMsg.setValueDate(elements[14]);
		mdeProtocolMsg.setSefDataOnly(elements[15]);
		// Tenor is the last field, so its trailing SOH is removed.
		mdeProtocolMsg.setTenor(stripOutSOHCharacter(elements[16]));
		return mdeProtocolMsg;
	}

	@Override
	public String toString() {
		StringBuilder mdeFormat = new StringBuilder();
		// No length is appended here, although parse reads a length as element 0, ahead of the
		// type code.
		mdeFormat.append(getMessageType());
		mdeFormat.append(US);
		mdeFormat.append(getSubscriptionID());
		mdeFormat.append(US);
		mdeFormat.append(getSubscriptionFormat());
		mdeFormat.append(US);
		mdeFormat.append(getFormatID());
		mdeFormat.append(US);
		mdeFormat.append(getCurrencyPair());
		mdeFormat.append(US);
		mdeFormat.append(getVenueName());
		mdeFormat.append(US);
		mdeFormat.append(getProvider());
		mdeFormat.append(US);
		mdeFormat.append(getQuoteSize());
		mdeFormat.append(US);
		mdeFormat.append(getBaseOrTerm());
		mdeFormat.append(US);
		mdeFormat.append(getAccount());
		mdeFormat.append(US);
		mdeFormat.append(getBookView());
		mdeFormat.append(US);
		mdeFormat.append(getBookDepth());
		mdeFormat.append(US);
		mdeFormat.append(getSecurityType());
		mdeFormat.append(US);
		mdeFormat.append(getValueDate());
		mdeFormat.append(US);
		mdeFormat.append(getSefDataOnly());
		mdeFormat.append(US);
		mdeFormat.append(getTenor());
		// Only the last field is followed by SOH instead of US, which is why parse strips SOH from
		// element 16 alone.
		mdeFormat.append(SOH);
		return calculateAndAppendMessageLength(mdeFormat);
	}

	@Override
	public int getEventId() {
		// Fixed event code, the same for every instance of this class.
		return EMSGUIConstants.MARKETDATA_SUBSCRIPTION_FOR_MDE;
	}
}
