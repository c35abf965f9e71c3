package com.mibevo.ems.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * This order sequencing thread pool is the implementation for the
 * ISequencingThreadPool interface. It preserves the order of elements with
 * the same id while processing.
 * 
 * Elements from the internal dedicated queues are processed in parallel
 * (up to number of internal queues). Each element is enqueued based on the
 * hash code of its id, so elements with the same id are processed in order.
 * 
 * Multiple queues and processing threads are assigned to share the load, instead
 * of one single queue for one thread.
 */
public class OrderSequencingThreadPool implements ISequencingThreadPool {
	
    private static Logger logger = Logger.getLogger(OrderSequencingThreadPool.class);
	
	private List<BlockingQueue<OrderSequencingElement>> internalQueues;
	private List<Thread> threads;
	private int threadCount;
	
	private OrderSequencingIndexGenerator indexGenerator;
	
	private long[] stats;
	private boolean recordStats;
	
	private List<OrderSequencingWorker> workers;
	
	private String name;
	private int statsOutputFrequency = 100;

	// Default Queue Index generator, using the negative or positive hash code
	// of the id.
	private class ModHash implements OrderSequencingIndexGenerator {

		@Override
		public int computeIndex(OrderSequencingElement element) {

			// A negative hash code gives the negated remainder, so Integer.MIN_VALUE also lands in
			// range. Example: hash -7 with 4 threads gives 3, and hash 10 gives 2. A pool of size 0
			// makes this throw ArithmeticException.
			if (Integer.signum(element.getElementIdHashCode()) < 0) {
				return (element.getElementIdHashCode() % threadCount) * -1;
			}
			return element.getElementIdHashCode() % threadCount;
		}
	}

	// Order Sequencing Worker enables each thread to process elements of each
	// dedicated internal queues.
	private class OrderSequencingWorker implements Runnable {

		// internal dedicated queue from thread pool
		private BlockingQueue<OrderSequencingElement> queue;
		// worker's id
		private String id;
		/**
		 * Set before the thread is interrupted, and checked only when take fails.
		 */
		private boolean isExit;
		private int index;

		public OrderSequencingWorker(String id, int index) {
			this.queue = new LinkedBlockingQueue<OrderSequencingElement>();
			this.id = id + " - worker " + index;
			this.isExit = false;
			this.index = index;
		}
		
		public OrderSequencingWorker(String id, int index, int size) {
			// boundedSize must be at least 1, or ArrayBlockingQueue rejects it.
			this.queue = new ArrayBlockingQueue<OrderSequencingElement>(size);
			this.id = id + " - worker " + index;
			this.isExit = false;
			this.index = index;
		}

		public final void setExit(boolean isExit) {
			this.isExit = isExit;
		}

		public final boolean isExit() {
			return this.isExit;
		}

		public final String getId() {
			return this.id;
		}

		public final int getQueueIndex() {
			return this.index;
		}

		public final BlockingQueue<OrderSequencingElement> getQueue() {
			return this.queue;
		}

		@Override
		public final void run() {
			while (true) {
				OrderSequencingElement element = null;
				try {
					// blocking take element from internal queue
					element = queue.take();
					// Only the owning worker writes stats[index], so each slot has a single
					// writer.
					if (recordStats) {
						stats[index]++;
						// log the stats summary every statsOutputFrequency elements
						if (OrderSequencingThreadPool.logger.isInfoEnabled()
								&& stats[index] % statsOutputFrequency == 0) {
							OrderSequencingThreadPool.logger.info(getStatSummary());
						}
					}
				} catch (Exception e) {
				    OrderSequencingThreadPool.logger.error(
							"Error while taking element from queue. Worker Id="
									+ this.id, e);
					// An interrupt without the exit flag is logged, and the worker keeps taking.
					if (isExit) { // signal to exit
					    OrderSequencingThreadPool.logger.info("Exiting ... " + id);
						return;
					}
					continue;
				}
				doWork(element); // call doWork here
			}

		}

		// runs the element's business logic; failures are logged
		public void doWork(OrderSequencingElement element) {
			try {
				element.run();
			} catch (Exception e) {
			    OrderSequencingThreadPool.logger.error("Error while processing element: "
						+ element, e);
			}

		}
	}
	
	// constructor with bounded queue size
	
	public OrderSequencingThreadPool(String name, int size, int boundedSize) {
		this.workers = new ArrayList<OrderSequencingWorker>(size);
		this.threadCount = size;
		this.internalQueues = new ArrayList<BlockingQueue<OrderSequencingElement>>(
				size);
		this.threads = new ArrayList<Thread>(size);
		this.indexGenerator = new ModHash();
		this.stats = new long[size];
		this.recordStats = true;
		this.name = name;
		for (int i = 0; i < size; i++) {
			OrderSequencingWorker w = new OrderSequencingWorker(name, i, boundedSize);
			workers.add(w);
			internalQueues.add(w.getQueue());
			Thread t = new Thread(w, w.getId());
			threads.add(t);
			t.start();
		}

	}

	// constructor with bounded queue size and custom index generator

