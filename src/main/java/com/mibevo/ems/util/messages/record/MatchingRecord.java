/*
 * Collects one market snapshot: a top-level bid, offer and last-trade set filled in one call by
 * setUnScreenQuote, plus two lists of OrderBookRecord entries. Both lists are built from the same
 * four-entry quote arrays, one through addScreenQuote and one through addUnscreenedQuote. Scalar
 * fields start as empty strings rather than null, so unset values read back and print as empty.
 * toXML renders the top-level prices and the screened list only, and toString returns the same
 * text.
 */
package com.mibevo.ems.util.messages.record;

import java.util.ArrayList;
import java.util.List;

public class MatchingRecord {
	private String bidPrice="";
	private String bidSize="";
	private String bidQtyIndicator="";
	private String bidOrderCount="";
	private String offerPrice="";
	private String offerSize="";
	private String offerQtyIndicator="";
	private String offerOrderCount="";
	private String lastPrice="";
	private String paidGiven="";
	/**
	 * Returned live by getMatchingRecords, so a caller that adds to or clears the returned list
	 * changes this record directly; setMatchingRecords replaces the reference itself.
	 */
	private List<OrderBookRecord> matchingRecords=new ArrayList<OrderBookRecord>();
    /**
     * Filled only through addUnscreenedQuote; it has no setter and toXML does not print it.
     */
    private List<OrderBookRecord> unscreenedMatchingRecords=new ArrayList<OrderBookRecord>();
    private String worstBid="";
    private String worstOffer="";
    private String tenor="";

    private String unScreenedBidOfferTimestamp="";
    private String unScreenedLastTradeTimestamp="";
    private String screenedBidOfferTimestamp="";
	public String getBidPrice() {
		return bidPrice;
	}
	public String getBidSize() {
		return bidSize;
	}
	public String getBidOrderCount() {
		return bidOrderCount;
	}
	public String getOfferPrice() {
		return offerPrice;
	}
	public String getOfferSize() {
		return offerSize;
	}
	public String getOfferOrderCount() {
		return offerOrderCount;
	}
	public String getLastPrice() {
		return lastPrice;
	}
	public String getPaidGiven() {
		return paidGiven;
	}
	public List<OrderBookRecord> getMatchingRecords() {
		return matchingRecords;
	}
	public List<OrderBookRecord> getUnscreenedMatchingRecords() {
		return unscreenedMatchingRecords;
	}
	public void setBidPrice(String bidPrice) {
		this.bidPrice = bidPrice;
	}	
	/**
	 * Expects bids and offers with at least four entries each, in the order price, size, quantity
	 * indicator, order count, and lastPrices with at least two (last price, then paidGiven).
	 * Shorter arrays throw ArrayIndexOutOfBoundsException after earlier fields are already
	 * assigned.
	 */
	public void setUnScreenQuote(String[] bids, String[] offers, String[] lastPrices) {
		this.bidPrice = bids[0];
		this.bidSize = bids[1];
		this.bidQtyIndicator = bids[2];
		this.bidOrderCount = bids[3];
		this.offerPrice = offers[0];
		this.offerSize = offers[1];
		this.offerQtyIndicator = offers[2];
		this.offerOrderCount = offers[3];
		this.lastPrice = lastPrices[0];
		this.paidGiven = lastPrices[1];
		// Timestamps are copied only when exactly four entries arrive; a two-, three- or
		// five-entry array leaves both at their previous values, which start as empty strings.
		if(lastPrices.length ==4){
			this.unScreenedBidOfferTimestamp = lastPrices[2];
			this.unScreenedLastTradeTimestamp = lastPrices[3];
		}
	}
	
	/**
	 * Maps quote[0..3] to price, quantity, quantity indicator and order count, the same layout
	 * setUnScreenQuote uses; the new record's other fields stay null.
	 */
	public void addScreenQuote(String[] quote, String side) {
		OrderBookRecord record = new OrderBookRecord();
		record.setSide(side);
		record.setPrice(quote[0]);
		record.setQuantity(quote[1]);
		record.setQuantityIndicator(quote[2]);
		record.setOrderCount(quote[3]);
		this.matchingRecords.add(record);
	}

