package com.mibevo.ems.util;

/**
 * Enumerations shared by the EMS components. It extends EMSGUIConstants, which already holds the
 * subscription and average-trade status enums (esubscriptionStatus, eAvgStatus).
 */
public interface EMSConstants extends EMSGUIConstants {

	/**
	 * getNum() is the number the MDE protocol carries in a snapshot header; getValue() is the
	 * name used in subscription requests.
	 */
	public enum SecurityType {
		FXSPOT("1"), FXNDF("2"), FXFWD("3"), FXSWAP("4"), FXOPT("5");

		private final String num;

		SecurityType(String num) {
			this.num = num;
		}

		public String getNum() {
			return num;
		}

		public String getValue() {
			return name();
		}
	}

	/**
	 * Tenors by name; resolve also takes the market codes (TOM, SN, 1W ...) of
	 * references.Tenor.
	 */
	public enum Tenor {
		NONE(""), TODAY("TODAY"), TOM("TOM"), TN("TN"), SPOT("SPOT"), SN("SN"),
		W1("1W"), W2("2W"), W3("3W"), M1("1M"), M2("2M"), M3("3M"), M6("6M"), M9("9M"),
		M12("12M"), M18("18M"), Y1("1Y"), Y2("2Y"), Y3("3Y"), BROKEN("BROKEN");

		private final String code;

		Tenor(String code) {
			this.code = code;
		}

		public static Tenor resolve(String tenor) {
			for (Tenor t : values()) {
				if (t.name().equals(tenor) || t.code.equals(tenor))
					return t;
			}
			throw new IllegalArgumentException("Unknown tenor: " + tenor);
		}
	}

	public enum Venue { QF, ACC, SMART }

	public enum Subvenue { NONE }

	public enum eRequestStatus { NotSet }

	public enum eTemplateType { TWAP }

	public enum eTemplateAction { NotSet }

	/** private, desk or firm visible */
	public enum eTemplateVisibility { Private, Desk, Firm }
}
