/*
 * Collects stateless helpers for an order system: rounding and formatting of BigDecimal amounts,
 * discretion offsets on limit prices, contra-amount calculation, and two-way mappings between
 * order status, order type and time-in-force codes and their labels. Price helpers build on each
 * other. applyDiscretionToLimitPrice uses getSide to choose the offset's sign and round to fix
 * decimal places, and getFixedPrice calls stripTrailingChars before it counts decimals.
 * getTwoDecimalFormat(BigDecimal) runs stripTrailingZeros first, so its scale check sees only
 * significant digits. The only shared state is the per-thread DecimalFormat.
 */
package com.mibevo.ems.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EMSUtil implements EMSConstants {

	/**
	 * ThreadLocal gives each thread its own DecimalFormat, since the formatter keeps mutable
	 * state; the pattern prints at least one integer digit and exactly two fraction digits.
	 */
	public static ThreadLocal<DecimalFormat> twoDecimalFormat = new ThreadLocal<DecimalFormat>() {
		@Override
		protected DecimalFormat initialValue() {
			return new DecimalFormat("#0.00");
		}
	};

	public static DecimalFormat getTwoDecimalFormat() {
		return twoDecimalFormat.get();
	}

	/**
	 * Pads short amounts to two decimals but never cuts precision. 1.500 strips to 1.5 (scale 1)
	 * and prints as 1.50, while 1.2345 keeps scale 4 and prints through toString as 1.2345.
	 */
	public static String getTwoDecimalFormat(BigDecimal amount) {

		NumberFormat formatter = getTwoDecimalFormat();
		String strAmount = null;
		amount = stripTrailingZeros(amount);
		if (amount.scale() <= 2) {
			strAmount = formatter.format(amount);
		} else {
			strAmount = amount.toString();
		}

		return strAmount;

	}

	/**
	 * A value equal to itself rounded to zero places is whole and prints with no decimals, so
	 * 5.000 gives 5; any other value is rounded half-even to dps places. In main, 0.0565 with dps
	 * 3 has an exact half after 0.056, whose last digit is even, so it prints 0.056.
	 */
	public static String getDPSDecimalFormat(BigDecimal aNumber, int dps) {		
		BigDecimal returnNum=null; 
		if(aNumber.compareTo(aNumber.setScale(0, BigDecimal.ROUND_HALF_EVEN))==0){
			returnNum=aNumber.setScale(0, BigDecimal.ROUND_HALF_EVEN);
		}else{
			returnNum = aNumber.setScale(dps, BigDecimal.ROUND_HALF_EVEN);
		}
		if(returnNum!=null){
			return returnNum.toPlainString();
		}

		return aNumber.toPlainString();
	}

	/**
	 * Uses the same whole-number test and half-even rounding as getDPSDecimalFormat but returns
	 * the number itself; compareTo ignores scale, so 2.00 counts as whole and becomes 2.
	 */
	public static BigDecimal getDPSAppliedNumber(BigDecimal aNumber, int dpsQty) {
		if(aNumber.compareTo(aNumber.setScale(0, BigDecimal.ROUND_HALF_EVEN))==0){
			aNumber=aNumber.setScale(0, BigDecimal.ROUND_HALF_EVEN);
		}else{
			aNumber = aNumber.setScale(dpsQty, BigDecimal.ROUND_HALF_EVEN);
		}
		return aNumber;
	}

	/**
	 * dpsQty is parsed only when rounding is needed, so a non-numeric value throws
	 * NumberFormatException only for fractional inputs.
	 */
	public static BigDecimal getDPSAppliedNumber(BigDecimal aNumber, String dpsQty) {
		if(aNumber.compareTo(aNumber.setScale(0, BigDecimal.ROUND_HALF_EVEN))==0){
			aNumber=aNumber.setScale(0, BigDecimal.ROUND_HALF_EVEN);
		}else{
			aNumber = aNumber.setScale(Integer.parseInt(dpsQty), BigDecimal.ROUND_HALF_EVEN);
		}
		return aNumber;
	}

	
	/**
	 * Produces the shortest scale without switching to exponent form.
	 */
	public static BigDecimal stripTrailingZeros(BigDecimal aNumber) {
		
		BigDecimal newNumber;
		if(aNumber.scale()==0){
			return aNumber;
		}
		// Any zero, whatever its scale (for example 0.000), maps to BigDecimal.ZERO with scale 0.
		if(aNumber.compareTo(BigDecimal.ZERO)==0){
			return BigDecimal.ZERO;
		}
		newNumber=aNumber.stripTrailingZeros();
		// A negative scale means zeros were moved into the exponent: 100.0 strips to 1E+2 with
		// scale -2, and rebuilding it from the plain string 100 restores scale 0.
		if(newNumber.scale()<0){
			return new BigDecimal(newNumber.toPlainString());
		}
		return newNumber;
	}

	
	/**
	 * Returns the bid/offer side relative to the base currency of the pair:
	 * the given side is kept when dealt in the base currency and flipped otherwise.
	 */
	
	public static String getSide(String ccyPair, String side, String dealtCcy) {
		String bidOffer="";
		// Only the first three characters of the pair are compared, ignoring case; any side other
		// than B counts as offer, and a pair shorter than three characters throws
		// StringIndexOutOfBoundsException.
		if (dealtCcy.equalsIgnoreCase(ccyPair.substring(0, 3))) {
			if (side.equalsIgnoreCase("B")) {
				bidOffer = "B";
			} else {
				bidOffer = "O";
			}
		} else {
			if (side.equalsIgnoreCase("B")) {
				bidOffer = "O";
			} else {
				bidOffer = "B";
			}
		}
		return bidOffer;
	}

	/**
	 * Divides the offset's value by 10^(dps-1), rounds it to dps places, signs it by side, and
	 * applies it only while its size stays below 1. With offset 5 and dps 5 the offset is 5 / 10^4
	 * = 0.0005, so a price of 1.2345 moves to 1.235 for side B and to 1.234 for an offer.
	 */
	public static double applyDiscretionToLimitPrice(String ccyPair, String side, String dealtCcy, String discretionOffset, int intDpsValue, double dblLimitPrice) {
		double dblModifiedPrice = dblLimitPrice;
		double dblOffset = 0;

		if (!isEmptyString(discretionOffset)) {
			dblOffset = Double.parseDouble(discretionOffset);
			dblOffset = dblOffset / Math.pow(10, intDpsValue - 1);
			dblOffset = round(dblOffset, intDpsValue);
			if (getSide(ccyPair, side, dealtCcy) == "B") {
				dblOffset = dblOffset * 1;
			} else {
				dblOffset = dblOffset * -1;
			}

			// Offsets of size 1 or more are dropped, and the price is returned unchanged.
			if (dblOffset > -1 && dblOffset < 1) {
				dblModifiedPrice = dblModifiedPrice + dblOffset;
				dblModifiedPrice = round(dblModifiedPrice, intDpsValue);
			}
		}
		return dblModifiedPrice;
	}

	/**
	 * Works like the overload above except for the divisor: 10^(dps-1) when pair_decimalized is
	 * true, otherwise 10^dps. With offset 5 and dps 4, the offset is 0.005 when decimalized and
	 * 0.0005 when not.
	 */
	public static double applyDiscretionToLimitPrice(String ccyPair, String side, String dealtCcy, String discretionOffset, int intDpsValue, double dblLimitPrice, boolean pair_decimalized) {
		double dblModifiedPrice = dblLimitPrice;
		double dblOffset = 0;

		if (!isEmptyString(discretionOffset)) {
			dblOffset = Double.parseDouble(discretionOffset);
			dblOffset = dblOffset / Math.pow(10, (pair_decimalized) ? intDpsValue - 1 : intDpsValue);
			dblOffset = round(dblOffset, intDpsValue);
			if (getSide(ccyPair, side, dealtCcy) == "B") {
				dblOffset = dblOffset * 1;
			} else {
				dblOffset = dblOffset * -1;
			}

			if (dblOffset > -1 && dblOffset < 1) {
				dblModifiedPrice = dblModifiedPrice + dblOffset;
				dblModifiedPrice = round(dblModifiedPrice, intDpsValue);
			}
		}
		return dblModifiedPrice;
	}

	/**
	 * Rounds half-up through a scaled long: round(1.23456, 4) scales to 12345.6, rounds to 12346
	 * and returns 1.2346. Ties go toward positive infinity as in Math.round, and scaled values
	 * outside the long range clamp to Long.MAX_VALUE or MIN_VALUE before the division.
	 */
	public static double round(double val, int places) {
		long factor = (long) Math.pow(10, places);

		// Shift the decimal the correct number of places
		// to the right.
		val = val * factor;

		// Round to the nearest integer.
		long tmp = Math.round(val);

		// Shift the decimal the correct number of places
		// back to the left.
		return (double) tmp / factor;
	}

	/**
	 * The literal text null in any letter case counts as empty; whitespace is not trimmed, so a
	 * single space is not empty.
	 */
	public static boolean isEmptyString(String strVal) {
		return (strVal == null || (strVal.length() == 0) || strVal.equalsIgnoreCase("null"));
	}

	/**
	 * The null text is checked after trimming, but any other value, including whitespace, is
	 * returned unchanged and untrimmed.
	 */
	public static String setToEmpty(String strVal) {

		if (strVal == null || strVal.trim().equalsIgnoreCase("null"))
			strVal = "";
		return strVal;
	}


	public static void main(String[] args) throws Exception {
		BigDecimal amount = new BigDecimal("00.0565");
		int dps=3;
		System.out.println(getDPSDecimalFormat(amount,dps));

	};

	/**
	 * Compares year, month and day as the deprecated Date getters report them in the JVM default
	 * time zone; time of day is ignored, and a null date throws.
	 */
	public static boolean isDatePartEqual(Date d1, Date d2) {
		if (d1.getYear() != d2.getYear()) {
			return false;
		} else if (d1.getMonth() != d2.getMonth()) {
			return false;
		} else if (d1.getDate() != d2.getDate()) {
			return false;
		}

		return true;
	};

	/**
	 * True when the trade date is earlier than the value date or falls on the same calendar day,
	 * even at a later time; otherwise false.
	 */
	public static boolean isDateTradeable(Date dtTradeDate, Date dtValueDate) {
		if (dtTradeDate.before(dtValueDate)) {
			return true;
		} else if (isDatePartEqual(dtTradeDate, dtValueDate)) {
			return true;
		} else if (dtTradeDate.after(dtValueDate)) {
			return false;
		}

		return false;
	};

	/**
	 * Multiplies the dealt amount by the rate when termIsTarget is true and divides by it
	 * otherwise. For venue QF, in any case, the division first keeps one extra digit truncated,
	 * and the result is then truncated or rounded half-up to amountDps according to bTruncate.
	 * Other venues round half-even once. With QF, dealt 1000, rate 1.2345, amountDps 2 and
	 * division, the result goes 810.044 then 810.04.
	 */
	public static BigDecimal getContraAmount(BigDecimal dealtAmount, boolean termIsTarget, BigDecimal allInRate, int amountDps, boolean bTruncate, String venue) {

		BigDecimal contraAmount = BigDecimal.ZERO;

		if (venue.equalsIgnoreCase("QF")) {

			if (termIsTarget) {
				contraAmount = dealtAmount.multiply(allInRate);
			} else {

				// A zero dealt amount skips the division and leaves ZERO; a zero rate with a
				// nonzero amount throws ArithmeticException.
				if (dealtAmount.compareTo(BigDecimal.ZERO) != 0) {
					contraAmount = dealtAmount.divide(allInRate, amountDps + 1,
							BigDecimal.ROUND_DOWN);
				}
			}
			if (bTruncate) {
				contraAmount = contraAmount
				.setScale(amountDps, BigDecimal.ROUND_DOWN);
			} else {
				contraAmount = contraAmount.setScale(amountDps, BigDecimal.ROUND_HALF_UP);
			}
		} else {

			if (termIsTarget) {
				contraAmount = dealtAmount.multiply(allInRate);
				contraAmount = contraAmount.setScale(amountDps, BigDecimal.ROUND_HALF_EVEN);
			} else {
				// In this branch a zero dealt amount returns ZERO at scale 0, because no setScale
				// follows.
				if (dealtAmount.compareTo(BigDecimal.ZERO) != 0) {
					contraAmount = dealtAmount.divide(allInRate, amountDps, BigDecimal.ROUND_HALF_EVEN);
				}
			}
		}
		return contraAmount;
	}

	/**
	 * Caps the max floor at the order quantity: quantity 1000000 with floor 5000000 returns
	 * 1000000. If either value is empty per isEmptyString, currMaxFloor is returned as given,
	 * possibly null; non-numeric text throws NumberFormatException.
	 */
	public static String computeMaxFloor(String orderQty, String currMaxFloor) {

		if (isEmptyString(orderQty) || isEmptyString(currMaxFloor)) {
			return currMaxFloor;
		}

		BigDecimal orderQtyBD = new BigDecimal(orderQty);
		BigDecimal maxfloorBD = new BigDecimal(currMaxFloor);

		if (maxfloorBD.compareTo(orderQtyBD) == 1) {
			return orderQtyBD.toString();
		} else {
			return currMaxFloor;
		}
	}
	
	/**
	 * Returns the limit price as a double and cuts it to ccyDps decimals only when it has more.
	 * Bids round toward negative infinity and offers toward positive infinity, so 1.23451 with
	 * ccyDps 4 gives 1.2345 for a bid and 1.2346 for an offer.
	 */
	public static double getFixedPrice(String limitPriceStr,String ccyDps,boolean isBidOrder){
		// The guard is needed because stripping zeros from an integer string such as 100 would
		// leave 1. With a point, 1.000 becomes "1.", and split drops the trailing empty part, so
		// it takes the no-decimals path.
		if(limitPriceStr.indexOf('.')!=-1)
			limitPriceStr = stripTrailingChars(limitPriceStr);
		String[] ary= limitPriceStr.split("\\."); 
		double lmtPrc = Double.parseDouble(limitPriceStr);
		if(ary.length==1){	//no decimal points
			return lmtPrc;
		}else{				//has decimal point but does it exceeds the currency dps limit
			int intCcyDps = Integer.parseInt(ccyDps);
			// ccyDps is parsed only here, so its value is never read when the stripped price has
			// no decimals.
			int precMantissa = ary[1].length();
			if(precMantissa<=intCcyDps)
				return lmtPrc;
			else{
				//price exceeds the dps limit, round away the unnecessary decimal places
				BigDecimal fixLmtPrc = new BigDecimal(lmtPrc);
				// The BigDecimal is built from the double, so it holds the double's exact binary
				// value rather than the decimal text.
				if(isBidOrder){
					//round it down
					fixLmtPrc = fixLmtPrc.setScale(intCcyDps,BigDecimal.ROUND_FLOOR);
				}else{
					//round it up
					fixLmtPrc = fixLmtPrc.setScale(intCcyDps,BigDecimal.ROUND_CEILING);
				}
				return fixLmtPrc.doubleValue();
			}
		}		
	}
	
	/**
	 * Removes every trailing 0 character, so 1.500 becomes 1.5 but 100 becomes 1; apply it only to
	 * strings that contain a decimal point.
	 */
	public static String stripTrailingChars(String lmtPrice){
		String num = lmtPrice;
		String regex = "0*$";
		String replacement = "";
		num = num.replaceAll(regex,replacement);
		return num;
	}
	
	/**
	 * Codes without a branch, such as 3 or 7, and null all give an empty string.
	 */
	public static String getOrderStatusAsString(String sStatus){
		String orderstatus="";
		if("0".equals(sStatus)){
			orderstatus="ACTIVE";
		}
		if("1".equals(sStatus)){
			orderstatus="PARTIAL FILLED";
		}
		if("2".equals(sStatus)){
			orderstatus="FILLED";
		}
		if("4".equals(sStatus)){
			orderstatus="CANCELED";
		}
		if("5".equals(sStatus)){
			orderstatus="REPLACED";
		}
		if("6".equals(sStatus)){
			orderstatus="PENDING CANCEL";
		}		
		if("8".equals(sStatus)){
			orderstatus="REJECTED";
		}
		return orderstatus;
	}
	
	/**
	 * Reverses getOrderStatusAsString, ignoring case; any unmatched label, including null, falls
	 * back to 1, the partial-fill code.
	 */
	public static String getOrderStatus(String sStatus){
		String orderstatus="1";
		if("ACTIVE".equalsIgnoreCase(sStatus)){
			orderstatus="0";
		}
		if("PARTIAL FILLED".equalsIgnoreCase(sStatus)){
			orderstatus="1";
		}
		if("FILLED".equalsIgnoreCase(sStatus)){
			orderstatus="2";
		}
		if("CANCELED".equalsIgnoreCase(sStatus)){
			orderstatus="4";
		}
		if("REPLACED".equalsIgnoreCase(sStatus)){
			orderstatus="5";
		}
		if("PENDING CANCEL".equalsIgnoreCase(sStatus)){
			orderstatus="6";
		}		
		if("REJECTED".equalsIgnoreCase(sStatus)){
			orderstatus="8";
		}
		
		return orderstatus;
	}
	
	/**
	 * Only codes 1 to 3 have labels; 4, which getOrderType can return, maps to an empty string.
	 */
	public static String getOrderTypeDescription(String orderType) {

		String reqType = "";
		if ("1".equals(orderType)) {
			reqType = "MKT ORDER DAY";
		}
		if ("2".equals(orderType)) {
			reqType = "LIMIT ORDER DAY";
		}
		if ("3".equals(orderType)) {
			reqType = "STOP LOSS ORDER";
		}
		return reqType;
	}

	/**
	 * Several labels share a code, and unmatched text defaults to 2, so LIMIT ORDER IOC and
	 * unknown text both give 2.
	 */
	public static String getOrderType(String orderType) {

		String reqType = "2";
		if ("MARKET ORDER DAY".equalsIgnoreCase(orderType)) {
			reqType = "1";
		}
		if ("MKT ORDER DAY".equalsIgnoreCase(orderType)) {
			reqType = "1";
		}
		if ("LIMIT ORDER DAY".equalsIgnoreCase(orderType)) {
			reqType = "2";
		}
		if ("LIMIT ORDER IOC".equalsIgnoreCase(orderType)) {
			reqType = "2";
		}
		if ("STOP LOSS ORDER".equalsIgnoreCase(orderType)) {
			reqType = "3";
		}
		if ("STOP LIMIT ORDER".equalsIgnoreCase(orderType)) {
			reqType = "4";
		}
		return reqType;
	}
	
	/**
	 * Codes other than 0, 3, 4 and 6 give an empty string.
	 */
	public static String getTIFDescription(String tif) {

		String tifType = "";
		if ("0".equals(tif)) {
			tifType = "DAY";
		}
		if ("3".equals(tif)) {
			tifType = "IOC";
		}
		if ("4".equals(tif)) {
			tifType = "FOK";
		}
		if ("6".equals(tif)) {
			tifType = "GTD";
		}
		return tifType;
	}

	/**
	 * Reverses getTIFDescription but is case-sensitive, so lower-case labels give an empty string.
	 */
	public static String getTIFCode(String tif) {

		String tifCode = "";
		if ("DAY".equals(tif)) {
			tifCode = "0";
		}
		if ("IOC".equals(tif)) {
			tifCode = "3";
		}
		if ("FOK".equals(tif)) {
			tifCode = "4";
		}
		if ("GTD".equals(tif)) {
			tifCode = "6";
		}
		return tifCode;
	}
	
	/**
	 * Util method to flatten and get List<String> senderCompIdList 
	 * from the input Map<String,String> senderCompIdMap
	 * @param senderCompIdMap map of participant to comma separated sender comp ids
	 * @return all sender comp ids of all participants
	 */
	public static List<String> getSenderCompIdListFromMap(Map<String, String> senderCompIdMap) {
		List<String> senderCompIdList = new ArrayList<String>();
		String senderCompIdListStr = "";
		for (String participant : senderCompIdMap.keySet()) {
			senderCompIdListStr = senderCompIdMap.get(participant);

			// Participants with null values are skipped.
			if (senderCompIdListStr == null) {
				continue;
			}

			// Entries are not trimmed, so "A, B" yields A and " B"; an empty value yields one
			// empty entry, and a value of only commas yields none. Duplicates across participants
			// are kept, in map iteration order.
			String[] particpantCompIds = senderCompIdListStr.split(",");
			if (particpantCompIds.length > 0) {
				String senderCompId = "";
				for (int i = 0; i < particpantCompIds.length; i++) {
					senderCompId = particpantCompIds[i];
					senderCompIdList.add(senderCompId);
				}
			}
		}
		
		return senderCompIdList;
	}

	/**
	 * Accepts a signed decimal long; null, blanks, fractions and values outside the long range all
	 * return false.
	 */
	public static boolean isLong(String input)
	{
		try {
			Long.parseLong( input );
			return true;
		} catch( Exception e ) {
			return false;
		}
	}	
	
	
}
