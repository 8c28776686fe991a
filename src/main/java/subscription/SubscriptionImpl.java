package subscription;

import org.reactivestreams.Subscription;

/**
 * A [Subscription] that does nothing.
 */
public final class SubscriptionImpl implements Subscription {

    /**
     * Does nothing, so any count n, including zero or negative values, is accepted silently.
     */
    @Override
    public void request(long n) {}

    @Override
    public void cancel() {}
}