	public OrderSequencingThreadPool(String name, int size, int boundedSize,
			OrderSequencingIndexGenerator indexGenerator) {
		this.workers = new ArrayList<OrderSequencingWorker>(size);
		this.threadCount = size;
		this.internalQueues = new ArrayList<BlockingQueue<OrderSequencingElement>>(
				size);
		this.threads = new ArrayList<Thread>(size);
		this.indexGenerator = indexGenerator;
		this.stats = new long[size];
		this.recordStats = true;
		this.name = name;
		for (int i = 0; i < size; i++) {
			OrderSequencingWorker w = new OrderSequencingWorker(name, i, boundedSize);
			workers.add(w);
			internalQueues.add(w.getQueue());
			Thread t = new Thread(w, w.getId());
			threads.add(t);
			t.start();
		}

	}

	// constructor with unbounded queues and the default index generator
	
	public OrderSequencingThreadPool(String name, int size) {
		this.workers = new ArrayList<OrderSequencingWorker>(size);
		this.threadCount = size;
		this.internalQueues = new ArrayList<BlockingQueue<OrderSequencingElement>>(
				size);
		this.threads = new ArrayList<Thread>(size);
		this.indexGenerator = new ModHash();
		this.stats = new long[size];
		this.recordStats = true;
		this.name = name;
		for (int i = 0; i < size; i++) {
			OrderSequencingWorker w = new OrderSequencingWorker(name, i);
			workers.add(w);
			internalQueues.add(w.getQueue());
			Thread t = new Thread(w, w.getId());
			threads.add(t);
			t.start();
		}

	}

	public OrderSequencingThreadPool(String name, int size,
			OrderSequencingIndexGenerator indexGenerator) {
		this.workers = new ArrayList<OrderSequencingWorker>(size);
		this.threadCount = size;
		this.internalQueues = new ArrayList<BlockingQueue<OrderSequencingElement>>(
				size);
		this.threads = new ArrayList<Thread>(size);
		this.indexGenerator = indexGenerator;
		this.stats = new long[size];
		this.recordStats = true;
		this.name = name;
		for (int i = 0; i < size; i++) {
			OrderSequencingWorker w = new OrderSequencingWorker(name, i);
			workers.add(w);
			internalQueues.add(w.getQueue());
			Thread t = new Thread(w, w.getId());
			threads.add(t);
			t.start();
		}

	}

	// return Queue Index generated from index generator
	private int getQueueIndex(OrderSequencingElement element) {
		return indexGenerator.computeIndex(element);
	}

	/**
	 * Swapping the generator while elements are queued can move an id to another queue, so its old
	 * and new elements may run out of order.
	 */
	public void setIndexGenerator(OrderSequencingIndexGenerator indexGenerator) {
		this.indexGenerator = indexGenerator;

	}

	// Enqueue based on the queue index generated
	@Override
	public boolean addElement(OrderSequencingElement element)
			throws NullPointerException, InterruptedException,
			IllegalStateException {
		if (element == null || element.getId() == null) {
			throw new NullPointerException("Element id must not be null");
		}
		int index = getQueueIndex(element);
		Thread scheduledWorker =threads.get(index);
		// A worker adding to its own queue runs the element at once on its own thread, ahead of
		// anything already queued there.
		if (Thread.currentThread() == scheduledWorker) {
			logger.info("CurrentThread same as ScheduledThread.Running work "+scheduledWorker);
			try {
			element.run();
			} catch (Exception e) {
				logger.error("Error while processing element: "
						+ element, e);
			}
		  return true;
		} else {
			// On a full bounded queue, add throws IllegalStateException instead of blocking.
			return this.internalQueues.get(index).add(element);
			
		}
		
	}
	
	@Override
	public boolean scheduleMarketDataProcessing(OrderSequencingElement element)
			throws NullPointerException, InterruptedException,
			IllegalStateException {
		if (element == null || element.getId() == null) {
			throw new NullPointerException("Element id must not be null");
		}
		int index = getQueueIndex(element);
		// Unlike addElement, this always enqueues, even when called from the target worker.
		return this.internalQueues.get(index).add(element);
	}

	// setter for stats record
	public void setRecordStats(boolean recordStats) {
		// Counters are reset whether stats are being switched on or off.
		resetStats();
		this.recordStats = recordStats;
	}

	// reset stats
	public void resetStats() {
		// Workers pick up the new array on their next increment.
		stats = new long[stats.length];
	}

	// total number of elements in all internal queues
	public int getQueueSize() {
		int size = 0;
		for (BlockingQueue<OrderSequencingElement> q : this.internalQueues) {
			size += q.size();
		}
		return size;
	}

	/**
	 * There is no null check here, so a null id fails when its hash code is taken. Returns false
	 * when the queue is full.
	 */
	public boolean offerElement(OrderSequencingElement element) {
		return this.internalQueues.get(getQueueIndex(element)).offer(element);
	}

	public boolean offerElement(OrderSequencingElement element, long timeout,
			TimeUnit unit) throws InterruptedException {
		return this.internalQueues.get(getQueueIndex(element)).offer(element,
				timeout, unit);
	}

