/*
 * Extends the DPSTable record with further integer and string fields, and renders all of them, the
 * inherited ones included, as one bracketed key=value line in toString.
 */
package com.mibevo.ems.util.database;

public class DPSTable2 extends DPSTable
{
    protected int SPOT_RATE_INC;
    protected int MTG_GRID_LAST_DGT_DPL;
    protected int MTG_BO_LST_DPS_DGT_DPL;
    /**
     * The protected strings start as "" so that toString prints an empty value for them rather
     * than "null".
     */
    protected String MTG_BO_LST_DGT_DPL="";
    protected String MTG_LST_DGT_DPL="";
    protected String AT_STANDARD="";
    protected String INSTRUMENT_ACCELOR="";
    protected int fp;
	protected int SR_DPS_ACCELOR;

	/**
	 * Callers read and write these public fields directly, without accessors. The ints start at 0,
	 * and the strings have no initializer, so toString prints "null" for them until they are
	 * assigned.
	 */
	public int All_in_dps ;
	public int Fp_dps;
	public int Mtg_fwd_bo_lst_dps_dgt_dpl;
	public String Mtg_fwd_bo_lst_dgt_dpl;
	public int Mtg_fwd_grid_lst_dps_dgt_dpl;
	public String Mtg_fwd_grid_lst_dgt_dpl;

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // Several labels differ from the field names, for example SPOT_RATE_INC is printed as
        // "SpotRate", fp as "FP_COEFFICIENT" and SR_DPS_ACCELOR as "SpotRateACCELOR". Anything
        // that reads this text must use the labels.
        sb.append("[CCY=").append(CCYPairName).append(",")
        	.append("SR_DPS=").append(DPS).append(",")
        	.append("SH_DPS=").append(HighlightedDPS).append(",")
        	.append("LastDigitSmall=").append(LastDigitSmall).append(",")
        	.append("SpotRate=").append(SPOT_RATE_INC).append(",")
        	.append("MontageGridLstDgt=").append(MTG_GRID_LAST_DGT_DPL).append(",")
        	.append("MontageBOLstDpsDgt=").append(MTG_BO_LST_DPS_DGT_DPL).append(",")
        	.append("MontageBOLstDgt=").append(MTG_BO_LST_DGT_DPL).append(",")
        	.append("SpotRateACCELOR=").append(SR_DPS_ACCELOR).append(",")
        	.append("MTG_LST_DGT_DPL=").append(MTG_LST_DGT_DPL).append(",")
        	.append("FP_COEFFICIENT=").append(fp).append(",")
        	.append("INSTRUMENT_ACCELOR=").append(INSTRUMENT_ACCELOR).append(",")
        	.append("All_in_dps=").append(All_in_dps).append(",")
        	.append("Fp_dps=").append(Fp_dps).append(",")
        	.append("Mtg_fwd_bo_lst_dps_dgt_dpl=").append(Mtg_fwd_bo_lst_dps_dgt_dpl).append(",")
        	.append("Mtg_fwd_bo_lst_dgt_dpl=").append(Mtg_fwd_bo_lst_dgt_dpl).append(",")
        	.append("Mtg_fwd_grid_lst_dps_dgt_dpl=").append(Mtg_fwd_grid_lst_dps_dgt_dpl).append(",")
        	.append("Mtg_fwd_grid_lst_dgt_dpl=").append(Mtg_fwd_grid_lst_dgt_dpl).append("]");         	
        return sb.toString();
    }

	/**
	 * SPOT_RATE_INC is the only field added here that has a setter and getter.
	 */
	public void setSPOT_RATE_INC(int sPOT_RATE_INC) {
		SPOT_RATE_INC = sPOT_RATE_INC;
	}

	public int getSPOT_RATE_INC() {
		return SPOT_RATE_INC;
	}
        
}
