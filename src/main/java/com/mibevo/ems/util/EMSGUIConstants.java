/*
 * Holds the shared values of the trading GUI in one interface: string keys and labels, integer
 * codes grouped under login, quote, order, heartbeat and market-data headings, two-letter row
 * codes, delimiters, preference keys, default sizes, a few Swing objects and two small enums.
 * Nothing here computes anything or keeps state, and classes read the fields by qualified name or
 * by implementing the interface. Every field is implicitly public, static and final, whatever
 * modifiers it is written with, so none can be reassigned. Values built with new, such as the
 * Dimension, Color, BigDecimal and font objects, are created once when the interface is first
 * initialised and are then shared by every reader.
 */
package com.mibevo.ems.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.math.BigDecimal;

import javax.swing.plaf.FontUIResource;

/**
 * Declares no methods. Besides fields it holds two nested enums, which as interface members are
 * implicitly public and static. Every int constant of 200 or more has a value that no other
 * constant here uses, but many strings share one text under different names.
 */
public interface EMSGUIConstants {

	/**
	 * A field written without modifiers, like this one, is still public, static and final because
	 * it sits in an interface, so the later fields spelled out as public static final are no
	 * different. A String or primitive field set from a literal is a constant expression, so its
	 * value is fixed into each reading class when that class is built, and those classes must be
	 * rebuilt after a value changes.
	 */
	String SSL = "SSL";
	String EVENT_ID = "EVENT_ID";
	/**
	 * The value is "UserID" in mixed case, while DESK and FIRM are upper case. Map keys and
	 * String.equals compare case, so a key written as "USERID" would not find this entry.
	 */
	String USERID = "UserID";
	String DESK = "DESK";
	String FIRM = "FIRM";
	String RESULT = "Result";
	String SUCCESS = "Success";
	String FAILURE = "Failure";
	
	 /**=============================================
     * User Status Constants
     *==============================================*/
	int NEW_CLIENT = 998;
    
    /*
     * Negative Responses
     *
     */
    String  NO_CANCEL_ORDER = "NO_CANCEL_ORDER";
    
    /*
	 * Limit, Reserve and Hidden order's "Copy" button size
	 */
	Dimension DIMENSION_COPY_BUTTON = new Dimension(40, 22);	

	String BLANK_STRING = "";
	/**
	 * The int literal 0 widens to 0.0. A test with == also treats -0.0 as equal to it, while
	 * Double.valueOf(-0.0).equals(0.0) is false, so the two kinds of test disagree for a negative
	 * zero.
	 */
	double BLANK_DOUBLE = 0;
    /*
    *** End of Negative Responses section
    */
    
    /* User Status definations */
    int USER_ALREADY_LOG_IN			= -9999;
    /**
     * Together with USER_ALREADY_LOG_IN, this is one of only two negative ints in the interface.
     * Every other int constant is zero or above, so these two never coincide with any message or
     * status code here.
     */
    int AUTHENTICATION_SERVER_ERROR	= -8888;
    
	int SOR_NEW_CLIENT_RESPONSE		= 999;
	int MDE_BREAKDOWN_REQUEST		= 1064;
	
	int MDE_NEW_CLIENT_RESPONSE		= 1078;
	int SAVE_PREFERENCES_REQUEST	= 1080;
    int RESET_PASSWORD_REQUEST		= 1081;
	
	int SAVE_PREFERENCES_UPDATE		= 2120;
	/**
	 * SAVE_PREFERENCES_UPDATE and this code are consecutive (2120, 2121) and lie far from
	 * SAVE_PREFERENCES_REQUEST at 1080. No preference code can be reached from another by a small
	 * offset.
	 */
	int SAVE_PREFERENCES_FOR_MDE	= 2121;
	
	int ORDER_DATA_SUBSCRIBE_ACCEPTED = 1007;
	int ORDER_DATA  				  = 1010;
	int ORDER_MODIFIED 				  = 1011;
	int ACC_QF_RESPONSE 			  = 1058;
	int WORKSPACE_TAB_CHANGE_REQUEST  = 1059;
	int ACCOUNT_CHANGE_REQUEST        = 1061;
	/**
	 * 1501 differs from VALUE_DATE_UPDATE_FROM_MDE (9553) and from the two-letter
	 * VALUE_DATE_UPDATE_MESSAGE ("VD"). The three are separate constants, and a test on one does
	 * not match the others.
	 */
	int VALUE_DATE_UPDATE_EVENT		  = 1501;
	
	String VALUE_DATE_ATTR = "VALUE_DATE_ATTR";
	// String variables used for user's Authentication and authorization
	// purpose
	public String IS_PASS_ENC = "ENC"; // IS_PASS_ENC --> IS_ENC_PASSWORD
	public String PASSWORD = "PASSWORD";
    public String SSO_TOKEN = "SSO_TOKEN";
    public String USE_MTA_AUTH  = "USE_MTA_AUTH";
	
	String DEFAULT_WORKSPACE	= "DEFAULT_WORKSPACE";
	String WORKSPACE_CCY_MAP 	= "WORKSPACE_CCY_MAP";
	String ACCOUNT_CCY_MAP   	= "ACCOUNT_CCY_MAP";
	/**
	 * Although declared with public only, it is static and final by the interface rule, like
	 * WINDOW_ID's neighbours that carry no modifiers at all.
	 */
	public String WINDOW_ID 	= "WINDOW_ID" ;

	public String RESPONSE		= "RESPONSE";
	
	/*==================================================
    ** String Constants used for EMS GUI
     =================================================*/
     public static final String USER_PREFS = "USER_PREFERENCES" ;
	 public static final String UNDOCK_BOUNDS = "UNDOCK_BOUNDS";
    
	public static final String INVALID_DPS = "INVALID_DPS";
	public static final String NO_DPS_SET  = "NO_DPS_SET";
	public static final String CCY_PAIR = "CCY_PAIR";
	public static final String ORIG_ORDR_CCY_PAIR = "ORIG_ORDR_CCY_PAIR";
	public static final String TOGGLED_ORDR_CCY_PAIR= "TOGGLED_ORDR_CCY_PAIR";
	public static final String CCY_PRICE = "CCY_PRICE";
    public static final String PREF_CCY_PAIR = "PREF_CCY_PAIR";
    /**
     * Its value is "PROVIDERS", the same text as PROVIDERS further down, so both names address one
     * map or preference entry. The key text is not "PREF_PROVIDERS".
     */
    public static final String PREF_PROVIDERS = "PROVIDERS";
    public static final String BID_BUTTON = "BID_BUTTON";
	public static final String OFFER_BUTTON = "OFFER_BUTTON";
	
    public static final String LOCKOUT_END_MSG = "Lockout Ends";
    public static final String LOCKOUT_START_MSG = "Lockout Start";
    

    /* Aggregated quotes population/Data types */
    public static final String QUICKFILL_PREFIX	= "QF";
    /**
     * "ACC" is also the value of ACC and VENUE_ACC, just as QUICKFILL_PREFIX shares "QF" with QF
     * and VENUE_QF. A startsWith("QF") test also matches keys such as QF_BID_TABLE or
     * QF_SNAPSHOT_AT_PROCESS.
     */
    public static final String ACCELOR_PREFIX 	= "ACC";

    /* Constants for DPS_In/GROUPTP_DPS */
    public static final String DIRECTED_ORDER 	= "DIRECTED";
    
    // Constants for data moving between different classes
    public static final int MDE_TO_CLIENT = 1026;
	/**
	 * One below ORDER_DATA_SUBSCRIBE_ACCEPTED (1007), so the subscribe code and its acceptance are
	 * adjacent. ORDER_DATA is 1010 and ORDER_MODIFIED 1011, and 1008 and 1009 are used by no
	 * constant here.
	 */
	public static final int ORDER_DATA_SUBSCRIBE = 1006; // Requesting All Order Data Feed
    
    public static final String PREFERENCES_VERSION = "PREFERENCES_VERSION";
    /**
     * Kept as text, not as a number. String.equals matches only the exact form "1.0", so "1" or
     * "1.00" would not match it.
     */
    public static final String PREFERENCES_PROTOCOL_NO = "1.0";
    
	//Constants for Messages flowing throughout the sysytem
    public static final int INVALID_MESSAGE_TYPE = 1033;
    public static final int GET_QUOTE = 1034;
    /**
     * GET_NEW_QUOTE (1044) is not adjacent to GET_QUOTE (1034) or GET_QUOTE_RESPONSE (1035), and
     * GET_REFRESHED_QUOTE is 1073. Apart from the request and response pair, no quote code follows
     * from another by a fixed offset.
     */
    public static final int GET_NEW_QUOTE = 1044;
    
    public static final int GET_QUOTE_RESPONSE = 1035;
    public static final int GET_REFRESHED_QUOTE = 1073; 
    public static final String QUOTE_SIZE = "QUOTE_SIZE";
    public static final String DEAL_QUOTE_SIZE = "DEAL_QUOTE_SIZE";
    public static final String PREV_QUOTE_SIZE = "PREV_QUOTE_SIZE";
    
    public static final String SINGLE_BANK_LABEL = "SINGLE_BANK_LABEL";
    public static final String ORDER_BOOK_LABEL = "ORDER_BOOK_LABEL";
    public static final String QUOTE_PANEL_BG = "QUOTE_PANEL_BG";
    
    public static final String PREV_ACCOUNT_ID = "PREV_ACCOUNT_ID";
    public static final String ACCOUNT_ID = "ACCOUNT_ID";
    public static final String INTERNAL_ACCOUNT = "INTERNAL_ACCOUNT";
    public static final String PB_ACCOUNT = "PB_ACCOUNT";
    public static final String SUB_ACCOUNT = "SUB_ACCOUNT";
    
	public static final String SIZE = "SIZE";
	/**
	 * Same text as PREF_PROVIDERS, so the two names are interchangeable as keys.
	 */
	public static final String PROVIDERS = "PROVIDERS";
	
	
    /* SOR Message constants */
    public static final String VWAP_IOC = "VWAPIOC";
    public static final String HITPAYBEST = "HITPAYBEST";
    /**
     * "Smart" is also the value of AGGR_SMART, VENUE_LABEL_SMART and VENUE_SHORT_SMART, whereas
     * VENUE_SMART is "SMART" in capitals. String.equals separates the two spellings, but
     * equalsIgnoreCase does not.
     */
    public static final String SMART = "Smart";
    public static final String BOTH = "BOTH";
    public static final String CURRENCY_PAIR = "CURRENCY_PAIR";
    /**
     * The stored text is ALL_CURRECNY_PAIR letter for letter, which differs from the field name.
     * Text retyped from the name, rather than taken from this constant, will not equal it.
     */
    public static final String ALL_CURRENCY_PAIR = "ALL_CURRECNY_PAIR";
    public static final String ORDER_QTY = "ORDER_QTY";

    public static final String ORDER_DISCRETION_OFFSET = "ORDER_DISCRETION_OFFSET";
	public static final String ORDER_DISCRETION_OFFSET_2 = "ORDER_DISCRETION_OFFSET_2";
	public static final String ORDER_MAXFLOOR = "ORDER_MAXFLOOR";
	public static final String WORK_BALANCE 	= "WORK_BALANCE";
	
	public static final String ORDER_TYPE = "ORDER_TYPE";
	public static final String IS_CCY_TOGGLED = "IS_CCY_TOGGLED";
	public static final String TOGGLED_CCY = "TOGGLED_CCY";
	
