/*
 * Loads one user's trading preferences from the database and holds them for the rest of the
 * application. The constructor runs several named queries through EMSDBHandler on one connection,
 * in this order: per-screen currency-pair rows, preferred-provider properties, accounts, the audit
 * log, and two sets of common settings. It then commits and closes the connection. Each pair row
 * becomes a CCYPair that is grouped into a WorkSpace by screen name, and the same row is also
 * folded into several delimited strings and lists. Getters and setters expose these fields
 * directly, validatePassword checks a login, and the two fetch methods reread the audit log.
 */
package com.mibevo.ems.util.database;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;

import oracle.sql.TIMESTAMP;

import org.apache.log4j.Logger;

/**
 * @description Class to obtain details related to a single user fn
 */
public class DBUserPrefs implements Serializable {

	/**
	 * Logger
	 */
	private static Logger logDBUserPreferences = Logger.getLogger(DBUserPrefs.class);
	
	/**
	 * Holds one entry per non-empty PROVIDER_1..5 column of every preference row, in row then
	 * column order, and keeps duplicates across rows.
	 */
	private ArrayList currencyPairs = new ArrayList(); //List of preferred providers
    /**
     * Only QSIZE_1 values land here, each inserted at index 0, so the last row read comes first.
     */
    private ArrayList sizes = new ArrayList();			//List of sizes set.
    private String UserId = "";
    private String Password = "";
    /**
     * Maps a screen name to a string of that screen's pairs, each followed by '#', e.g.
     * "EURUSD#GBPUSD#". getWSpaceCurrpair and getWerkSpaceMap both return this map.
     */
    private Map workspaceCurrPair = new HashMap();
    private boolean blQuickFillAllowed = false;
    private boolean blAccelarAllowed = false;
    private String strPreferredProvider1 = "";
    private String strPreferredProvider2 = "";
    private ArrayList arrWorkSpace = new ArrayList(); //List of worspaces
    /**
     * Maps a screen name to the WorkSpace holding that screen's CCYPair objects. The constructor
     * fills it as the screen name changes and once more after the row loop.
     */
    private Map allWorkSpaces = new HashMap(); //List of workspaces
    private StringBuilder allPrefferedProviders = new StringBuilder(); //List of preferred groups.
    /**
     * Maps a currency pair to its preferred quote size from getPrefQouteSize. When several rows
     * carry the same pair, the last row read wins.
     */
    private HashMap hmCcySizeMap = new HashMap(); //List of currency Pair and cuurenccy sizes
    private ArrayList userAccounts = new ArrayList(); //List of user accounts.
    /**
     * Distinct provider names, each followed by '@'. A name is added only when indexOf finds it
     * nowhere in the string so far.
     */
    private String allPreferedPros = ""; //All preferred group Providers
    /**
     * Holds "PAIR#MIS@" once per distinct pair; getPreferredCurrencyPairs returns it.
     */
    private StringBuilder tempList2 = new StringBuilder();
    /**
     * Holds one segment per preference row: "SCREEN!PAIR:ACCOUNT=", then each non-empty provider
     * plus '@', then "~size~MIS#". A ',' is appended after the row that changes the screen name,
     * and once more after all rows.
     */
    private StringBuilder WSCCYPrefPros = new StringBuilder(); //Preferred providers.
    /**
     * Holds AUDIT_VALUE entries, each followed by "###". The constructor builds it and
     * fetchUpdatedAuditLog can replace it.
     */
    private StringBuilder sbAuditLog = new StringBuilder(); //Audit Log
    private HashMap hmAuditLog = new HashMap(); //Audit Log

    /**
     * This field and the four after it come from the CommonUserPrefs query. When the query returns
     * several rows, the last row's values remain, and a NULL column leaves null here.
     */
    private String Is_one_click = "";
    private String cd_default_order_type = "";
    private String value_in_millions = "";
    private String on_screen_match_notify = "";
    private String sound_match_notify = "";
    /**
     * Filled from the CommonUserPrefs1 query, with the last row winning.
     */
    private String dockUndockBehaviour = "";

    public DBUserPrefs() {
    }

