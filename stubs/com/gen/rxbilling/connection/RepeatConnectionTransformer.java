/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): a
 * connection that fails is tried again, a few times, waiting a little longer each time; after the
 * last try the error goes through. */
package com.gen.rxbilling.connection;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

public class RepeatConnectionTransformer<T> implements FlowableTransformer<T, T> {

    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY_MS = 1000;

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.retryWhen(errors -> {
            int[] attempts = {0};
            return errors.flatMap(error -> ++attempts[0] > MAX_RETRIES
                    ? Flowable.<Long>error(error)
                    : Flowable.timer(RETRY_DELAY_MS * attempts[0], TimeUnit.MILLISECONDS));
        });
    }
}
