/*
 * Lists the trade resources that entitlements refer to; each constant is built with a string equal
 * to its own name, kept in resName and returned by getVal.
 */
package com.mibevo.ems.util.constants;

public class EntitlementConstants {

	public enum TradeResources {
		MibeVoMasterUser ("MibeVoMasterUser"),
		MibeVoSuperUser ("MibeVoSuperUser"),
		ImpersonateMontage ("ImpersonateMontage"),
		FX ("FX"),
		OrderBlotter ("OrderBlotter"),
		OrderActiveWindow ("OrderActiveWindow"),
		OrderDetails ("OrderDetails"),
		OrderEntryWindow ("OrderEntryWindow"),
		AllDeals ("AllDeals"),
		Montage ("Montage"),
		TradeAveraging ("TradeAveraging"),
		TWAPOrder	 ("TWAPOrder"),
		PegOrder	 ("PegOrder"),
		StopOrder	 ("StopOrder"),
		MarketOrder	 ("MarketOrder"),
		OCOOrder	 ("OCOOrder"),
		Positions	 ("Positions"),
		AuditLog ("AuditLog"),
		Totalizer ("Totalizer");
		
		
		private String resName;
		
		private TradeResources (String resourceName) {
			this.resName = resourceName;
		}
		
		/**
		 * Returns the constructor string, so for these constants getVal matches name(), e.g. FX
		 * gives "FX".
		 */
		public String getVal() {
			return resName;
		}
	}

}
