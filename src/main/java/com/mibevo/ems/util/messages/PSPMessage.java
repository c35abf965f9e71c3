/*
 * Read-only view over a DataRecord that holds top-level string attributes plus nested SPOT, NOP
 * and PL records, each of which may carry a ROWS list of row records.
 */
package com.mibevo.ems.util.messages;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.util.EMSConstants;

import java.util.List;

public class PSPMessage implements EMSConstants
{
	DataRecord dataRecord;
	
	public PSPMessage(DataRecord dataRecord)
	{
		this.dataRecord = dataRecord;
	}
	
	public int getEventId()
	{
		return dataRecord.getAttributeAsInt("EVENT_ID");
	}
	
	public String getUserId()
	{
		return dataRecord.getAttribute("UserID");
	}
	
	public String getFirm()
	{
		return dataRecord.getAttribute("FIRM");
	}
	
	public String getDesk()
	{
		return dataRecord.getAttribute("DESK");
	}
	
	public String getUser()
	{
		return dataRecord.getAttribute("USER");
	}
	
	public String getPLCcy()
	{
		return dataRecord.getAttribute("PL_CCY");
	}
	
	public DataRecord getSpotDateRecord()
	{
		// Returns null when the record has no SPOT object; getSpotTotal reads TOTAL from this
		// result directly, so it needs the section present.
		return (DataRecord)dataRecord.getAttributeAsObject("SPOT");
	}
	
	public String getSpotTotal()
	{
		return getSpotDateRecord().getAttribute("TOTAL");
	}
	
	public List<DataRecord> getSpotRows()
	{
		// Each ROWS getter returns null when its section is absent or has no ROWS; the cast to a
		// list of DataRecord is unchecked.
		List<DataRecord> spotRows = null;
		
		if(getSpotDateRecord() != null)
			spotRows = (List<DataRecord>)getSpotDateRecord().getAttributeAsObject("ROWS");

		return spotRows;
	}
	
	public String getSpotRowCcyPair(DataRecord row)
	{
		return row.getAttribute("CCY_PAIR");
	}
	
	public DataRecord getNopDateRecord()
	{
		return (DataRecord)dataRecord.getAttributeAsObject("NOP");
	}
	
	public List<DataRecord> getNopRows()
	{
		List<DataRecord> nopRows = null;
		
		if(getNopDateRecord() != null)
			nopRows = (List<DataRecord>)getNopDateRecord().getAttributeAsObject("ROWS");

		return nopRows;
	}
	
	public DataRecord getPLDataRecord()
	{
		return (DataRecord)dataRecord.getAttributeAsObject("PL");
	}
	
	public String getPLTotal()
	{
		// Like getSpotTotal, this expects the PL section to be present.
		return getPLDataRecord().getAttribute("TOTAL");
	}
	
	public List<DataRecord> getPLRows()
	{
		List<DataRecord> plRows = null;
		
		if(getPLDataRecord() != null)
			plRows = (List<DataRecord>)getPLDataRecord().getAttributeAsObject("ROWS");

		return plRows;
	}
}