     /* Constants for all files used in the GUI */
    public static final String UI_MESSAGES_PROPS = "UIMessages.properties";

    
    // Snapshot version data which is being posted to back as ACC or QF records
    public static final String ACC_SNAPSHOT_AT_PROCESS = "ACC_SNAPSHOT_AT_PROCESS";
    public static final String QF_SNAPSHOT_AT_PROCESS = "QF_SNAPSHOT_AT_PROCESS";
    public static final String INVALID_NUMBER_DATA = "INVALID_NUMBER_DATA";

    public static final String NO_ROLES = "NO_ROLES";
    public static final String NO_PREFS = "NO_PREFS";
    public static final String UP_ARROW 	= "UP_ARROW";
    public static final String DOWN_ARROW = "DOWN_ARROW";

    /* =================================================================
           MDE PROTOCOL Hieroarchy information
    ==================================================================*/
    /* Initial states of MDE interaction.(Left-Side) */
    public static final String MDE_PROTOCOL_MESSAGE 				= "MDE_PROTOCOL_MESSAGE" ; // MDE Message  
    /**
     * Opens the 1000 block, but the other login codes are spread out: LOGIN_RESPONSE_ACCEPTED
     * 1001, LOGIN_RESPONSE_REJECTED 1002, QF_LOGIN_REQUEST 1072, LOGIN_REJECT 1089 and
     * TRM_LOGIN_REQUEST 3050. The last is the only int constant in the 3000s.
     */
    public static final int ACC_LOGIN_REQUEST 					= 1000; // Acc Login Request
    public static final int LOGIN_REJECT 						= 1089;
    /**
     * The three liquidity-source codes are consecutive, 1099 to 1101, and lead straight into no
     * other group.
     */
    public static final int DISCONNECTED_LIQUIDITY_SOURCE 		= 1099;
    public static final int DISCONNECTED_SOR_LIQUIDITY_SOURCE 	= 1100;
    public static final int RECONNECTED_SOR_LIQUIDITY_SOURCE 	= 1101;
    
    
	/*================================================
	    QF Protocol Message constants
	  =================================================*/
	/* Login Messages */
	public static final int QF_LOGIN_REQUEST = 1072; 
	public static final int LOGIN_RESPONSE_ACCEPTED = 1001;
	public static final int LOGIN_RESPONSE_REJECTED = 1002;
	public static final int TRM_LOGIN_REQUEST = 3050;
	public static final int LOG_OFF_USER_REQUEST	= 1074;
	public static final int LOG_OFF_USER_RESPONSE	= 1075;
	/**
	 * The SOR log-off pair steps by two (1077 to 1079) because 1078 between them is
	 * MDE_NEW_CLIENT_RESPONSE. LOG_OFF_USER_REQUEST and its response step by one (1074, 1075), so
	 * "response equals request plus one" does not hold for every log-off pair.
	 */
	public static final int LOG_OFF_SOR_USER_REQUEST	= 1077;
	public static final int LOG_OFF_SOR_USER_RESPONSE	= 1079;
	/**
	 * The MDE log-off pair lies in the 2100s (2170, 2171), away from the other log-off codes in
	 * the 1070s.
	 */
	public static final int LOG_OFF_MDE_USER_REQUEST	= 2170;
	public static final int LOG_OFF_MDE_USER_RESPONSE	= 2171;


   
	 /*============================================
	 *       constants for Amount Managers' status variables
	 *==============================================*/
	public static final String MESSAGE = "MESSAGE" ;
	public static final String ERROR_MESSAGE = "ERROR_MESSAGE" ;
	/**
	 * The value is "MessageType" in camel case, unlike the upper-case MESSAGE and ERROR_MESSAGE
	 * keys beside it.
	 */
	public static final String MESSAGE_TYPE = "MessageType" ;
	public static final String SIDE = "SIDE" ;
	public static final String TIF  = "TIF" ;
	public static final String QUOTE_ID = "QUOTE_ID";
	public static final String CANCELED_RECORD_ID = "CanceledRecordId";
	public static final String PROVIDER = "Provider";
	/**
	 * "Amount" is also the text of the blotter header BLT_QTY_COL, so this key and that column
	 * identifier are equal strings.
	 */
	public static final String AMOUNT = "Amount";
	public static final String PRICE = "Price";
	public static final String PARENT_ORDER_ID = "PARENT_ORDER_ID";
	public static final String SNAPSHOT_ORDER_ID = "SNAPSHOT_ORDER_ID";
	public static final String VENUE = "VENUE";
	public static final String QUOTE_PRICE = "QUOTE_PRICE";
    /**
     * N and Y are one-letter flag values. LOCKED below is the single letter "L", so all three can
     * be told apart by their one character.
     */
    public static final String N = "N";
    public static final String Y = "Y";
    public static final String PEG = "PEG";
    public static final String HIT = "HIT";
    public static final String LOCKED = "L";
    
    public static final String PRICE_CHANGE_FLAG = "PRICE_CHANGE_FLAG";
    public static final String AON_STATUS = "AON_STATUS";
    public static final String OLD_PASSWORD = "OLD_PASSWORD";
    public static final String NEW_PASSWORD = "NEW_PASSWORD";
    
	public static final String REST_IN_ORDER_BOOK = "REST_IN_ORDER_BOOK";
	
	/**
	 * The two NO values contain a space ("NO LOW", "NO TOP"), so splitting on DELIMITER_SPACE
	 * breaks each into two tokens, while FIXED and FLOATING stay whole.
	 */
	public static final String PEG_NO_LOW = "NO LOW";
	public static final String PEG_NO_TOP = "NO TOP";
	public static final String PEG_FIXED = "FIXED";
	public static final String PEG_FLOATING = "FLOATING";
	
    /* Aggregator Type constants*/
    public static final String AGGR_SINGLE_BANK = "Price Stream";
    /**
     * "Order Book" is also VENUE_LABEL_ACC and ORDER_BOOK, and AGGR_SINGLE_BANK's "Price Stream"
     * is also VENUE_LABEL_QF and BANK_STREAM. A label string alone cannot show which constant
     * produced it.
     */
    public static final String AGGR_ORDER_BOOK = "Order Book";
    public static final String AGGR_SMART = "Smart";
    
    /** Order Modification dialogs Liquidity Source Constants */
    public static final String QF 		= "QF";
    public static final String ACC 		= "ACC";
    
    /**
     * "ORBK" is also ORDER_BOOK_PREFIX's value, so a test on this prefix cannot tell the two kinds
     * apart. AVPX_PREFIX is the only distinct prefix of the three.
     */
    public static final String VWAP_PREFIX 		= "ORBK";
    public static final String AVPX_PREFIX 		= "AVPX";
    public static final String ORDER_BOOK_PREFIX = "ORBK";
    public static final String ACCELOR = "ACCELOR";
    
     /* Venue Specific Constants */
    public static final String VENUE_QF = "QF";
    /**
     * Each venue has three forms: a code (VENUE_QF "QF"), a full label (VENUE_LABEL_QF "Price
     * Stream") and a short label (VENUE_SHORT_QF "Prc Strm"). For SMART the code is upper case
     * while both labels are "Smart".
     */
    public static final String VENUE_ACC = "ACC";
    public static final String VENUE_SMART = "SMART";
    /**
     * SINGLE_BANK further down is "PRICE STREAM" in capitals, which equals this label only under
     * equalsIgnoreCase.
     */
    public static final String VENUE_LABEL_QF = "Price Stream";
    public static final String VENUE_LABEL_ACC = "Order Book";
    public static final String VENUE_LABEL_SMART = "Smart";
    
     /* Aggregator version Constants */
    public static final String AGGREGATOR_VERSION = "3.2";
    
    public static final String VERSION_NUMBER = "VERSION_NUMBER";
	public static final String USER_LP_CHAT_URL = "USER_LP_CHAT_URL";

	
      /* Venue Specific Short label Constants */
    public static final String VENUE_SHORT_QF = "Prc Strm";
    public static final String VENUE_SHORT_ACC = "Ord Bk";
    public static final String VENUE_SHORT_SMART = "Smart";
    
	
	/*================================================
    *   Different type of             Delimiters
    * ==============================================*/
   public static final String DELIMITER_HASH 				= "#";
   /**
    * DELIMITER_SPACE is a single space. "a  b".split(" ") with two spaces gives ["a", "", "b"],
    * one empty token for each extra space.
    */
   public static final String DELIMITER_SPACE 				= " ";
   public static final String DELIMITER_AT_RATE 			= "@";
   public static final String DELIMITER_DOUBLE_AT_RATE	= "@@";
   /**
    * DELIMITER_INT_ONE is the digit 1, so any value containing that digit also contains the
    * delimiter. For example, "10".split("1") gives ["", "0"].
    */
   public static final String DELIMITER_INT_ONE 			= "1";
   /**
    * String.split takes a regular expression, in which "." matches any character.
    * "1.25".split(".") therefore returns an empty array, so split on Pattern.quote(DELIMITER_DOT)
    * or "\\." instead.
    */
   public static final String DELIMITER_DOT 				= ".";
   /**
    * As a regular expression, "$" matches only the end of input, so "a$b".split("$") returns
    * ["a$b"] unchanged. Quote it with Pattern.quote before splitting.
    */
   public static final String DELIMITER_DOLLAR 			= "$";
   public static final String DELIMITER_AMPERSAND 		= "&";
   public static final String DELIMITER_COMA 			= ",";
   public static final String DELIMITER_EQUALTO 			= "=";
   /**
    * On its own, "*" is not a valid regular expression, so split("*") throws
    * PatternSyntaxException. The same holds for DELIMITER_QUESTION_MARK and for PLUS below, while
    * the other delimiters in this block are plain characters in a regular expression.
    */
   public static final String DELIMITER_ASTERISK 		= "*";
   public static final String DELIMITER_EXCLAMATION_POINT = "!";
   public static final String DELIMITER_COLON = ":";
   public static final String DELIMITER_TILDE = "~";
   /**
    * Splitting "a###b" on the single DELIMITER_HASH gives ["a", "", "", "b"]. When both forms
    * appear, the triple form has to be split on before the single one.
    */
   public static final String DELIMITER_TRIPLE_HASH = "###";
   public static final String DELIMITER_QUESTION_MARK = "?";

   /* Signs and symbols */
   public static final String PLUS 				= "+";
   /**
    * MINUS is a literal character in a regular expression outside a character class, unlike PLUS,
    * which is a quantifier and cannot be passed to split by itself.
    */
   public static final String MINUS 				= "-";

   
   /* Side constants */
   public static final String BUY 	= "Buy";
   /**
    * BUY and SELL are capitalised words, while DIR_BUY_SYMB and DIR_SELL_SYMB are the single
    * letters "B" and "S". Neither form equals the other.
    */
   public static final String SELL 	= "Sell";
   
   /*===============================================
    *        Other Constants
    *===============================================  */
  
   public static final String LIST_OF_CANCELED_RECORD_IDS_FOR_ACC = "LIST_OF_CANCELED_RECORD_IDS_FOR_ACC";
   public static final String LIST_OF_CANCELED_RECORD_IDS_FOR_QF = "LIST_OF_CANCELED_RECORD_IDS_FOR_QF";
   
   /* Time in Force constants */
   public static final String TIF_DAY = "DAY";
   /**
    * TIF_DAY, TIF_IOC, TIF_FOK and TIF_GTD give the four time-in-force kinds as words. The same
    * four appear again below as digit strings and as ints.
    */
   public static final String TIF_IOC = "IOC";
   public static final String TIF_FOK = "FOK";
   public static final String TIF_GTD = "GTD";
   /**
    * "PRICE STREAM" differs from VENUE_LABEL_QF and BANK_STREAM ("Price Stream") only in case, so
    * String.equals treats them as different.
    */
   public static final String SINGLE_BANK = "PRICE STREAM";
   public static final String AGGRESSING_DEST = "AGGRESSING DEST";

