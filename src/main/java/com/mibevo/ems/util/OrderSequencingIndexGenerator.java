package com.mibevo.ems.util;

/**
 * Internal interface for the purpose of generating queue index, based on
 * the hash code of each element's id.
 */
public interface OrderSequencingIndexGenerator {
    /**
     * The result must lie in 0 to threadCount - 1, since it is used directly as a queue and thread
     * index.
     */
    int computeIndex(OrderSequencingElement element);
}
