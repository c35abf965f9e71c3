/*
 * Fills a blotter snapshot with four parent orders and one child and execution linked through id
 * lists, then splits it into chunks of two parents. The checks show how chunks are marked and
 * numbered, and that a child and its execution travel in the chunk of their parent.
 */
package com.mibevo.ems.util.messages;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.mibevo.ems.infra.EMSDataRecord;

public class OrdBlotterSnapshotMessageTest {

	@Test
	public void fourParentsAtTwoAChunkGiveFirstAndLast() {
		OrdBlotterSnapshotMessage snap = new OrdBlotterSnapshotMessage("trader1", "FIRM1", "DESK1", "trader1", "REQ1");
		for (int i = 1; i <= 4; i++)
			snap.addParentOrder("P" + i, "P" + i + "#NEW#EURUSD#B#");
		snap.addChildOrder("C3", "C3#FILLED#");
		snap.addExecutionReport("E3", "E3#FILLED#");
		Map<String, String[]> children = new HashMap<String, String[]>();
		children.put("P3", new String[] { "C3" });
		snap.addChildOrderList(children);
		HashMap<String, String[]> execs = new HashMap<String, String[]>();
		execs.put("C3", new String[] { "E3" });
		snap.addExecutionList(execs);

		// Four parents at two a chunk give two chunks, marked FIRST and LAST; an empty snapshot
		// gives one chunk marked SINGLE.
		ArrayList<EMSDataRecord> chunks = snap.toDataRecordChunks(2);
		assertEquals(2, chunks.size());
		assertEquals("FIRST", chunks.get(0).getAttribute("ChunkStatus"));
		assertEquals("LAST", chunks.get(1).getAttribute("ChunkStatus"));
		// SNAPSHOT_SIZE counts the parents in a chunk, and message numbering restarts at 1 in each
		// chunk, so P3 is PARENT_ORDER_MESSAGE_1 of the second chunk, with C3 and E3 alongside;
		// the first chunk has no child count at all.
		assertEquals("2", chunks.get(1).getAttribute("SNAPSHOT_SIZE"));
		assertEquals("P3#NEW#EURUSD#B#", chunks.get(1).getAttribute("PARENT_ORDER_MESSAGE_1"));
		assertEquals("C3#FILLED#", chunks.get(1).getAttribute("CHILD_ORDER_MESSAGE_1"));
		assertEquals("E3#FILLED#", chunks.get(1).getAttribute("EXECUTION_REPORT_MESSAGE_1"));
		assertEquals(null, chunks.get(0).getAttribute("CHILD_ORDER_COUNT"));
		assertEquals("SINGLE", new OrdBlotterSnapshotMessage("u", "f", "d", "u", "R").toDataRecordChunks(2).get(0).getAttribute("ChunkStatus"));
	}
}
