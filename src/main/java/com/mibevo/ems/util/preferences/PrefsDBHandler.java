/*
 * Loads one user's trading-screen preferences from four database tables into an EmsPreferenceData,
 * and writes such an object back. The constructor reads the connection settings and, when given a
 * provider map, calls reloadData. reloadData runs loadUserScreenNames, loadUserPrefsFlags,
 * loadUserPrefs and loadUserPrefs2 on one connection, and these fill instance fields that
 * createEmsPreferenceData then assembles. The page names must be loaded first, because
 * loadUserPrefs and createEmsPreferenceData size and walk their arrays by them.
 * saveEmsPreferenceData deletes all of the user's rows in one transaction and reinserts them,
 * using list positions as screen_id and ordering so that a reload puts everything back in the same
 * places.
 */
package com.mibevo.ems.util.preferences;

import com.mibevo.ems.util.references.DataBaseProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * One instance serves the username fixed at construction, and every query binds that name as its
 * only parameter.
 */
public class PrefsDBHandler {

    private Logger LOG = Logger.getLogger(PrefsDBHandler.class.getName());

    /** These constants must match the "property_name" values in table user_tr_prefs2 */
    private String PREFERRED_PROVIDER_0_KEY = "preferred_provider.0";
    /**
     * Only these two property names are read by loadUserPrefs2 and written by
     * saveEmsPreferenceData, so a row with any other name is ignored on load and removed by the
     * next save, which deletes all of the user's user_tr_prefs2 rows.
     */
    private String PREFERRED_PROVIDER_1_KEY = "preferred_provider.1";

	private DataSource dataSource = null;
    private Logger LOGGER = Logger.getLogger(PrefsDBHandler.class.getName());

    private String username;
    private String connectionURL;
    /**
     * Both default to empty but are overwritten in the constructor from DataBaseProperties.
     */
    private String connectionUser = "";
    private String connectionPassword = "";

    /**
     * Screen names in screen_id order; its length sets how many pages loadUserPrefs allocates and
     * createEmsPreferenceData builds.
     */
    private String[] pageNames;

    /**
     * One array per page, holding ccy pair names at their ordering slot; null slots are gaps that
     * createEmsPreferenceData skips. The list is rebuilt by every loadUserPrefs.
     */
    private ArrayList<String[]> ccypairPositions = new ArrayList<String[]>();

    /**
     * These five flags are reset to false at the start of each loadUserPrefsFlags, so a user
     * without a flags row gets all false.
     */
    private boolean one_click = false;
    private boolean cd_defaut_order_type = false;
    private boolean value_in_millions = false;
    private boolean on_screen_match_notify = false;
    private boolean sound_match_notify = false;
    /**
     * Unlike the five flags above, restSmartOrder, spinnerEnabled and dealingStyle are only
     * assigned when a flags row exists, so without one they keep earlier values (false, false and
     * null on the first load).
     */
    private boolean restSmartOrder;
    private boolean spinnerEnabled;
    private String dealingStyle;

    /**
     * Cleared to null at the start of each loadUserPrefs2 and then filled from the two property
     * keys.
     */
    private String[] preferredProviders = { null, null }; //position 0: first priority provider, position 1: 2nd priority provider

    /**
     * For each page index, a map from ccy pair name to its EmsCcyPair. loadUserPrefs replaces the
     * array with one sized to pageNames.length, so the initial size lasts only until the first
     * load, and a page with no rows keeps a null entry.
     */
    private Map[] prefsByCcypairArray = new Map[10];

    /**
     * Providers available for each account
     */
    private Map<String, Set> accountToProvidersMap = new HashMap<String, Set>();

    /**
     * Stays empty until reloadData succeeds or saveEmsPreferenceData commits; a failed reload
     * leaves the previous object in place.
     */
    private EmsPreferenceData emsPreferenceData = new EmsPreferenceData();

    /**
     * With a null provider map nothing is loaded, and getEmsPreferenceData returns an empty object
     * until reloadData is called. The map is stored by reference, so later changes made by the
     * caller are seen by the next reload.
     */
    public PrefsDBHandler(final String username, Map<String, Set> accountToProvidersMap) {
        DataBaseProperties.init();
        this.username = username;
        connectionURL = DataBaseProperties.getDatabaseUrl();
        connectionUser = DataBaseProperties.getDatabaseUser();
        connectionPassword = DataBaseProperties.getDatabasePassword();

        this.accountToProvidersMap = accountToProvidersMap;
        if(accountToProvidersMap != null){
        reloadData();
        }
    }