   /**
    * DAY, IOC, FOK and GTD hold the same numbers as DAY_INT, IOC_INT, FOK_INT and GTD_INT, in
    * string form. For example, Integer.parseInt(IOC) is 3, equal to IOC_INT. The digits 1, 2 and 5
    * have no constant in either set.
    */
   public static final String DAY = "0";
   public static final String IOC = "3";
   public static final String FOK = "4";
   public static final String GTD = "6";
   
   /**
    * These must stay in step with the digit strings above. Changing IOC_INT to 5 without changing
    * IOC would make Integer.parseInt(IOC) and IOC_INT disagree.
    */
   public static final int DAY_INT = 0;
   public static final int IOC_INT = 3;
   public static final int FOK_INT = 4;
   public static final int GTD_INT = 6;
   
   /*===============================================
    *        Market data placeholder texts
    *===============================================  */
  public static final String NO_DATA 				= "No Data";
  public static final String NO_MARKET_DATA 		= "No Market Data";
  
  /* Respone order id prefixes */
  
  public static final String MDE_PREFIX = "MDE";
  /**
   * "MDE", "SOR" and "ROUTER" share no leading letters, so a startsWith test on any one of these
   * prefixes never matches an id that begins with another.
   */
  public static final String SOR_PREFIX = "SOR";
  public static final String ROUTER_PREFIX = "ROUTER";
  public static final String RESPONSE_SOURCE = "SOURCE";
  
  /* Workspace and account ids */
	public static final String USER_WORKSPACE_ID = "USER_WORKSPACE_ID";
    public static final String USER_ACTIVE_ACCOUNT_ID = "USER_ACTIVE_ACCOUNT_ID";
    public static final String QUOTE_PANEL_ACCOUNT_ID = "QUOTE_PANEL_ACCOUNT_ID";
    
  /* Execution Alerts constants */
    
	public static final String EXECUTION_ALERT = "EXECUTION_ALERT" ;
    public static final String PARENT_ORDER_ALERT = "PARENT_ORDER_ALERT" ;
    
    public static final String TOGGLED_NOT_SUBSCRIBED = "TOGGLED_NOT_SUBSCRIBED";
  
    /** Order Additional Constants/Values */
    public static final String NO_EXPIRE_TIME = "NO_EXPIRE_TIME";

     String WHOLE_NUM = "WHOLE_NUM";
     String DISPLAY_QTY = "DISPLAY_QTY";
     String DISPLAY_HIGH_QTY = "DISPLAY_HIGH_QTY"; 
     String DISPLAY_INCREMENTS = "DISPLAY_INCREMENTS";
      String DISPLAY_LOW_QTY = "DISPLAY_LOW_QTY";
     String DISPLAY_WHEN = "DISPLAY_WHEN";
     String DISPLAY_METHOD = "DISPLAY_METHOD";
     String TRIGGER_POINT = "TRIGGER_POINT";
     String TRIGGER_POINT_2 = "TRIGGER_POINT_2";
     /**
      * "Bid" and "Offer" match BID_BUTTON_TEXT and OFFER_BUTTON_TEXT exactly, but not BID ("BID")
      * or OFFER ("OFFER"), which are upper case.
      */
     String TRIGGER_POINT_BID = "Bid";
     String TRIGGER_POINT_OFFER = "Offer";
     String MAX_QTY_PER_ORDER = "MAX_QTY_PER_ORDER";
     String MIN_WAIT_INTERVAL = "MIN_WAIT_INTERVAL";
     String MAX_WAIT_INTERVAL = "MAX_WAIT_INTERVAL";
     String WAIT_UNIT = "WAIT_UNIT";
     /**
      * Same text as BLT_PWS_EXP_TIME, so this message label and that blotter header are equal
      * strings.
      */
     String MESSAGE_EXP_TIME =  "Expire Time";
     String MESSAGE_DISP_QTY = "Display Quantity";
     String MESSAGE_HIGH_DISP_QTY = "Display High Quantity";
     String MESSAGE_LOW_DISP_QTY = "Display Low Quantity" ;
     String MESSAGE_DISP_INCR =  "Display Increament";
     String MESSAGE_MAX_QTY_PER_ORDR = "Max Quantity Per Order";
     String MESSAGE_MIN_WAIT_INTR = "Min Wait Interval" ;
     String MESSAGE_MAX_WAIT_INTR = "Max Wait Interval";
     String MESSAGE_LIMIT_PRICE = "Limit Price"; 

    
    String HIDDEN_ORDR_TXT = "HIDDEN_ORDR_TXT";

    // Constants for USD limitations
    public static final BigDecimal MAX_ORDER_QTY_ALLOWED_SETUP = new BigDecimal("100000000");
    /**
     * Each limit is built from a string, so it is exact and has scale 0.
     * MAX_ORDER_QTY_ALLOWED_SETUP is one hundred million, this one is five hundred billion, and
     * MAX_VWAP_QTY_ALLOWED_SETUP is one hundred billion. BigDecimal.equals also compares scale, so
     * new BigDecimal("100000000.00") does not equal the order limit, while compareTo returns 0. A
     * limit check therefore needs compareTo.
     */
    public static final BigDecimal MAX_QUICK_SIZE_ALLOWED_SETUP = new BigDecimal("500000000000");
    /**
     * Same value as MAX_QUICK_SIZE_ALLOWED_SETUP but a separate object, so equals between the two
     * is true and == is false.
     */
    public static final BigDecimal MAX_VWAP_SIZE_ALLOWED_SETUP = new BigDecimal("500000000000");
    public static final BigDecimal MAX_VWAP_QTY_ALLOWED_SETUP = new BigDecimal("100000000000");
    /* string constants for AggregatedViewWindow dialog */

	public static final String SINGLE_BOOK = "Single bank";
	public static final String BANK_STREAM = "Price Stream";
	/**
	 * BANK_STREAM and ORDER_BOOK repeat AGGR_SINGLE_BANK and AGGR_ORDER_BOOK exactly. SINGLE_BOOK
	 * is "Single bank", which matches none of the price-stream labels.
	 */
	public static final String ORDER_BOOK = "Order Book";
	public static final String MATCHING = "Matching";
     
     /* Order Routing Destination */
 		public static final String DISCLOSED = "Disclosed";
    	public static final String INSIDE = "Inside"; 
    	
     public static final String AVERAGE_WEIGHT = "Average Weight";
     
    /*================================================
    *   QuickFeed Protocol Messages
    =================================================*/
    public static final int QF_QUOTE_RESPONSE 				= 1038;
    /**
     * The QuickFeed codes run from 1038 to 1043, and 1041 is used by no constant here.
     * GET_NEW_QUOTE takes 1044 right after them.
     */
    public static final int TOGGLE_REQUEST					= 1039;
    public static final int QF_QUOTE_CANCEL_RESPONSE		= 1040;
    public static final int QF_QUOTE_REJECT 					= 1042; // Reject message
    public static final int QF_MESSAGE_REJECT				= 1043; //QUICKFEED or MDE processing error message
    
    /**SOR constants */
    public static final String SOR_GATEWAY = "SORGateway";
    public static final String SORGATEWAY_TO_LOAD ="SORGATEWAY_TO_LOAD";
    public static final String	LOCK_OUT_PERIOD = "LOCK_OUT_PERIOD";
    /**
     * For every request in this block that has a response constant, the response is the request
     * plus one: 2010 and 2011, 2055 and 2056, and so on. OCO_ORDER_REQUEST, PEGGED_ORDER_REQUEST
     * and TIMESLICE_ORDER_REQUEST have no response constant here.
     */
    public static final int LIMIT_ORDER_DAY_REQUEST   = 2010; 	
	public static final int LIMIT_ORDER_DAY_RESPONSE  = 2011; 	
	public static final int LIMIT_ORDER_IOC_REQUEST   = 2030; 	
	public static final int LIMIT_ORDER_IOC_RESPONSE  = 2031; 	
	public static final int AVPX_ORDER_REQUEST  	  = 2032; 	
	public static final int AVPX_ORDER_RESPONSE 	  = 2033; 	
	public static final int HIDDEN_ORDER_REQUEST      = 2012; 	
	public static final int HIDDEN_ORDER_RESPONSE     = 2013; 	
	public static final int STOP_LIMIT_ORDER_REQUEST  = 2014; 	
	public static final int STOP_LIMIT_ORDER_RESPONSE = 2015; 	
	public static final int POST_WITH_SECURITY_ORDER_REQUEST  = 2016; 	
	public static final int POST_WITH_SECURITY_ORDER_RESPONSE = 2017; 	
	public static final int TIME_SLICED_ORDER_REQUEST  = 2018; 	
	public static final int TIME_SLICED_ORDER_RESPONSE = 2019; 	
	public static final int CANCEL_ORDER_REQUEST   		= 2020; 	
	public static final int CANCEL_ORDER_RESPONSE  		= 2021;
	public static final int PROCESS_SECOND_LEG_REQUEST  = 2022;
	public static final int PROCESS_SECOND_LEG_RESPONSE = 2023;
	public static final int CANCEL_FIRST_LEG_REQUEST    = 2024;
	public static final int CANCEL_FIRST_LEG_RESPONSE   = 2025;
	public static final int RESERVE_ORDER_REQUEST       = 2026;
	public static final int RESERVE_ORDER_RESPONSE      = 2027;
	public static final int MKT_ORDER_DAY_REQUEST       = 2053;
	public static final int MKT_ORDER_DAY_RESPONSE      = 2054;
	/**
	 * 2052 sits directly below MKT_ORDER_DAY_REQUEST (2053), so adding one to it yields that
	 * market-order code, not an OCO response.
	 */
	public static final int OCO_ORDER_REQUEST       = 2052;
	public static final int MODIFY_ORDER_REQUEST        = 2055;
	public static final int MODIFY_ORDER_RESPONSE       = 2056;
	public static final int PAUSED_ORDER_REQUEST		= 2065;
	public static final int PAUSED_ORDER_RESPONSE		= 2066;
	public static final int RESUMED_ORDER_REQUEST		= 2067;
	public static final int RESUMED_ORDER_RESPONSE		= 2068;
	/**
	 * LOCK_OUT_EVENT sits in the 1000 block (1090) while LOCKOUT_CANCEL is 2112, and
	 * LOCKOUT_START_MSG and LOCKOUT_END_MSG are separate texts. None of them is derived from
	 * another.
	 */
	public static final int LOCK_OUT_EVENT				= 1090;
	public static final int LOCKOUT_CANCEL				= 2112;
	public static final int	PEGGED_ORDER_REQUEST		= 2059;
	/**
	 * TIMESLICE_ORDER_REQUEST (2070) and TIME_SLICED_ORDER_REQUEST (2018) are different values
	 * despite their similar names, so a test on one never matches the other.
	 */
	public static final int	TIMESLICE_ORDER_REQUEST		= 2070;	

	
     /* Order Type Constants */
    public static final String AVPX_ORDER = "AVPX ORDER";
    /**
     * These order-type texts separate words with spaces, except TIMESLICE_ORDER, whose text
     * "TIMESLICE_ORDER" uses an underscore. Splitting or matching on spaces treats that one as a
     * single word.
     */
    public static final String LIMIT_ORDER = "LIMIT ORDER";
    public static final String LIMIT_ORDER_DAY = "LIMIT ORDER DAY";
    public static final String LIMIT_ORDER_IOC = "LIMIT ORDER IOC";
    public static final String MKT_ORDER_DAY = "MKT ORDER DAY";
    public static final String MKT_ORDER_IOC = "MKT ORDER IOC";
    public static final String OCO_ORDER = "OCO ORDER";
	public static final String STOP_LOSS_ORDER = "STOP LOSS ORDER";
	public static final String STOP_LIMIT_ORDER = "STOP LIMIT ORDER";
	public static final String OCO_STOP_LIMIT_ORDER = "OCO STOP LIMIT ORDER";
	public static final String OCO_STOP_LOSS_ORDER = "OCO STOP LOSS ORDER";
	/**
	 * OCO_LIMIT_DAY uses the short form "OCO LMT DAY", so exact matching needs that text rather
	 * than a form built from LIMIT_ORDER_DAY.
	 */
	public static final String OCO_LIMIT_DAY = "OCO LMT DAY";
	public static final String RESERVE_ORDER = "RESERVE ORDER";
	public static final String TIMESLICE_ORDER = "TIMESLICE_ORDER";
	public static final String POST_WITH_SECURITY_ORDER = "POST WITH SECURITY ORDER";
	public static final String HIDDEN_ORDER = "HIDDEN ORDER";
	public static final String PEGGED_ORDER = "PEGGED ORDER";
	/**
	 * PEGGED is a prefix of PEGGED_ORDER's "PEGGED ORDER", so startsWith(PEGGED) matches both. In
	 * the same way, MKT begins both MKT_ORDER_DAY and MKT_ORDER_IOC.
	 */
	public static final String PEGGED = "PEGGED";
	public static final String MKT = "MKT";

