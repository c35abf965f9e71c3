/*
 * Holds a user's quote pages, two preferred providers and dealing flags, and turns them into an
 * XML text and back. toXML writes each page through EmsWorkspace.toXML, then the provider and flag
 * groups. xmlToClass finds elements by their literal start and end tags instead of parsing XML,
 * rebuilds pages and ccy pairs through EmsDataFactory and sets the rest through the setters. toXML
 * does not write allWorkspaceNames; xmlToClass fills it from the names of the pages it reads.
 */
package com.mibevo.ems.util.preferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's preferences: the liquidity quote pages (workspaces of ccy pairs), the two preferred
 * providers and the dealing flags. toXML writes them as an EmsPreferenceData element holding the
 * EmsWorkspace pages, PrefProviders and AccelorPrefs; xmlToClass reads that form back.
 */
public class EmsPreferenceData implements XmlTags, Serializable
{
	private String[] allWorkspaceNames = new String[0];

	private List<EmsWorkspace> liquidityQuotePages = new ArrayList<EmsWorkspace>();

	// position 0: first priority provider, position 1: 2nd priority provider
	private String[] preferredProviders = { null, null };

	private boolean oneClickDealing;
	private boolean dayOrImmediateOrCancel;
	private boolean valuesInMilliones;
	private boolean onScreenMatchNotification;
	private boolean soundMatchNotification;
	private boolean spinnerEnabled;
	private boolean restSmartOrder;
	private String dealingStyle = "";

	public EmsPreferenceData()
	{
	}

	public void setAllWorkspaceNames( String[] allWorkspaceNames )
	{
		this.allWorkspaceNames = allWorkspaceNames;
	}

	public void addLiquidityQuotePage( EmsWorkspace emsWorkspace )
	{
		liquidityQuotePages.add( emsWorkspace );
	}

	public List<EmsWorkspace> getLiquidityQuotePages()
	{
		return liquidityQuotePages;
	}

	/**
	 * Returns the array itself, so changes made through it show in this object; toXML reads
	 * positions 0 and 1, so an array set here needs at least two entries.
	 */
	public String[] getPreferredProviders()
	{
		return preferredProviders;
	}

	public void setPreferredProviders( String[] preferredProviders )
	{
		this.preferredProviders = preferredProviders;
	}

	public boolean isOneClickDealing() { return oneClickDealing; }
	public void setOneClickDealing( boolean oneClickDealing ) { this.oneClickDealing = oneClickDealing; }

	public boolean isDayOrImmediateOrCancel() { return dayOrImmediateOrCancel; }
	public void setDayOrImmediateOrCancel( boolean dayOrImmediateOrCancel ) { this.dayOrImmediateOrCancel = dayOrImmediateOrCancel; }

	public boolean isValuesInMilliones() { return valuesInMilliones; }
	public void setValuesInMilliones( boolean valuesInMilliones ) { this.valuesInMilliones = valuesInMilliones; }

	public boolean isOnScreenMatchNotification() { return onScreenMatchNotification; }
	public void setOnScreenMatchNotification( boolean onScreenMatchNotification ) { this.onScreenMatchNotification = onScreenMatchNotification; }

	public boolean isSoundMatchNotification() { return soundMatchNotification; }
	public void setSoundMatchNotification( boolean soundMatchNotification ) { this.soundMatchNotification = soundMatchNotification; }

	public boolean isSpinnerEnabled() { return spinnerEnabled; }
	public void setSpinnerEnabled( boolean spinnerEnabled ) { this.spinnerEnabled = spinnerEnabled; }

	public boolean isRestSmartOrder() { return restSmartOrder; }
	public void setRestSmartOrder( boolean restSmartOrder ) { this.restSmartOrder = restSmartOrder; }

	public String getDealingStyle() { return dealingStyle; }
	public void setDealingStyle( String dealingStyle ) { this.dealingStyle = dealingStyle; }

