package com.mibevo.ems.util;

/**
 * Sequencing thread pool stand-in that runs each element immediately
 * on the calling thread.
 */
public class DummyThreadPool implements ISequencingThreadPool {
	/**
	 * Runs the element right away.
	 * 
	 * @param orderSequencingElement
	 * @return always true
	 */
	@Override
	public boolean addElement(OrderSequencingElement orderSequencingElement) {
		// execute the element
		orderSequencingElement.run();
		return true;
	}

	@Override
	public boolean scheduleMarketDataProcessing(OrderSequencingElement orderSequencingElement) {
		orderSequencingElement.run();
		return true;
	}
}
