/*
 * Base task for sequencing pools, holding a string id plus enqueue and dequeue timestamps that
 * callers set. Subclasses supply run, and the id's hash code is exposed for picking a queue.
 */
package com.mibevo.ems.util;

/**
 * Order Element objects to feed into Order Sequencing Threadpool  
 */
public class OrderSequencingElement implements Runnable {
    protected String id;
    protected long enqueueTs;
    protected long dequeueTs;
    
    public OrderSequencingElement() {
    }

    public OrderSequencingElement(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * Throws NullPointerException while id is unset, as after the no-argument constructor.
     */
    public int getElementIdHashCode() {
        return id.hashCode(); 
    }

    public final long getDequeueTs() {
        return dequeueTs;
    }

    public final void setDequeueTs(long dequeueTs) {
        this.dequeueTs = dequeueTs;
    }
    
    public final long getEnqueueTs() {
        return enqueueTs;
    }

    public final void setEnqueueTs(long enqueueTs) {
        this.enqueueTs = enqueueTs;
    }
    
    @Override
    public void run() {
        // The base class has no work to do, so running an element that is not a subclass fails.
        throw new UnsupportedOperationException("Method has to be override by child class");
    }
}