    /**
     * @descrption Constructor with user name as argument
     * @param userName
     */
    public DBUserPrefs(String userName) {
        CachedRowSet crs = null;
        Connection con = null;
        String strScreenname = "";
        String lastScreenname = "";
        CCYPair ccyPair = null;
        // The first screen's pairs go into this unnamed WorkSpace; each later screen gets a new
        // WorkSpace built with its name.
        WorkSpace ws = new WorkSpace();

        final String SCREEN_NAME = "SCREEN_NAME";
        final String CCY_PAIR = "CCY_PAIR";
        final String PROVIDER_1 = "PROVIDER_1";
        final String PROVIDER_2 = "PROVIDER_2";
        final String QFILL_SIZE1 = "QSIZE_1";
        final String QFILL_SIZE2 = "QSIZE_2";
        final String QFILL_SIZE3 = "QSIZE_3";
        final String QFILL_SIZE4 = "QSIZE_4";
        try {
            // One connection serves every query below and is committed and closed in finally.
            con = EMSDBHandler.getInstance().getConnection();
            // Grouping relies on the rows of one screen arriving next to each other. The loop
            // compares each SCREEN_NAME only with the previous row's, so a screen that reappears
            // later starts a fresh WorkSpace, replaces its entry in allWorkSpaces and is listed
            // twice in arrWorkSpace.
            crs = EMSDBHandler.executeQuery("PrefsSQL", new String[]{userName}, con);
            int i = 1;
            // Running "PAIR#" list for the current screen. It is reset when a new screen starts,
            // so workspaceCurrPair gets only that screen's pairs.
            StringBuilder tempList = new StringBuilder();
            if (crs != null && crs.size() > 0) { //Record found, reterieve the preferences
                while (crs.next()) {
                    // A fresh CCYPair is made for each row, so every row yields its own CCYPair
                    // object.
                    ccyPair = new CCYPair();
                    // Starts this row's segment, e.g. "WS1!EURUSD:ACC1=". A NULL column appends
                    // the text "null".
                    WSCCYPrefPros.append(crs.getString("SCREEN_NAME")).
                            append("!").append(crs.getString("CCY_PAIR")).append(":").append(crs.getString("ACCOUNT")).append("=");
                    // Provider columns 1 to 5 fill slots 0 to 4 of the CCYPair, and a NULL or
                    // empty column is skipped, leaving its slot untouched. Each kept name is added
                    // to currencyPairs, allPrefferedProviders and this row's segment with '@'. It
                    // is added to allPreferedPros only if not already found there.
                    if (crs.getString("PROVIDER_1")!=null && !"".equals(crs.getString("PROVIDER_1"))) {
                        currencyPairs.add(crs.getString(PROVIDER_1));
                        ccyPair.setProvider(crs.getString("PROVIDER_1"), 0);
						if(allPreferedPros.indexOf(crs.getString("PROVIDER_1"))<0){
                        	allPreferedPros += crs.getString("PROVIDER_1") + "@";
                    	}
                        allPrefferedProviders.append(crs.getString("PROVIDER_1")).append("@");
                        WSCCYPrefPros.append(crs.getString("PROVIDER_1")).append("@");
                    }
                    if (crs.getString("PROVIDER_2")!=null && !"".equals(crs.getString("PROVIDER_2"))) {
                        currencyPairs.add(crs.getString(PROVIDER_2));
                        ccyPair.setProvider(crs.getString("PROVIDER_2"), 1);
                        allPrefferedProviders.append(crs.getString("PROVIDER_2")).append("@");
                        WSCCYPrefPros.append(crs.getString("PROVIDER_2")).append("@");
                        if(allPreferedPros.indexOf(crs.getString("PROVIDER_2"))<0){
                        	allPreferedPros += crs.getString("PROVIDER_2") + "@";
                    	}
                    }
                    if (crs.getString("PROVIDER_3")!=null && !"".equals(crs.getString("PROVIDER_3"))) {
                        currencyPairs.add(crs.getString("PROVIDER_3"));
                        ccyPair.setProvider(crs.getString("PROVIDER_3"), 2);
                        allPrefferedProviders.append(crs.getString("PROVIDER_3")).append("@");
                        WSCCYPrefPros.append(crs.getString("PROVIDER_3")).append("@");
                        if(allPreferedPros.indexOf(crs.getString("PROVIDER_3"))<0){
                        	allPreferedPros += crs.getString("PROVIDER_3") + "@";
                    	}
                    }
                   if (crs.getString("PROVIDER_4")!=null && !"".equals(crs.getString("PROVIDER_4"))) {
                        currencyPairs.add(crs.getString("PROVIDER_4"));
                        ccyPair.setProvider(crs.getString("PROVIDER_4"), 3);
                       WSCCYPrefPros.append(crs.getString("PROVIDER_4")).append("@");
                       allPrefferedProviders.append(crs.getString("PROVIDER_4")).append("@");
						if(allPreferedPros.indexOf(crs.getString("PROVIDER_4"))<0){
                        	allPreferedPros += crs.getString("PROVIDER_4") + "@";
                    	}
                    }
                    if (crs.getString("PROVIDER_5")!=null && !"".equals(crs.getString("PROVIDER_5"))) {
                        currencyPairs.add(crs.getString("PROVIDER_5"));
                        ccyPair.setProvider(crs.getString("PROVIDER_5"), 4);
                        WSCCYPrefPros.append(crs.getString("PROVIDER_5")).append("@");
                        allPrefferedProviders.append(crs.getString("PROVIDER_5")).append("@");
						if(allPreferedPros.indexOf(crs.getString("PROVIDER_5"))<0){
                        	allPreferedPros += crs.getString("PROVIDER_5") + "@";
                    	}
                    }
                    WSCCYPrefPros.append("~");
                    // This is the size part of the segment: the first QSIZE column that is not
                    // NULL, tried from 1 to 4, or "0" when all four are NULL. Only NULL is tested,
                    // so an empty QSIZE_1 is chosen and adds nothing. Example: QSIZE_1 NULL and
                    // QSIZE_2 "3" give "~3~".
                    if(crs.getString("QSIZE_1") != null){
                        
                       WSCCYPrefPros.append(crs.getString("QSIZE_1"));
                    }else if(crs.getString("QSIZE_2") != null){
                        
                       WSCCYPrefPros.append(crs.getString("QSIZE_2"));
                    }else if(crs.getString("QSIZE_3") != null){
                        
                       WSCCYPrefPros.append(crs.getString("QSIZE_3"));
                    }else if(crs.getString("QSIZE_4") != null){
                        
                       WSCCYPrefPros.append(crs.getString("QSIZE_4"));
                    }else{
                        
                       WSCCYPrefPros.append("0");
                    }
                    WSCCYPrefPros.append("~");
                    // MIS is left out when NULL, so the segment then ends like "~5~#".
                    if(crs.getString("MIS") != null)
                       WSCCYPrefPros.append(crs.getString("MIS"));
                    WSCCYPrefPros.append("#");
                    // For quick-fill sizes, a non-empty QSIZE_n fills slot n-1 of the CCYPair;
                    // only QSIZE_1 is also recorded in sizes.
                    if (crs.getString(QFILL_SIZE1) != null && !"".equals(crs.getString(QFILL_SIZE1))) {
                        sizes.add(0, crs.getString(QFILL_SIZE1));
                        ccyPair.setQfillSizes(crs.getString(QFILL_SIZE1), 0);
                    }
                    if (crs.getString(QFILL_SIZE2) != null && !"".equals(crs.getString(QFILL_SIZE2))) {
                        
                        ccyPair.setQfillSizes(crs.getString(QFILL_SIZE2), 1);
                    }
                    if (crs.getString(QFILL_SIZE3) != null && !"".equals(crs.getString(QFILL_SIZE3))) {
                        
                        ccyPair.setQfillSizes(crs.getString(QFILL_SIZE3), 2);
                    }
                    if (crs.getString(QFILL_SIZE4) != null && !"".equals(crs.getString(QFILL_SIZE4))) {
                        ccyPair.setQfillSizes(crs.getString(QFILL_SIZE4), 3);
                    }
                    ccyPair.setCCYPair(crs.getString(CCY_PAIR));
                    ccyPair.setAccount(crs.getString("ACCOUNT"));
                               // The max intended size is set only when MIS is present. MBE and
                               // BT_CCY are passed on as read, NULL included.
                               if(crs.getString("MIS")!=null)
                                    ccyPair.setMaxIntendedSize(crs.getString("MIS"));
                    ccyPair.setMbe(crs.getString("MBE"));
                    ccyPair.setDealtCcy(crs.getString("BT_CCY"));
                    // Must follow the quick-fill setters above, since getPrefQouteSize reads those
                    // slots.
                    hmCcySizeMap.put(crs.getString("CCY_PAIR"), getPrefQouteSize(ccyPair));
                    // A pair is recorded once, found by indexOf on the text so far. The MIS stored
                    // is from its first row, and a NULL MIS appears as "null".
                    if (tempList2.toString().indexOf(crs.getString(CCY_PAIR)) < 0) {
                        tempList2.append(crs.getString(CCY_PAIR)).append("#").append(crs.getString("MIS")).append("@");

                    }
                    // True for the first row, while strScreenname is still "", and whenever the
                    // screen name differs from the previous row's. On the first row lastScreenname
                    // is empty, so the initial WorkSpace is kept rather than stored and replaced.
                    if ("".equals(strScreenname) || !strScreenname.equals(crs.getString(SCREEN_NAME))) {
                        //New workspace
                        if(!"".equals(strScreenname))
                            WSCCYPrefPros.append(",");
                        strScreenname = crs.getString(SCREEN_NAME);
                        // Stores the finished previous screen's WorkSpace before a new one is
                        // started for this screen.
                        if (lastScreenname != null && !"".equals(lastScreenname)) {
                            allWorkSpaces.put(lastScreenname, ws);
                            ws = new WorkSpace(strScreenname);
                            tempList = new StringBuilder();
                        }
                        // The row that opens a screen goes into its WorkSpace here; later rows of
                        // the same screen take the else branch.
                        ws.addCcyPair(ccyPair.getCcyPair(), ccyPair);

                        lastScreenname = strScreenname;
                        // Each screen name is listed once per run of consecutive rows.
                        arrWorkSpace.add(strScreenname);
                    } else {
                        ws.addCcyPair(ccyPair.getCcyPair(), ccyPair);
                    }
                    tempList.append(crs.getString(CCY_PAIR)).append("#");
                    // Rewritten on every row with the running list, so after the loop each screen
                    // maps to all of its pairs.
                    workspaceCurrPair.put(crs.getString(SCREEN_NAME), tempList.toString());
                }
            }
            // Closing ',' of WSCCYPrefPros, appended even when no rows came back.
            WSCCYPrefPros.append(",");
            // The last screen is not stored inside the loop, so it is stored here. With no rows,
            // lastScreenname is "" and the empty initial WorkSpace is stored under "".
            allWorkSpaces.put(lastScreenname, ws); //Put the last work space.
            System.out.println("KEY:::::::::" + workspaceCurrPair.keySet().toString());
            System.out.println("VALUES:::::::::" + workspaceCurrPair.values().toString());
            // Only the preferred_provider.0 and preferred_provider.1 property rows are used; if a
            // name repeats, the last row's value stays.
            crs = EMSDBHandler.executeQuery("PrefProviders", new String[]{userName}, con);
            if (crs != null && crs.size() > 0) { //Record found, reterieve the preferences
                while (crs.next()) {
                    if ("preferred_provider.0".equals(crs.getString("PROPERTY_NAME"))) {
                        strPreferredProvider1 = crs.getString("PROPERTY_VALUE");
                    }
                    if ("preferred_provider.1".equals(crs.getString("PROPERTY_NAME"))) {
                        strPreferredProvider2 = crs.getString("PROPERTY_VALUE");
                    }
                }
            }
            // Each ACCOUNT value is added in row order, with duplicates kept.
            crs = EMSDBHandler.executeQuery("UserAccounts", new String[]{userName}, con);
            if (crs != null && crs.size() > 0) { //Record found, reterieve the user accounts(brokers)
                while (crs.next()) {
                    userAccounts.add(crs.getString("ACCOUNT"));
                }
            }
            System.out.println("ACCOUNT:::::::::" + userAccounts.toString());
            
            // Keeps the AUDIT_VALUE of each row whose AUDIT_TIME is non-empty. The cast expects
            // oracle.sql.TIMESTAMP, and any other type throws ClassCastException. The inner catch
            // takes only SQLException, so the outer catch ends loading and the common settings
            // keep their defaults.
            crs = EMSDBHandler.executeQuery("fetchAuditLog", new String[]{userName}, con);
            Timestamp ts = null;
            String DATE_FORMAT = "dd.MM.yyyy HH:ss:SSS";
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
            if (crs != null && crs.size() > 0) { 
            	try{
	            	while (crs.next()) {
	            		if(crs.getString("AUDIT_TIME")!=null && !"".equals(crs.getString("AUDIT_TIME"))){
							ts = ((TIMESTAMP)crs.getObject("AUDIT_TIME")).timestampValue();
							sbAuditLog.append(crs.getString("AUDIT_VALUE")).append("###"); 
	            		}
					}
            	}catch(SQLException e) {
					e.printStackTrace();
				}
            } 
            
            // Reads five common settings; a later row overwrites an earlier one.
            crs = EMSDBHandler.executeQuery("CommonUserPrefs", new String[]{userName}, con); 
            if (crs != null && crs.size() > 0) { 
            	try{
	            	while (crs.next()) {
	            		Is_one_click = crs.getString("IS_ONE_CLICK");
	            		cd_default_order_type = crs.getString("CD_DEFAULT_ORDER_TYPE");
	            		value_in_millions = crs.getString("VALUE_IN_MILLIONS");
	            		on_screen_match_notify = crs.getString("ON_SCREEN_MATCH_NOTIFY");
	            		sound_match_notify = crs.getString("SOUND_MATCH_NOTIFY");
					}
            	}catch(SQLException e) {
					e.printStackTrace();
				}
            } 
            crs = EMSDBHandler.executeQuery("CommonUserPrefs1", new String[]{userName}, con); 
            if (crs != null && crs.size() > 0) { 
            	try{
	            	while (crs.next()) {
	            		dockUndockBehaviour = crs.getString("DOCK_UNDOCK_BEHAVIOUR");
	            		
					}
            	}catch(SQLException e) {
					e.printStackTrace();
				}
            } 
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the current row set, then commits and closes the shared connection. If
            // getConnection failed, con is null and the resulting NullPointerException is caught
            // below.
            try {
                if (crs != null) crs.close();
                crs =null;
                con.commit();
                con.close();
                con = null;
            } catch (Exception q) {
                q.printStackTrace();
            }
        }
    }

