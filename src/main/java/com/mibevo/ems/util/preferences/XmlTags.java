/*
 * Gathers the element and attribute names for workspace and preference XML as String constants in
 * one interface, so a class can implement it and use the names unqualified, as EmsWorkspace does
 * in toXML. Interface fields are implicitly public, static and final, and each one here is set
 * from a literal, so it is a compile-time constant that the Java compiler copies into every class
 * that uses it. After a value changes, each such class must be recompiled to pick it up. The
 * constants fall into groups by comment and prefix: workspaces, per-pair settings, trading
 * preferences, attributes, hot keys, TWAP templates, dealing panels and montages.
 */
package com.mibevo.ems.util.preferences;

public interface XmlTags
{
	/**
	 * Most names below use XML_TAG_ for elements and XML_ATTRIBUTE_ for attributes; the hot-key
	 * group is the exception.
	 */
	String XML_TAG_PREF_DATA = "EmsPreferenceData";		
		
	//Workspaces
	String XML_TAG_EMS_WORKSPACES 	= "Workspaces";
	/**
	 * Outer element that EmsWorkspace.toXML wraps around one workspace.
	 */
	String XML_TAG_EMS_WS 			= "EmsWorkspace";
	String XML_TAG_WS_NAME			= "WorkspaceName";
	/**
	 * EmsWorkspace.toXML writes the ID element first and the name element second.
	 */
	String XML_TAG_WS_ID 			= "WorkspaceID";
	/**
	 * In EmsWorkspace.toXML this element holds only the number of pairs, e.g. 3; the pairs follow
	 * as separate elements.
	 */
	String XML_TAG_CCYS 			= "Ccys";
	
	/**
	 * EmsWorkspace never writes this name itself, since each pair's XML comes from
	 * EmsCcyPair.toXML.
	 */
	String XML_TAG_EMS_CCY_PAIR 	= "EmsCcyPair";
	
	String XML_TAG_CCY_PAIR         = "CcyPair";			
	String XML_TAG_BT_CCY           = "BTCcy";	
	
	String XML_TAG_ACCOUNT			= "Account";
	String XML_TAG_INTERNAL_ACCOUNT	= "InternalAccount";
	String XML_TAG_PB_ACCOUNT		= "PbAccount";
	String XML_TAG_SUB_ACCOUNT		= "SubAccount";
	String XML_TAG_SELECTED_PROVIDER 	= "SelectedProviders";
	String XML_TAG_PROVIDER 		= "Provider";
	String XML_TAG_ORDERBOOK		= "OrderBook";
	String XML_TAG_MAX_INTD_SIZE	= "MaxIntendedSize";
				
	String XML_TAG_MARKET_DATA_VIEW	= "MarketDataView";
	String XML_TAG_MBE				= "MBE";
	String XML_TAG_EXPAND_QUOTE_PANEL = "ExpandQuotePanel";	
	String XML_TAG_APPLY_TO_ALL_SIZES = "ApplyToAllSizes";
	String XML_TAG_QUOTE_PANEL_VIEW = "QuotePanelView";	
	String XML_TAG_DEF_DEAL_SIZE	= "DefaultDealSize";	
	String XML_TAG_DEF_QUOTE_SIZE	= "DefaultQuoteSize";
	/**
	 * Plural and singular names come in sets here, as QFSizes with QFSize and VWAPSizes with
	 * VWAPSize.
	 */
	String XML_TAG_QF_SIZES			= "QFSizes";
	String XML_TAG_QF_SIZE			= "QFSize";
	String XML_TAG_QF_PROVIDER		= "QFProvider";
	String XML_TAG_QF_PROVIDER_LIST	= "QFProviderList";
	String XML_TAG_VWAP_SIZES		= "VWAPSizes";
	String XML_TAG_VWAP_SIZE		= "VWAPSize";
	String XML_TAG_QUOTE_PANEL_CONFIG = "QuotePanelConfig";
	String XML_TAG_VWAP_ROUND		= "VWAPRoundHalfPip";
	String XML_TAG_VWAP_DISCRETION	= "VWAPDiscretion";
	String XML_TAG_VWAP_WORK_BALANCE = "VWAPWorkBalance";
	
	String XML_TAG_PREF_PROVS	= "PrefProviders";
	/**
	 * Two fixed names, Provider_1 and Provider_2, instead of one repeated element.
	 */
	String XML_TAG_PREF_PROV_1 = "Provider_1";
	String XML_TAG_PREF_PROV_2 = "Provider_2";
		
