package com.mibevo.ems.util.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

import com.mibevo.ems.infra.EMSDataRecord;
import com.mibevo.ems.util.EMSGUIConstants.eAvgStatus;

public class TradeAveragingTest {

	@Test
	public void averageRequestKeepsItsIdThroughItsRecord() throws Exception {
		TAAvgTradeRequestMessage req = new TAAvgTradeRequestMessage("trader1", "FIRM1", "DESK1", "trader1", "REQ1");
		req.avgTradeId = "AVG1";
		req.setApAverage("Y");
		req.setccyPair("EUR/USD");
		req.setDealtCcy("EUR");
		req.setCcy1Amt(new BigDecimal("2000000"));
		req.setCcy2Amt(new BigDecimal("2200000"));
		req.setAvgRate(1.1);
		EMSDataRecord execRec = new EMSDataRecord();
		execRec.setAttribute("ORDER_EXEC_REPORT", "E1");
		execRec.setAttribute("EXECUTION_REPORT_MESSAGE", "E1#FILLED#EURUSD#B####################trader1#");
		req.AddExecutionReport(execRec);

		TAAvgTradeRequestMessage back = new TAAvgTradeRequestMessage(EMSDataRecord.valueOf(req.toDataRecord().toString()));
		assertEquals("AVG1", back.avgTradeId);
		assertTrue(back.isApiAverage());
		assertEquals("trader1", back.getOwnerExecutionList().get("E1"));

		TAAvgTradeObject avg = new TAAvgTradeObject(back);
		assertEquals("AVG1", avg.getAvgTradeID());
		String xml = avg.toDealFeedAvgXmlReport().toString();
		assertTrue(xml, xml.contains("mibevoId=\"AVG1\"") && xml.contains("executionReport=\"E1#FILLED#EURUSD"));
	}

	@Test
	public void dealFeedAckBecomesAStatusMessageThatDecodesAgain() throws Exception {
		String ack = "<TradeData xmlns=\"http://www.mibevo.com/trade/xml\"><TradeAck status=\"DFCompleted\""
				+ " statusText=\"done\" mibevoID=\"AVG1\" avgSubscriptionId=\"REQ1\" user=\"trader1\" firm=\"FIRM1\" desk=\"DESK1\"/></TradeData>";
		TAStatusMessage status = new TAStatusMessage(ack);
		TAStatusMessage back = new TAStatusMessage(EMSDataRecord.valueOf(status.toDataRecord().toString()));
		assertEquals("AVG1", back.getAvgTradeID());
		assertEquals(eAvgStatus.DFCompleted, back.getStatus());
		assertEquals("REQ1", back.getSubscriptionID());
		assertEquals("FIRM1", back.getFilterFirm());
	}
}
