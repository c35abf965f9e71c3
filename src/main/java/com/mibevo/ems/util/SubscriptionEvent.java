/*
 * Serializable value object describing a subscribe or unsubscribe request: currency pair, user,
 * type, venue and account, plus an optional security type and value date. The six-argument
 * constructor leaves those last two null. Setters cover only pair, user, type, operation and
 * venue; account, security type and value date are fixed once constructed. toString renders every
 * field as comma-separated key=value pairs.
 */
package com.mibevo.ems.util;

import java.io.Serializable;

/**
 * Represents a subscription event (whether subscribe or unsubscribe).
 */
public class SubscriptionEvent implements Serializable {

    /**
     * Fixed so serialized instances still deserialize after compatible edits; changing it rejects
     * previously serialized data.
     */
    private static final long serialVersionUID = -7625237301161056038L;

    /**
     * Enums serialize by constant name, so renaming a constant here breaks deserializing older
     * events.
     */
    public enum Type {
        ALL_BBBO, NON_PEG_BBO,
	MARKETDATA
    }

    public enum Operation {
        SUBSCRIBE, UNSUBSCRIBE
    }

    public enum Venue {
        ORDBK, BNKSTRM, SMART
    }

    /**
     * Protected, so subclasses in other packages can read and set these directly.
     */
    protected String ccyPair;
    protected String userId;
    protected Type type;
    protected Operation operation;
    protected Venue venue;
    protected String account;
    protected EMSConstants.SecurityType securityType;
    protected String valueDate;

    /**
     * Leaves securityType and valueDate null; toString then prints them as "null".
     */
    public SubscriptionEvent(String ccy, String user, Type type, Operation operation, Venue venue,
            String account) {
        this.ccyPair = ccy;
        this.userId = user;
        this.type = type;
        this.operation = operation;
        this.venue = venue;
        this.account = account;
    }

    public SubscriptionEvent(String ccy, String user, Type type, Operation operation, Venue venue,
            String account,EMSConstants.SecurityType securityType,String valueDate) {
    	this.ccyPair = ccy;
        this.userId = user;
        this.type = type;
        this.operation = operation;
        this.venue = venue;
        this.account = account;
        this.securityType = securityType;
        this.valueDate = valueDate;
	}

    public String getAccount() {
        return account;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("userId=").append(userId).append(", ");
        sb.append("ccyPair=").append(ccyPair).append(", ");
        sb.append("type=").append(type).append(", ");
        sb.append("operation=").append(operation).append(", ");
        sb.append("venue=").append(venue).append(", ");
        sb.append("account=").append(account).append(", ");
        // append already prints a null reference as "null", but name() needs a value, hence the
        // explicit guard.
        sb.append("securityType=").append(securityType==null?"null":securityType.name()).append(", ");
        sb.append("valueDate=").append(valueDate);
        return sb.toString();
    }

    public String getCcyPair() {
        return ccyPair;
    }

    public void setCcyPair(String ccyPair) {
        this.ccyPair = ccyPair;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

	public EMSConstants.SecurityType getSecurityType() {
		return securityType;
	}

	public String getValueDate() {
		return valueDate;
	}
    
    

}