	// Trading preferences
	String XML_TAG_TRADING_PREFS				= "TradingPreferences";
	String XML_TAG_TRADE_ENTRY					= "TradeEntry";			
	String XML_TAG_NOTIFICATION					= "Notification";
	String XML_TAG_USER_ENTRY					= "UserEntry";
	String XML_TAG_SMART_VENUE					= "SmarVenue";
	String XML_TAG_DISPLAY						= "Display";
	String XML_TAG_QTY_IN_MIO					= "QtyInMio";
	String XML_TAG_SKIP_ACTIVE_TICKET			= "SkipActiveTicket";
	String XML_TAG_SKIP_ADJUSTMENT				= "SkipAdjustment";
	String XML_TAG_MID_RATE						= "MidRate";
	String XML_TAG_TOP_BOOK						= "TopBook";
	String XML_TAG_LAST_PRICE					= "LastPrice";
	String XML_TAG_AGGREGATE_PRICE				= "AggregatePrice";
	String XML_TAG_ORDER_COUNT					= "OrderCount";
	String XML_TAG_SKIP_EUE						= "SkipEUE";
	String XML_TAG_ACCELOR_PREFS				= "AccelorPrefs";
	String XML_TAG_IMMEDIATE_OR_CANSEL			= "ImmediateOrCancel";
	String XML_TAG_DAY							= "Day";
	/**
	 * XML_TAG_DAY is "Day" and this is "DAY"; XML names are case-sensitive, so the two are
	 * different names.
	 */
	String XML_TAG_TIF_DAY						="DAY";
	String XML_TAG_TIF_IOC						="IOC";
	String XML_TAG_VAL_IN_MILL					= "ValuesInMilliones";
	String XML_TAG_ON_SCREEN_MATCH				= "OnScreenMatchNotification";
	String XML_TAG_SOUND_MATCH					= "SoundMatchNotification";
	String XML_TAG_ONE_CLICK_DEAL				= "OneClickDealing";
	String XML_TAG_ENABLE_SPINNER               = "EnableSpinner";
	String XML_TAG_ENABLE_REST_SMART_ORDER      = "RestSmartOrder";
	/**
	 * From here through XML_TAG_ENABLE_EUE each ENABLE value carries an Enter prefix, so it
	 * differs from the plain constant on the same topic, e.g. QtyInMio and EnterQtyInMio.
	 */
	String XML_TAG_ENABLE_QTY_IN_MIO			= "EnterQtyInMio";
	String XML_TAG_ENABLE_SKIP_ACTIVE_TICKET	= "EnterSkipActiveTicket";
	String XML_TAG_ENABLE_SKIP_ADJUSTMENT		= "EnterSkipAdjustment";
	String XML_TAG_ENABLE_MID_RATE				= "EnterMidRate";
	String XML_TAG_ENABLE_TOP_BOOK				= "EnterTopBook";
	String XML_TAG_ENABLE_LAST_PRICE			= "EnterLastPrice";
	String XML_TAG_ENABLE_AGGREGATE_PRICE		= "EnterAggregatePrice";
	String XML_TAG_ENABLE_ORDER_COUNT			= "EnterOrderCount";
	String XML_TAG_ENABLE_EUE					= "EnterEUE";
	String XML_TAG_FREEZE_CCY_PAIR_TOGGLE_BUTTON = "FreezeCcyPairToggleButton";			
	String XML_TAG_DEALING_STYLE				= "DealingStyle";
	
	String XML_TAG_TIME_ZONE					= "TimeZone";
    
    /**
     * Its value starts with a lowercase letter, unlike the tag values around it.
     */
    String XML_TAG_NO_OF_VWAP_TO_DISPLAY      = "noOfVWAPToDisplay";
    
	/**
	 * Attribute names rather than element names; each literal is the exact text, with its casing
	 * as given, such as unique_id and noOfPairs.
	 */
	String XML_ATTRIBUTE_NAME = "name";
	String XML_ATTRIBUTE_UNIQUE_ID = "unique_id";
	String XML_ATTRIBUTE_IS_SELECTED_WORKSPACE = "isSelectedWorkspace";
	String XML_ATTRIBUTE_NO_PAIRS = "noOfPairs";
	String XML_ATTRIBUTE_NO_SELECTED_PROV = "noOfSelectedProviders";
	String XML_ATTRIBUTE_NO_PROV_DISPLAY = "providersToDisplay";
	String XML_ATTRIBUTE_NO_LEVELS_DISPLAY = "noOfMarketLevels";
	String XML_ATTRIBUTE_ORDER_BOOK_VIEW = "orderBookView";
	String XML_ATTRIBUTE_TIF = "TIF";
	String XML_ATTRIBUTE_VALUE = "value";
	
