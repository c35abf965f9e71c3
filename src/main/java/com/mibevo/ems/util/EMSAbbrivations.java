/*
 * Turns trade sizes and rates into short display strings. The size methods strip commas, divide by
 * one million and shorten the result by digit-count rules, marking cut or rounded values with "~",
 * "+" or "-". The rate methods look the pair up in DPSTableMap, whose values split on '@' into a
 * precision, a digit count and a half-pip flag. When the pair is absent they return the input,
 * null or defaults.
 */
package com.mibevo.ems.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class EMSAbbrivations {

	/**
	 * Uses default-locale symbols; its output is only sliced, never parsed back.
	 */
	private static NumberFormat wholeNumberFormat = new DecimalFormat("#,###,###,###");
	// the sizes below are formatted to be read back by Double, which takes only a '.' decimal point
	private static DecimalFormatSymbols pointSymbols = DecimalFormatSymbols.getInstance(Locale.US);

	private static BigDecimal million = new BigDecimal(1000000);
	private static BigDecimal one = new BigDecimal(1);
	/**
	 * Entry p-1 holds half a unit in the p-th decimal place.
	 */
	private static BigDecimal[] halfPips = new BigDecimal[] { new BigDecimal("0.5"), new BigDecimal("0.05"), new BigDecimal("0.005"), new BigDecimal("0.0005"), new BigDecimal("0.00005") };

	/**
	 * Rounds to whole millions: exact millions give the number, a fraction below one half gives
	 * the floor plus "+", and one half or more gives the next million plus "-". For example,
	 * "7,499,999" gives "7+" and "7,500,001" gives "8-". size must be non-null; "" or "0" give "",
	 * and unparsable text is printed and gives "".
	 */
	public static String getAbbrivatedNewSize(String size) {
		if (size.equals("") || size.equals("0"))
			return "";
		
		size = size.replace(",", "");
		
		String newSize = "";
		
		try {
			
			BigDecimal bd = new BigDecimal(size);
			BigDecimal bdM = bd.divide(million);
			
			// From 999.5 million up the grouped figure is at least "1,000", and only its first
			// four characters are kept.
			if(bdM.doubleValue() >= 999.5) { 
				String sd = wholeNumberFormat.format(bdM.doubleValue());
				newSize = sd.substring(0, 4);
			}
			else {
				
				BigDecimal bd2M = bdM.remainder(one);
				if(bd2M.doubleValue()==0)
					newSize = bdM.intValue()+"";
				else if(bd2M.doubleValue()>=0.5) 
					newSize = (bdM.intValue()+1)+"-";
				else
					newSize = bdM.intValue()+"+";
			}
		} catch(Exception e) {
			System.out.println("size=" + size);
		} catch(Throwable e) {
		}
		
		return newSize;
		
	}

	/**
	 * Uses the same rounding as getAbbrivatedNewSize and puts it in element 0; element 1 holds the
	 * whole size only when that figure was rounded, e.g. "7,499,999" gives {"7+", "7499999"} and
	 * "7,000,000" gives {"7", ""}.
	 */
	public static String[] getAbbrivatedSizeTip(String size) {
		String[] newSize = new String[] { "", "" };
		if (size.equals("") || size.equals("0"))
			return newSize;

		size = size.replace(",", "");

		try {
			
			BigDecimal bd = new BigDecimal(size);
			BigDecimal bdM = bd.divide(million);
			
			if(bdM.doubleValue() >= 999.5) {
				String sd = wholeNumberFormat.format(bdM.doubleValue());
				newSize[0] = sd.substring(0, 4);
			}
			else {
				
				BigDecimal bd2M = bdM.remainder(one);
				if(bd2M.doubleValue()==0)
					newSize[0] = bdM.intValue()+"";
				else if(bd2M.doubleValue()>=0.5) { 
					newSize[0] = (bdM.intValue()+1)+"-";					
					newSize[1] = bd.intValue() + "";
				} else {
					newSize[0] = bdM.intValue()+"+";					
					newSize[1] = bd.intValue()+"";
				}
			}
		} catch(Exception e) {
			System.out.println("size=" + size);
		} catch(Throwable e) {
		}
		return newSize;
	}

	/**
	 * Drops commas and decimals, then shows millions by digit count: up to four digits give ".00",
	 * "123456" gives ".1~", "1500000" gives "1.50", eight digits give "12.3~", nine give "123.4~",
	 * and "1000000000" gives "1000". An empty size gives "".
	 */
	public static String getAbbrivatedSize(String size) {
		size = size.replace(",", "");

		if (size.indexOf(".") != -1) {
			size = size.substring(0, size.indexOf("."));
		}
		String newSize = "";
		if (!size.equals("") && size.length() <= 4)
			newSize = ".00";
		else if (size.length() > 4 && size.length() <= 6) {
			DecimalFormat decimalFormat = new DecimalFormat("#,###,###,##.000000", pointSymbols);
			double dd = Double.valueOf(size) / 1000000.0;
			// Formatting to six places and parsing back rounds off binary error in the quotient,
			// e.g. 12345 becomes ".012345" and then 0.012345.
			double dd2dec = new Double(decimalFormat.format(dd));
			newSize = BigDecimal.valueOf(dd2dec).toPlainString();
			// Drops the leading "0" so the text starts at the point.
			newSize = newSize.substring(1);
			if (newSize.length() >= 4) {
				newSize = newSize.substring(0, 2) + "~";
			} else if (newSize.length() == 2) {
				if (newSize.indexOf("0") == 1)
					;
				else
					newSize = newSize + "0";
			}
		} else if (size.length() == 7) {
			DecimalFormat decimalFormat = new DecimalFormat("#,###,###,##.000000", pointSymbols);
			double dd = Double.valueOf(size) / 1000000.0;
			double dd2dec = new Double(decimalFormat.format(dd));
			newSize = BigDecimal.valueOf(dd2dec).toPlainString();
			if (newSize.length() >= 4) {
				newSize = newSize.substring(0, 3) + "~";
			} else
				newSize = newSize + "0";
		} else if (size.length() == 8) {
			DecimalFormat decimalFormat = new DecimalFormat("#,###,###,##.000000", pointSymbols);
			double dd = Double.valueOf(size) / 1000000.0;
			double dd2dec = new Double(decimalFormat.format(dd));
			newSize = BigDecimal.valueOf(dd2dec).toPlainString();
			if (newSize.length() > 4) {
				newSize = newSize.substring(0, 4) + "~";
			} else {
				newSize = newSize + "0";
			}
		} else if (size.length() == 9) {
			DecimalFormat decimalFormat = new DecimalFormat("###,###,###.000000", pointSymbols);
			double dd = Double.valueOf(size) / 1000000.0;
			double dd2dec = new Double(decimalFormat.format(dd));
			newSize = BigDecimal.valueOf(dd2dec).toPlainString();

			if (newSize.length() > 5) {
				newSize = newSize.substring(0, 5) + "~";
			} else if (newSize.length() == 5) {
				newSize = newSize + "0";
			}
		} else if (size.length() >= 10) {
			double dd = Double.valueOf(size) / 1000000.0;
			newSize = BigDecimal.valueOf(dd).toPlainString();

			if (newSize.length() > 6) {
				// the whole millions, e.g. 1234.5678 gives "1234~"
				newSize = newSize.substring(0, size.length() - 6) + "~";
			} else {
				// An exact figure such as "1000.0" keeps four characters, "1000".
				newSize = newSize.substring(0, 4);
			}
		}
		return newSize;
	}

	/**
	 * Keeps more digits than getAbbrivatedSize and cuts a ".0" tail: "123456" gives ".1234~",
	 * "1000000" gives "1", "12345678" gives "12.34~", "123000000" gives "123" and "123500000"
	 * gives "123.5~". An empty or unparsable size throws NumberFormatException.
	 */
	public static String getLargeAbbrivations(String size) {
		size = size.replace(",", "");

		if (size.indexOf(".") != -1) {
			size = size.substring(0, size.indexOf("."));
		}
		String newSize = "";
		if (size.length() <= 6) {
			DecimalFormat decimalFormat = new DecimalFormat("#,###,###,##.000000", pointSymbols);
			double dd = Double.valueOf(size) / 1000000.0;
			double dd2dec = new Double(decimalFormat.format(dd));
			newSize = BigDecimal.valueOf(dd2dec).toPlainString();
			newSize = newSize.substring(1);
			if (newSize.length() > 6) {
				newSize = newSize.substring(0, 5) + "~";
			} else if (newSize.length() == 2) {
				if (newSize.indexOf("0") == 1)
					;
				else
					newSize = newSize + "0";
			}
		} else if (size.length() == 7) {
			DecimalFormat decimalFormat = new DecimalFormat("#,###,###,##.000000", pointSymbols);
			double dd = Double.valueOf(size) / 1000000.0;
			double dd2dec = new Double(decimalFormat.format(dd));
			newSize = BigDecimal.valueOf(dd2dec).toPlainString();
			if (newSize.length() > 4) {
				newSize = newSize.substring(0, 5) + "~";
			} else {
				// Values of at most four characters, such as "1.25", stay as they are; only a ".0"
				// tail is cut.
				String ext = newSize.substring(newSize.indexOf("."));
				if (ext.equals(".0"))
					newSize = newSize.substring(0, newSize.indexOf("."));
			}
		} else if (size.length() == 8) {
			DecimalFormat decimalFormat = new DecimalFormat("#,###,###,##.000000", pointSymbols);
			double dd = Double.valueOf(size) / 1000000.0;
			double dd2dec = new Double(decimalFormat.format(dd));
			newSize = BigDecimal.valueOf(dd2dec).toPlainString();
			if (newSize.indexOf(".") != -1) {
				String sub = newSize.substring(newSize.indexOf(".") + 1);
				if (sub.equals("0"))
					newSize = newSize.substring(0, newSize.indexOf("."));
			}
			if (newSize.length() > 6) {
				newSize = newSize.substring(0, 5) + "~";
			}
		} else if (size.length() == 9) {
			DecimalFormat decimalFormat = new DecimalFormat("###,###,###.000000", pointSymbols);
			double dd = Double.valueOf(size) / 1000000.0;
			double dd2dec = new Double(decimalFormat.format(dd));
			newSize = BigDecimal.valueOf(dd2dec).toPlainString();

			if (newSize.length() > 5) {
				newSize = newSize.substring(0, 5) + "~";
			} else if (newSize.length() == 5) {
				if (newSize.endsWith("0")) {
					if (newSize.indexOf(".") != -1) {
						String sub = newSize.substring(newSize.indexOf(".") + 1);
						if (sub.equals("0"))
							newSize = newSize.substring(0, newSize.indexOf("."));
					}
				} else {
					newSize = newSize.substring(0, 5) + "~";
				}
			}
		} else if (size.length() >= 10) {
			DecimalFormat decimalFormat = new DecimalFormat("####.#######", pointSymbols);
			double dd = Double.valueOf(size) / 1000000.0;
			double dd2dec = new Double(decimalFormat.format(dd));
			newSize = BigDecimal.valueOf(dd2dec).toPlainString();
			if (newSize.length() <= 6) {
				newSize = newSize.substring(0, 6);
				if (newSize.indexOf(".") != -1) {
					String sub = newSize.substring(newSize.indexOf(".") + 1);
					if (sub.equals("0"))
						newSize = newSize.substring(0, newSize.indexOf("."));
				}
			} else
				newSize = newSize = newSize.substring(0, 5) + "~";
		}
		return newSize;
	}

	/**
	 * Gives half a unit in the precision-th decimal place: from the table for 1 to 5, zero for 0,
	 * and a built string above 5, e.g. 6 gives "0.000005".
	 */
	private static BigDecimal getHalfPip(int precision) {
		if (precision > 0 && precision <= 5)
			return halfPips[precision - 1];
		else if (precision == 0)
			return BigDecimal.ZERO;
		else {
			StringBuilder sb = new StringBuilder("0.0000");
			for (int i = 0; i < (precision - 5); i++)
				sb.append('0');
			sb.append('5');

			return new BigDecimal(sb.toString());
		}
	}

	/**
	 * Rounds aveRate to precision-1 decimals, up when buySell is true and down otherwise. With the
	 * flag "true" it then steps back half a unit whenever the result stays on the same side of
	 * aveRate. For example, with precision 4 a buy at "1.23420" takes the ceiling 1.235, and the
	 * gap 0.0008 is at least 0.0005, so it returns "1.2345".
	 */
	public static String roundToHalfPip(String aveRate, String currPair, boolean buySell) {
		BigDecimal bd = new BigDecimal(aveRate);
		BigDecimal bdPip = null;
		String details = null;
		// A static call through getInstance does not dereference it, so this works before
		// createSingleton; a null map means there is no entry.
		if (DPSTableMap.getInstance().getDpsTableMap() != null)
			details = DPSTableMap.getInstance().getDpsTableMap().get(currPair);
		if (details != null) {
			// Index 2 is read on every path, so an entry needs at least three fields.
			String detailsArray[] = details.split("@");
			int precision = Integer.parseInt(detailsArray[0]);
			if (buySell)
				bdPip = bd.setScale(precision - 1, RoundingMode.CEILING);
			else
				bdPip = bd.setScale(precision - 1, RoundingMode.FLOOR);

			if (detailsArray[2].equalsIgnoreCase("true")) {
				BigDecimal halfPip = getHalfPip(precision);
				if (buySell) {
					BigDecimal dif = bdPip.subtract(bd);
					if (dif.compareTo(halfPip) >= 0)
						bdPip = bdPip.subtract(halfPip);
				} else {
					if (bd.subtract(bdPip).compareTo(halfPip) >= 0)
						bdPip = bdPip.add(halfPip);
				}
			}

			return bdPip.toPlainString();
		}
		return aveRate;
	}

	/**
	 * Splits a rate into a base, highlighted digits and a trailing part. With "5@2@true", ticker
	 * "1.23456" gives {"1.234", "5", "6"}; with any other flag it gives {"1.234", "56", ""}.
	 * Returns null when there is no entry, the ticker has no '.', or the digit count is 0.
	 */
	public static String[] applyDPSProperties(String ticker, String currPair, boolean increasePrecision) {
		if (!ticker.equals(" ") && !ticker.equals(""))
			ticker = BigDecimal.valueOf(Double.valueOf(ticker)).toPlainString();

		// Removes only the first '.' so that a dotted pair name matches its undotted key.
		if (currPair.indexOf(".") != -1)
			currPair = currPair.substring(0, currPair.indexOf(".")) + currPair.substring(currPair.indexOf(".") + 1);
		String bestValues[] = new String[3];
		String finalTicker = "", basePrice = "", highLowDig = "";
		int origLen;
		String details = null;
		if (DPSTableMap.getInstance().getDpsTableMap() != null)
			details = DPSTableMap.getInstance().getDpsTableMap().get(currPair);
		if (details != null) {
			if (ticker.indexOf(".") != -1) {
				String tmp[] = ticker.split("\\.");
				if (tmp != null && details != null) {
					basePrice = tmp[0] + ".";
					origLen = tmp[1].length();
					if (origLen > 0)
						finalTicker = tmp[1];
					else
						finalTicker = "";
					String detailsArray[] = details.split("@");

					int precision = increasePrecision ? (Integer.parseInt(detailsArray[0]) + 1) : Integer.parseInt(detailsArray[0]);
					// Longer fractions are truncated, not rounded; shorter ones are padded with
					// zeros, e.g. "2" at precision 5 becomes "20000".
					if (origLen > precision && !finalTicker.equals(""))
						finalTicker = finalTicker.substring(0, precision);
					else {
						int diff = precision - origLen;
						String zeros = "";
						for (int i = 0; i < diff; i++)
							zeros += "0";
						finalTicker = finalTicker + zeros;
					}
					int numberOfHighLowDigits = increasePrecision ? (Integer.parseInt(detailsArray[1]) + 1) : Integer.parseInt(detailsArray[1]);
					highLowDig = finalTicker.substring(finalTicker.length() - numberOfHighLowDigits);
					int highlightedLen = highLowDig.length();
					String highLightedDPS = highLowDig.substring(0, Integer.parseInt(detailsArray[1]));

					if (highLightedDPS != null && highLightedDPS.length() > 0) {
						String lastDigit = "";
						if (detailsArray[2].equalsIgnoreCase("true")) {
							highLightedDPS = highLightedDPS.substring(0, highLightedDPS.length() - 1);
							// One character normally; two when increasePrecision is true, since
							// highLowDig is one longer.
							lastDigit = highLowDig.substring(highLightedDPS.length());
						} else {
							highLightedDPS = highLightedDPS + lastDigit;
							lastDigit = "";
						}

						basePrice = basePrice + finalTicker.substring(0, precision - highlightedLen);
						bestValues[0] = basePrice;
						bestValues[1] = highLightedDPS;
						bestValues[2] = lastDigit;

						return bestValues;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns placeholders {"0.00", "00", "0"}, with the base "00" when the entry's precision is 3
	 * or less.
	 */
	public static String[] applyDPSNoRate(String currPair) {

		if (currPair.indexOf(".") != -1)
			currPair = currPair.substring(0, currPair.indexOf(".")) + currPair.substring(currPair.indexOf(".") + 1);
		String bestValues[] = new String[] { "0.00", "00", "0" };
		String details = null;
		if (DPSTableMap.getInstance().getDpsTableMap() != null)
			details = DPSTableMap.getInstance().getDpsTableMap().get(currPair);
		if (details != null) {

			String detailsArray[] = details.split("@");
			if (Integer.parseInt(detailsArray[0]) <= 3)
				bestValues[0] = "00";
			else
				bestValues[0] = "0.00";
			bestValues[1] = "00";
			bestValues[2] = "0";
		}
		return bestValues;
	}

	/**
	 * Regroups by text length, counting any '.': four or more characters get thousands grouping
	 * rounded to whole numbers, e.g. "1234567" gives "1,234,567". Three characters are reformatted
	 * without grouping. Up to two characters return the text itself, or "" for "" and "0".
	 */
	public static String applyCommaSeparations(String value) {
		String text = value;
		text = text.replace(",", "");
		String tempString = "-1";
		if (text.indexOf(",") != -1)
			tempString = text.replace(",", "");
		if (text.indexOf(".") != -1)
			tempString = tempString.replace(".", "");
		String output = "0";

		Integer tempInt = Integer.valueOf(tempString);
		if (text.length() >= 7 && text.length() < 9) {
			DecimalFormat myFormatter = new DecimalFormat("#,###,###");
			output = myFormatter.format(Double.valueOf(text));
		}
		if (text.length() >= 9) {
			DecimalFormat myFormatter = new DecimalFormat("#,###,###,###");
			output = myFormatter.format(Double.valueOf(text));
		}
		if (text.length() >= 4 && text.length() < 7) {
			DecimalFormat myFormatter = new DecimalFormat("#,###");
			output = myFormatter.format(Double.valueOf(text));
		}
		if (text.length() > 2 && text.length() < 4) {
			DecimalFormat myFormatter = new DecimalFormat("##");
			output = myFormatter.format(Double.valueOf(text));
		}
		if (text.length() <= 2) {

			if (text == null || text.equals("") || tempInt == 0 || text.equals("0"))
				output = "";
			else
				output = text;
		}
		value = output;
		return value;
	}

	/**
	 * Prints "7+" and then "8-".
	 */
	public static void main(String args[]) {

		System.out.println("7,777,777=" + EMSAbbrivations.getAbbrivatedNewSize("7,499,999"));
		System.out.println("7,777,777=" + EMSAbbrivations.getAbbrivatedNewSize("7,500,001"));
	}

}
