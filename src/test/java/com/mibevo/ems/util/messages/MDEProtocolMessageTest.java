package com.mibevo.ems.util.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.util.messages.record.BankStreamRecord;
import com.mibevo.ems.util.messages.record.MatchingRecord;

public class MDEProtocolMessageTest {

	@Test
	public void loginAndSubscriptionRequestsEncodeAndParseBack() throws Exception {
		MDEProtocolLoginRequestMessage login = new MDEProtocolLoginRequestMessage();
		login.setUsername("trader1");
		login.setPassword("secret");
		login.setClientDispatchInterval("250");
		login.setClientIPAddress("127.0.0.1");
		login.setVenuesAllowed("EBS");
		String text = login.toString();
		DataRecord rec = MDEProtocolMessage.parseAsDataRecord(text);
		assertEquals("9000", rec.getAttribute("EVENT_ID"));
		assertEquals("trader1", ((MDEProtocolLoginRequestMessage) MDEProtocolMessage.parse(text)).getUsername());
		assertEquals(text, MDEProtocolMessage.dataRecordToMDEString(rec));

		MDEProtocolSubscriptionRequestMessage sub = new MDEProtocolSubscriptionRequestMessage();
		String[] fields = { "S1", "F", "1", "EURUSD", "EBS", "BANK1", "1000000", "B", "ACC1", "AGG", "5" };
		sub.setSubscriptionID(fields[0]);
		sub.setSubscriptionFormat(fields[1]);
		sub.setFormatID(fields[2]);
		sub.setCurrencyPair(fields[3]);
		sub.setVenueName(fields[4]);
		sub.setProvider(fields[5]);
		sub.setQuoteSize(fields[6]);
		sub.setBaseOrTerm(fields[7]);
		sub.setAccount(fields[8]);
		sub.setBookView(fields[9]);
		sub.setBookDepth(fields[10]);
		sub.setSecurityType("FXFWD");
		sub.setValueDate("20240110");
		sub.setSefDataOnly("Y");
		sub.setTenor("1W");
		text = sub.toString();
		MDEProtocolSubscriptionRequestMessage back = (MDEProtocolSubscriptionRequestMessage) MDEProtocolMessage.parse(text);
		assertEquals("EURUSD", back.getCurrencyPair());
		assertEquals("5", back.getBookDepth());
		assertEquals("FXFWD", back.getSecurityType());
		assertEquals("20240110", back.getValueDate());
		assertEquals("Y", back.getSefDataOnly());
		assertEquals("1W", back.getTenor());
		assertEquals(text, MDEProtocolMessage.dataRecordToMDEString(MDEProtocolMessage.parseAsDataRecord(text)));
		assertNull(MDEProtocolMessage.parseAsDataRecord("6\u001fZZ\u001f\u0001"));
	}

	@Test
	public void fixingDateRequestAndAnswerEncodeAndParseBack() throws Exception {
		MDEProtocolFixingDateMessage request = new MDEProtocolFixingDateMessage();
		request.setCurrencyPair("USDINR");
		request.setValueDate("20240110");
		assertEquals("21\u001fFR\u001fUSDINR\u001f20240110\u001f\u0001", request.toString());

		MDEProtocolFixingDateMessage answer = (MDEProtocolFixingDateMessage) MDEProtocolMessage.parse("29\u001fFD\u001fUSDINR\u001f20240108\u001f20240110\u0001");
		answer = (MDEProtocolFixingDateMessage) MDEProtocolFixingDateMessage.parse(MDEProtocolMessage.dataRecordToMDEString(answer.toDataRecord()));
		assertEquals("20240108", answer.getFixingDate());
		assertEquals("20240110", answer.getValueDate());
	}

	@Test
	public void compressedSpotAndTwoTenorSwapSnapshotsParse() throws Exception {
		String bankStream = "S1\u001fR1\u001fQ1\u001f1000000\u001f1.1010\u001fQ2\u001f2000000\u001f1.1012\u001e"
				+ "S2\u001fR2\u001fQ3\u001f3000000\u001f1.1009\u001fQ4\u001f1000000\u001f1.1013";
		String orderBook = "B\u001f1.1008\u001fL\u001f\u001f500000\u001fBANK1";
		String spot = "0\u001fSS\u001fEURUSD\u001f1\u001fY\u001f1\n" + deflate(bankStream + "\n" + orderBook) + "\u0001";
		MDEProtocolMarketSnapshotResponse snap = (MDEProtocolMarketSnapshotResponse) MDEProtocolMessage.parse(spot);
		List<BankStreamRecord> streams = snap.getBankStreamRecords();
		assertEquals(2, streams.size());
		assertEquals("1.1013", streams.get(1).getOfferPrice());
		assertEquals("BANK1", snap.getOrderBookRecords().get(0).getProvider());

		// The first tenor ends after its unscreened quote; the second carries worst and screened quotes.
		String unscreened = "\u001f1\u001fA\u001f2\u001e2.2\u001f1\u001fA\u001f3\u001e2.15\u001fP\u001d";
		String swap = "0\u001fSS\u001fUSDJPY\u001f1\u001fN\u001f4\n1W=1.1" + unscreened + "|1M=2.1" + unscreened
				+ "\u001d2.0\u001f2.3\u001d2.05\u001f1\u001fA\u001f1\u001e2.25\u001f1\u001fA\u001f1\u0001";
		snap = (MDEProtocolMarketSnapshotResponse) MDEProtocolMessage.parse(swap);
		List<MatchingRecord> tenors = new ArrayList<MatchingRecord>(snap.getMatchingSwapRecords());
		tenors.sort((a, b) -> a.getTenor().compareTo(b.getTenor()));
		assertEquals(2, tenors.size());
		assertEquals("1.1", tenors.get(1).getBidPrice());
		assertEquals("2.0", tenors.get(0).getWorstBid());
		assertEquals(2, tenors.get(0).getMatchingRecords().size());
	}

	private static String deflate(String text) throws Exception {
		Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
		deflater.setInput(text.getBytes("UTF-8"));
		deflater.finish();
		byte[] buf = new byte[4096];
		int n = deflater.deflate(buf);
		return Base64.encodeBase64String(java.util.Arrays.copyOf(buf, n));
	}
}
