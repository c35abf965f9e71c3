package com.mibevo.ems.util;

/**
 * Order Sequencing Thread Pool Factory provides a consistent way of
 * creating order sequencing thread pools, for both production and test code.
 * The threadPoolType property indicates which type of thread pool to create.
 */
public class OrderSequencingThreadPoolFactory {

	public static enum SEQUENCINGTHREADPOOLTYPE {
		PRODUCTION, TEST
	};

	/**
	 * Set this before calling getNewPool, which reads it on every call.
	 */
	public static SEQUENCINGTHREADPOOLTYPE threadPoolType = SEQUENCINGTHREADPOOLTYPE.PRODUCTION;

	public static ISequencingThreadPool getNewPool(String name, int size) {
		switch (threadPoolType) {
		case PRODUCTION:
			return new OrderSequencingThreadPool(name, size);
		case TEST:
			// TEST returns a DummyThreadPool, and name and size are not passed to it.
			return new DummyThreadPool();
		default:
			// Unreachable with the two current constants.
			return null;
		}
	}
}
