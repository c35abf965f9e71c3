/*
 * Checks that an EMSDataRecord's text form parses back through valueOf to the same text, keeping
 * typed values, nested records, lists and delimiter characters inside values. It also checks
 * hand-written record text, the defaults for absent keys, that copy gives an independent record,
 * and that cut-off text is refused with IllegalArgumentException.
 */
package com.mibevo.ems.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EMSDataRecordTest {

	@Test
	public void textFormGivesBackNestedRecordsListsAndValues() {
		EMSDataRecord row = new EMSDataRecord();
		row.setAttribute("CCY", "EUR/USD");
		// The note holds the record syntax's delimiter characters, a newline and a run of three
		// equals signs, so each of them must be escaped for the round trip to give back the same
		// string.
		row.setAttribute("NOTE", "a#b~c@d=e,f{g}h\"i\nj===k");
		List<DataRecord> rows = new ArrayList<DataRecord>();
		rows.add(row);
		// An empty record as a list entry must still come back; the list size of 2 is asserted
		// below.
		rows.add(new EMSDataRecord());
		EMSDataRecord spot = new EMSDataRecord();
		spot.setAttribute("ROWS", rows);
		EMSDataRecord rec = new EMSDataRecord();
		rec.setAttribute("EVENT_ID", 2101);
		rec.setAttribute("TS", 1234567890123L);
		rec.setAttribute("RATE", 1.25d);
		rec.setAttribute("AMOUNT", new BigDecimal("1000000.50"));
		rec.setAttribute("LEVEL", EMSConstantsHolder.LEVEL);
		rec.setAttribute("SPOT", spot);

		String text = rec.toString();
		// The text may hold no run of equals signs, which would clash with the === that frames
		// records on the router socket, so the note's === has to be escaped.
		assertFalse(text.contains("=="));
		EMSDataRecord back = EMSDataRecord.valueOf(text);
		assertEquals(text, back.toString());
		// assertEquals compares boxed objects with equals, so these prove the types survive:
		// Integer stays Integer, long stays Long, and BigDecimal keeps its scale of 2.
		assertEquals(2101, back.getAttributeAsObject("EVENT_ID"));
		assertEquals(1234567890123L, back.getAttributeAsObject("TS"));
		assertEquals(new BigDecimal("1000000.50"), back.getAttributeAsObject("AMOUNT"));
		// The enum constant comes back through getAttribute as its name string.
		assertEquals("FXNDF", back.getAttribute("LEVEL"));
		DataRecord backSpot = (DataRecord) back.getAttributeAsObject("SPOT");
		@SuppressWarnings("unchecked")
		List<DataRecord> backRows = (List<DataRecord>) backSpot.getAttributeAsObject("ROWS");
		assertEquals(2, backRows.size());
		assertEquals("a#b~c@d=e,f{g}h\"i\nj===k", backRows.get(0).getAttribute("NOTE"));
		assertNull(back.getAttribute("MISSING"));
		// getTimestamp gives -1 here even though a TS attribute is set.
		assertEquals(-1, back.getTimestamp());
	}

	@Test
	public void handWrittenRecordAndCopy() {
		EMSDataRecord rec = EMSDataRecord.valueOf("{EVENT_ID=998,UserID=trader1,SOURCE=GUI}");
		assertEquals(998, rec.getAttributeAsInt("EVENT_ID"));
		// An absent key read as an int gives 0 rather than throwing.
		assertEquals(0, rec.getAttributeAsInt("NONE"));
		DataRecord copy = rec.copy();
		// Clearing UserID on the copy must leave the original's value in place, so the copy does
		// not share its attributes with the original.
		copy.setAttribute("UserID", null);
		assertEquals("trader1", rec.getAttribute("UserID"));
		assertNull(copy.getAttribute("UserID"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void brokenTextIsRefused() {
		// Text cut off after a key, with no value and no closing brace, must throw
		// IllegalArgumentException.
		EMSDataRecord.valueOf("{EVENT_ID=998,UserID");
	}

	private static class EMSConstantsHolder {
		static final com.mibevo.ems.util.EMSConstants.SecurityType LEVEL = com.mibevo.ems.util.EMSConstants.SecurityType.FXNDF;
	}
}
