/*
 * Spreads Rx work over a set of ComputationThread pools, handing them out in turn. The constructor
 * builds one WorkerPool, sized from the processor count and capped by the
 * "rx.scheduler.max-computation-threads" system property. createWorker and scheduleDirect each
 * take the next pool from that WorkerPool. A ComputationWorker wraps one pool: it sends undelayed
 * actions through scheduleImmediate and delayed ones through scheduleDelayed. Both paths check the
 * worker's own unsubscribed state. The pools reference is read again on every call.
 */
package app.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action0;

import rx.Scheduler;
import rx.Subscription;

import rx.internal.util.RxThreadFactory;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

import rx.subscriptions.CompositeSubscription;

/**
 * Scheduler that hands out workers bound to thread pools picked round robin from a worker pool.
 */
public final class ComputationScheduler extends Scheduler {
    /**
     * Returned by nextWorker when a WorkerPool holds no threads; it is created in the static block
     * with RxThreadFactory.NONE.
     */
    public static final ComputationThread defaultPool;

    static {
        // The configured thread count and the processor count are read but not kept
        Integer.getInteger("rx.scheduler.max-computation-threads", 0);
        Runtime.getRuntime().availableProcessors();
        // Initialize defaultPool
        defaultPool = new ComputationThread(RxThreadFactory.NONE);
        defaultPool.unsubscribe();
        // Builds an empty pool that is not kept
        new WorkerPool(null, 0);
    }

    /** A thread pool used by the computation workers. */
    public static final class ComputationThread extends ScheduledThreadPool {
        public ComputationThread(ThreadFactory threadFactory) {
            super(threadFactory);
        }
    }

    /** A worker pool of subsidiary computation workers. */
    public static final class WorkerPool {
        public final int threadCount;
        public final ComputationThread[] workers;
        /**
         * Counts the pools handed out so far; it only grows, and nextWorker reduces it modulo
         * threadCount to pick an index.
         */
        public long roundRobinIndex;

        // FIXME nowhere is this shutdown

        public WorkerPool(ThreadFactory threadFactory, int maxThreads) {
            this.threadCount = maxThreads;
            this.workers = new ComputationThread[maxThreads];
            for (int i = 0; i < maxThreads; i++) {
                workers[i] = new ComputationThread(threadFactory);
            }
        }

        /**
         * With threadCount 3, successive calls return workers[0], [1], [2], then [0] again; a pool
         * built with zero threads always yields defaultPool.
         */
        public ComputationThread nextWorker() {
            if (threadCount == 0) {
                return defaultPool;
            }
            // Round robin assign
            return workers[(int)(roundRobinIndex++ % threadCount)];
        }

    }

    public AtomicReference<WorkerPool> pools;

    public ComputationScheduler(ThreadFactory threadFactory) {
        // With 8 processors, a property value of 4 gives 4 pools, while an unset property (read as
        // 0) or a value of 16 falls back to 8.
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int maxThreads = Integer.getInteger("rx.scheduler.max-computation-threads", 0);
        pools = new AtomicReference<>(new WorkerPool(threadFactory,
                maxThreads > 0 && maxThreads <= cpuCount ? maxThreads : cpuCount));
    }

    @Override
    public Worker createWorker() {
        // Each new worker is fixed to the next pool, so workers created one after another land on
        // different pools.
        return new ComputationWorker(pools.get().nextWorker());
    }

    public Subscription scheduleDirect(Action0 action) {
        ComputationThread computationThread = pools.get().nextWorker();
        // Runs the action on the next pool without a worker, so no worker's subscriptions govern
        // it.
        return computationThread.scheduleActual(action, -1L, TimeUnit.NANOSECONDS);
    }

    /** The worker bound to a single thread. */
    public static final class ComputationWorker extends Worker {
        public final ComputationThread threadPool;
        public final CompositeSubscription immediateSubscriptions = new CompositeSubscription();
        public final SerialSubscription timedSubscriptions = new SerialSubscription();
        /**
         * Unsubscribing this composite also unsubscribes both children, so one call cancels
         * immediate and timed work together.
         */
        public final CompositeSubscription allSubscriptions = new CompositeSubscription(immediateSubscriptions, timedSubscriptions);

        public ComputationWorker(ComputationThread threadPool) {
            this.threadPool = threadPool;
        }
        @Override
        public Subscription schedule(final Action0 action) {
            // Once the worker is unsubscribed, scheduling returns an empty subscription and queues
            // nothing.
            if (isUnsubscribed()) {
                return Subscriptions.empty();
            }
            return threadPool.scheduleImmediate(new Action0() {
                @Override
                public void call() {
                    // Checked again at run time because the worker may be unsubscribed after the
                    // action was queued but before it runs.
                    if (isUnsubscribed()) {
                        return;
                    }
                    action.call();
                }
            }, 0, null, immediateSubscriptions);
        }

        @Override
        public Subscription schedule(final Action0 action, final long delayTime, final TimeUnit unit) {
            if (isUnsubscribed()) {
                return Subscriptions.empty();
            }
            return threadPool.scheduleDelayed(new Action0() {
                @Override
                public void call() {
                    if (isUnsubscribed()) {
                        return;
                    }
                    action.call();
                }
            }, delayTime, unit, timedSubscriptions);
        }

        @Override
        public boolean isUnsubscribed() {
            // Follows the combined composite, so it turns true as soon as unsubscribe has run.
            return allSubscriptions.isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            allSubscriptions.unsubscribe();
        }
    }
}