	public void putElement(OrderSequencingElement element)
			throws InterruptedException {
		if (element == null || element.getId() == null) {
			throw new NullPointerException("Element id must not be null");
		}
		int index = getQueueIndex(element);
		// Blocks until the target bounded queue has room.
		this.internalQueues.get(index).put(element);

	}

	// get all total queue spaces
	public long queueRemainingCapacity() {
		// An unbounded queue reports Integer.MAX_VALUE, so the sum is a long. Four such queues
		// give 8589934588.
		long sum = 0;
		for (BlockingQueue<OrderSequencingElement> q : this.internalQueues) {
			sum += q.remainingCapacity();
		}
		return sum;
	}

	public boolean addElements(Collection<OrderSequencingElement> c)
			throws InterruptedException {
		// The add result is ignored. A full bounded queue throws partway through, leaving earlier
		// elements queued.
		for (OrderSequencingElement element : c) {
			this.internalQueues.get(getQueueIndex(element)).add(element);
		}
		return true;
	}

	// true if contained in the element's internal queue
	public boolean containsElement(OrderSequencingElement o) {

		// Only the queue that the element's id maps to is searched.
		int i = getQueueIndex(o);
		return this.internalQueues.get(i).contains(o);
	}

	// return true if all internal queues are empty
	public boolean isQueueEmpty() {
		for (BlockingQueue<OrderSequencingElement> q : this.internalQueues) {
			if (!q.isEmpty()) {
				return false;
			}
		}

		return true;
	}

	public boolean removeElement(OrderSequencingElement o) {
		int i = getQueueIndex(o);
		return this.internalQueues.get(i).remove(o);

	}

	/**
	 * Drops pending elements. Elements already taken by workers still run.
	 */
	public void clearQueue() {
		for (BlockingQueue<OrderSequencingElement> q : this.internalQueues) {
			q.clear();
		}
	}

	public void resizePool(int size) {
		throw new UnsupportedOperationException("Not implemented yet");
	}

	public void shutdown() {
		// Exit flags are set before the interrupts so each woken worker sees its flag and returns.
		for (OrderSequencingWorker w : this.workers) {
			w.setExit(true);
		}
		for (Thread t : this.threads) {
			t.interrupt();
		}
		this.threads.clear();
		this.workers.clear();
	}

	Map<String,Long> threadMap=new ConcurrentHashMap<String, Long>();
	/**
	 * 3 * 60 * 1000 = 180000 ms, three minutes.
	 */
	long threadBlockedAge=3*60*1000;
	
	/**
	 * Besides building the summary, records when each thread was last seen RUNNABLE, keyed by
	 * thread name plus id.
	 */
	public String getThreadSummary() {
		StringBuilder sb = new StringBuilder();
		sb.append("OrderSequencingThreadPool \"").append(name).append("\" ");
		for (int i = 0; i < this.threads.size(); i++) {
			sb.append("[").append(threads.get(i).getName()+threads.get(i).getId()+threads.get(i).getState()).append(" ] ");
			sb.append(this.internalQueues.get(i).size()).append("\n");
			
		      // A BLOCKED thread is acted on only if an earlier call saw it RUNNABLE more than
		      // threadBlockedAge ago. A thread never seen RUNNABLE has no entry and is skipped.
		      if(threads.get(i).getState()==Thread.State.BLOCKED){
		    	  Long lastSeenRunnable= threadMap.get(threads.get(i).getName()+threads.get(i).getId());
		    	  long lasttimeBlocked= lastSeenRunnable != null ? lastSeenRunnable.longValue() : 0L;
		    	  if(lasttimeBlocked!=0){
			    	  long age=System.currentTimeMillis()-lasttimeBlocked;
			    	  if(age>threadBlockedAge){
			    		  Thread thread = threads.get(i);
			    		  Exception trace = new Exception("Stack trace of " + thread.getName());
			    		  trace.setStackTrace(thread.getStackTrace());
			    		  trace.printStackTrace();
			    	  }
		    	  }
		      }
		      else if(threads.get(i).getState()==Thread.State.RUNNABLE ){
			      threadMap.put(threads.get(i).getName()+threads.get(i).getId(), System.currentTimeMillis());
		      }
				
		}
		
		return sb.toString();
	}

	public long [] getStats() {
		// Returns a copy, so callers cannot change the live counters.
		return stats.clone();
	}
	
	public String getStatSummary() {
		StringBuilder sb = new StringBuilder();
		sb.append("OrderSequencingThreadPool \"").append(name).append("\" (processed, count): ");
		for (int i = 0; i < this.stats.length; i++) {
			// Each pair is (processed so far, currently queued) for one worker.
			sb.append("(").append(this.stats[i]).append(", ");
			sb.append(this.internalQueues.get(i).size()).append(") ");
		}
		return sb.toString();
	}
	
	/**
	 * Must be positive, since workers take the processed count modulo this value.
	 */
	public void setStatsOutputFrequency(int frequency) {
		this.statsOutputFrequency = frequency;
	}
}
