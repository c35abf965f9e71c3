/*
 * Holds one immutable set of reference data for a currency pair on a venue, keyed by pair,
 * security type, tenors, venue and subvenue. It can be built in two ways: from separate nullable
 * strings, which are parsed and given defaults, or from a single "@"-delimited string.
 * toString(StringBuilder) writes the fields in the same order the string constructor reads them,
 * so the two stay paired. The lookup key is derived the same way in both constructors, after the
 * enum fields are set.
 */
package com.mibevo.ems.references.normalized;

import com.mibevo.ems.util.EMSConstants;

import java.util.StringTokenizer;

public class ReferenceDataItem
{
    /**
     * Concatenation of ccypair and the decimal ordinals of securityType, near_leg_tenor,
     * far_leg_tenor, venue and subvenue, with no separators. For example, "EURUSD" with ordinals
     * 1, 0, 2, 3, 0 gives "EURUSD10230". Because ordinals are used, reordering constants in any of
     * these enums changes every key.
     */
    public final String key;
    public final String ccypair;   //example: EURUSD
    public final EMSConstants.Venue venue;
    public final EMSConstants.Subvenue subvenue;
    public final EMSConstants.SecurityType securityType;
    public final EMSConstants.Tenor near_leg_tenor;
    public final EMSConstants.Tenor far_leg_tenor;
    public final String venueCcyPair;
    public final String dealtCcy;
    public final int leftDigits;
    public final int rightDigits;
    public final int highlightDigits;
    public final int fractionalDigits;
    public final String priceIncrement;
    public final String pipSize;
    public final long ccy1Min;
    public final long ccy1Inc;
    public final long ccy1Max;
    public final long ccy2Min;
    public final long ccy2Inc;
    public final long ccy2Max;
    public final long regAmt;
    public final long stdQty;
    public final int near_period_days;
    public final int far_period_days;
    public final int MTG_BO_LST_DPS_DGT_DPL;
    public final String MTG_BO_LST_DGT_DPL;
    public final int MTG_GRID_LAST_DGT_DPL;
    public final String MTG_LAST_DGT_DPL;
    public final long mqlMillis;
    public final EMSConstants.Tenor venue_tenor;
    public final long lotSize;
    public final String minTipSize;
    public final String maxTipSize;

    /**
     * Enum fields go through valueOf, so an unknown name throws IllegalArgumentException and a
     * null venue or securityType throws NullPointerException. The four digit fields have no null
     * default, so Integer.parseInt fails on null there.
     */
    protected ReferenceDataItem(String ccypair, String venue, String subvenue,
	    String securityType, String near_leg_tenor, String far_leg_tenor,
	    String venueCcyPair, String dealtCcy, String leftDigits,
	    String rightDigits, String highlightDigits,
	    String fractionalDigits, String priceIncrement, String pipSize,
	    String ccy1Min, String ccy1Inc, String ccy1Max, String ccy2Min,
	    String ccy2Inc, String ccy2Max, String regAmt, String stdQty,
	    String near_period_days, String far_period_days,
	    String MTG_BO_LST_DPS_DGT_DPL, String MTG_BO_LST_DGT_DPL,
	    String MTG_GRID_LAST_DGT_DPL, String MTG_LAST_DGT_DPL,
	    String mqlMillis, String venue_tenor, String lotSize,
	    String minTipSize, String maxTipSize)
    {
	this.ccypair = ccypair;
	this.venue = EMSConstants.Venue.valueOf(venue);
	// A null subvenue becomes NONE rather than failing, so the key always has a subvenue ordinal.
	this.subvenue = subvenue == null ? EMSConstants.Subvenue.NONE
		: EMSConstants.Subvenue.valueOf(subvenue);
	this.securityType = EMSConstants.SecurityType.valueOf(securityType);

	// A missing near tenor defaults to SPOT and a missing far tenor to NONE before resolve is
	// called, so single-leg items still get both tenor fields.
	if (near_leg_tenor == null)
	    near_leg_tenor = "SPOT";
	this.near_leg_tenor = EMSConstants.Tenor.resolve(near_leg_tenor);

	if (far_leg_tenor == null)
	    far_leg_tenor = "NONE";
	this.far_leg_tenor = EMSConstants.Tenor.resolve(far_leg_tenor);

	// This must run after all five enum fields are assigned, since it reads their ordinals.
	this.key = this.ccypair + this.securityType.ordinal()
		+ this.near_leg_tenor.ordinal() + this.far_leg_tenor.ordinal()
		+ this.venue.ordinal() + this.subvenue.ordinal();

	this.venueCcyPair = venueCcyPair;
	this.dealtCcy = dealtCcy;
	this.leftDigits = Integer.parseInt(leftDigits);
	this.rightDigits = Integer.parseInt(rightDigits);
	this.highlightDigits = Integer.parseInt(highlightDigits);
	this.fractionalDigits = Integer.parseInt(fractionalDigits);
	this.priceIncrement = priceIncrement;
	this.pipSize = pipSize;

	// Each null numeric amount becomes 0, so a stored 0 cannot be told apart from an absent value.
	this.ccy1Min = ccy1Min == null ? 0 : Long.parseLong(ccy1Min);
	this.ccy1Inc = ccy1Inc == null ? 0 : Long.parseLong(ccy1Inc);
	this.ccy1Max = ccy1Max == null ? 0 : Long.parseLong(ccy1Max);
	this.ccy2Min = ccy2Min == null ? 0 : Long.parseLong(ccy2Min);
	this.ccy2Inc = ccy2Inc == null ? 0 : Long.parseLong(ccy2Inc);
	this.ccy2Max = ccy2Max == null ? 0 : Long.parseLong(ccy2Max);
	this.regAmt = regAmt == null ? 0 : Long.parseLong(regAmt);
	this.stdQty = stdQty == null ? 0 : Long.parseLong(stdQty);

	this.near_period_days = near_period_days == null ? 0 : Integer
		.parseInt(near_period_days);
	this.far_period_days = far_period_days == null ? 0 : Integer
		.parseInt(far_period_days);

	this.MTG_BO_LST_DPS_DGT_DPL = MTG_BO_LST_DPS_DGT_DPL == null ? 0
		: Integer.parseInt(MTG_BO_LST_DPS_DGT_DPL);
	// This and the other plain string fields are stored unparsed and may stay null.
	this.MTG_BO_LST_DGT_DPL = MTG_BO_LST_DGT_DPL;
	this.MTG_GRID_LAST_DGT_DPL = MTG_GRID_LAST_DGT_DPL == null ? 0
		: Integer.parseInt(MTG_GRID_LAST_DGT_DPL);
	this.MTG_LAST_DGT_DPL = MTG_LAST_DGT_DPL;

	this.mqlMillis = mqlMillis == null ? 0 : Long.parseLong(mqlMillis);

	if (venue_tenor == null)
	    venue_tenor = "NONE"; // use default tenor if it's not
					     // defined
	this.venue_tenor = EMSConstants.Tenor.resolve(venue_tenor);

	this.lotSize = lotSize == null ? 0 : Long.parseLong(lotSize);
	this.minTipSize = minTipSize;
	this.maxTipSize = maxTipSize;
    }