	public String toXML()
	{
		StringBuffer sb = new StringBuffer();
		sb.append( "<" ).append( XML_TAG_PREF_DATA ).append( ">" );

		for ( EmsWorkspace emsWorkspace : liquidityQuotePages )
		{
			sb.append( emsWorkspace.toXML() );
		}

		sb.append( "<" ).append( XML_TAG_PREF_PROVS ).append( ">" );
		// A null provider is written as an empty element, and xmlToClass turns an empty one back
		// into null, so an unset slot stays null across a round trip.
		appendElement( sb, XML_TAG_PREF_PROV_1, preferredProviders[0] == null ? "" : preferredProviders[0] );
		appendElement( sb, XML_TAG_PREF_PROV_2, preferredProviders[1] == null ? "" : preferredProviders[1] );
		sb.append( "</" ).append( XML_TAG_PREF_PROVS ).append( ">" );

		// One flag chooses the default order type: ImmediateOrCancel when set, Day otherwise.
		sb.append( "<" ).append( XML_TAG_ACCELOR_PREFS ).append( ">" );
		appendElement( sb, XML_TAG_IMMEDIATE_OR_CANSEL, dayOrImmediateOrCancel + "" );
		appendElement( sb, XML_TAG_DAY, !dayOrImmediateOrCancel + "" );
		appendElement( sb, XML_TAG_VAL_IN_MILL, valuesInMilliones + "" );
		appendElement( sb, XML_TAG_ON_SCREEN_MATCH, onScreenMatchNotification + "" );
		appendElement( sb, XML_TAG_SOUND_MATCH, soundMatchNotification + "" );
		appendElement( sb, XML_TAG_ONE_CLICK_DEAL, oneClickDealing + "" );
		appendElement( sb, XML_TAG_ENABLE_SPINNER, spinnerEnabled + "" );
		appendElement( sb, XML_TAG_ENABLE_REST_SMART_ORDER, restSmartOrder + "" );
		// A null style is written empty and read back as "", never as null.
		appendElement( sb, XML_TAG_DEALING_STYLE, dealingStyle == null ? "" : dealingStyle );
		sb.append( "</" ).append( XML_TAG_ACCELOR_PREFS ).append( ">" );

		sb.append( "</" ).append( XML_TAG_PREF_DATA ).append( ">" );
		return sb.toString();
	}

	private static void appendElement( StringBuffer sb, String tag, String text )
	{
		sb.append( "<" ).append( tag ).append( ">" ).append( text ).append( "</" ).append( tag ).append( ">" );
	}

	/**
	 * Reads the form toXML writes. Elements are found by their start and end tags, so in a pair
	 * whose MBE element encloses its sizes, as older writers left it, the sizes and the other
	 * elements still read, but that MBE has no start tag and reads as false.
	 */
	public static EmsPreferenceData xmlToClass( String xml )
	{
		EmsPreferenceData data = new EmsPreferenceData();
		// Page names in read order, later stored as allWorkspaceNames.
		List<String> names = new ArrayList<String>();

		for ( String wsXml : elements( xml, XML_TAG_EMS_WS ) )
		{
			// A missing name or id tag passes null to createPage; the ccy pair search runs over
			// this page's text only, so pairs of other pages are not picked up.
			EmsWorkspace emsWorkspace = EmsDataFactory.createPage( element( wsXml, XML_TAG_WS_NAME ), element( wsXml, XML_TAG_WS_ID ) );
			names.add( emsWorkspace.getWorkspaceName() );

			for ( String ccyXml : elements( wsXml, XML_TAG_EMS_CCY_PAIR ) )
			{
				emsWorkspace.addLiquidityCcyPair( ccyPairFromXml( ccyXml ) );
			}
			data.addLiquidityQuotePage( emsWorkspace );
		}
		data.setAllWorkspaceNames( names.toArray( new String[0] ) );

		// Without a PrefProviders element the default { null, null } stays.
		String provs = element( xml, XML_TAG_PREF_PROVS );
		if ( provs != null )
		{
			data.setPreferredProviders( new String[] { emptyToNull( element( provs, XML_TAG_PREF_PROV_1 ) ),
					emptyToNull( element( provs, XML_TAG_PREF_PROV_2 ) ) } );
		}

		// Without an AccelorPrefs element every flag stays false and the style stays "".
		String flags = element( xml, XML_TAG_ACCELOR_PREFS );
		if ( flags != null )
		{
			// Only the ImmediateOrCancel tag is read; the Day tag, which toXML writes as its
			// opposite, is ignored. Boolean.parseBoolean gives false for a missing tag or for any
			// text other than "true" in any case, so "yes" reads as Day.
			data.setDayOrImmediateOrCancel( Boolean.parseBoolean( element( flags, XML_TAG_IMMEDIATE_OR_CANSEL ) ) );
			data.setValuesInMilliones( Boolean.parseBoolean( element( flags, XML_TAG_VAL_IN_MILL ) ) );
			data.setOnScreenMatchNotification( Boolean.parseBoolean( element( flags, XML_TAG_ON_SCREEN_MATCH ) ) );
			data.setSoundMatchNotification( Boolean.parseBoolean( element( flags, XML_TAG_SOUND_MATCH ) ) );
			data.setOneClickDealing( Boolean.parseBoolean( element( flags, XML_TAG_ONE_CLICK_DEAL ) ) );
			data.setSpinnerEnabled( Boolean.parseBoolean( element( flags, XML_TAG_ENABLE_SPINNER ) ) );
			data.setRestSmartOrder( Boolean.parseBoolean( element( flags, XML_TAG_ENABLE_REST_SMART_ORDER ) ) );
			String dealingStyle = element( flags, XML_TAG_DEALING_STYLE );
			data.setDealingStyle( dealingStyle == null ? "" : dealingStyle );
		}
		return data;
	}