    public EmsPreferenceData getEmsPreferenceData() {
        return emsPreferenceData;
    }

    /**
     * Screen names are loaded first because loadUserPrefs and createEmsPreferenceData depend on
     * pageNames. Any exception, including one caused by a null connection from getConnection, is
     * logged and the cached data is kept. Fields already filled by earlier loads in the same call
     * stay changed.
     */
    public void reloadData() {
        Connection conn = null;
        try {
            conn = getConnection();
            loadUserScreenNames(conn); // load the screen names
            loadUserPrefsFlags(conn);  // load the on/off flags/prefs
            loadUserPrefs(conn);       // load the CCY pair preferences
            loadUserPrefs2(conn);      // load some more preferences (preferred counterparties etc)

            emsPreferenceData = createEmsPreferenceData();
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE,"Unable to fetch preference data for user " + username ,e);
        } finally {
            // Auto-commit is restored before closing because getConnection turned it off; separate
            // try blocks let close run even if restoring fails.
            if (conn != null) {
                try {
                    conn.setAutoCommit(true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    conn.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds one workspace per page name in page order and adds that page's pairs in slot order,
     * skipping empty slots. For example, page 0 with slots [EUR.USD, null, EUR.GBP] yields a
     * workspace holding EUR.USD and then EUR.GBP. It relies on ccypairPositions having one entry
     * per page, as loadUserPrefs sets up.
     */
    private EmsPreferenceData createEmsPreferenceData() {

        EmsPreferenceData emsPreferenceData = new EmsPreferenceData();

        // Cloned so that the returned object and this handler do not share the array.
        emsPreferenceData.setAllWorkspaceNames(pageNames.clone());

        for (int i=0; i<pageNames.length; i++) {

            EmsWorkspace emsWorkspace = EmsDataFactory.createPage(pageNames[i], null);
            emsPreferenceData.addLiquidityQuotePage(emsWorkspace);

            String[] ccypairs = ccypairPositions.get(i);

            for (int j=0; j<ccypairs.length; j++) {
                String ccyPair = ccypairs[j];
                if (ccyPair == null) {
                    continue;
                }
                // A non-null slot means a row was read for this page, so its map was created in
                // loadUserPrefs. Because the map is keyed by name, two rows with the same pair on
                // one page fill two slots that both resolve to the object read last.
                Map prefsByCcypair = prefsByCcypairArray[i];
                EmsCcyPair emsCcyPair = (EmsCcyPair)prefsByCcypair.get(ccyPair);
                emsWorkspace.addLiquidityCcyPair(emsCcyPair);
            }
        }

        // Cloned so that later loads, which write into preferredProviders in place, do not change
        // the returned object.
        emsPreferenceData.setPreferredProviders(preferredProviders.clone());
        emsPreferenceData.setOneClickDealing(one_click);
        emsPreferenceData.setDayOrImmediateOrCancel(cd_defaut_order_type);
        emsPreferenceData.setValuesInMilliones(value_in_millions);
        emsPreferenceData.setOnScreenMatchNotification(on_screen_match_notify);
        emsPreferenceData.setSoundMatchNotification(sound_match_notify);
        emsPreferenceData.setSpinnerEnabled(spinnerEnabled);
        emsPreferenceData.setRestSmartOrder(restSmartOrder);
        emsPreferenceData.setDealingStyle(dealingStyle);
        System.out.println(" EmsPreferenceData "+ emsPreferenceData.toXML());
        return emsPreferenceData;
    }

	/**
	 * Replaces pageNames on every call; loadUserPrefs must run after this.
	 */
	protected void loadUserScreenNames(Connection conn)    throws SQLException {
		pageNames = getDBPageNames(conn);
	}

	/**
	 * Names are appended in result order (sorted by screen_id), so the array index, not the
	 * screen_id value, becomes the page index. This matches loadUserPrefs only when screen_ids run
	 * 0..n-1 without gaps, which saveEmsPreferenceData produces. An empty result gives a
	 * zero-length array and therefore no pages.
	 */
	protected String[] getDBPageNames(Connection conn) throws SQLException {
		ResultSet rsPageNames = getResultSet(getPageNamesSQL(), conn, username);
		ArrayList al = new ArrayList();
		while (rsPageNames.next()) {
			int screenId = rsPageNames.getInt(1); //not used (we line up the resultset with the position in the ArrayList)
			String name  = rsPageNames.getString(2);
			al.add(name);
		}
		return (String[]) al.toArray(new String[0]);
	}

    /**
     * Both entries are cleared first so that a key missing from the table yields null; if a key
     * occurs in several rows, the last row read wins.
     */
    protected void loadUserPrefs2(Connection conn)    throws SQLException {

        ResultSet rsMorePrefs = getResultSet(getMorePrefsSQL(), conn, username);

        preferredProviders[0] = null;
        preferredProviders[1] = null;

        while (rsMorePrefs.next()) {
            String propertyName = rsMorePrefs.getString(1);
            String propertyValue = rsMorePrefs.getString(2);

            if (propertyName.equals(PREFERRED_PROVIDER_0_KEY)) {
                preferredProviders[0] = propertyValue;
            }

            if (propertyName.equals(PREFERRED_PROVIDER_1_KEY)) {
                preferredProviders[1] = propertyValue;
            }

            System.out.println("PROV: " + preferredProviders[0] + "  " + preferredProviders[1]);
        }
    }

    /**
     * Places each ccy pair row into ccypairPositions at [screen_id][ordering] and into
     * prefsByCcypairArray[screen_id]. pageNames must already be loaded. Rows arrive sorted by
     * ordering across all pages.
     */
    protected void loadUserPrefs(Connection conn)    throws SQLException {

        ResultSet rsPrefs = getResultSet(getPrefsSQL(), conn, username);
        ccypairPositions = new ArrayList<String[]>();

        LOGGER.finer("Initiated preferences length to " + ccypairPositions.size());
        // One String[16] is added per page, and a page's array grows when a row's slot lies past
        // its end; page index must stay below pageNames.length. The loop direction does not matter
        // because every entry is a fresh empty array.
        for (int i=pageNames.length-1; i>=0; i--) {
            LOGGER.finer("Initializing the preferences at index " + i);
            ccypairPositions.add(new String[16]);
        }

        // Sized to the page count; each page's map is created below when that page's first row is
        // read.
        prefsByCcypairArray = new Map[pageNames.length];

        int maxPageNum =0;
        int x=0;
        while (rsPrefs.next()) {

            // The five provider slots match result columns 3 to 7, and the four quick-fill sizes
            // match columns 10 to 13.
            String providers[] = new String[5];
            String[] qfSizes = new String[4];

            // (i) These must match the query (i.e. the correct column positions!).
            String ccyPair        = rsPrefs.getString(1);
            String account        = rsPrefs.getString(2);
            /**
             * To get account specific provider list
             */
            Set provToAccSet = new HashSet();
            // With no map, the set stays empty; with a map that lacks the account, the set is
            // null. Either way, every provider is dropped.
            if (accountToProvidersMap != null) {
                provToAccSet = accountToProvidersMap.get(account);
            }

            // A provider is kept only if the account's set contains it, and positions are not
            // compacted. For example, a set {A, B} and row providers A, C, B, null, null give [A,
            // null, B, null, null].
            for (int i=0; i<providers.length; i++) {
                String provider = rsPrefs.getString(3+i);

                if (provToAccSet != null && provToAccSet.contains(provider)) {
                    providers[i] = provider;
                }
            }

            // Columns 8 and 9 are bt_ccy and mis in the order of getPrefsSQL.
            String btCcy          = rsPrefs.getString(8);
            String mis            = rsPrefs.getString(9);

            for (int i=0; i<qfSizes.length; i++) {
                String size = rsPrefs.getString(10+i);
                qfSizes[i] = size;
            }
            boolean isMbe         = rsPrefs.getBoolean(14);
            // screen_id is used directly as a position in ccypairPositions and
            // prefsByCcypairArray, so it must be 0..pageNames.length-1;
            // saveEmsPreferenceData writes it as the list index, which keeps this true for rows it
            // wrote.
            int pageNum = rsPrefs.getInt(15);
            // ordering becomes the slot within the page's array, so it must be 0 or more; saved
            // rows use the ccy pair's list index.
            int orderOnPage = rsPrefs.getInt(16);
            String marketDataView = rsPrefs.getString(17);
            String defDealSize = rsPrefs.getString(18);
            String defQuoteSize = rsPrefs.getString(19);

            EmsCcyPair emsCcyPair = EmsDataFactory.createCcyPair(ccyPair);
            emsCcyPair.setAccount(account);
            emsCcyPair.setProviders(providers);
            emsCcyPair.setMaxIntendedSize(mis);
            emsCcyPair.setBTCcy(btCcy);
            emsCcyPair.setDefaultDealSize(defDealSize);
            emsCcyPair.setDefaultQuoteSize(defQuoteSize);

            emsCcyPair.setQfillSizes(qfSizes);
            emsCcyPair.setMbe(isMbe);
            // The trading method is neither read from nor written to the table, so every loaded
            // pair is set to QUICK_FILL.
            emsCcyPair.setTradingMethod(EmsTradingMethod.QUICK_FILL);
            emsCcyPair.setMarketDataView(marketDataView);

            LOGGER.finer("Adding PrefInfo for ccy pair " + emsCcyPair.getCcyPair() + " onto page " + pageNum + ", slot " + orderOnPage);
            // For example, ordering 20 on a page whose array has 16 slots copies it to 21 slots
            // with the new ones null. The copy must be stored back into the list, because copyOf
            // returns a new array.
            String[] info = ccypairPositions.get(pageNum);
            if (orderOnPage >= info.length) {
                info = Arrays.copyOf(info, orderOnPage + 1);
                ccypairPositions.set(pageNum, info);
            }
            info[orderOnPage] = emsCcyPair.getCcyPair();

            Map prefsByCcypair = prefsByCcypairArray[pageNum];
            if (prefsByCcypair == null) {
                prefsByCcypair = new HashMap();
                prefsByCcypairArray[pageNum] = prefsByCcypair;
            }
            prefsByCcypair.put(ccyPair, emsCcyPair);
        }
    }

    /**
     * Expects at most one row per user; if several come back, the last row read sets every value.
     * The first five flags are true for Y in any case with surrounding spaces, while the spinner
     * flag needs exactly Y and smart-order needs exactly R.
     */
    protected void loadUserPrefsFlags(Connection conn)   throws SQLException {
        ResultSet flagsPrefs = getResultSet(getPrefsFlagsSQL(), conn, username);
        String one_click_char = "";
        String defaut_order_type_char = "";
        String value_in_millions_char = "";
        String on_screen_match_notify_char = "";
        String sound_match_notify_char = "";

        one_click = false;
        cd_defaut_order_type = false;
        value_in_millions = false;
        on_screen_match_notify = false;
        sound_match_notify = false;

        while (flagsPrefs.next()) {
            one_click_char = flagsPrefs.getString(1);
            defaut_order_type_char = flagsPrefs.getString(2);
            value_in_millions_char = flagsPrefs.getString(3);
            on_screen_match_notify_char = flagsPrefs.getString(4);
            sound_match_notify_char = flagsPrefs.getString(5);

            one_click = (one_click_char != null) && one_click_char.trim().equalsIgnoreCase("Y");
            cd_defaut_order_type = (defaut_order_type_char != null) && defaut_order_type_char.trim().equalsIgnoreCase("Y");
            value_in_millions = (value_in_millions_char != null) && value_in_millions_char.trim().equalsIgnoreCase("Y");
            on_screen_match_notify = (on_screen_match_notify_char != null) && on_screen_match_notify_char.trim().equalsIgnoreCase("Y");
            sound_match_notify = (sound_match_notify_char != null) && sound_match_notify_char.trim().equalsIgnoreCase("Y");
            String tmp = flagsPrefs.getString(6);
            if (tmp != null && "Y".equals(tmp)) {
            	spinnerEnabled = true;
            } else {
            	spinnerEnabled = false;
            }
            tmp = flagsPrefs.getString(7);
            if (tmp != null && "R".equals(tmp)) {
            	restSmartOrder = true;
            } else {
            	restSmartOrder = false;
            }
            // A null column becomes an empty string. Saving an empty style writes C, so after a
            // save and reload it comes back as C.
            tmp = flagsPrefs.getString(8);
            if (tmp != null) {
            	dealingStyle = tmp;
            } else dealingStyle = "";

        }
    }

    /**
     * The column order here fixes the positions that loadUserPrefs reads, 1 to 19; adding or
     * moving a column means renumbering there.
     */
    protected String getPrefsSQL() {
        StringBuffer sbSQL =  new StringBuffer(256);
        sbSQL.append("SELECT ");
        sbSQL.append("ccy_pair, account, provider_1, provider_2, provider_3, provider_4, provider_5, bt_ccy, mis, ");
        sbSQL.append("qsize_1, qsize_2, qsize_3, qsize_4, mbe, screen_id, ordering, market_data_view, defaultdealsize, defaultquotesize ");
        sbSQL.append("FROM user_qf_prefs ");
        sbSQL.append(" WHERE username = ?");
        sbSQL.append(" ORDER BY ordering ");
        return sbSQL.toString();
    }


    /**
     * The eight columns map in order to the positions 1 to 8 read by loadUserPrefsFlags.
     */
    protected String getPrefsFlagsSQL() {
        StringBuffer sbSQL =  new StringBuffer(256);
        sbSQL.append("SELECT is_one_click, cd_default_order_type, value_in_millions, on_screen_match_notify, sound_match_notify, IS_SPINNER_ENABLED, SMART_ORDER_BEHAVIOR, DEALING_STYLE FROM user_pref_common ");
        sbSQL.append(" WHERE username = ?");
        return sbSQL.toString();
    }


    /**
     * There is no ORDER BY, so if a key has several rows, the database's return order decides
     * which value loadUserPrefs2 keeps.
     */
    protected String getMorePrefsSQL() {
        StringBuffer sbSQL =  new StringBuffer(256);
        sbSQL.append("SELECT property_name, property_value FROM user_tr_prefs2");
        sbSQL.append(" WHERE username = ?");
        return sbSQL.toString();
    }


    /**
     * Sorting by screen_id makes the array order in getDBPageNames follow screen_id.
     */
    protected String getPageNamesSQL() {

        StringBuffer sbSQL =  new StringBuffer("SELECT screen_id, screen_name from user_qf_prefs_screen where username=?");
        sbSQL.append(" order by screen_id ");
        return sbSQL.toString();
    }


    /**
     * Each query here has exactly one placeholder, the username. The statement stays open with its
     * result set, and both are released when the caller closes the connection.
     */
    private ResultSet getResultSet(String sql, Connection conn, String userName) throws SQLException {
       PreparedStatement psPref = conn.prepareStatement(sql);
       psPref.setString(1, userName);
       return psPref.executeQuery();
    }


	/**
	 * Connects with the settings read in the constructor and turns auto-commit off, so changes
	 * need an explicit commit. Any failure is printed and null is returned, which callers meet as
	 * an exception inside their own try.
	 */
	private Connection getConnection() {
		Connection con = null;

		try {
	        // Load the JDBC driver
	        Class.forName("oracle.jdbc.driver.OracleDriver");
	        // Create a connection to the database
	        con = DriverManager.getConnection(connectionURL, connectionUser, connectionPassword);
	        con.setAutoCommit(false);
	    }
		catch (Exception e) {
	        e.printStackTrace();
	    }

		return con;
	}

	/**
	 * Replaces everything stored for the user in one transaction: it deletes the user's rows in
	 * four tables, inserts pages, ccy pairs, preferred providers and flags from the argument, and
	 * commits only if every step succeeded. A null workspace list returns without touching the
	 * database. On success the argument becomes the cached data; on failure the transaction is
	 * rolled back and EmsPrefDataException is thrown.
	 */
	public void saveEmsPreferenceData(EmsPreferenceData emsPreferenceData) throws EmsPrefDataException {

	    List<EmsWorkspace> emsWorkspaces = emsPreferenceData.getLiquidityQuotePages();

	    if (emsWorkspaces == null) return;

	    Connection conn = null;
	    try {
	        conn = getConnection();
	        // Auto-commit is off so that the deletes and inserts commit or roll back together.
	        conn.setAutoCommit(false);

	        PreparedStatement deletePrefs2 = conn.prepareStatement("delete from user_tr_prefs2 where username=?");
	        PreparedStatement deleteCcys = conn.prepareStatement("delete from user_qf_prefs where username=?");
			PreparedStatement deletePages = conn.prepareStatement("delete from USER_QF_PREFS_SCREEN where username=?");
			PreparedStatement deleteFlags = conn.prepareStatement("delete from USER_PREF_COMMON where username=?");

			PreparedStatement insertPages = conn.prepareStatement("insert into USER_QF_PREFS_SCREEN(username,screen_id,screen_name,created_on) values(?,?,?,sysdate)");
			PreparedStatement insertCcys = conn.prepareStatement("insert into user_qf_prefs(username,screen_id,ccy_pair,ordering,account,provider_1,provider_2,provider_3,provider_4,provider_5,bt_ccy,mis,qsize_1,qsize_2,qsize_3,qsize_4,defaultdealsize,defaultquotesize,mbe,market_data_view,created_on) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate)");
			PreparedStatement insertPrefs2 = conn.prepareStatement("insert into USER_TR_PREFS2(username,property_name,property_value,created_on) values(?,?,?,sysdate)");
			PreparedStatement insertFlags = conn.prepareStatement("insert into USER_PREF_COMMON(username, is_one_click, cd_default_order_type, value_in_millions, on_screen_match_notify, sound_match_notify, IS_SPINNER_ENABLED, SMART_ORDER_BEHAVIOR, DEALING_STYLE) values(?,?,?,?,?,?,?,?,?)");


	        // Deleting first makes the save a full replace: pages, pairs and properties absent
	        // from the argument are gone after commit.
	        deletePrefs2.setString(1, username);
	        deletePrefs2.executeUpdate();

	        deleteCcys.setString(1, username);
	        deleteCcys.executeUpdate();

	        deletePages.setString(1, username);
	        deletePages.executeUpdate();

	        deleteFlags.setString(1, username);
        	deleteFlags.executeUpdate();


	        // The workspace index becomes screen_id and the pair index becomes ordering, so a
	        // reload puts each pair back on the same page and slot. For example, the third pair of
	        // the second workspace is stored with screen_id 1 and ordering 2.
	        int nWorkspaces = emsWorkspaces.size();

	        for (int i=0; i<nWorkspaces; i++) {
	        	EmsWorkspace emsWorkspace = emsWorkspaces.get(i);

	        	insertPages.setString(1, username);
	        	insertPages.setInt(2, i);
	        	insertPages.setString(3, emsWorkspace.getWorkspaceName());
	        	insertPages.executeUpdate();


	        	List<EmsCcyPair> emsCcyPairs = emsWorkspace.getLiquidityCcyPairs();
	        	int nCcyPairs = emsCcyPairs.size();

		        for (int j=0; j<nCcyPairs; j++) {
		        	EmsCcyPair emsCcyPair = emsCcyPairs.get(j);

		        	String ccyPair = emsCcyPair.getCcyPair();
		        	String account = emsCcyPair.getAccount();
		        	String[] providers = emsCcyPair.getProviders();
		        	String btCcy = emsCcyPair.getBTCcy();
		        	String maxIntendedSize = emsCcyPair.getMaxIntendedSize();
		        	String[] qfSizes = emsCcyPair.getQfillSizes();
		        	boolean mbe = emsCcyPair.isMbe();
		        	String defaultDealSize = emsCcyPair.getDefaultDealSize();
		        	String defaultQuoteSize = emsCcyPair.getDefaultQuoteSize();
		        	String market_data_view = emsCcyPair.getMarketDataView();

		        	insertCcys.setString(1, username);
		        	insertCcys.setInt(2, i);
		        	insertCcys.setString(3, ccyPair);
		        	insertCcys.setInt(4, j);

		        	insertCcys.setString(5, account);

		        	// Parameters 6 to 10 take the providers, with empty strings stored as null; a
		        	// five-element array fills exactly provider_1 to provider_5.
		        	for (int k=0; k<providers.length; k++) {
		        		if (providers[k] != null && providers[k].length() != 0) {
		        			insertCcys.setString(6+k, providers[k]);
		        		} else {
		        			insertCcys.setString(6+k, null);
		        		}
		        	}

					insertCcys.setString(11, btCcy);
					insertCcys.setString(12, maxIntendedSize);

					// Parameters 13 to 16 take the four quick-fill sizes, with empty strings
					// stored as null.
					for (int k=0; k<qfSizes.length; k++) {
						if (qfSizes[k] != null && qfSizes[k].length() != 0) {
							insertCcys.setString(13+k, qfSizes[k]);
						} else {
							insertCcys.setString(13+k, null);
						}
					}

					insertCcys.setString(17, defaultDealSize);
					insertCcys.setString(18, defaultQuoteSize);
					insertCcys.setBoolean(19, mbe );
					insertCcys.setString(20,market_data_view);

					insertCcys.executeUpdate();
		        }

	        }


	        // Only non-empty providers are written; a key left out reloads as null because
	        // loadUserPrefs2 clears both entries first.
	        String[] preferredProviders = emsPreferenceData.getPreferredProviders();

	        if (preferredProviders[0] != null && preferredProviders[0].length() != 0) {
	        	insertPrefs2.setString(1, username);
	        	insertPrefs2.setString(2, PREFERRED_PROVIDER_0_KEY);
	        	insertPrefs2.setString(3, preferredProviders[0]);
	        	insertPrefs2.executeUpdate();
	        }

	        if (preferredProviders[1] != null && preferredProviders[1].length() != 0) {
	        	insertPrefs2.setString(1, username);
	        	insertPrefs2.setString(2, PREFERRED_PROVIDER_1_KEY);
	        	insertPrefs2.setString(3, preferredProviders[1]);
	        	insertPrefs2.executeUpdate();
	        }



	        boolean oneClickDealing = emsPreferenceData.isOneClickDealing();
	        boolean dayOrImmediateOrCancel = emsPreferenceData.isDayOrImmediateOrCancel();
	        boolean valuesInMilliones = emsPreferenceData.isValuesInMilliones();
	        boolean onScreenMatchNotification = emsPreferenceData.isOnScreenMatchNotification();
	        boolean soundMatchNotification = emsPreferenceData.isSoundMatchNotification();
	        String dealStyle = emsPreferenceData.getDealingStyle();

	        insertFlags.setString(1, username);
	        // Booleans are stored as Y or N to match the checks in loadUserPrefsFlags, and
	        // smart-order stores R for true.
	        insertFlags.setString(2, oneClickDealing ? "Y" : "N");
	        insertFlags.setString(3, dayOrImmediateOrCancel ? "Y" : "N");
	        insertFlags.setString(4, valuesInMilliones ? "Y" : "N");
	        insertFlags.setString(5, onScreenMatchNotification ? "Y" : "N");
	        insertFlags.setString(6, soundMatchNotification ? "Y" : "N");
	        insertFlags.setString(7, emsPreferenceData.isSpinnerEnabled() ? "Y" : "N");
	        insertFlags.setString(8, emsPreferenceData.isRestSmartOrder() ? "R" : "N");
	        // A null or empty dealing style is stored as C.
	        insertFlags.setString(9, (dealStyle == null || "".equals(dealStyle)) ? "C" : dealStyle);
	        insertFlags.executeUpdate();

	        conn.commit();
	        // Cached only after the commit succeeds, so a failed save keeps the previous data.
	        this.emsPreferenceData = emsPreferenceData;
	    } catch(Exception e) {

	        // If the rollback itself fails, the exception thrown carries the rollback error as its
	        // cause instead of the original error.
	        try {
	            if(conn != null) {
					conn.rollback();
				}
			} catch (SQLException e1) {
				throw new EmsPrefDataException("unable to store preferences", e1);
			}

			throw new EmsPrefDataException("unable to store preferences", e);
		} finally {
			// Auto-commit is restored and the connection closed whether or not the save succeeded,
			// and errors here are logged, not thrown.
			try {
				if (conn != null) {
					conn.setAutoCommit(true);
				}
			} 	catch (SQLException e) {
				LOGGER.log(Level.SEVERE, "", e);
			}

			try {
				if (conn != null) {
					conn.close();
				}
			}
			catch(SQLException sqlEx) {
				LOGGER.log(Level.SEVERE, "", sqlEx);
			}
		}

	}

	/**
	 * Parses a hard-coded XML preference string with xmlToClass and prints it back through toXML;
	 * no database connection is made.
	 */
	public static void main(String[] args) {


	    String userName = "";

	    Set mappedProviders = new HashSet();
	    mappedProviders.add("Bank01");

        try {
            String xml = "<EmsPreferenceData><EmsWorkspace><WorkspaceName>Workspace 01</WorkspaceName><Ccys>2</Ccys><EmsCcyPair><CcyPair>EUR.USD</CcyPair><BTCcy>EUR</BTCcy><Account>ACCT3@mibevo</Account><Provider>JPM</Provider><Provider>CITI</Provider><Provider>HSBC</Provider><Provider>LEH</Provider><Provider>MER</Provider><MaxIntendedSize>100</MaxIntendedSize><MBE<DefaultDealSize>1000000</DefaultDealSize><DefaultQuoteSize>1000000</DefaultQuoteSize>>false</MBE><QFSize>10000000</QFSize><QFSize>20000000</QFSize><QFSize>30000</QFSize><QFSize>400000000</QFSize></EmsCcyPair><EmsCcyPair><CcyPair>EUR.GBP</CcyPair><BTCcy>EUR</BTCcy><Account>ACCT6@mibevo</Account><Provider>JPM</Provider><Provider>CITI</Provider><Provider>HSBC</Provider><Provider>LEH</Provider><Provider>MER</Provider><MaxIntendedSize>null</MaxIntendedSize><MBE<DefaultDealSize>1000000</DefaultDealSize><DefaultQuoteSize>1000000</DefaultQuoteSize>>false</MBE><QFSize>10000000</QFSize><QFSize>20000000</QFSize><QFSize>30000</QFSize><QFSize>400000000</QFSize></EmsCcyPair></EmsWorkspace><EmsWorkspace><WorkspaceName>Workspace 02</WorkspaceName><Ccys>2</Ccys><EmsCcyPair><CcyPair>EUR.JPY</CcyPair><BTCcy></BTCcy><Account></Account><Provider>Citi</Provider><Provider>null</Provider><Provider>JPM</Provider><Provider>null</Provider><Provider>null</Provider><MaxIntendedSize></MaxIntendedSize><MBE<DefaultDealSize>1000000</DefaultDealSize><DefaultQuoteSize>1000000</DefaultQuoteSize>>false</MBE><QFSize>10000000</QFSize><QFSize>20000000</QFSize><QFSize>30000</QFSize><QFSize>400000000</QFSize></EmsCcyPair><EmsCcyPair><CcyPair>EUR.CHF</CcyPair><BTCcy>CHF</BTCcy><Account>Account01</Account><Provider>Citi</Provider><Provider>null</Provider><Provider>JPM</Provider><Provider>null</Provider><Provider>null</Provider><MaxIntendedSize>1000</MaxIntendedSize><MBE<DefaultDealSize>1000000</DefaultDealSize><DefaultQuoteSize>1000000</DefaultQuoteSize>>false</MBE><QFSize>10000000</QFSize><QFSize>20000000</QFSize><QFSize>30000</QFSize><QFSize>400000000</QFSize></EmsCcyPair></EmsWorkspace><PrefProviders><Provider_1>CITI</Provider_1><Provider_2>LEH</Provider_2></PrefProviders><AccelorPrefs><ImmediateOrCancel>false</ImmediateOrCancel><Day>false</Day><ValuesInMilliones>false</ValuesInMilliones><OnScreenMatchNotification>false</OnScreenMatchNotification><SoundMatchNotification>false</SoundMatchNotification><OneClickDealing>false</OneClickDealing></AccelorPrefs></EmsPreferenceData>";
            System.out.println("Retrieved prefs: " + xml);

            EmsPreferenceData emsPreferenceData = EmsPreferenceData.xmlToClass(xml);
            System.out.println("Stored prefs: " + emsPreferenceData.toXML());
        } catch (Exception e) {
            e.printStackTrace();
        }

	}
}
