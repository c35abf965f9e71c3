/*
 * Contract for pools that accept OrderSequencingElement tasks through two enqueue methods, each
 * returning a boolean.
 */
package com.mibevo.ems.util;

public interface ISequencingThreadPool {
	boolean addElement(OrderSequencingElement element) throws NullPointerException, InterruptedException, IllegalStateException;
	boolean scheduleMarketDataProcessing(OrderSequencingElement element) throws NullPointerException, InterruptedException, IllegalStateException;
}