	private static EmsCcyPair ccyPairFromXml( String ccyXml )
	{
		// Each lookup takes the first matching element in this pair's text; a missing BT ccy or
		// account becomes "", while a missing market data view, max intended size or default size
		// passes null.
		EmsCcyPair emsCcyPair = EmsDataFactory.createCcyPair( element( ccyXml, XML_TAG_CCY_PAIR ) );
		emsCcyPair.setBTCcy( nullToEmpty( element( ccyXml, XML_TAG_BT_CCY ) ) );
		emsCcyPair.setAccount( nullToEmpty( element( ccyXml, XML_TAG_ACCOUNT ) ) );
		emsCcyPair.setMarketDataView( element( ccyXml, XML_TAG_MARKET_DATA_VIEW ) );

		// Providers go in by position in document order: the first Provider element is index 0.
		List<String> providers = elements( ccyXml, XML_TAG_PROVIDER );
		for ( int i = 0; i < providers.size(); i++ )
		{
			emsCcyPair.setProvider( providers.get( i ), i );
		}
		emsCcyPair.setMaxIntendedSize( element( ccyXml, XML_TAG_MAX_INTD_SIZE ) );

		// Expand, apply-to-all, view and VWAP discretion are set only when their tag is present,
		// keeping the pair's own values otherwise, while VWAP rounding, work balance and MBE
		// become false when absent.
		String expand = element( ccyXml, XML_TAG_EXPAND_QUOTE_PANEL );
		if ( expand != null ) emsCcyPair.setExpandQuotePanel( Boolean.parseBoolean( expand ) );
		String applyToAll = element( ccyXml, XML_TAG_APPLY_TO_ALL_SIZES );
		if ( applyToAll != null ) emsCcyPair.setApplyToAllSizes( Boolean.parseBoolean( applyToAll ) );
		String view = element( ccyXml, XML_TAG_QUOTE_PANEL_VIEW );
		if ( view != null ) emsCcyPair.setView( view );
		emsCcyPair.setVWAPRoundHalfPip( Boolean.parseBoolean( element( ccyXml, XML_TAG_VWAP_ROUND ) ) );
		String discretion = element( ccyXml, XML_TAG_VWAP_DISCRETION );
		if ( discretion != null ) emsCcyPair.setVWAPDiscretion( discretion );
		emsCcyPair.setVWAPWorkBalance( Boolean.parseBoolean( element( ccyXml, XML_TAG_VWAP_WORK_BALANCE ) ) );
		emsCcyPair.setMbe( Boolean.parseBoolean( element( ccyXml, XML_TAG_MBE ) ) );
		emsCcyPair.setDefaultDealSize( element( ccyXml, XML_TAG_DEF_DEAL_SIZE ) );
		emsCcyPair.setDefaultQuoteSize( element( ccyXml, XML_TAG_DEF_QUOTE_SIZE ) );
		// Sizes keep document order; none gives an empty array.
		emsCcyPair.setQfillSizes( elements( ccyXml, XML_TAG_QF_SIZE ).toArray( new String[0] ) );

		// Each slot's providers are written joined with a trailing "@", under the slot index.
		List<String> providerLists = elements( ccyXml, XML_TAG_QF_PROVIDER_LIST );
		// The slot key is the list's position as text, "0", "1" and so on. For example "P1@P2@"
		// gives P1 and P2, since split drops the trailing empty string and empty pieces such as
		// those from "@@" are skipped; a list holding no provider leaves its slot unset but still
		// takes up its index.
		for ( int j = 0; j < providerLists.size(); j++ )
		{
			List<String> slotProviders = new ArrayList<String>();
			for ( String provider : providerLists.get( j ).split( "@" ) )
			{
				if ( provider.length() != 0 ) slotProviders.add( provider );
			}
			if ( !slotProviders.isEmpty() ) emsCcyPair.putProviderFor( String.valueOf( j ), slotProviders );
		}
		return emsCcyPair;
	}

	/** The texts of the tag elements in xml, in document order. */
	private static List<String> elements( String xml, String tag )
	{
		List<String> texts = new ArrayList<String>();
		String open = "<" + tag + ">";
		String close = "</" + tag + ">";
		int from = 0;
		while ( true )
		{
			int start = xml.indexOf( open, from );
			if ( start < 0 ) break;
			// The close is the first one after the start, so an element must not nest inside one
			// of the same tag: for "<a><a>x</a></a>" the text read is "<a>x". A start tag without
			// a close ends the scan, dropping any later elements.
			int end = xml.indexOf( close, start );
			if ( end < 0 ) break;
			texts.add( xml.substring( start + open.length(), end ) );
			// Scanning resumes after this close, so "<a>x</a><a>y</a>" gives x, then y.
			from = end + close.length();
		}
		return texts;
	}

	private static String element( String xml, String tag )
	{
		List<String> texts = elements( xml, tag );
		return texts.isEmpty() ? null : texts.get( 0 );
	}

	private static String nullToEmpty( String s )
	{
		return s == null ? "" : s;
	}

	private static String emptyToNull( String s )
	{
		// Empty and null both map to null, matching how toXML writes a null provider.
		return ( s == null || s.length() == 0 ) ? null : s;
	}
}
