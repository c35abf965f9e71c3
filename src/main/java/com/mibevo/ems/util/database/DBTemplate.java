/*
 * Loads, inserts, updates and deletes trading templates, holding loaded ones in memory under a key
 * built from template name and currency pair. loadTemplates reads through a plain prepared query
 * and picks the filter column by whether a firm ID was given. SP_fetchTemplate does the same
 * through stored procedures that return an Oracle cursor. The write methods pass positional
 * parameter arrays to EMSDBHandler.executeUpdate under query IDs from the properties file,
 * returning the affected row count or 0 on failure.
 */
package com.mibevo.ems.util.database;

import com.mibevo.ems.util.EMSConstants;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.apache.log4j.Logger;

public class DBTemplate implements EMSConstants{
    public static final Logger logger=Logger.getLogger(DBTemplate.class.getName());

    public static LinkedHashMap<String, String> loadTemplates(String userId, String firmId) {
        // firmId must be non-null: an empty firmId selects templates by user, anything else
        // selects by firm.
        return fetchTemplate(userId, firmId);
    }

    private static LinkedHashMap<String, String> fetchTemplate(String userId, String firmId) {

        LinkedHashMap<String, String> templateDataMap = new LinkedHashMap<String, String>();

        Connection con = null;
        PreparedStatement pstmt = null;
        try {
            con = EMSDBHandler.getInstance().getConnection();
    		String sqlQuery = getSQLFromProperties("FetchTemplate");
    		if (sqlQuery==null) {
    			sqlQuery = "SELECT TEMPLATE_NAME, TEMPLATE_TYPE, SUB_TYPE, CATEGORY, DESCRIPTION, TEMPLATE_DATA, VISIBILITY, FIRM, DESK, USERNAME, VERSION " +
                "FROM TEMPLATES " +
                "WHERE PARAM_NAME = ?";
    		}
            // The PARAM_NAME token is swapped for the column name as text before preparing, and
            // the single ? is bound to the user or firm value.
            if (firmId.equals("")) {
            	sqlQuery = sqlQuery.replace("PARAM_NAME","USERNAME");
                pstmt = con.prepareStatement(sqlQuery);
                pstmt.setString(1, userId);
            }
            else {
            	sqlQuery = sqlQuery.replace("PARAM_NAME","FIRM");
                pstmt = con.prepareStatement(sqlQuery);
                pstmt.setString(1, firmId);
            }
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                String user = rs.getString("USERNAME");
                String templateName = rs.getString("TEMPLATE_NAME");
                String templateData = rs.getString("TEMPLATE_DATA");
                String ccyPair = rs.getString("SUB_TYPE");

                // Construct template key
                String templateKey = templateName + "~" + ccyPair;

                // Avoid creating null templates for defective records
                if ((templateName != null) && !"".equals(templateName)) {
                    templateDataMap.put(templateKey, templateData);
                }
            }
        } catch (SQLException e) {
            // On a query failure the map built so far is returned, possibly empty.
            logger.info("Error in fetchTemplate: " + e.toString());
            e.printStackTrace();
        }
        finally{
            if (con != null){
                try {
                    pstmt.close();
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return templateDataMap;
    }


    private static LinkedHashMap<String, String> SP_fetchTemplate(String userId, String firmId) {

        LinkedHashMap<String, String> templateDataMap = new LinkedHashMap<String, String>();

        Connection con = null;
        CallableStatement stmt = null;
        try {
            con = EMSDBHandler.getInstance().getConnection();

            String sqlQuery = null;

            if (firmId.equals("")) {
                // The properties SP-FetchTemplateByUser and SP-FetchTemplateByFirm override the
                // built-in procedure calls.
                sqlQuery = getSQLFromProperties("SP-FetchTemplateByUser");
            	if (sqlQuery==null) {
            		sqlQuery = "{call SP_TEMPLATES_SELECT_BYUSER(?, ?)}";
            	}
            }
            else {
                sqlQuery = getSQLFromProperties("SP-FetchTemplateByFirm");
            	if (sqlQuery==null) {
            		sqlQuery = "{call SP_TEMPLATES_SELECT_BYFIRM(?, ?)}";
            	}
            }

            stmt = con.prepareCall(sqlQuery);
            // Parameter 1 is the output cursor and parameter 2 the user or firm filter, so the
            // call text must list them in that order.
            stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);

            if (firmId.equals("")) {
                stmt.setString(2, userId); //set the query parameter
            }
            else {
                stmt.setString(2, firmId); //set the query parameter
            }

            stmt.execute();

            // The cursor comes back as the out parameter's object and is read like a normal result
            // set.
            ResultSet rs = (ResultSet) stmt.getObject(1);

            while (rs.next()) {
                String user = rs.getString("USERNAME");
                String templateName = rs.getString("TEMPLATE_NAME");
                String templateData = rs.getString("TEMPLATE_DATA");
                String ccyPair = rs.getString("SUB_TYPE");

                // Construct template key
                String templateKey = templateName + "~" + ccyPair;

                // Avoid creating null templates for defective records
                if ((templateName != null) && !"".equals(templateName)) {
                    templateDataMap.put(templateKey, templateData);
                }
            }
        } catch (SQLException e) {
            logger.info("Error in SP_fetchTemplate: " + e.toString());
            e.printStackTrace();
        }
        finally{
            if (con != null){
                try {
                    stmt.close();
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return templateDataMap;
    }

    /**
     * Inserts a template; empty parameters are stored as null
     * @param strParams
     */

    public static int insertTemplate(String[] strParams)
    {
        int iSuccess = 0;
        try {
            // Replaces empty strings with null in the caller's own array, so the caller sees the
            // change.
            for (int i = 0; i < strParams.length; i++) {
                if ("".equals(strParams[i]))
                    strParams[i] = null;
            }
            iSuccess = EMSDBHandler.executeUpdate("InsertTemplate",strParams);
    		// A zero count is logged as a failure along with the full parameter list.
    		if(iSuccess == 0) logger.error("Failed to InsertTemplate: "+Arrays.toString(strParams));

        } catch (Exception e) {
        	logger.error("Error in insertTemplate: ",e);
            e.printStackTrace();
        }
        return iSuccess;
    }

    public static int updateTemplate(String templateData, String version, String firmId, String ccyPair, String templateName)
    {
        int iSuccess = 0;
        // Parsed before the try, so a non-numeric version throws NumberFormatException to the
        // caller rather than returning 0.
        int nVersion = Integer.parseInt(version);
        try {
            // Increase version no by 1
            nVersion++;
            // The order must match the placeholders in the UpdateTemplate query: data, new
            // version, firm, pair, name. For example, version "3" is stored as "4".
            String[] strParams = {templateData, Integer.toString(nVersion), firmId, ccyPair, templateName};
            iSuccess = EMSDBHandler.executeUpdate("UpdateTemplate",strParams);
    		if(iSuccess == 0) logger.error("Failed to UpdateTemplate: "+templateName+" Firm: "+firmId+" CcyPair: "+ccyPair);
        } catch (Exception e) {
        	logger.error("Error in updateTemplate: ",e);
            e.printStackTrace();
        }
        return iSuccess;
    }


    public static int deleteTemplate(String firmId, String ccyPair, String templateName)
    {
        int iSuccess = 0;
        try {
            // Passed by position, in this order, to the DeleteTemplate query: firm, pair, name.
            String[] strParams = {firmId, ccyPair, templateName};
            iSuccess = EMSDBHandler.executeUpdate("DeleteTemplate",strParams);
        } catch (Exception e) {
            logger.info("Error in deleteTemplate: " + e.toString());
            e.printStackTrace();
        }
        return iSuccess;
    }

    public static synchronized String getSQLFromProperties(String strQueryID) {
        // Returns null for an absent key, which the fetch methods treat as the cue to use their
        // built-in SQL.
        DBConfigParams dbConfig = new DBConfigParams();
        return dbConfig.getPropertyValue(strQueryID);
    }
}
