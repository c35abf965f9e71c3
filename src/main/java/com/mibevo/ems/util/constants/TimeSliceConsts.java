/*
 * Gathers the string keys for time-slice order parameters together with enums for price
 * constraint, execution style, slice states and slice events. The two parsers convert stored
 * strings back to enum values, falling back to NotSet for anything that is not an exact constant
 * name.
 */
package com.mibevo.ems.util.constants;

public class TimeSliceConsts {
	public static final String EXEC_STYLE = "EXEC_STYLE";
	public static final String SLICE_QTY = "SLICE_QTY";
	public static final String SLICE_QTY_VARIATION = "SLICE_QTY_VARIATION";
	public static final String SLICE_INTERVAL = "SLICE_INTERVAL";
	public static final String SLICE_INTERVAL_VARIATION = "SLICE_INTERVAL_VARIATION";
	public static final String PRICE_CONSTRAINT_TYPE = "PRICE_CONSTRAINT_TYPE";
	public static final String SPREAD_CONSTRAINT = "SPREAD_CONSTRAINT";
	public static final String ALGO_START_TIME = "ALGO_START_TIME";
	public static final String SLICE_ROUNDMIO = "SLICE_ROUNDMIO";
	public static final String SLICE_USEWORSTPRICE = "SLICE_USEWORSTPRICE";
	public static final String SLICE_WORSTPRICE = "SLICE_WORSTPRICE";
	
	// in Timeslice order, PriceConstraintType can be either Max or Average
	public enum PriceConstraintTypeVals { NotSet, Max, Average };

	/**
	 * valueOf is case-sensitive, so "Average" parses while "average" or null returns NotSet.
	 */
	public static PriceConstraintTypeVals parsePriceConstraintType(String strConstraint) {
		try {
			return PriceConstraintTypeVals.valueOf(strConstraint);
		} catch (Exception ignore) {
			return PriceConstraintTypeVals.NotSet;
		}
	}	
	
	public enum TimesliceState { 
		NotSet,
		New,
		WaitMD,
		WaitTimer,
		ExecutingIOC,
		ExecutingPeg,
		ExecutingQF,
		ExecutingTRM,
		ExecutingBEST,
		Filled,
		PendingCancel,
		Cancelled,
		PendingPause,
		Paused,
		Error
	}

	
	public enum TimesliceEvent {
		NotSet,
		EvtInit,
		EvtTimer,
		EvtMarketData,
		EvtPegCancelled,
		EvtPegFilled,
		EvtIOCDone,
		EvtUserCancel,
		EvtUserPause,
		EvtUserResume,
		EvtChildFill
	}

	public enum SliceExecStyleVals { NotSet, Peg, IOC };

	/**
	 * Same NotSet fallback as parsePriceConstraintType, so callers cannot tell an unrecognised
	 * style from one never set.
	 */
	public static SliceExecStyleVals parseSliceExecStyle(String strSliceExecStyle) {
		try {
			return SliceExecStyleVals.valueOf(strSliceExecStyle);
		} catch (Exception ignore) {
			return SliceExecStyleVals.NotSet;
		}
	}
}