    // construct from string
    protected ReferenceDataItem(String data)
    {
	// Tokens are consumed strictly in field order, and every field must be present.
	// StringTokenizer treats consecutive "@" as one delimiter, so an empty field shifts every
	// later field left. Running out of tokens throws NoSuchElementException. Unlike the field
	// constructor, numeric tokens get no zero default.
	StringTokenizer st = new StringTokenizer(data, "@");
	this.ccypair = st.nextToken();
	this.venue = EMSConstants.Venue.valueOf(st.nextToken());
	String s = st.nextToken();
	// The literal "null" maps back to NONE, matching how both toString methods write NONE.
	this.subvenue = (s.equals("null") ? EMSConstants.Subvenue.NONE : EMSConstants.Subvenue.valueOf(s));
	this.securityType = EMSConstants.SecurityType.valueOf(st.nextToken());
	// Tenor tokens are resolved as written, with no SPOT/NONE fallback, so the token must be a
	// name that resolve accepts.
	this.near_leg_tenor = EMSConstants.Tenor.resolve(st.nextToken());
	this.far_leg_tenor = EMSConstants.Tenor.resolve(st.nextToken());
	// Same key formula as the field constructor, so both ways of building an item produce equal
	// keys for equal data.
	this.key = this.ccypair + this.securityType.ordinal() + this.near_leg_tenor.ordinal() + 
                this.far_leg_tenor.ordinal() + this.venue.ordinal() + this.subvenue.ordinal();
	this.venueCcyPair = st.nextToken();
	this.dealtCcy = st.nextToken();
	this.leftDigits = Integer.parseInt(st.nextToken());
	this.rightDigits = Integer.parseInt(st.nextToken());
	this.highlightDigits = Integer.parseInt(st.nextToken());
	this.fractionalDigits = Integer.parseInt(st.nextToken());
	this.priceIncrement = st.nextToken();
	this.pipSize = st.nextToken();
	this.ccy1Min = Long.parseLong(st.nextToken());
	this.ccy1Inc = Long.parseLong(st.nextToken());
	this.ccy1Max = Long.parseLong(st.nextToken());
	this.ccy2Min = Long.parseLong(st.nextToken());
	this.ccy2Inc = Long.parseLong(st.nextToken());
	this.ccy2Max = Long.parseLong(st.nextToken());
	this.regAmt = Long.parseLong(st.nextToken());
	this.stdQty = Long.parseLong(st.nextToken());
	this.near_period_days = Integer.parseInt(st.nextToken());
	this.far_period_days = Integer.parseInt(st.nextToken());
	this.MTG_BO_LST_DPS_DGT_DPL = Integer.parseInt(st.nextToken());
	this.MTG_BO_LST_DGT_DPL = st.nextToken();
	this.MTG_GRID_LAST_DGT_DPL = Integer.parseInt(st.nextToken());
	this.MTG_LAST_DGT_DPL = st.nextToken();
	this.mqlMillis = Long.parseLong(st.nextToken());
	this.venue_tenor = EMSConstants.Tenor.resolve(st.nextToken());
	this.lotSize = Long.parseLong(st.nextToken());
	this.minTipSize = st.nextToken();
	this.maxTipSize = st.nextToken();
    }