    /** Constants used between GUI and back end */
    public static final String DEST_METHOD = "DEST_METHOD";
    public static final String CLIENT_ID  = "CLIENT_ID";
    
    /**
     * The key text is "LIMIT_PRICE". The text-box name LIMIT_PRICE_TEXTBOX is "LimitPrice" and the
     * blotter header BLT_LIMIT_PX_COL is "LimitPx", so the three strings are not interchangeable.
     */
    public static final String LIMIT_PRICE = "LIMIT_PRICE";
    public static final String LIMIT_PRICE_2 = "LIMIT_PRICE_2";
    public static final String STOP_LIMIT_PRICE = "STOP_LIMIT_PRICE";
    public static final String STOP_LIMIT_PRICE_2 = "STOP_LIMIT_PRICE_2";
    public static final String PVT_LIMIT_PRICE = "PVT_LIMIT_PRICE";
    public static final String EXPIRE_TIME = "EXPIRE_TIME";
    public static final String EXPIRE_TIME_UNIT = "EXPIRE_TIME_UNIT";
    
    public static final String UPDATE_PARENT_ORDER_STATUS = "UPDATE_PARENT_ORDER_STATUS";
    public static final String ALERT_MESSAGE = "ALERT_MESSAGE";
    
    /* Ask Side and Offer Side Constant */ 
	public static final String BID = "BID";
    /**
     * ASK and OFFER are separate texts ("ASK", "OFFER"), so a test for one side value does not
     * match the other.
     */
    public static final String ASK = "ASK";
    public static final String OFFER = "OFFER";
    public static final String MID_POINT = "MID_POINT";
    /**
     * OFFER_SIDE is "O" and BID_SIDE is "B". BID_SIDE has the same value as DIR_BUY_SYMB, while
     * DIR_SELL_SYMB is "S", so "B" reads as both bid and buy, but offer and sell share no letter.
     */
    public static final String OFFER_SIDE = "O";
    public static final String BID_SIDE = "B";
    public static final String DIR_BUY_SYMB = "B";
	public static final String DIR_SELL_SYMB = "S";
	
	
    /*======================================================
     * Asynch Algo Messages
     *=====================================================*/
	public static final int ALGO_PARENT_ORDER_COMPLETED = 2003;
    /**
     * The algo codes 2003 to 2007 follow directly on PARENT_ORDER_UPDATE, CHILD_ORDER_UPDATE and
     * EXECUTION_REPORT_UPDATE (2000 to 2002), so 2000 through 2007 form one unbroken run.
     */
    public static final int ALGO_CHILD_ORDER_COMPLETED = 2004;
    public static final int ALGO_RETURN_ORDER_QTY = 2005;
    public static final int ALGO_CANCEL_PARENT_REQUEST = 2006;
    public static final int ALGO_CANCEL_CHILD_REQUEST = 2007;
        
 	    
   /**=======================================================
    * Smart Blotter Rebuild Status
    *=======================================================*/
  public static final String CANCELED_ORDER_STATUS = "Canceled";
   /**
    * "active" is all lower case, unlike the other texts in this block and unlike ACTIVE ("ACTIVE")
    * and FILTER_ACTIVE ("Active"). All three compare unequal with String.equals.
    */
   public static final String ACTIVE_STATUS = "active";
  public static final String PENDING_STATUS = "Pending";
  public static final String NEW_ORDER_STATUS = "New";
  public static final String DONE_FOR_DAY_STATUS = "Done for day";
  /**
   * "Filled" differs from the blotter status FILLED ("FILLED") only in case, just as
   * CANCELED_ORDER_STATUS ("Canceled") differs from CANCELED.
   */
  public static final String  FILLED_STATUS = "Filled";
     
 
   /** =======================================================
   *  Algo Related GUI Constants
  *=======================================================*/
  public static final String CANCEL_EXEC_ALERT = "CANCEL_EXEC_ALERT";
  public static final String PARENT_ORDER_STATUS = "PARENT_ORDER_STATUS";
  public static final String CHILD_ORDER_STATUS = "CHILD_ORDER_STATUS";
  public static final String PARENT_ORDER_MESSAGE = "PARENT_ORDER_MESSAGE";
  public static final String CHILD_ORDER_MESSAGE = "CHILD_ORDER_MESSAGE";
  public static final String EXECUTION_REPORT_MESSAGE = "EXECUTION_REPORT_MESSAGE";
  public static final String AUDIT_LOG_MESSAGE = "AUDIT_LOG_MESSAGE";
  public static final String FIX_ORDER_MESSAGE = "FIX_ORDER_MESSAGE";
  public static final String QUICKFEED_MESSAGE = "QUICKFEED_MESSAGE";
    
	 /**
	  * The CCYPAIRS keys come in two sets: currency-pair keys per order kind and size keys per
	  * order kind. Only the size set has a LIMIT entry, CCYPAIRS_SIZES_FOR_LIMIT.
	  */
	 public static final String  CCYPAIRS_FOR_STOP         	= "CCYPAIRS_FOR_STOP";
	 public static final String  CCYPAIRS_FOR_MARKET        = "CCYPAIRS_FOR_MARKET";
	 public static final String  CCYPAIRS_FOR_OCO        	= "CCYPAIRS_FOR_OCO";
	 public static final String  CCYPAIRS_FOR_PEGS        	= "CCYPAIRS_FOR_PEGS";
	 public static final String  CCYPAIRS_FOR_TIMESLICES   	= "CCYPAIRS_FOR_TIMESLICES";
	 public static final String  CCYPAIRS_SIZES_FOR_LIMIT       = "CCYPAIRS_SIZES_FOR_LIMIT";
	 public static final String  CCYPAIRS_SIZES_FOR_MARKET      = "CCYPAIRS_SIZES_FOR_MARKET";
	 public static final String  CCYPAIRS_SIZES_FOR_STOP        = "CCYPAIRS_SIZES_FOR_STOP";
	 public static final String  CCYPAIRS_SIZES_FOR_OCO        	= "CCYPAIRS_SIZES_FOR_OCO";
	 public static final String  CCYPAIRS_SIZES_FOR_PEGS        = "CCYPAIRS_SIZES_FOR_PEGS";
	 public static final String  CCYPAIRS_SIZES_FOR_TIMESLICES  = "CCYPAIRS_SIZES_FOR_TIMESLICES";
	 
	 public static final String ORDER_UPDATES = "ORDER_UPDATES";
	 
	 public static final int PARENT_ORDER_UPDATE = 2000;
     public static final int CHILD_ORDER_UPDATE = 2001;
     public static final int EXECUTION_REPORT_UPDATE = 2002;
     
    public static final String IS_PARENT = "IS_PARENT";
 	public static final String IS_CHILD = "IS_CHILD";
 	public static final String IS_EXECUTION = "IS_EXECUTION";
 	public static final String DEAL_LOG_EXECUTION = "DEAL_LOG_EXECUTION";
 	public static final String HAS_CHILD = "HAS_CHILD";
 	public static final String HAS_EXECUTION = "HAS_EXECUTION";
    
    
    /* used in order blotter panel model for different statuses */
    
    public static final String ACTIVE = "ACTIVE";
	public static final String DISCONNECTED= "DISCONNECTED";
	public static final String RELEASED= "RELEASED";
	public static final String ROUTED= "ROUTED";
	/**
	 * The partial texts differ in small ways: PART_FILLED_PART_CANCELED is "PART FILLED - PART
	 * CANCELED" and PARTIAL_FILLED_PART_CANCELED is "PARTIAL FILLED - PART CANCELED".
	 * String.equals treats them as different statuses.
	 */
	public static final String PART_ACTIVE_PART_FILLED= "PART ACTIVE - PART FILLED";
	public static final String PART_ACTIVE_PART_CANCELED= "PART ACTIVE - PART CANCELED";
	public static final String PART_FILLED_PART_CANCELED= "PART FILLED - PART CANCELED";
	public static final String PARTIAL_FILLED_PART_CANCELED= "PARTIAL FILLED - PART CANCELED";
	public static final String PARTIAL_FILLED = "PARTIAL FILLED";
	public static final String REJECTED = "REJECTED";
	public static final String INTERNAL_REJECT = "INTERNAL REJECT";
	public static final String EXTERNAL_REJECT = "EXTERNAL REJECT";
	public static final String CANCELING = "CANCELING";
	public static final String CANCELED = "CANCELED";
	public static final String FILLED = "FILLED";
	public static final String TRIGGERED = "TRIGGERED";
	public static final String PARTIAL_RELEASE = "PARTIAL RELEASE";
	public static final String PARTIAL_ROUTED = "PARTIAL ROUTED";
	public static final String REPLACED = "REPLACED";
	public static final String PENDING_CANCEL = "PENDING CANCEL";
	public static final String STOPPED = "STOPPED";
	public static final String SUSPENDED = "SUSPENDED";
	public static final String PENDING_NEW = "PENDING NEW";
	public static final String CALCULATED = "CALCULATED";
	public static final String EXPIRED = "EXPIRED";
	public static final String ACCEPTED_FOR_BIDDING = "ACCEPTED FOR BIDDING";
	public static final String DONE = "DONE";
	public static final String PENDING_REPLACE = "PENDING REPLACE";
	/**
	 * The value ends in a space, "CANCEL ORDER ". Trimming it, or comparing it with a trimmed
	 * value, stops it from equalling this constant.
	 */
	public static final String CANCEL_ORDER = "CANCEL ORDER ";
	public static final String CANCEL_REJECT = "CANCEL REJECT";
	public static final String PARTIAL_CANCELED = "PARTIAL CANCELED";
	public static final String LIMIT_PRICE_TEXTBOX = "LimitPrice";
	/**
	 * "TIF" is also the value of the TIF key and of the blotter header BLT_TIF_COL, so these three
	 * names hold equal strings.
	 */
	public static final String TIF_TEXTBOX = "TIF";
	public static final String MDE_GATEWAY_DOWN ="MDE Gateway Down";
	public static final String SOR_GATEWAY_DOWN ="SOR Gateway Down";
	