    /**
     * Returns the list itself, so changes made by callers show in this object.
     */
    public ArrayList getCurrencyPairs() {
        return currencyPairs;
    }

    public void setCurrencyPairs(ArrayList currencyPairs) {
        this.currencyPairs = currencyPairs;
    }

    public ArrayList getSizes() {
        return sizes;
    }

    public void setSizes(ArrayList sizes) {
        this.sizes = sizes;
    }

    /**
     * Returns the same map as getWerkSpaceMap.
     */
    public Map getWSpaceCurrpair() {
        return workspaceCurrPair;
    }

    /**
     * Returns the same list as getCurrencyPairs.
     */
    protected ArrayList getCurrencyPairss() {
        return currencyPairs;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String usrId) {
        this.UserId = usrId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String pwd) {
        this.Password = pwd;
    }

    public boolean isQuickFillAllowed() {
        return blQuickFillAllowed;
    }

    public boolean isAccelarAllowed() {
        return blAccelarAllowed;
    }

    public String getPreferredProvider1() {
        return strPreferredProvider1;
    }

    public String getPreferredProvider2() {
        return strPreferredProvider2;
    }
    /**
     * Distinct provider names joined by '@', e.g. "P1@P2@".
     */
    public String getPreferredProviders() {
        return allPreferedPros;
    }
    public void setPreferredProviders(String str) {
        this.allPreferedPros = str;
    }
    /**
     * Returns text of the form "EURUSD#10@GBPUSD#5@".
     */
    public String getPreferredCurrencyPairs() {
        return tempList2.toString();
    }

