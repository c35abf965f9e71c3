/*
 * Holds one quote record as plain strings: a bid side (quantity, price, forward point), an offer
 * side with its own quote ID, a tradeable flag and a mid rate. Each field is filled through a
 * setter and read back through a getter. toXML flattens the record into one XML element, and
 * toString returns that same text, so logging or string concatenation shows the XML form. No field
 * is parsed, validated or defaulted, so an unset field stays null.
 */
package com.mibevo.ems.util.messages.record;

public class BankStreamRecord {

	private String subscriptionID;
	private String recordID;
	private String quoteID;
	private String bidQty;
	private String bidPrice;
	private String offerQuoteID;
	private String offerQty;
	private String offerPrice;
	/**
	 * Read back through getTradeableFlag, which pairs with setTradeable despite the different
	 * name.
	 */
	private String tradeable;
	private String bidFwdPoint;
	private String offerFwdPoint;
	private String midRate;


	public String getSubscriptionID() {
		return subscriptionID;
	}
	public String getRecordID() {
		return recordID;
	}
	public String getQuoteID() {
		return quoteID;
	}
	public String getBidQty() {
		return bidQty;
	}
	public String getBidPrice() {
		return bidPrice;
	}
	public String getOfferQuoteID() {
		return offerQuoteID;
	}
	public String getOfferQty() {
		return offerQty;
	}
	public String getBidFwdPoint() {
		return bidFwdPoint;
	}
	public String getOfferFwdPoint() {
		return offerFwdPoint;
	}
	public String getOfferPrice() {
		return offerPrice;
	}
	public String getTradeableFlag() {
		return tradeable;
	}
	public String getMidRate() {
		return midRate;
	}

	public void setSubscriptionID(String subscriptionID) {
		this.subscriptionID = subscriptionID;
	}
	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}
	public void setQuoteID(String quoteID) {
		this.quoteID = quoteID;
	}
	public void setBidQty(String bidQty) {
		this.bidQty = bidQty;
	}
	public void setBidPrice(String bidPrice) {
		this.bidPrice = bidPrice;
	}
	public void setOfferQuoteID(String offerQuoteID) {
		this.offerQuoteID = offerQuoteID;
	}
	
	public void setOfferQty(String offerQty) {
		this.offerQty = offerQty;
	}
	public void setBidFwdPoint(String bidFwdPoint) {
		this.bidFwdPoint = bidFwdPoint;
	}
	public void setOfferFwdPoint(String offerFwdPoint) {
		this.offerFwdPoint = offerFwdPoint;
	}
	public void setOfferPrice(String offerPrice) {
		this.offerPrice = offerPrice;
	}
	public void setTradeable(String tradeable) {
		this.tradeable = tradeable;
	}
	public void setMidRate(String midRate) {
		this.midRate = midRate;
	}
	/**
	 * Appends the fields in a fixed order, inserting each value verbatim; a null field is written
	 * as the text null, for example <BidQty>null</BidQty>. bidFwdPoint and offerFwdPoint are held
	 * but not written here.
	 */
	public String toXML(){
		StringBuffer sb=new StringBuffer();
		sb.append("<BankStreamRecord>");
		sb.append("<SubscriptionID>"+subscriptionID+"</SubscriptionID>");
		sb.append("<RecordID>"+recordID+"</RecordID>");
		sb.append("<QuoteID>"+quoteID+"</QuoteID>");
		sb.append("<BidQty>"+bidQty+"</BidQty>");
		sb.append("<BidPrice>"+bidPrice+"</BidPrice>");
		sb.append("<OfferQuoteID>"+offerQuoteID+"</OfferQuoteID>");
		sb.append("<OfferQty>"+offerQty+"</OfferQty>");
		sb.append("<OfferPrice>"+offerPrice+"</OfferPrice>");
		sb.append("<Tradeable>"+tradeable+"</Tradeable>");
		sb.append("<MidRate>"+midRate+"</MidRate>");
		sb.append("</BankStreamRecord>");
		return sb.toString();
	}
	public String toString() {
		return this.toXML();
	}
}