	/* String Constants */
	public static final String LOG_OFF = "Log Off";
	public static final String FRAME_GRAYED_OFF = "Frame Grayed Off";
	public static final String NO_SIZE = "no size";
	public static final String BLANK_QUOTE_SIZE = "BLANK_QUOTE_SIZE";
	public static final String NO_ENTRY_IN_DPS_TABLE = "NO_ENTRY_IN_DPS_TABLE";
	public static final String NO_ACCOUNT_FOR_ORDER = "NO_ACCOUNT_FOR_ORDER";
	public static final String NO_RATE = "NO_RATE";
	
	/* Window captions */
	public static final String OEW_CAPTION = "Order Entry";
	/**
	 * ODW_CAPTION and ODW_WINDOW both hold "Order Details", so the two cannot be told apart by
	 * value.
	 */
	public static final String ODW_CAPTION = "Order Details";
	public static final String OAW_CAPTION = "Order Active";
	public static final String POPUP_CAPTION = "Trading Client";
	public static final String AUDIT_TRAIL = "Audit Trail";
	public static final String ODW_WINDOW = "Order Details";
	public static final String OMW_WINDOW = "Order Modification";
	public static final String VWAP_CAPTION = "VWAP Details";
	public static final String HOT_KEY_SETUP_CAPTION = "Predefine Order";
	
	/* Logging constants */
	public static final int LOG_ENTERING = 1;
	/**
	 * The three logging codes are 1, 2 and 3. LOG_ENTERING's 1 is also the value of
	 * INCREASED_PRECISION and iPRICE_PRECISION_TEN_PT, so these small ints are not unique across
	 * the interface.
	 */
	public static final int LOG_EXITING = 2;
	public static final int LOG_NONEVENT = 3;
	public static final String DEBUG_LEVEL = "DEBUG_LEVEL";
	
	/* Data source switches */
	public static final boolean PREF_FROM_DB = true;
	/**
	 * As constant booleans, these switches are fixed into each class that reads them at build
	 * time. An if on REFERENCES_FROM_DB, which is false, never takes its branch until the value
	 * changes and the readers are rebuilt.
	 */
	public static final boolean REFERENCES_FROM_DB = false;
	public static final boolean LOCKOUT_REFS_FROM_DB = false;
	
	/* DB preferences keys */
	public static final String DB_REFS_DPS = "DB_REFS_DPS";
	public static final String DB_USER_PREFS = "DB_USER_PREFS";
	public static final String DB_USER_PREFS_CURRENCYPAIRS = "DB_USER_PREFS_CURRENCYPAIRS";
	public static final String DB_USER_PREFS_CCYSIZEMAP = "DB_USER_PREFS_CCYSIZEMAP";
	public static final String DB_USER_PREFS_PREFCURPAIRS = "DB_USER_PREFS_PREFCURPAIRS";
	public static final String DB_USER_PREFS_PREFPROVIDERS = "DB_USER_PREFS_PREFPROVIDERS";
	public static final String DB_USER_PREFS_SIZES = "DB_USER_PREFS_SIZES";
	public static final String DB_USER_PREFS_WERKSPACEMAP = "DB_USER_PREFS_WERKSPACEMAP";
	public static final String DB_USER_PREFS_WORKSPACES = "DB_USER_PREFS_WORKSPACES";
	/**
	 * The only int in the DB preferences group; the rest are string keys. Its 1076 falls between
	 * LOG_OFF_USER_RESPONSE (1075) and LOG_OFF_SOR_USER_REQUEST (1077).
	 */
	public static final int DB_USER_PREFS_REQUEST = 1076;
	public static final String DB_USER_PREFS_WSCCYACC = "DB_USER_PREFS_WSCCYACC";
	public static final String ENTITLEMENT_STRING = "ENTITLEMENT_STRING";
	
	/* Quote table and scroll pane names */
	public static final String QF_BID_TABLE = "QF_BID_TABLE";
	public static final String QF_OFFER_TABLE = "QF_OFFER_TABLE";
	public static final String ACC_BID_TABLE = "ACC_BID_TABLE";
	public static final String ACC_OFFER_TABLE = "ACC_OFFER_TABLE";
	public static final String QF_BID_SCROLL = "QF_BID_SCROLL";
	public static final String QF_OFFER_SCROLL = "QF_OFFER_SCROLL";
	public static final String ACC_OFFER_SCROLL = "ACC_OFFER_SCROLL";
	public static final String ACC_BID_SCROLL = "ACC_BID_SCROLL";
	
	/* Reference data keys */
	public static final String REF_DATA_ACCOUNTS = "REFS_DATA_ACCOUNTS";
	public static final String REF_DATA_INTERNAL_ACCOUNTS = "REF_DATA_INTERNAL_ACCOUNTS";
	public static final String REF_DATA_PB_ACCOUNTS = "REF_DATA_PB_ACCOUNTS";
	/**
	 * The text is "REFS_DATA_PROVIDERS", with an S that the field name lacks, as with
	 * REF_DATA_ACCOUNTS ("REFS_DATA_ACCOUNTS"). The other reference keys start with "REF_DATA_",
	 * so a prefix test on that text misses these two.
	 */
	public static final String REF_DATA_PROVIDERS = "REFS_DATA_PROVIDERS";
	public static final String REF_DATA_CCYS = "REF_DATA_CCYS";
	public static final String REF_DATA_ACC_PROV_MAP = "REF_DATA_ACC_PROV_MAP";
	public static final String REF_DATA_CCY_DPS = "REF_DATA_CCY_DPS";
	public static final String REF_DATA_AMOUNT_DPS = "REF_DATA_AMOUNT_DPS";
	public static final String REF_DATA_ENTITY_INFO = "REF_DATA_ENTITY_INFO";
	
	/* Time units */
	public static final String HOURS = "Hours";
	public static final String MINUTES = "Minutes";
	public static final String SECONDS = "Seconds";
	
	/* Price display component names */
	public static final String BEST_BID_BASE_NAME = "BEST_BID_BASE";
	public static final String BEST_BID_TICKER_NAME = "BEST_BID_TICKER";
	public static final String BEST_BID_END_DIGIT_NAME = "BEST_BID_END_DIGIT";
	public static final String BEST_OFFER_END_DIGIT_NAME = "BEST_OFFER_END_DIGIT";
	public static final String BEST_OFFER_TICKER_NAME = "BEST_OFFER_TICKER";
	public static final String LARGE_UP_SPIN = "LARGE_UP_SPIN";
	public static final String LARGE_DOWN_SPIN = "LARGE_DOWN_SPIN";
	public static final String SMALL_DOWN_SPIN = "SMALL_DOWN_SPIN";
	public static final String SMALL_UP_SPIN = "SMALL_UP_SPIN";
	public static final String LARGE_UP_SPIN_STOP = "LARGE_UP_SPIN_STOP";
	public static final String LARGE_DOWN_SPIN_STOP = "LARGE_DOWN_SPIN_STOP";
	public static final String SMALL_DOWN_SPIN_STOP = "SMALL_DOWN_SPIN_STOP";
	public static final String SMALL_UP_SPIN_STOP = "SMALL_UP_SPIN_STOP";
	public static final String LARGE_UP_SPIN_PRIV = "LARGE_UP_SPIN_PRIV";
	public static final String LARGE_DOWN_SPIN_PRIV = "LARGE_DOWN_SPIN_PRIV";
	public static final String SMALL_DOWN_SPIN_PRIV = "SMALL_DOWN_SPIN_PRIV";
	public static final String SMALL_UP_SPIN_PRIV = "SMALL_UP_SPIN_PRIV";
	public static final String LIMIT_PRICE_LABEL = "LIMIT_PRICE_LABEL";
	public static final String LIMIT_PRICE_BASE_PRICE = "LIMIT_PRICE_BASE_PRICE";
	public static final String LIMIT_PRICE_TKR = "LIMIT_PRICE_TKR";
	public static final String LIMIT_PRICE_END_DGT = "LIMIT_PRICE_END_DGT";
	public static final String COMMON_LABEL = "COMMON_LABEL";
	public static final String COMMON_BASE_PRICE = "COMMON_BASE_PRICE";
	public static final String COMMON_TKR = "COMMON_TKR";
	public static final String COMMON_END_DGT = "COMMON_END_DGT";
	public static final String SL_LABEL = "SL_LABEL";
	public static final String SL_PRICE = "SL_PRICE";
	public static final String SL_TKR = "SL_TKR";
	public static final String SL_DGT = "SL_DGT";
	
	/**
	 * ORDER_TOGGLE_REQUEST (1085) and its cancelation (1086) are adjacent. TOGGLE_REQUEST in the
	 * QuickFeed block is a different code, 1039.
	 */
	public static final int ORDER_TOGGLE_REQUEST = 1085;
	public static final int ORDER_TOGGLE_CANCELATION_REQUEST = 1086;
	public static final String ORDER_BEST_BID_RANGE = "ORDER_BEST_BID_RANGE";
	public static final String ORDER_BEST_OFFER_RANGE = "ORDER_BEST_OFFER_RANGE";
	public static final String BEST_BID_OFFER_LOC = "BEST_BID_OFFER_LOC";
	public static final String QF_BANK_QUOTES_LOC = "QF_BANK_QUOTES_LOC";
	public static final String ACC_BANK_QUOTES_LOC = "ACC_BANK_QUOTES_LOC";
	public static final String AVPX_LOC = "AVPX_LOC";
	public static final String PREF_DATA_XML = "PREF_DATA_XML";
	public static final String REQUEST_ID = "REQUEST_ID";
	/**
	 * 1087 and DEAL_SIZE_CHANGED (1088) continue the run from 1085 up to LOGIN_REJECT at 1089.
	 */
	public static final int QUOTE_PANEL_ACCOUNT_CHANGED_REQUEST = 1087;
	public static final int DEAL_SIZE_CHANGED = 1088;
	
	
	/* Tree table selection tree symbol */
	public static final String BLT_TREE_SYMBOL = "";
	
	
	/* Accelror */
	public static final String AVAILABLE = "Available";
	