	/**
	 * These constants use the XML_HOT_KEY_ prefix instead of XML_TAG_ or XML_ATTRIBUTE_, so a
	 * search by those prefixes misses them.
	 */
	String XML_TAG_HOT_KEYS = "hotKeys";
	String XML_HOT_KEY_DESCRIPTION = "hotKeyDescription";
	String XML_HOT_KEY_SIDE = "hotKeySide";
    String XML_HOT_KEY_POSITION = "hotKeyPosition";
    String XML_HOT_KEY_SKIP_CONFIRM_VALUE = "hotKeySkipConfirmValue";
	String XML_HOT_KEY_KEY_ENABLED_VALUE = "hotKeyKeyEnabledValue";
	String XML_HOT_KEY_KEY_CODE = "hotKeyKeyCode";
	String XML_HOT_KEY_MODIFIER = "hotKeyModifier";
	String XML_HOT_KEY_ORDER_INFO = "hotKeyOrderInfo";
	String XML_HOT_KEY_IS_BID = "isBid";
	String XML_HOT_KEY_BID_OFFER_BUY_SELL = "bidBuyOfferSell";
	
	String XML_TAG_DEFAULT_CCY_PAIR			= "DefaultCcyPair";

	/**
	 * These attribute values are upper case with underscores, unlike the earlier attribute group.
	 */
	String XML_ATTRIBUTE_QUICK_ENTRY_TIF =	"QUICK_TIF";
	String XML_ATTRIBUTE_BID_OFFER_TIF	=	"BID_OFFER_TIF";
	String XML_ATTRIBUTE_DEFAULT_TENOR = "DEFAULT_TENOR";
	
	/**
	 * Each of these names comes as a 1 and 2 set, e.g. Ccy1MaxSize and Ccy2MaxSize.
	 */
	String XML_TAG_CCY1_MAX_INTD_SIZE	= "Ccy1MaxSize";
	String XML_TAG_CCY2_MAX_INTD_SIZE	= "Ccy2MaxSize";
	
	String XML_TAG_CCY1_DEAL_SIZE		= "Ccy1DealSize";
	String XML_TAG_CCY2_DEAL_SIZE		= "Ccy2DealSize";
	
	String XML_TAG_THRESHOLD_SIZE		= "Threshold";
	
	String XML_TAG_PRICING_PRECISION	= "PricingPrecision";
	
	String XML_TAG_ROUND_VALUE			= "Round";
	
	String XML_TAG_WORK_BALANCE_VALUE	= "WorkBalance";

	String XML_TAG_PRIME_BROKER = "PrimeBroker";
	
	String XML_TAG_EMAIL_ALERT_NOTIFICATION = "EmailAlertNotification";
	String XML_TAG_CREDIT_ALERT_CHECK = "CreditAlertCheck";
	String XML_TAG_RATE_ALERT_CHECK = "RateAlertCheck";
	String XML_TAG_EMAIL_ADDRESS = "EmailAddress";
	
	String XML_TAG_LOGOUT_DISCONNECT = "LogoutDisconnect";
	
	String XML_TAG_CANCEL_OR_LEAVE = "CancelOrLeave";
	
	String XML_TAG_AUTO_SAVE = "AutoSaveOn";
	
	String XML_TAG_OTHER_OPTIONS = "OtherOptions";
	
	String XML_TAG_PNL_CURRENCY = "PNLCurrency";
	
	String XML_TAG_AWAY_FROM_MARKET_WARN = "AwayFromMarket";
	