	/**
	 * Same mapping as addScreenQuote but appends to the unscreened list, so the method called
	 * decides which list a quote lands in.
	 */
	public void addUnscreenedQuote(String[] quote, String side) {
		OrderBookRecord record = new OrderBookRecord();
		record.setSide(side);
		record.setPrice(quote[0]);
		record.setQuantity(quote[1]);
		record.setQuantityIndicator(quote[2]);
		record.setOrderCount(quote[3]);
		this.unscreenedMatchingRecords.add(record);
	}


	public void setBidSize(String bidSize) {
		this.bidSize = bidSize;
	}
	public void setBidOrderCount(String bidOrderCount) {
		this.bidOrderCount = bidOrderCount;
	}
	public void setOfferPrice(String offerPrice) {
		this.offerPrice = offerPrice;
	}
	public void setOfferSize(String offerSize) {
		this.offerSize = offerSize;
	}
	public void setOfferOrderCount(String offerOrderCount) {
		this.offerOrderCount = offerOrderCount;
	}
	public void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
	}
	public void setPaidGiven(String paidGiven) {
		this.paidGiven = paidGiven;
	}
	/**
	 * Passing null here makes a later addScreenQuote throw NullPointerException and makes toXML
	 * print null inside matchingRecords.
	 */
	public void setMatchingRecords(List<OrderBookRecord> matchingRecords) {
		this.matchingRecords = matchingRecords;
	}
	/**
	 * Writes offer fields before bid fields and leaves out the quantity indicators, worst bid and
	 * offer, tenor, timestamps and the unscreened list.
	 */
	public String toXML(){
		StringBuffer sb=new StringBuffer();
		sb.append("<MatchingRecord>");
		sb.append("<offerPrice>"+offerPrice+"</offerPrice>");
		sb.append("<offerSize>"+offerSize+"</offerSize>");
		sb.append("<offerOrderCount>"+offerOrderCount+"</offerOrderCount>");
		sb.append("<bidPrice>"+bidPrice+"</bidPrice>");
		sb.append("<bidSize>"+bidSize+"</bidSize>");
		sb.append("<bidOrderCount>"+bidOrderCount+"</bidOrderCount>");
		sb.append("<lastPrice>"+lastPrice+"</lastPrice>");
		sb.append("<paidGiven>"+paidGiven+"</paidGiven>");
		// The list's own toString brackets the records' XML and separates them with commas: two
		// records give [<OrderBookRecord>...</OrderBookRecord>,
		// <OrderBookRecord>...</OrderBookRecord>] and an empty list gives [].
		sb.append("<matchingRecords>"+matchingRecords+"</matchingRecords>");
		sb.append("</MatchingRecord>");
		return sb.toString();
	}
	public String toString() {
		return this.toXML();
	}
	public void setWorstBid(String worstBid) {
		this.worstBid = worstBid;
	}
	public String getWorstBid() {
		return worstBid;
	}
	public void setWorstOffer(String worstOffer) {
		this.worstOffer = worstOffer;
	}
	public String getWorstOffer() {
		return worstOffer;
	}
	public void setTenor(String tenor) {
		this.tenor = tenor;
	}
	public String getTenor() {
		return tenor;
	}
	public String getBidQtyIndicator() {
		return bidQtyIndicator;
	}
	public String getOfferQtyIndicator() {
		return offerQtyIndicator;
	}
	public String getUnScreenedBidOfferTimestamp() {
		return unScreenedBidOfferTimestamp;
	}
	public void setUnScreenedBidOfferTimestamp(String unScreenedBidOfferTimestamp) {
		this.unScreenedBidOfferTimestamp = unScreenedBidOfferTimestamp;
	}
	public String getUnScreenedLastTradeTimestamp() {
		return unScreenedLastTradeTimestamp;
	}
	public void setUnScreenedLastTradeTimestamp(String unScreenedLastTradeTimestamp) {
		this.unScreenedLastTradeTimestamp = unScreenedLastTradeTimestamp;
	}
	public String getScreenedBidOfferTimestamp() {
		return screenedBidOfferTimestamp;
	}
	public void setScreenedBidOfferTimestamp(String screenedBidOfferTimestamp) {
		this.screenedBidOfferTimestamp = screenedBidOfferTimestamp;
	}
}