	/** Use in order blotter as the column identifiers. 
	 */
	public static final String BLT_ID_COL               					= "Ord ID";
	/**
	 * Most identifiers read as headers with spaces, but a few are in camel case (bestBidRange,
	 * bestOfferRange, snapShotId, process) and the TS_ and Peg_ ones use underscores. Each text is
	 * distinct within this column set.
	 */
	public static final String BLT_STATUS_COL							    = "Status";
	public static final String BLT_CCY_PAIR_COL							    = "CCY Pair";
	public static final String BLT_DEALT_CCY_COL						    = "Dealt CCY";
	public static final String BLT_DIRECTION_COL						    = "B/S";
	/**
	 * "Amount" repeats the text of the AMOUNT key.
	 */
	public static final String BLT_QTY_COL			    					= "Amount";
	public static final String BLT_RATE_COL								    = "Lmt Rate";
	public static final String BLT_ACTION_COL							    = "Action";
	public static final String BLT_EXECUTED_QTY_COL						    = "Executed";
	public static final String BLT_REMAINING_QTY_COL						= "Remaining";
	public static final String BLT_AVG_RATE_COL							    = "Avg Rate";
	public static final String BLT_EXEC_TIME_COL							= "ExecTime";
	public static final String BLT_TIF_COL									= "TIF";
	public static final String BLT_VENUE_COL							    = "Venue";
	public static final String BLT_DESTINATION_COL						    = "Dest";
	public static final String BLT_INHAND_QTY_COL							= "Inhand";
	public static final String BLT_ACCOUNT_COL           					= "Account";
	public static final String BLT_STOP_PRICE_COL							= "Stop Trigger";
	public static final String BLT_MIN_QTY_COL							    = "Min Qty";
	public static final String BLT_MAX_SHOW_COL           					= "Show";
	public static final String BLT_DISCRETION_PRICE_COL						= "Discretion";
	public static final String BLT_PRODUCT_COL								= "Product";
	public static final String BLT_ORDER_ENTRY_TIME_COL						= "Ord Entry";
	public static final String BLT_EXEC_DEST_COL							= "ExDestination";
	public static final String BLT_SETTLEMENT_TYPE_COL	= "Stlm Type";
	public static final String BLT_SETTLE_DATE_COL 					        = "Value Date";
	public static final String BLT_TRADE_DATE_COL 							= "Trade Date";
	/**
	 * "Ord Type" has a space, while BLT_ORD_TYPE_COL is "OrdType" without one, so these are two
	 * different identifiers.
	 */
	public static final String BLT_ORDER_TYPE_COL          					= "Ord Type";
	public static final String BLT_EXEC_ID 			   						= "Trade ID";
	public static final String BLT_LINKED_ORDER_ID 							= "LinkedOrderID";
	public static final String BLT_COR_ID_COL								= "Corelation ID";
	public static final String BLT_ORDER_NAME_COL							= "Order Name";
	public static final String BLT_BEST_BID_RANGE_COL 						= "bestBidRange";
	public static final String BLT_BEST_OFFER_RANGE_COL 					= "bestOfferRange";
	public static final String BLT_SNAP_SHOT_ID								= "snapShotId";
	public static final String BLT_IS_PROCESSED 							= "process";
	public static final String BLT_HIDDEN_COL								= "Hidden";
	public static final String BLT_AMEND_COL								= "Amend";
	public static final String BLT_PARENT_ORDER_ID_COL						= "Orig Ord ID";
	public static final String BLT_ENTITLE_FIRM_COL							= "Firm";
	public static final String BLT_ENTITLE_DESK_COL							= "Desk";
	public static final String BLT_ENTITLE_USER_COL							= "User";
	public static final String BLT_CCY1_AMOUNT_COL							= "Ccy1Amt";
	public static final String BLT_CCY2_AMOUNT_COL							= "Ccy2Amt";
	public static final String BLT_COUNTER_PARTY_COL			    		= "CtrPty";
	public static final String BLT_PRIME_BROKER_COL							= "PB";
	public static final String BLT_ACCT_COL									= "Acct";
	public static final String BLT_EXEC_INS_COL								= "ExecIns";
	public static final String BLT_CLIENT_ID_COL							= "ClientID";
	public static final String BLT_OWNER_COL								= "Owner";
	public static final String BLT_CLIENT_DATA_COL							= "ClientData";
	public static final String BLT_ORD_TYPE_COL								= "OrdType";
	public static final String BLT_SYMBOL_COL								= "Symbol";
	public static final String BLT_SIDE_COL									= "Side";
	public static final String BLT_LIMIT_PX_COL								= "LimitPx";
	public static final String BLT_TOTAL_COL								= "Total";
	public static final String BLT_CCY_DEALT_COL							= "CcyDealt";
	
	public static final String BLT_TS_UNITS_COL								= "TS_Units";
	public static final String BLT_TS_UNITSCCY_COL							= "TS_UnitsCcy";
	public static final String BLT_TS_UNITS_VARI_COL						= "TS_Units+/-";
	public static final String BLT_TS_FREQUENCY_COL							= "TS_Frequency";
	public static final String BLT_TS_FREQUENCY_VARI_COL					= "TS_Frequency+/-";
	public static final String BLT_TS_AVEMAX_COL							= "TS_AVG/MAX";
	public static final String BLT_TS_IF_SPREAD_COL							= "TS_IfSpread";
	public static final String BLT_TS_EXECSTYLE_COL							= "TS_ExecStyle";
	public static final String BLT_PEG_REFERENCE_COL						= "Peg_Reference";
	public static final String BLT_PEG_POINTS_COL							= "Peg_Points";
	public static final String BLT_PEG_TOP_COL								= "Peg_Top";
	public static final String BLT_PEG_TOPPOINT_COL							= "Peg_Top_Points";
	public static final String BLT_BEST_BID_COL                             = "BestBid";
    public static final String BLT_BEST_OFFER_COL                           = "BestOffer";                           
	public static final String BLT_ERROR_COL								= "ErrorColumns";

    public static final String BLT_LIMIT_AON = "AON";
    /**
     * "Max Qty per order" differs from BLT_TS_MAX_QTY_PER_ORDER ("Max Qty Per Order") only in the
     * case of two letters. String.equals keeps them apart, but equalsIgnoreCase does not.
     */
    public static final String BLT_HIDDEN_MAX_QTY_PER_ORDER = "Max Qty per order";
    
    // STOP LOSS
    public static final String BLT_SL_STOP_PRICE 	= "Stop Price";     //For column header and individual order's property panel.
    public static final String BLT_SL_TRIGGER_PT 	= "Trig Pnt";       //For column header and individual order's property panel.
    
    public static final String BLT_PWS_PVT_LMT_PRICE = "Pvt Lmt Price";//For column header and individual order's property panel.
    public static final String BLT_PWS_AGG_DEST = "Agg. Dest";
    public static final String BLT_PWS_UNIT_TIME = "Unit Time";
    public static final String BLT_PWS_EXP_TIME = "Expire Time"; //For column header and individual order's property panel.
    
	public static final String BLT_TS_MAX_QTY_PER_ORDER = "Max Qty Per Order";
	public static final String BLT_TS_MIN_TIME_INTERVAL = "Min Time Interval";
	public static final String BLT_TS_WAIT_UNTIL = "Wait Until";
	public static final String BLT_TS_MAX_WAIT_INTERVAL = "Max Wait Interval";
	
	public static final String BLT_RES_DISP_QTY = "Display Qty";
	public static final String BLT_RES_DISP_HIGH_QTY = "Display High Qty";
	public static final String BLT_RES_DISP_INCREAMENTS = "Display Increaments";
	public static final String BLT_RES_DISP_WHEN = "Display When";
	public static final String BLT_RES_DISP_METHOD = "Display Method";
	public static final String BLT_RES_DISP_LOW_QTY = "Display Low Qty";
	
	public static final String BLT_BANK_NAME = "Bank Name";
	
	// Tradelog GUI Constants
	public static final String ORDER_DEALT_CURRENCY ="ORDER_DEALT_CURRENCY";
	
	// GUI Properties files used for storing user preferences
	// Preferences Constants for ActiveBlotter 
	public static final String EMSPREF_ACTBLOT_COLM_NAMES 		= "actblot_colm_names";
	/**
	 * Each table's preferences come as a pair of keys, one for column names and one for column
	 * widths, and the preview and average-trade tables also have a sort key. All the values are
	 * lower-case text.
	 */
	public static final String EMSPREF_ACTBLOT_COLM_WIDTHS	 	= "actblot_colm_widths";
	
	// Preferences Constants for Deal Log 
	public static final String EMSPREF_DEALLOG_COLM_NAMES 		= "deallog_colm_names";
	public static final String EMSPREF_DEALLOG_COLM_WIDTHS 	    = "deallog_colm_widths";
	
	// Preferneces Constants for TradeAverage trade 
	public static final String EMSPREF_TAVG_TRADE_COLM_NAMES 	= "tavg_trade_colm_names";
	public static final String EMSPREF_TAVG_TRADE_COLM_WIDTHS 	= "tavg_trade_colm_widths";
	
	public static final String EMSPREF_TAVG_PREVIEW_COLM_NAMES 	= "tavg_preview_colm_names";
	public static final String EMSPREF_TAVG_PREVIEW_COLM_WIDTHS = "tavg_preview_colm_widths";
	public static final String EMSPREF_TAVG_PREVIEW_SORT 		= "tavg_preview_colm_sort";
	
	public static final String EMSPREF_TAVG_AVG_TRADE_COLM_NAMES 	= "tavg_avgtrade_colm_names";
	public static final String EMSPREF_TAVG_AVG_TRADE_COLM_WIDTHS 	= "tavg_avgtrade_colm_widths";
	public static final String EMSPREF_TAVG_AVG_TRADE_SORT 			= "tavg_avgtrade_colm_sort";


	// Preferences Constants for user's Alerts
	public static final String EMSPREF_SOUND_MYFILLS 		= "sound_myfills";
	/**
	 * Each _ON key is its sound key's text with "_on" appended, for example "sound_myfills" and
	 * "sound_myfills_on".
	 */
	public static final String EMSPREF_SOUND_ALLFILLS 		= "sound_allfills";
	public static final String EMSPREF_SOUND_MYREJECTS 		= "sound_myrejects";
	public static final String EMSPREF_SOUND_MYFILLS_ON		= "sound_myfills_on";
	public static final String EMSPREF_SOUND_ALLFILLS_ON 	= "sound_allfills_on";
	public static final String EMSPREF_SOUND_MYREJECTS_ON 	= "sound_myrejects_on";
	
	// Default directory for import files
	public static final String EMSPREF_IMPORT_FILE_DIR = "ImportFileDir";	

	

	/*================================================
	 * USER ATHENTICATION CONSTANTS
	 *===============================================*/

	public static final int AUTHENTICATE_USER 			= 200;
	/**
	 * The authentication codes are 200, 220 and 404 to 407. The suffixed 405, 406 and 407 pair by
	 * name with INVALID_CREDENTIALS, USER_DISABLED and PASSWORD_EXPIRED, in that order.
	 */
	public static final int GET_USER_LP_CHAT_URL 		= 220;
	public static final int FALIED_AUTHENTICATETION 	= 404;
	/**
	 * Unlike the other three texts, USER_NOT_AUTHENTICATED has no suffixed code with a matching
	 * name.
	 */
	public static final String USER_NOT_AUTHENTICATED 	= "User not valid";
	public static final String PASSWORD_EXPIRED 		= "Password Expired";
	public static final String USER_DISABLED 			= "User Disabled";
	public static final String INVALID_CREDENTIALS = "Invalid Login Credentials";
	public static final int FALIED_AUTHENTICATETION_INVALID_CREDENTIALS = 405;
	public static final int FALIED_AUTHENTICATETION_USER_DISABLED = 406;
	public static final int FALIED_AUTHENTICATETION_PASSWORD_EXPIRED = 407;

	/* Maximum allowed order size */
	public static final String ONE_MILLION = "1000000.00";

	/** Other gui related constants */ 
	
	public static final int SOR_BREAKDOWN_REQUEST 	= 1065; // Used for request and response both. 
	
	/** Bold font used by table models */
	public static final FontUIResource FONT_BOLD= new FontUIResource(new Font("Arial", Font.BOLD, 11));
	
	/** Used for Avg Trade */
	
	 public static String IMAGE_DIRECTORY ="IMAGE_DIRECTORY";
	 
	 /**
	  * Like IMAGE_DIRECTORY above it, this is written public static without final, yet a field in
	  * an interface is final anyway, so assigning to it does not compile.
	  */
	 public static String IMPROPER_DATE_FORMAT = "IMPROPER_DATE_FORMAT";
	 
	 
	 public static final boolean TRACK_QUOTE_LOG_ID = true;
	 
	 public static final String INCOMING_QUOTE_ID = "INCOMING_QUOTE_ID";
	