    /**
     * Appends only the field values, without the key or braces, in exactly the order the string
     * constructor reads them. Any change to one order must be made in the other. Null string
     * fields are appended as the text "null".
     */
    protected final void toString(StringBuilder sb)
    {
	sb.append(ccypair)
		.append("@")
		.append(venue.name())
		.append("@")
		.append((subvenue == EMSConstants.Subvenue.NONE ? "null" : subvenue.name()))
		.append("@")
		.append(securityType.name())
		.append("@")
		.append(near_leg_tenor.name())
		.append("@")
		.append(far_leg_tenor.name())
		.append("@")
		.append(venueCcyPair)
		.append("@")
		.append(dealtCcy)
		.append("@")
		.append(Integer.toString(leftDigits))
		.append("@")
		.append(Integer.toString(rightDigits))
		.append("@")
		.append(Integer.toString(highlightDigits))
		.append("@")
		.append(Integer.toString(fractionalDigits))
		.append("@")
		.append(priceIncrement)
		.append("@")
		.append(pipSize)
		.append("@")
		.append(Long.toString(ccy1Min))
		.append("@")
		.append(Long.toString(ccy1Inc))
		.append("@")
		.append(Long.toString(ccy1Max))
		.append("@")
		.append(Long.toString(ccy2Min))
		.append("@")
		.append(Long.toString(ccy2Inc))
		.append("@")
		.append(Long.toString(ccy2Max))
		.append("@")
		.append(Long.toString(regAmt))
		.append("@")
		.append(Long.toString(stdQty))
		.append("@")
		.append(Integer.toString(near_period_days))
		.append("@")
		.append(Integer.toString(far_period_days))
		.append("@")
		.append(Integer.toString(MTG_BO_LST_DPS_DGT_DPL))
		.append("@")
		.append(MTG_BO_LST_DGT_DPL)
		.append("@")
		.append(Integer.toString(MTG_GRID_LAST_DGT_DPL))
		.append("@")
		.append(MTG_LAST_DGT_DPL)
		.append("@")
		.append(Long.toString(mqlMillis))
		.append("@")
		.append(venue_tenor.name())
		.append("@").append(Long.toString(lotSize))
		.append("@").append(minTipSize).append("@")
		.append(maxTipSize);
    }

    /**
     * Produces the same field sequence, prefixed with the key and "= { " and ending with " } ".
     * Because of that prefix and suffix, this form is not the one the string constructor can read
     * back; toString(StringBuilder) is.
     */
    @Override
    public String toString()
    {
	StringBuilder sb = new StringBuilder();
	sb.append(key).append("= { ").append(ccypair)
		.append("@").append(venue.name())
		.append("@")
		.append((subvenue == EMSConstants.Subvenue.NONE ? "null" : subvenue.name()))
		.append("@").append(securityType.name())
		.append("@").append(near_leg_tenor.name())
		.append("@").append(far_leg_tenor.name())
		.append("@").append(venueCcyPair)
		.append("@").append(dealtCcy)
		.append("@").append(Integer.toString(leftDigits))
		.append("@").append(Integer.toString(rightDigits))
		.append("@").append(Integer.toString(highlightDigits))
		.append("@").append(Integer.toString(fractionalDigits))
		.append("@").append(priceIncrement)
		.append("@").append(pipSize)
		.append("@").append(Long.toString(ccy1Min))
		.append("@").append(Long.toString(ccy1Inc))
		.append("@").append(Long.toString(ccy1Max))
		.append("@").append(Long.toString(ccy2Min))
		.append("@").append(Long.toString(ccy2Inc))
		.append("@").append(Long.toString(ccy2Max))
		.append("@").append(Long.toString(regAmt))
		.append("@").append(Long.toString(stdQty))
		.append("@").append(Integer.toString(near_period_days))
		.append("@").append(Integer.toString(far_period_days))
		.append("@").append(Integer.toString(MTG_BO_LST_DPS_DGT_DPL))
		.append("@").append(MTG_BO_LST_DGT_DPL)
		.append("@").append(Integer.toString(MTG_GRID_LAST_DGT_DPL))
		.append("@").append(MTG_LAST_DGT_DPL)
		.append("@").append(Long.toString(mqlMillis))
		.append("@").append(venue_tenor.name())
		.append("@").append(Long.toString(lotSize))
		.append("@").append(minTipSize).append("@").append(maxTipSize)
		.append(" } ");
	return sb.toString();
    }
}
