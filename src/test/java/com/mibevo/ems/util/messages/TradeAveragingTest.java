/*
 * Builds an average trade request, passes it through its data record's string form and back, and
 * checks the id, the owners taken from execution reports, the XML deal feed reports and date
 * parsing. A second test turns a deal feed acknowledgement into a status message and round trips
 * it the same way. Dates are built from GregorianCalendar values so the expected yyyyMMdd strings
 * can be traced.
 */
package com.mibevo.ems.util.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

import com.ibm.icu.text.DateFormat;
import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSGUIConstants.eAvgStatus;

public class TradeAveragingTest {

	@Test
	public void averageRequestKeepsItsIdThroughItsRecord() throws Exception {
		TAAvgTradeRequestMessage req = new TAAvgTradeRequestMessage("trader1", "FIRM1", "DESK1", "trader1", "REQ1");
		// avgTradeId is a public field, set directly rather than through a setter.
		req.avgTradeId = "AVG1";
		req.setApAverage("Y");
		req.setccyPair("EUR/USD");
		req.setDealtCcy("EUR");
		req.setCcy1Amt(new BigDecimal("2000000"));
		req.setCcy2Amt(new BigDecimal("2200000"));
		req.setAvgRate(1.1);
		// Calendar months count from zero, so month 0 is January: these are 5 and 10 January 2024,
		// written as 20240105 and 20240110.
		Date tradeDate = new GregorianCalendar(2024, 0, 5).getTime();
		Date valueDate = new GregorianCalendar(2024, 0, 10).getTime();
		req.setTradeDate(tradeDate);
		req.setValueDate(valueDate);
		EMSDataRecord execRec = new EMSDataRecord();
		execRec.setAttribute("ORDER_EXEC_REPORT", "E1");
		// The owner is the field after the run of empty '#' fields, trader1 here, and it is stored
		// under the ORDER_EXEC_REPORT id.
		execRec.setAttribute("EXECUTION_REPORT_MESSAGE", "E1#FILLED#EURUSD#B####################trader1#");
		req.AddExecutionReport(execRec);

		// toString then EMSDataRecord.valueOf rebuilds the record from text, so the request is
		// rebuilt from the string form alone.
		TAAvgTradeRequestMessage back = new TAAvgTradeRequestMessage(EMSDataRecord.valueOf(req.toDataRecord().toString()));
		assertEquals("AVG1", back.avgTradeId);
		assertTrue(back.isApiAverage());
		// The same record object is reused; E1 still maps to trader1 afterwards, so the values are
		// taken when AddExecutionReport is called.
		execRec.setAttribute("ORDER_EXEC_REPORT", "E2");
		execRec.setAttribute("EXECUTION_REPORT_MESSAGE", "E2#FILLED#EURUSD#B####################trader2#");
		back.AddExecutionReport(execRec);
		assertEquals("trader1", back.getOwnerExecutionList().get("E1"));
		assertEquals("trader2", back.getOwnerExecutionList().get("E2"));

		// An average trade object built from the request keeps its id, and both XML reports carry
		// the dates in yyyyMMdd form.
		TAAvgTradeObject avg = new TAAvgTradeObject(back);
		assertEquals("AVG1", avg.getAvgTradeID());
		String xml = avg.toDealFeedAvgXmlReport().toString();
		assertTrue(xml, xml.contains("mibevoId=\"AVG1\"") && xml.contains("executionReport=\"E1#FILLED#EURUSD"));
		assertTrue(xml, xml.contains("tradeDate=\"20240105\"") && xml.contains("settleDate=\"20240110\"") && xml.contains("dealDate=\""));
		xml = avg.toDealFeedXmlReport().toString();
		assertTrue(xml, xml.contains("tradeDate=\"20240105\"") && xml.contains("settleDate=\"20240110\""));

		// A trade date in the long date form falls back alone; the other dates keep their patterns.
		DataRecord saved = avg.toDataRecord();
		// Only the trade date is replaced with ICU's long date form; it must still load as the
		// same Date while the value date keeps its pattern.
		saved.setAttribute("TRADE_DATE", DateFormat.getDateInstance(DateFormat.LONG).format(tradeDate));
		TAAvgTradeObject loaded = new TAAvgTradeObject(saved);
		assertEquals(tradeDate, loaded.getTradeDate());
		assertEquals(valueDate, loaded.getValueDate());
	}

	@Test
	public void dealFeedAckBecomesAStatusMessageThatDecodesAgain() throws Exception {
		// The acknowledgement carries the status, id, subscription id, user, firm and desk as
		// attributes of TradeAck.
		String ack = "<TradeData xmlns=\"http://www.mibevo.com/trade/xml\">\n\t<TradeAck status=\"DFCompleted\""
				+ " statusText=\"done\" mibevoID=\"AVG1\" avgSubscriptionId=\"REQ1\" user=\"trader1\" firm=\"FIRM1\" desk=\"DESK1\"/>\n</TradeData>";
		TAStatusMessage status = new TAStatusMessage(ack);
		// Rebuilt from the string form of its data record; the status text DFCompleted becomes the
		// matching enum constant and the firm becomes the filter firm.
		TAStatusMessage back = new TAStatusMessage(EMSDataRecord.valueOf(status.toDataRecord().toString()));
		assertEquals("AVG1", back.getAvgTradeID());
		assertEquals(eAvgStatus.DFCompleted, back.getStatus());
		assertEquals("REQ1", back.getSubscriptionID());
		assertEquals("FIRM1", back.getFilterFirm());
	}
}