	 public static final String GUI_MESSAGE = "Gui_Message";
	 public static final int BROADCAST_MESSAGE = 7777; 
	 public static final String SUBSCRIPTION_FAILED_BROADCAST_MESSAGE = "SUBSCRIPTION_FAILED_BROADCAST_MESSAGE";
	 public static final int SOR_LOAD_HISTORICAL_DATA_COMPLETED = 6666;
/* Subscription status tracking */
	 
	 public enum esubscriptionStatus {SORAccept,SORReject,NotSet };
	 /**
	  * eAvgStatus repeats SORAccept, SORReject and NotSet from esubscriptionStatus, but as
	  * constants of a different enum type, so esubscriptionStatus.SORAccept never equals
	  * eAvgStatus.SORAccept. ordinal() follows declaration order, so inserting a constant shifts
	  * the ordinals of every constant after it.
	  */
	 public enum eAvgStatus {SORAccept,SORReject,DFSumbmitted, DFCompleted,DFFailed,NotSet };
	 
//	////////////////AvTrade/dataFeedRelated\\\\\\\\\\\\\\\ 
	 public static final String DISPLAY_MESSAGE ="DISPLAY_MESSAGE";

//	////////////////Client Diagnostic\\\\\\\\\\\\\\\	 
	 public static final int DIAGNOSTIC_REQUEST = 2180;
	
	 public static final int DIAGNOSTIC_RESPONSE = 2181;
	public static final String CLIENT_BW="CLIENT_BW";

//	////////////////Entitlement filters\\\\\\\\\\\\\\\	 
	 public static final String FILTER_FIRM = "filterFirm";
	 public static final String FILTER_DESK = "filterDesk";
	 public static final String FILTER_USER = "filterUser";
	 public static final String ENTITLEMENT_LEVEL = "EntitlemnetLevel";
	 public static final String RESOURCE_TYPE ="ResourceType"; 
	/////////////// DataFeedRelated\\\\\\\\\\\\\\\ 
	 public static final String SUBSCRIPTION_ID ="SubscriptionID"; 
	 public static final String ORDER_SUBSCRIPTION_INIT_ID ="ORDER_SUBSCRIPTION_INIT_ID"; 
	 public static final String ALLDEALS_SUBSCRIPTION_INIT_ID ="ALLDEALS_SUBSCRIPTION_INIT_ID";
	 public static final String AUDITLOG_SUBSCRIPTION_INIT_ID ="AUDITLOG_SUBSCRIPTION_INIT_ID";
	
	/** Row level message type codes of the MDE protocol. */
	
  //////////////////////////////////////////////////////////////////////////////////////////////
	// // // CLIENT2MDE Login and Login ACK,Users related\\\\\\\\\
	public static final String LOGIN_REQUEST_MESSAGE 						= "LI";
	/**
	 * Every two-letter code in this block differs from every other, so each can key a lookup
	 * without clashing.
	 */
	public static final String LOGIN_ACCEPTED_MESSAGE 						= "LA";
	public static final String LOGIN_REJECTED_MESSAGE 						= "LR";
	public static final String LOGOUT_MESSAGE 								= "LO";
	public static final String MARKETDATA_SUBSCRIBE_MESSAGE 				= "SN";
	public static final String MARKETDATA_SUBSCRIPTION_ACCEPTED_MESSAGE 	= "SA";
	public static final String MARKETDATA_SUBSCRIPTION_REJECT_MESSAGE 		= "SR";
	public static final String MARKETDATA_UNSUBSCRIBE_MESSAGE 				= "SU";
	public static final String MARKETDATA_SUBSCRIPTION_TERMINATED_MESSAGE 	= "ST";
	/**
	 * RA and RD begin with R while the other subscription codes begin with S, so the first letter
	 * alone does not mark the subscription group.
	 */
	public static final String MARKETDATA_SUBSCRIPTION_ACTIVATE_MESSAGE 	= "RA";
	public static final String MARKETDATA_DEACTIVATE_MESSAGE 				= "RD";
	
	public static final String MARKETDATA_SNAPSHOT_MESSAGE 					= "SS";
	
	public static final String MARKETDATA_INCREMENTAL_NEW_QUOTE 			= "QD";
	public static final String MARKETDATA_INCREMENTAL_MODIFY_QUOTE 			= "QM";
	public static final String MARKETDATA_INCREMENTAL_WITHDRAW_QUOTE 		= "QC";
	public static final String MARKETDATA_INCREMENTAL_NEW_ORDER 			= "OD";
	public static final String MARKETDATA_INCREMENTAL_MODIFY_ORDER 			= "OM";
	public static final String MARKETDATA_INCREMENTAL_CANCEL_ORDER 			= "OC";

	public static final String HEARTBEAT_MESSAGE 							= "HB";
	public static final String VENUE_STATUS_MESSAGE 						= "VS";
	
	public static final String VALUE_DATE_UPDATE_MESSAGE	 				= "VD"; //For AutoUpdate feature.
	public static final String VALUE_DATE_TENOR_REQUEST 					= "VR"; //requesting the real time value date for all tenors
	public static final String VALUE_DATE_TENOR_UPDATE_MESSAGE 				= "VT"; //trading value date and maturity date for all tenors
	public static final String FORWARD_INFO_MESSAGE							= "FI"; //value date and maturity date for requested forward tenor/valuedate
	public static final String FIXING_DATE_MESSAGE 				           	= "FD";
	public static final String FIXING_DATE_REQUEST 			           		= "FR";
	
	
	public static final String SUPPORTED_MDE_PROTOCOL_VERSION = "MDEP1.1";
	
	
	/**
	 * These ints run in the same order as the two-letter codes above: 9000 to 9003 for the four
	 * login codes, 9050 to 9057 for the eight subscription and snapshot codes, 9058 to 9063 for
	 * the six quote and order codes, and 9551 to 9553 for heartbeat, venue status and value date.
	 */
	public static final int LOGIN_REQUEST_FOR_MDE 								= 9000;
	public static final int LOGIN_ACCEPTED_FROM_MDE 							= 9001;
	public static final int LOGIN_REJECETED_FOR_MDE 							= 9002;
	public static final int LOGOUT_FROM_MDE 									= 9003;

	public static final int MARKETDATA_SUBSCRIPTION_FOR_MDE 					= 9050;
	public static final int MARKETDATA_ACCEPTED_FROM_MDE 						= 9051;
	public static final int MARKETDATA_REJECTED_FROM_MDE 						= 9052;
	public static final int MARKETDATA_UNSUBSCRIBE_FOR_MDE 						= 9053;
	public static final int MARKETDATA_SUBSCRIPTION_TERMINATED_FROM_MDE			= 9054;
	public static final int MARKETDATA_SUBSCRIPTION_ACTIVATE_FOR_MDE 			= 9055;
	public static final int MARKETDATA_SUBSCRIPTION_DEACTIVATE_FOR_MDE 			= 9056;
	public static final int MARKETDATA_SNAPSHOT_FROM_MDE						= 9057;

	public static final int MARKETDATA_NEW_QUOTE 								= 9058;
	public static final int MARKETDATA_MODIFY_QUOTE 							= 9059;
	public static final int MARKETDATA_WITHDRAW_QUOTE 							= 9060;
	public static final int MARKETDATA_NEW_ORDER 								= 9061;
	public static final int MARKETDATA_MODIFY_ORDER 							= 9062;
	public static final int MARKETDATA_CANCEL_ORDER 							= 9063;

	public static final int HEARTBEAT_EVENT 									= 9551;
	public static final int VENUE_STATUS_FROM_MDE								= 9552;
	public static final int VALUE_DATE_UPDATE_FROM_MDE							= 9553;
	
	public static final int CONNECTION_TO_SOR 									= 2149;
	public static final int CONNECTION_TO_MDE 									= 2150;
	
	/**
	 * SOR_DOWN (4997) and CLOSE_CLIENT_SOCKETS (4998) are adjacent, while MDE_DOWN is 1997, so the
	 * two down codes are 3000 apart.
	 */
	public static final int SOR_DOWN 									= 4997;
	public static final int MDE_DOWN 									= 1997;
	public static final int CLOSE_CLIENT_SOCKETS 									= 4998;
	
	/**
	 * In each heartbeat pair, ON is OFF plus one: 2151/2152, 2153/2154, 2156/2157, 2159/2160 and
	 * 2161/2162. MDE ACCFIX is the exception, with OFF at 2155 and ON at 2158, so ON cannot be
	 * derived from OFF for every pair.
	 */
	public static final int HEARTBEAT_MDE_OFF 									= 2151;
	public static final int HEARTBEAT_MDE_ON 									= 2152;

	public static final int HEARTBEAT_SOR_OFF 									= 2153;
	public static final int HEARTBEAT_SOR_ON 									= 2154;

	public static final int HEARTBEAT_MDE_QFFIX_OFF 									= 2156;
	public static final int HEARTBEAT_MDE_QFFIX_ON 									= 2157;

	public static final int HEARTBEAT_MDE_ACCFIX_OFF 									= 2155;
	public static final int HEARTBEAT_MDE_ACCFIX_ON 									= 2158;

	public static final int HEARTBEAT_SOR_QFFIX_OFF 									= 2159;
	public static final int HEARTBEAT_SOR_QFFIX_ON 									= 2160;

	public static final int HEARTBEAT_SOR_ACCFIX_OFF 									= 2161;
	public static final int HEARTBEAT_SOR_ACCFIX_ON 									= 2162;
	

	////////////////TemporaryRelatedConstants C2M (CLIENT2MDE\\\\\\\\\\\\\\\ 
	public static final String PROTOCOL_ORDERBOOK 							= "ORDBK";
	/**
	 * The combined protocol names join the single ones with underscores: PROTOCOL_ORDERBOOK, then
	 * "_", then PROTOCOL_BANKSTREAM gives "ORDBK_BNKSTRM". Splitting on "_" recovers the parts.
	 * "ORDBK" here differs from ORDER_BOOK_PREFIX's "ORBK".
	 */
	public static final String PROTOCOL_BANKSTREAM 							= "BNKSTRM";
	public static final String PROTOCOL_MATCHING 							= "MATCHING";
	public static final String PROTOCOL_ORDBK_BNKSTRM 						= "ORDBK_BNKSTRM";
	public static final String PROTOCOL_ORDBK_BNKSTRM_MATCHING 				= "ORDBK_BNKSTRM_MATCHING";
	
	////////////////Venue Statuses\\\\\\\\\\\\\\\ 	
	public static final String VENUE_STATUS_ON 		= "ON";
	public static final String VENUE_STATUS_OFF 	= "OFF";
	
	public static final int INCREASED_PRECISION = 1;
	
	/* Panel and process names */
	public static final String QUOTE_PANEL = "Quote Panel";
	public static final String DEALING_PANEL = "Dealing Panel";
	public static final String SPOT_MONTAGE_MULTI_PANEL = "Spot Montage Multi Panel";
	public static final String MATCHING_PANEL = "Matching Panel";
	public static final String SETUP = "Setup";
	public static final String FILE_MENU = "File Menu";
	public static final String SHUTDOWN_PROCESS = "Shutdown process";
	public static final String DISCONNECT_PROCESS = "Disconnect process";
	public static final String SEPARATOR = "SEPARATOR";
	
	public static final String SUBSCRIPTION_SNAPSHOT 						= "SNAPSHOT";
	public static final String SUBSCRIPTION_INCREMENTAL 					= "INCREMENTAL";
	public static final String QTY_CCY = "BASE";
	/**
	 * FORMAT_ID's "1" is the same text as DELIMITER_INT_ONE and POST_ORDER_EXP_TIME_1.
	 */
	public static final String FORMAT_ID = "1";

