/*
 * Runs Rx actions on a single-thread scheduled executor, built with the given factory on the first
 * start and shut down by unsubscribe. Each action is wrapped in a ScheduledTask that runs at most
 * once. When the task finishes or is cancelled, it leaves the parent it joined: a
 * CompositeSubscription, or a SerialSubscription whose slot it holds until replaced. start and
 * unsubscribe share the lock, so a task started after unsubscribe is cancelled at once and never
 * reaches the shut-down executor.
 */
package app.scheduler;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * One scheduled thread, made by the given factory on first use.
 */
public class ScheduledThreadPool implements Subscription {
    public final ThreadFactory threadFactory;
    public ScheduledExecutorService executor;
    /**
     * Volatile so isUnsubscribed can read it without taking the lock.
     */
    public volatile boolean unsubscribed;

    public ScheduledThreadPool(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    public Subscription scheduleActual(Action0 action, long delayTime, TimeUnit unit) {
        return start(new ScheduledTask(action, null), delayTime, unit);
    }

    public Subscription scheduleImmediate(Action0 action, long delayTime, TimeUnit unit, CompositeSubscription parent) {
        // Joins the parent before it starts, so unsubscribing the parent can cancel it even before
        // it runs; it removes itself when done.
        ScheduledTask task = new ScheduledTask(action, parent::remove);
        parent.add(task);
        return start(task, delayTime, unit);
    }

    public Subscription scheduleDelayed(Action0 action, long delayTime, TimeUnit unit, SerialSubscription parent) {
        // Empties the serial slot only if this task still holds it; a task set in its place later
        // is left alone.
        ScheduledTask task = new ScheduledTask(action, done -> {
            if (parent.get() == done) {
                parent.set(Subscriptions.empty());
            }
        });
        parent.set(task);
        return start(task, delayTime, unit);
    }

    private synchronized Subscription start(ScheduledTask task, long delayTime, TimeUnit unit) {
        if (unsubscribed) {
            task.unsubscribe();
            return task;
        }
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1, threadFactory);
        }
        // A delay of zero or less submits the task to run as soon as the thread is free; the
        // future is kept so unsubscribe can cancel it.
        task.future = delayTime > 0 ? executor.schedule(task, delayTime, unit) : executor.submit(task);
        return task;
    }

    @Override
    public synchronized void unsubscribe() {
        unsubscribed = true;
        if (executor != null) {
            // shutdownNow tries to interrupt the running action and drops queued ones; from now on
            // start hands back tasks already cancelled.
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /** A task that can be cancelled, and that leaves its parent once run or cancelled. */
    static final class ScheduledTask implements Runnable, Subscription {
        final Action0 action;
        final Action1<Subscription> leave;
        /**
         * Flips once, in unsubscribe, and keeps a cancelled task from running and a task from
         * leaving its parent twice.
         */
        final AtomicBoolean done = new AtomicBoolean();
        volatile Future<?> future;

        ScheduledTask(Action0 action, Action1<Subscription> leave) {
            this.action = action;
            this.leave = leave;
        }

        @Override
        public void run() {
            try {
                // A task cancelled before its turn skips the action; the finally still marks it
                // done and makes it leave, even when the action throws.
                if (!done.get()) {
                    action.call();
                }
            } finally {
                unsubscribe();
            }
        }

        @Override
        public void unsubscribe() {
            if (done.compareAndSet(false, true)) {
                Future<?> f = future;
                if (f != null) {
                    // With false a running action is not interrupted; called from run, this
                    // cancels the future of the task that is just ending.
                    f.cancel(false);
                }
                if (leave != null) {
                    leave.call(this);
                }
            }
        }

        @Override
        public boolean isUnsubscribed() {
            return done.get();
        }
    }
}