    public void setPreferredCurrencyPairs(StringBuilder sb) {
        tempList2 = sb;
    }

    public HashMap getWerkSpaceMap() {
        // The cast holds because the field starts as a HashMap and setWerkSpaceMap accepts only a
        // HashMap.
        return (HashMap) workspaceCurrPair;
    }

    public void setWerkSpaceMap(HashMap hm) {
        workspaceCurrPair = hm;
    }

    /**
     * @param strUserId
     * @param strPassword
     * @return String
     * @description - Utility method to test the user at login screen.
     */
    public String validatePassword(String strUserId, String strPassword) {


        // Return codes: "N" when AuthSQL finds no row, "S" when a row is found and the passwords
        // are equal, and "E" otherwise, which covers both a mismatch and any exception.
        String strValidity = "E";
        String strDbPassword = "";
        CachedRowSet crs = EMSDBHandler.executeQuery("AuthSQL", new String[]{strUserId});
        boolean blRecordFound = false;

        try {
            // With several rows, the last row's PASSWORD is compared. A null row set throws
            // NullPointerException here, which is caught below and yields "E".
            while (crs.next()) {
                blRecordFound = true;
                strDbPassword = crs.getString("PASSWORD");
            }
            if (!blRecordFound) {
                strValidity = "N";
            }
            // A null strPassword makes equals throw, which ends in the catch with "E".
            if(blRecordFound && decryptPassword(strPassword).equals(strDbPassword)){
                strValidity = "S";
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing a null row set throws here and is caught, so the method still returns
                // its code.
                crs.close();
                crs=null;
            } catch (Exception q) {
                q.printStackTrace();
            }
        }

        return strValidity;
    }

