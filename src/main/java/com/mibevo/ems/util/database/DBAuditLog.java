/*
 * Writes audit entries to the database and reads them back as one delimited string, taking SQL
 * text from the properties file through getSQLFromProperties and running it via EMSDBHandler. The
 * map overload fills numbered placeholders in the InsAuditLog query text and submits every entry
 * as one batch. The array overload hands its parameters to EMSDBHandler.executeUpdate under the
 * same query ID. fetchUserAuditLog opens and closes its own connection on each call.
 */
package com.mibevo.ems.util.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class handles Storing Audit log Entries
 * 
 */
public class DBAuditLog {
	public DBAuditLog() {
	}
	

	/**
	 * Inserts audit log entries in one batch. The map keys are the
	 * timestamps and the values are the audit texts.
	 */
	public int insertAuditEntry(String userId, HashMap hmAuditLog) {
		int iSuccess = 0;
		ArrayList<String> al = new ArrayList<String>();
		String strBatchSQL = "", strTimeStamp = "", strValue = "", strBatchSQLBase;
		strBatchSQLBase = getSQLFromProperties("InsAuditLog");
		if (hmAuditLog != null) {
			Iterator it = hmAuditLog.keySet().iterator();
			while (it.hasNext()) {
				strBatchSQL = strBatchSQLBase;
				strTimeStamp = (String) it.next();
				strValue = (String) hmAuditLog.get(strTimeStamp);
				// The tokens (1), (2) and (3) are replaced as text, each with its value quoted by
				// sqlLiteral; entries come in the HashMap's key order, which is unspecified.
				strBatchSQL = strBatchSQL.replace("(1)", sqlLiteral(userId));
				strBatchSQL = strBatchSQL.replace("(2)", sqlLiteral(strTimeStamp));
				strBatchSQL = strBatchSQL.replace("(3)", sqlLiteral(strValue));
				System.out.println(strBatchSQL);
				al.add(strBatchSQL);
			}
			// All entries go in one batch call, which stores all of them or none; the number stored
			// is returned, 0 on failure. A null map skips the database entirely; an empty map
			// passes an empty list.
			try {
				EMSDBHandler.executeBatch(al);
				iSuccess = al.size();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return iSuccess;
	}	
	public int  insertAuditEntry(String[] strParams)
	{
		int iSuccess = 0;
		printParams(strParams);
		try {
			for (int i = 0; i < strParams.length; i++) {
				// Empty strings are turned into null in the caller's own array before the update
				// runs.
				if ("".equals(strParams[i]))
					strParams[i] = null;
			}
			
			iSuccess = EMSDBHandler.executeUpdate("InsAuditLog",strParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iSuccess;
	}
	
	public String fetchUserAuditLog(String userId)
	{
		StringBuilder sbAuditLog= new StringBuilder();
		Connection con=null;
		Statement stmt=null;
		
		try {
			con = EMSDBHandler.getInstance().getConnection();
			
			stmt = con.createStatement();
			String sqlQuery = getSQLFromProperties("fetchAuditLog");
			// Every ? in the query text becomes the quoted user ID, so no parameters are bound on
			// the statement.
			sqlQuery = sqlQuery.replace("?", sqlLiteral(userId));		
			ResultSet rs = stmt.executeQuery(sqlQuery);
			while (rs.next()) {
				Timestamp tsAudt  = rs.getTimestamp("AUDIT_TIME");
				// Rows whose AUDIT_TIME is null or empty are skipped; each other row appends its
				// timestamp, @@@, the audit text and ###, giving e.g. "t1@@@x###t2@@@y###". An
				// error or an empty result yields the empty string.
				if(rs.getString("AUDIT_TIME")==null || "".equals(rs.getString("AUDIT_TIME")))
					continue;
				sbAuditLog.append(tsAudt.toString()).append("@@@").append(rs.getString("AUDIT_VALUE")).append("###");
				
			}

	

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (stmt != null) stmt.close();
				if (con != null) con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return sbAuditLog.toString();
	}
	
	// Quotes a value as an SQL string literal, doubling embedded quotes
	private static String sqlLiteral(String value) {
		// For example, a'b becomes 'a''b', and a null value becomes the text 'null' through
		// String.valueOf.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	
	private void printParams(String[] strParams) {
		

		for (int i = 0; i < strParams.length; i++) {
			System.out.println("strParams[" + i + "]" + strParams[i]);
		}
	}


	public static synchronized String getSQLFromProperties(String strQueryID) {
		// The properties are loaded once by the static block in DBConfigParams, so each new
		// instance reads the same data; an absent key returns null.
		DBConfigParams dbConfig = new DBConfigParams();
		return dbConfig.getPropertyValue(strQueryID);
	}

	public static void main(String [] args)
	{
		DBAuditLog dbal = new DBAuditLog();
		HashMap hmAuditLog = new HashMap();
		// Sample entries keyed by distinct timestamps, inserted as one batch.
		hmAuditLog.put("26.7.2008 15:33:56.366","26.7.2008 15:33:56:366    Parent Order Entry: Buy 20000000EURUSD&1.54346 DEST:ACC TIF:IOC Order Id#C0A83812:011B5ED3143E:11C7:007C4605");
		hmAuditLog.put("26.7.2008 15:33:57.366","Parent Order Entry: Buy 20000000EURUSD&1.54346 DEST:ACC TIF:IOC Order Id#C0A83812:011B5ED3143E:11C7:007C4605");
		hmAuditLog.put("26.7.2008 15:33:58.366","Parent Order Entry: Buy 20000000EURUSD&1.54346 DEST:ACC TIF:IOC Order Id#C0A83812:011B5ED3143E:11C7:007C4605");
		dbal.insertAuditEntry("trader@mail.example",hmAuditLog);
	}
	
}
