/*
 * Reads the participants and sender comp ids flagged Y for API orders in the GUI, grouping the ids
 * under each participant name as comma-joined strings. The query comes from the FetchSenderCompId
 * property through getSQLFromProperties, or from a built-in join when that property is absent. The
 * connection is opened and closed within each fetch.
 */
package com.mibevo.ems.util.database;

import com.mibevo.ems.util.EMSConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;

import org.apache.log4j.Logger;

public class DBSenderCompId implements EMSConstants{
    public static final Logger logger=Logger.getLogger(DBSenderCompId.class.getName());
    
    
    /**
     * Fetches the sender comp ids of the participants, joined by commas per
     * participant name, optionally filtered by firm.
     * @param firmId
     */
    private static LinkedHashMap<String,String> fetchSenderCompId(String firmId) {
    	// Create the list of participants
    	LinkedHashMap<String,String> participantMap = new LinkedHashMap<String,String>();
    	Connection con = null;
    	PreparedStatement stmt = null;
    	try {
    		con = EMSDBHandler.getInstance().getConnection();
    		String sqlQuery = getSQLFromProperties("FetchSenderCompId");
    		// A missing property returns null, so the built-in join is used instead.
    		if (sqlQuery==null) {
    			sqlQuery = "SELECT Participants.PARTICIPANT_ID, Participants.PARTICIPANT_NAME, SendercompIds.SENDERCOMPID "+
    			"From Participants, SendercompIds " +
    			"Where Participants.PARTICIPANT_ID = SendercompIds.OWNER_PARTICIPANT_ID " +
    			"And PARAM_NAME = ?";
    		}
    		// PARAM_NAME is replaced by the column name as text; the value Y is bound to the ?.
    		sqlQuery = sqlQuery.replace("PARAM_NAME","API_ORDERS_IN_GUI_FLAG");
    		stmt = con.prepareStatement(sqlQuery);
    		stmt.setString(1,"Y");
    		ResultSet rs = stmt.executeQuery();
    		while (rs.next()) {
    			String participantId = "", participantList = "";
    			participantId = rs.getString("PARTICIPANT_ID");
    			String participantName = rs.getString("PARTICIPANT_NAME");
    			String senderCompId = rs.getString("SENDERCOMPID");
    			// Ids accumulate per name in row order, so rows (A,S1), (A,S2), (B,S3) give
    			// A="S1,S2" and B="S3"; the map keeps names in the order first seen.
    			participantList = participantMap.get(participantName);
    			if (participantList!=null) {
    				participantList += ","+senderCompId;;
    			}
    			else {
    				participantList = senderCompId;
    			}
    			// With a non-empty firmId only rows whose participant name equals it are stored,
    			// so the map holds at most one entry; a null or empty firmId keeps every name.
    			if(  (firmId != null) && !"".equals(firmId)){
    				//Filter by firmID
    				if (firmId.equals(participantName)) participantMap.put(participantName, participantList);
    			}else{
    				participantMap.put(participantName, participantList);
    			}
    		}
    	} catch (SQLException e) {
    		// On failure the error is logged and whatever was collected so far is returned.
    		logger.error("Error in fetchSenderCompId: "+ e.toString());
    		e.printStackTrace();
    	}
    	finally{
    		if (con != null){
    			try {
    				if (stmt != null) stmt.close();
    				con.close();
    			} catch (SQLException e) {
    				e.printStackTrace();
    			}
    		}
    	}

    	return participantMap;
    }
    



    public static synchronized String getSQLFromProperties(String strQueryID) {
        DBConfigParams dbConfig = new DBConfigParams();
        return dbConfig.getPropertyValue(strQueryID);
    }
    
}