    private String decryptPassword(String strUserInPassword){
        String strDecryptedPassword = "";
        /**Decyption logic to appear here
         **/
        strDecryptedPassword = strUserInPassword;
        /**Decyption logic ends here
         **/
        return strDecryptedPassword;
    }
    
    /**
     * Screen names in the order their rows were read, one per run of consecutive rows.
     */
    public ArrayList getWorkSpaces() {
        return arrWorkSpace;
    }

    public void setWorkSpaces(ArrayList arl) {
        arrWorkSpace = arl;
    }

    public HashMap getCcySizeMap() {
        return hmCcySizeMap;
    }

    public void setCcySizeMap(HashMap hm) {
        this.hmCcySizeMap = hm;
    }

    public static void main(String[] args) {
        DBUserPrefs uf = new DBUserPrefs("trader@mail.example");
        System.out.println("getSbAuditLog::"+uf.getAuditLog());
    }

    

    public Map getAllWorkSpaces() {
        return allWorkSpaces;
    }

    public void setAllWorkSpaces(Map allWorkSpaces) {
        this.allWorkSpaces = allWorkSpaces;
    }

    public ArrayList getUserAccounts() {
        return userAccounts;
    }

    public void setUserAccounts(ArrayList userAccounts) {
        this.userAccounts = userAccounts;
    }

