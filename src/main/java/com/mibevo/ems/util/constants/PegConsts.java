/*
 * Defines the parameter keys, option enums, state set and event set used by peg orders, plus two
 * parsers that turn stored strings back into enum values without throwing.
 */
package com.mibevo.ems.util.constants;

public class PegConsts {
	public static final String ORDER_PEGTO = "ORDER_PEGTO";
	public static final String ORDER_PEGOFFSET = "ORDER_PEGOFFSET";
	public static final String ORDER_PEGFLOOROPTIONS = "ORDER_PEGFLOOROPTIONS";
	public static final String ORDER_PEGFLOORPRICE = "ORDER_PEGFLOORPRICE";
	public static final String ORDER_PEGFLOORPTS = "ORDER_PEGFLOORPTS";

	public enum PegToVals { NotSet, PegToBid, PegToOffer };
	public enum PegFloor { NotSet, Fixed, Floating, FixedPoints, FloatingPoints };
	
	public enum PegState { 
		NotSet,
		New,
		PendingNew,
		Active,
		PendingOrderConfirmation,
		Error,
		PendingAmend,
		Done,
		PendingCancel,
		Cancelled,
		PendingPause,
		Paused
		};

	/**
	 * Enum.valueOf matches the exact, case-sensitive constant name; an unknown name or null throws
	 * and is mapped to NotSet, so "PegToBid" parses but "pegtobid" yields NotSet.
	 */
	public static PegToVals parsePegTo(String strPegTo) {
		try {
			return PegToVals.valueOf(strPegTo);
		} catch (Exception ignore) {
			return PegToVals.NotSet;
		}
	}

	/**
	 * Same fallback as parsePegTo: any name that is not a PegFloor constant gives NotSet.
	 */
	public static PegFloor parsePegFloor(String strPegFloor) {
		try {
			return PegFloor.valueOf(strPegFloor);
		} catch (Exception ignore) {
			return PegFloor.NotSet;
		}
	}
	
	public enum PegEvent {
		NotSet,
		EvtInit,
		EvtMarketData,
		EvtUserPause,
		EvtChildCancelled,
		EvtChildRouted,
		EvtUserResume,
		EvtUserAmend,
		EvtEnterState,
		EvtLeaveState,
		EvtUserCancel,
		EvtAlgoCancel,
		EvtChildRejected
	}
}