	////////////////RelatedConstantsC2M (CLIENT2MDE\\\\\\\\\\\\\\\ 
	public static final String ORDER_VIEW ="ORDER";
	public static final String AGGREGATED_VIEW = "AGGREGATED";
	public static final String VWAP_VIEW = "VWAP";

	 public static final String AVGTRADE_REPORT_MESSAGE = "AVGTRADE_REPORT_MESSAGE";

	public static final String AVG_TRADE_ID = "AVG_TRADE_ID";
	
	public static final String PRIME_BROKER_ID = "PRIME_BROKER_ID";
	
	public static final String AVG_TRADE_COUNT = "AVG_TRADE_COUNT";
	
	public static final String PARENT_ORDER_COUNT = "PARENT_ORDER_COUNT";
	public static final String CHILD_ORDER_COUNT = "CHILD_ORDER_COUNT";
	public static final String AUDIT_LOG_COUNT = "AUDIT_LOG_COUNT";
	public static final String EXECUTION_REPORT_COUNT = "EXECUTION_REPORT_COUNT";

	public static final String CCY1_AMT = "CCY1_AMT";
	
	public static final String CCY2_AMT = "CCY2_AMT";
	
	public static final String COUNTER_PARTY = "COUNTER_PARTY";
	
	public static final String AVG_RATE = "AVG_RATE";
	
	public static final String TRADE_DATE = "TRADE_DATE";

	
	/* Constants for data Feeds and interconnects */
	 public static final int SUBSCRIPTION_REQUEST_FOR_SOR = 10000;
	 /**
	  * The SOR subscription pairs are 10000/10001 and 10002/10003, each response one above its
	  * request. Average-trade codes run from 10100 to 10107 and snapshots from 10150 to 10152;
	  * these are the only five-digit codes.
	  */
	 public static final int SUBSCRIPTION_RESPONSE_FROM_SOR = 10001;
	 public static final int UNSUBSCRIBE_REQUEST_FOR_SOR = 10002;
	 public static final int UNSUBSCRIBE_RESPONSE_FROM_SOR = 10003;
	 
	 public static final int AVG_TRADE_SNAPSHOT_FROM_SOR = 10100;
	 public static final int AVG_NEW_TRADE_FROM_SOR = 10101;
	 public static final int AVG_TRADE_REQ_FOR_SOR = 10102;
	 public static final int AVG_TRADE_REQ_ACK_FROM_SOR = 10103;
	 public static final int AVG_TRADE_FROM_SOR = 10104;
	 public static final int AVG_TRADE_STATUS_FROM_SOR = 10105;
	 public static final int AVG_TRADE_FOR_DF = 10106;
	 public static final int AVG_TRADE_ACK_FROM_DF = 10107;
	 
	 public static final int ORDER_BLOTTER_SNAPSHOT = 10150;
	 public static final int ALL_DEALS_SNAPSHOT = 10151;
	 public static final int AUDIT_LOG_SNAPSHOT = 10152;
	 
	/* Default workspace and currency pair settings */
	public static final String DEFAULT_CCY_PAIR = "DEFAULT";
	/**
	 * The sizes are stored as text and must be parsed before any arithmetic. The threshold
	 * 50000000 is five times the deal size 10000000, and DEFAULT_MAX_SIZE equals the deal size.
	 * Both are ten times ONE_MILLION, which also carries two decimal places ("1000000.00").
	 */
	public static final String DEFAULT_THRESHOLD_SIZE = "50000000";
	public static final String DEFAULT_DEAL_SIZE = "10000000";
	public static final String DEFAULT_MAX_SIZE = "10000000";
	/**
	 * Same text as PRICE_PRECISION_TEN_PT, so the default precision compares equal to the Ten-Pt
	 * label.
	 */
	public static final String DEFAULT_PRICING_PRECISION = "Ten-Pt";
	public static final boolean DEFAULT_ROUND_VALUE = false;
	public static final boolean DEFAULT_WORKBALANCE_VALUE = false;
	/**
	 * The array holds 1, 2, 5 and 10 million as text in ascending numeric order. Sorting them as
	 * strings puts "10000000" before "2000000", so compare them as numbers to keep that order.
	 */
	public static final String[] DEFAULT_QFSIZES = {"1000000", "2000000", "5000000", "10000000"};
	/**
	 * Ends with a space, so a suffix appended directly stays separated from the word WorkSpace.
	 */
	public static final String NEW_WORKSPACE = "New WorkSpace ";
	/**
	 * Equals CCY1 + DELIMITER_DOT + CCY2, that is "CCY1" + "." + "CCY2". Splitting it back needs
	 * the quoted dot, as noted for DELIMITER_DOT.
	 */
	public static final String NEW_CCY_PAIR = "CCY1.CCY2";
	public static final String CCY2 = "CCY2";
	public static final String CCY1 = "CCY1";
	public static final String DEFAULT_NEW_PAIR = "New Pair";
	public static final String ALL = "ALL";
	public static final String PRICE_PRECISION_HALF_PT = "Half-Pt";
	public static final String PRICE_PRECISION_TEN_PT = "Ten-Pt";
	
	/**
	 * Each precision comes in three forms: a label, a double step and an int. The int is the
	 * double times ten, so 0.5 gives 5 for Half-Pt and 0.1 gives 1 for Ten-Pt. 0.1 is not exact as
	 * a binary double: 0.1 * 10 still evaluates to 1.0, but 0.1 + 0.1 + 0.1 gives
	 * 0.30000000000000004.
	 */
	public static final double dPRICE_PRECISION_HALF_PT =0.5;
	
	public static final double dPRICE_PRECISION_TEN_PT  =0.1;
	
	public static final int iPRICE_PRECISION_HALF_PT=5;
	
	public static final int iPRICE_PRECISION_TEN_PT=1;
	
	public static final String   OFFER_BUTTON_TEXT  =  "Offer";
	public static final String   BID_BUTTON_TEXT    =  "Bid";
	/**
	 * The Color constructor takes red, green and blue each from 0 to 255 and throws
	 * IllegalArgumentException outside that range. All three values here lie inside it.
	 */
	public static final Color    BACKGROUND_LIMIT_PRICE   = new Color(231, 231, 173);
	/**
	 * Dimension takes width, then height. The place-order button is 140 by 25 and the close button
	 * 50 by 25, the same height, while DIMENSION_COPY_BUTTON above is 40 by 22.
	 */
	public static final Dimension DIM_PLACEORDER_BUTTON = new Dimension(140,25);
	public static final Dimension DIM_CLOSE_BUTTON = new Dimension(50,25);
	public static final String PLACE_ORDER = "Place Order";
	public static final String CLOSE = "Close";
	public static final String SAVE = "Save";
	
	/**
	 * "@" is the same text as DELIMITER_AT_RATE, so splitting a provider string on either also
	 * splits at the other. Text containing "@@" yields empty tokens, as noted for
	 * DELIMITER_DOUBLE_AT_RATE.
	 */
	public static final String SPLIT_PROVIDER  = "@";

	public static final String FWD_ENABLED  = "FWD_ENABLED";
	public static final String FXFWD  = "FXFWD";
	public static final String FXNDF  = "FXNDF";
	
	/* Accelor quote component names */
	public static final String ACC_LEFT_PRO = "accLeftProvierLabel";
	/**
	 * These component names are kept exactly as written, including "Provier". A lookup by
	 * component name has to use these texts letter for letter.
	 */
	public static final String ACC_RIGHT_PRO = "accRightProvierLabel";
	public static final String ACC_LEFT_PROVIDER = "accLeftProvier";
	public static final String ACC_RIGHT_PROVIDER = "accRightProvier";
	public static final String ACC_LEFT_SIZE = "accLeftSizeLabel";
	public static final String ACC_RIGHT_SIZE = "accRightSizeLabel";
	public static final String ACC_LEFT_RATE = "accLeftPriceLabel";
	public static final String ACC_RIGHT_RATE = "accRightPriceLabel";
	
	/**
	 * The expiry choices are the digit strings "1" to "5". Their values sort the same as strings
	 * or as numbers, since each is one digit.
	 */
	public static final String POST_ORDER_EXP_TIME_1 = "1";
	public static final String POST_ORDER_EXP_TIME_2 = "2";
	public static final String POST_ORDER_EXP_TIME_3 = "3";
	public static final String POST_ORDER_EXP_TIME_4 = "4";
	public static final String POST_ORDER_EXP_TIME_5 = "5";
	
	public static final String INVALID_DATA = "INVALID_DATA";
	public static final String EXPORT_EXCEL_DONE = "EXPORT_EXCEL_DONE";
	public static final String INVALID_ENTITLEMENT = "INVALID_ENTITLEMENT";
	
	public static final String DUMMY_CCY  = "DUMMY_CCY";
	/**
	 * PLACE_ORDR_BTN is a camel-case name, "placeOrderButton", while PLACE_ORDER is the caption
	 * "Place Order". Only the latter is display text.
	 */
	public static final String PLACE_ORDR_BTN  = "placeOrderButton";
	public static final String LIMIT_ORDR_BTN  = "Limit";
	public static final String RESERVE_ORDR_BTN  = "Reserve";
	/**
	 * "Hidden" is also the text of BLT_HIDDEN_COL, so this button label and that column identifier
	 * are equal strings.
	 */
	public static final String HIDDEN_ORDR_BTN  = "Hidden";
	public static final String TS_ORDR_BTN  = "Time Sliced";
	public static final String PWS_ORDR_BTN  = "Post With Security";
	public static final String SL_ORDR_BTN  = "Stop Loss";

	public static final String UI_CONFIG_XML_FILE = "UI_CONFIG_XML_FILE";
	public static final String UI_MESSAGES_FILE = "UI_MESSAGES_FILE";
	
    public static final String  DEAL_LOG_CAPTION   = "Deal Log";
    public static final String  AUDIT_LOG_CAPTION   = "Audit";
    public static final String  ERROR_LOG_CAPTION = "Error Log";
    

	public static final String ACTIVE_ORDERS_TAB = "Active Orders";

	public static final String FILTER_ALL = "All";
	public static final String FILTER_ACTIVE = "Active";
	public static final String FILTER_DONE = "Done";
	/**
	 * FILTER_CANCELED's "Canceled" equals CANCELED_ORDER_STATUS, whereas the blotter status
	 * CANCELED is "CANCELED". CLOSE_BUTTON below repeats CLOSE's "Close".
	 */
	public static final String FILTER_CANCELED = "Canceled";
	public static final String CANCEL_BUTTON = "Cancel";
	public static final String CLOSE_BUTTON = "Close";
	public static final String CLEAR_BUTTON = "Clear";
	public static final String RESUBMIT_BUTTON = "Resubmit";
	
    /**
     * Boolean.parseBoolean returns true for this text and also for "TRUE", while String.equals
     * accepts only this lower-case form.
     */
    public static final String DPS_TRUE_STRING = "true";
     
    // Connection related constants
    public static final String SESSION_ID = "SESSION_ID";
    /**
     * The session codes 1003 to 1005 fill the gap between LOGIN_RESPONSE_REJECTED (1002) and
     * ORDER_DATA_SUBSCRIBE (1006), completing the run from 1000 to 1007.
     */
    public static final int SESSION_LOGOUT =1003;
    public static final int SESSION_HEARTBEAT_CS =1004; 
    public static final int SESSION_HEARTBEAT_SC =1005; 
    
    // Executions constants
    public static final int DISPLAY_NEW_AUDIT_LOG = 2110; 
}