	String XML_TAG_SOUND_ALERT_FILE_PATHS = "SoundAlertPaths";
	String XML_TAG_MY_FILLLS_PATH = "MyFill";
	String XML_TAG_ALL_FILLS_PATH = "AllFill";
	String XML_TAG_REJECT_ORDERS_PATH = "RejectOrders";
	
	
	String XML_TAG_TWAP_TEMPLATES = "TWAPTemplates";
	String XML_TAG_TWAP_TEMPLATES_NAME = "TWAPTemplatesName";
	String XML_TAG_TWAP_DEALTCCY = "DealtCcy";
	String XML_TAG_TWAP_BUYSELL = "BuySell";
	String XML_TAG_TWAP_AMOUNT = "Amount";
	String XML_TAG_TWAP_IN_UNITS_OF = "InUnitsOf";
	String XML_TAG_TWAP_AMOUNT_RANDOMLY_VARIED_BY = "AmountRandomlyVariedBy";
	String XML_TAG_TWAP_INTERAVL = "Interval";
	/**
	 * Minutes and seconds are separate elements, Min and Sec.
	 */
	String XML_TAG_TWAP_FREQUENCY_MINS = "Min";
	String XML_TAG_TWAP_FREQUENCY_SEC = "Sec";
	String XML_TAG_TWAP_FREQUENCY_RANDOMLY_VARIED_BY = "FrequencyRandomlyVariedBy";
	String XML_TAG_TWAP_PRICE_OFFSET = "PriceOffset";
	String XML_TAG_TWAP_AS_AVG_MAX_RATE = "AsAvgMaxRate";
	String XML_TAG_TWAP_ONLY_IF_SPREAD_LESS_OR_EQUALT_TO_PTS = "OnlyIfSpreqadLessOrEqualToPts";
	String XML_TAG_TWAP_EXP_TIME = "ExpTime";
	String XML_TAG_TWAP_VENUE = "Venue";
	String XML_TAG_TWAP_LOCAL_START_TIME_ON_OFF = "LocalStartTimeOnOff";
	/**
	 * Date, hours and minutes are three separate elements.
	 */
	String XML_TAG_TWAP_LOCAL_START_TIME_DATE = "LocalStartTimeDate";
	String XML_TAG_TWAP_LOCAL_START_TIME_HOURS = "LocalStartTimeHours";
	String XML_TAG_TWAP_LOCAL_START_TIME_MINS = "LocalStartTimeMins";
	String XML_TAG_TWAP_EXECUTION_STYLE = "ExecutionStyle";
	String XML_TAG_TWAP_ROUND_TO_MIO = "RoundToMio";
	String XML_TAG_TWAP_AVERAGE_RATE_SELECTED = "AverageRateSelected";
	String XML_TAG_TWAP_AVERAGE_RATE_OFFSET = "AverageRateOffset";
	String XML_TAG_TWAP_FILL_TO = "FillTo";
	String XML_TAG_TWAP_PEG_REFERENCE = "PegReference";
	String XML_TAG_TWAP_PEG_POINTS = "PegPoints";
	String XML_TAG_TWAP_PEG_TOP = "PegTop";
	String XML_TAG_TWAP_PEG_TOP_POINTS = "PegTopPoints";
	String XML_TAG_TWAP_DISCRETION = "Discretion";
	
	/**
	 * Each value equals the constant's suffix in camel case; Views holds the plural and View the
	 * single entry.
	 */
	String XML_TAG_DEALING_PANEL = "DealingPanel";
	String XML_TAG_DEALING_PANEL_PB = "DealingPanelPb";
	String XML_TAG_DEALING_PANEL_ACCT = "DealingPanelAcct";
	String XML_TAG_DEALING_PANEL_VENUE = "DealingPanelVenue";
	String XML_TAG_DEALING_PANEL_SELECTED_VIEW = "DealingPanelSelectedView";
	String XML_TAG_DEALING_PANEL_VIEWS = "DealingPanelViews";
	String XML_TAG_DEALING_PANEL_VIEW = "DealingPanelView";
	String XML_TAG_DEALING_PANEL_VIEW_NAME = "DealingPanelViewName";
	String XML_TAG_DEALING_PANEL_CCYPAIR = "DealingPanelCcyPair";
	String XML_TAG_DEALING_PANEL_DEALTCCY = "DealingPanelDealtCcy";
	String XML_TAG_DEALING_PANEL_DEALSIZE = "DealingPanelDealSize";
	String XML_TAG_DEALING_PANEL_QUOTESIZE = "DealingPanelQuoteSize";
	
	/**
	 * A panel name and its view name, the same way the dealing panel names pair up.
	 */
	String XML_TAG_SPOT_MONTAGE_MULTIPANEL = "SpotMultiPanel";
	String XML_TAG_SPOT_MONTAGE_MULTIPANEL_VIEW = "SpotMultiPanelView";
	
	//Multi Tier Montage
	String XML_TAG_MULTI_TIER_MONTAGE     = "MultiTierMontage";
	String XML_TAG_MULTI_TIER_MONTAGE_CCY = "MultiTierMontageCCY";
	String XML_TAG_MULTI_TIER_MONTAGE_SIZE = "MultiTierMontageSize";
	String XML_TAG_MULTI_TIER_MONTAGE_PROVIDER = "MultiTierMontageProvider";
}