    /**
     * Returns the delimited per-screen string built in the constructor.
     */
    public String getWSCCYPrefPros() {
        return WSCCYPrefPros.toString();
    }

    public HashMap getHmAuditLog() {
		return hmAuditLog;
	}

	/**
	 * Returns the audit values joined by "###", e.g. "v1###v2###".
	 */
	public String getAuditLog() {
		return sbAuditLog.toString();
	}

    public void setWSCCYPrefPros(StringBuilder wsCCYPrefPros) {
        WSCCYPrefPros = wsCCYPrefPros;
    }


	public void setHmAuditLog(HashMap hm) {
		this.hmAuditLog = hm;
	}

	public void setAuditLog(StringBuilder sb) {
		this.sbAuditLog = sb;
	}

	
	/**
	 * Reads the user's audit rows from the last day, sysdate-1 to sysdate, with a bound parameter.
	 * It returns the AUDIT_TIME text mapped to AUDIT_VALUE. The local hmAuditLog and sbAuditLog
	 * hide the fields of the same name, so this object's audit state is left unchanged.
	 */
	public HashMap fetchUserAuditLog(String userId) {
		HashMap hmAuditLog = new HashMap();
		StringBuilder sbAuditLog = new StringBuilder();
		Connection con = null;
		try {
			con = EMSDBHandler.getInstance().getConnection();
			PreparedStatement stmt = con.prepareStatement("select username, audit_time, audit_value from qems_user_audit_log where username = ? and audit_time between sysdate-1 and sysdate");
			stmt.setString(1, userId);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Timestamp tsAudt = rs.getTimestamp("AUDIT_TIME");
				if(rs.getString("AUDIT_TIME")!=null && !"".equals(rs.getString("AUDIT_TIME")))
					sbAuditLog.append(tsAudt.toString()).append("@@@").append(rs.getString("AUDIT_VALUE")).append("###");
				// Rows with the same AUDIT_TIME text keep the last value, and a NULL AUDIT_TIME
				// becomes a null key, which HashMap accepts.
				hmAuditLog.put(rs.getString("AUDIT_TIME"), rs.getString("AUDIT_VALUE"));
			}
        } catch (SQLException e) {
        	// On SQLException the returned map holds the rows read so far.
        	e.printStackTrace();
        } finally{
        	try {
                // The connection is closed only if still open; a failure here is logged, not
                // thrown.
                if(con!=null && !con.isClosed()){
                    con.close();
                    con = null;
                }
            } catch (Exception ex) {
            	logDBUserPreferences.error("Closing Connection in fetchUserAuditLog"+ex);
            }
        }
		return hmAuditLog;
	}

	/**
	 * @descrption Fetches the audit log for the given user
	 * @param userId
	 */
	public void fetchUpdatedAuditLog(String userId) {
        // This local builder replaces the field only when the query returns rows, so an empty
        // result keeps the previous log.
        StringBuilder sbAuditLog = new StringBuilder();
		Connection con = null;
        CachedRowSet crs = null;
		try {
			con = EMSDBHandler.getInstance().getConnection();
			Statement stmt = con.createStatement();
            crs = EMSDBHandler.executeQuery("fetchAuditLog", new String[]{userId}, con);
            Timestamp ts = null;
            String DATE_FORMAT = "dd.MM.yyyy HH:ss:SSS";
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
            if (crs != null && crs.size() > 0) { 
            	try{
	            	while (crs.next()) {
	            		// Uses the same filter and cast as the constructor. A ClassCastException
	            		// here is caught by neither catch and leaves the method after finally
	            		// runs.
	            		if(crs.getString("AUDIT_TIME")!=null && !"".equals(crs.getString("AUDIT_TIME"))){ 
							ts = ((TIMESTAMP)crs.getObject("AUDIT_TIME")).timestampValue();
	            			sbAuditLog.append(crs.getString("AUDIT_VALUE")).append("###");
	            		}
	            	}
                }catch(SQLException e) {
					e.printStackTrace();
				}
                // Also set after a read cut short by SQLException, so the field may then hold only
                // the rows read before the error.
                this.sbAuditLog = sbAuditLog;
            }
        } catch (SQLException e) {
        	e.printStackTrace();
        } finally{
        	try {
                if(con!=null && !con.isClosed()){
                    con.close();
                }
            } catch (Exception ex) {
            	logDBUserPreferences.error(ex);
            }
        }
	}
	 public String getIs_one_click() {
	        return Is_one_click;
	    }

	    public void setIs_one_click(String is_one_click) {
	    	Is_one_click = is_one_click;
	    }

	    public String getCd_default_order_type() {
	        return cd_default_order_type;
	    }

	    public void setCd_default_order_type(String cd_default_order_type) {
	    	this.cd_default_order_type = cd_default_order_type;
	    }

	    public String getValue_in_millions() {
	        return value_in_millions;
	    }

	    public void setValue_in_millions(String value_in_millions) {
	    	this.value_in_millions = value_in_millions;
	    }

	    public String getOn_screen_match_notify() {
	        return on_screen_match_notify;
	    }

	    public void setOn_screen_match_notify(String on_screen_match_notify) {
	    	this.on_screen_match_notify = on_screen_match_notify;
	    }

	    public String getSound_match_notify() {
	        return sound_match_notify;
	    }

	    public void setSound_match_notify(String sound_match_notify) {
	    	this.sound_match_notify = sound_match_notify;
	    }
	    
	    /**
		 * Returns the dockUndockBehaviour
		 * @return the dockUndockBehaviour
		 */
		public String getDockUndockBehaviour() {
			return dockUndockBehaviour;
		}
		

		/**
		 * Sets the dockUndockBehaviour
		 * @param dockUndockBehaviour the dockUndockBehaviour to set
		 */
		public void setDockUndockBehaviour(String dockUndockBehaviour) {
			this.dockUndockBehaviour = dockUndockBehaviour;
		}
		/*
		 * Returns the preferred qoute size to be set in position
		 */
		private String getPrefQouteSize(CCYPair ccyPair){
			// Returns the first quick-fill size not equal to "0", or "0" if there is none.
			// Example: {"0","5","10","0"} gives "5", and {"0","0","0","0"} gives "0". A null entry
			// does not equal "0" and would be returned.
			String PrefQuoteSize = "0";
			String[] strArr = ccyPair.getQfillSizes();
			for(int i=0;i<strArr.length;i++){
				if(!"0".equals(strArr[i])){
					PrefQuoteSize = strArr[i];
					break;
				}
			}
			return PrefQuoteSize;
		}
}
