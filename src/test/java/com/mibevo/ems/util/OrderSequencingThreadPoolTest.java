/*
 * Checks that OrderSequencingThreadPool runs elements sharing an id in the order they were added,
 * across three workers and including an id whose hash is Integer.MIN_VALUE. It also checks that
 * with the factory switched to TEST, an element has already run when addElement returns.
 * threadPoolType is static, so it is set back to PRODUCTION in finally.
 */
package com.mibevo.ems.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class OrderSequencingThreadPoolTest {

	/**
	 * Element that adds its step number to its id's list and counts down the shared latch.
	 */
	private static class Step extends OrderSequencingElement {
		final List<Integer> seen;
		final int step;
		final CountDownLatch done;

		Step(String id, List<Integer> seen, int step, CountDownLatch done) {
			super(id);
			this.seen = seen;
			this.step = step;
			this.done = done;
		}

		public void run() {
			seen.add(step);
			done.countDown();
		}
	}

	@Test
	public void elementsOfOneIdRunInOrderAcrossWorkers() throws Exception {
		// "polygenelubricants" hashes to Integer.MIN_VALUE
		String[] ids = { "ORD1", "ORD2", "ORD3", "ORD4", "polygenelubricants" };
		ISequencingThreadPool pool = OrderSequencingThreadPoolFactory.getNewPool("test", 3);
		// One count per element: 5 ids × 200 steps = 1000.
		CountDownLatch done = new CountDownLatch(ids.length * 200);
		List<List<Integer>> seen = new ArrayList<List<Integer>>();
		for (String id : ids)
			seen.add(Collections.synchronizedList(new ArrayList<Integer>()));
		try {
			// Steps are added round-robin across ids, so order is only required within an id, not
			// across ids.
			for (int step = 0; step < 200; step++)
				for (int i = 0; i < ids.length; i++)
					pool.addElement(new Step(ids[i], seen.get(i), step, done));
			assertTrue(done.await(10, TimeUnit.SECONDS));
		} finally {
			((OrderSequencingThreadPool) pool).shutdown();
		}
		// Each id's list must read 0 to 199 in order; an element running early, late or twice
		// fails here.
		for (List<Integer> steps : seen) {
			for (int step = 0; step < 200; step++)
				assertEquals(step, steps.get(step).intValue());
		}

		OrderSequencingThreadPoolFactory.threadPoolType = OrderSequencingThreadPoolFactory.SEQUENCINGTHREADPOOLTYPE.TEST;
		try {
			List<Integer> inline = new ArrayList<Integer>();
			OrderSequencingThreadPoolFactory.getNewPool("test", 3).addElement(new Step("ORD1", inline, 7, new CountDownLatch(1)));
			// The element has already run by the time addElement returns.
			assertEquals(Collections.singletonList(7), inline);
		} finally {
			OrderSequencingThreadPoolFactory.threadPoolType = OrderSequencingThreadPoolFactory.SEQUENCINGTHREADPOOLTYPE.PRODUCTION;
		}
	}
}
