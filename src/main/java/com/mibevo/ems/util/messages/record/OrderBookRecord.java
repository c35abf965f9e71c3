/*
 * Holds one order-book entry as plain strings: side, price, quantity and order count, plus order
 * type, owner, provider, strike, spot rate, forward point, value and fixing dates and strategy.
 * Every field is set and read through accessors and stays null until set. toXML writes only part
 * of these fields, and toString returns that XML.
 */
package com.mibevo.ems.util.messages.record;

public class OrderBookRecord {
	
	private String quantityIndicator;
	private String side;
	private String quantity;
	private String price;
	private String strikePrice;
	private String orderType;
	private String owner;
	private String provider;
	private String spotRate;
	private String fwdPoint;
	private String valueDate;
	private String fixingDate;
	private String strategy;
	/**
	 * Held as text like the other fields; MatchingRecord copies it from the fourth quote entry.
	 */
	private String orderCount;
	
	public String getStrategy() {
		return strategy;
	}
	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}
	public String getQuantityIndicator() {
		return quantityIndicator;
	}
	public void setQuantityIndicator(String quantityIndicator) {
		this.quantityIndicator = quantityIndicator;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public String getSide() {
		return side;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getPrice() {
		return price;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getOwner() {
		return owner;
	}
	public void setSide(String side) {
		this.side = side;
	}
	/**
	 * The parameter name differs from the field; the value is stored as quantity and printed in
	 * the quantity element.
	 */
	public void setQuantity(String size) {
		this.quantity = size;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	/**
	 * Writes seven fields in fixed order, inserted verbatim; strikePrice, provider, spotRate,
	 * fwdPoint, valueDate, fixingDate and strategy are left out. An entry built by
	 * MatchingRecord.addScreenQuote sets only side, price, quantity, quantity indicator and order
	 * count, so its output contains <orderType>null</orderType><owner>null</owner>.
	 */
	public String toXML(){
		StringBuffer sb=new StringBuffer();
		sb.append("<OrderBookRecord>");
		sb.append("<side>"+side+"</side>");
		sb.append("<quantity>"+quantity+"</quantity>");
		sb.append("<quantityIndicator>"+quantityIndicator+"</quantityIndicator>");
		sb.append("<orderCount>"+orderCount+"</orderCount>");
		sb.append("<price>"+price+"</price>");
		sb.append("<orderType>"+orderType+"</orderType>");
		sb.append("<owner>"+owner+"</owner>");
		sb.append("</OrderBookRecord>");
		return sb.toString();
	}
	public String toString() {
		return this.toXML();
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public String getProvider() {
		return provider;
	}
	public String getSpotRate() {
		return spotRate;
	}
	public void setSpotRate(String spotRate) {
		this.spotRate = spotRate;
	}
	public void setFwdPoint(String fwdPoint) {
		this.fwdPoint = fwdPoint;
	}
	public String getFwdPoint() {
		return fwdPoint;
	}
	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}
	public String getValueDate() {
		return valueDate;
	}

	public void setFixingDate(String fixingDate) {
		this.fixingDate = fixingDate;
	}
	public String getFixingDate() {
		return fixingDate;
	}
	public String getStrikePrice() {
		return strikePrice;
	}
	public void setStrikePrice(String strikePrice) {
		this.strikePrice = strikePrice;
	}

}
