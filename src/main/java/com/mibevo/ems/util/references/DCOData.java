/*
 * Holds one DCO record as public string fields and renders it as a single self-closing DCO XML
 * element, which toString also returns.
 */
package com.mibevo.ems.util.references;

/**
 * Hold DCO Data
 * 
 */


public class DCOData {
    
    public String name;
    public String subject_to_dfa;
    public String sef_member;
    public String end_user_exempt;
    public String clearing_broker;
    public String clearing_broker_id;
    public String dco_account;
    public String ccy_pair;
    public String isDefault;
	
    @Override
    public String toString() {
        return toXML();
    }

     /**
      * Values are joined by plain string concatenation with no escaping, so a null field is
      * written as the text null, and any quote or angle bracket inside a value goes straight into
      * the output.
      */
     public String toXML() {
        StringBuffer sb = new StringBuffer();
        sb.append("<DCO ");
        sb.append(" NAME=\" ");
        sb.append(name+"\"");
        sb.append(" SUBJECT_CLEARING_BROKER=\" ");
        sb.append(clearing_broker+" \"");        
        sb.append(" DCO_ACCOUNT= \"");
        sb.append(dco_account+"\"");
        sb.append(" CCYPAIR=\"");
        sb.append(ccy_pair+"\"");
        sb.append(" CLEARING_BROKER_ID= \"");
        sb.append (clearing_broker_id+"\"");
        sb.append(" DEFAULT= \"");

        // DEFAULT is always written as Y, regardless of isDefault
            sb.append("Y\"");
        sb.append("/>");
        
        return sb.toString();
    }
     
}
