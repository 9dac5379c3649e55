/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): makes
 * billing client connections as Flowables, passed through a transformer (e.g. a
 * RepeatConnectionTransformer that retries a failed connection). */
package com.gen.rxbilling.connection;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.gen.rxbilling.exception.BillingException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

public class BillingClientFactory {

    private final Context context;
    private final FlowableTransformer<BillingClient, BillingClient> transformer;

    public BillingClientFactory(Context context,
            FlowableTransformer<BillingClient, BillingClient> transformer) {
        this.context = context;
        this.transformer = transformer;
    }

    /**
     * Each subscription builds a client and starts its connection. The client is emitted once it
     * is connected; a failed setup or a lost service ends the stream with a BillingException.
     * Cancelling the subscription ends the connection.
     */
    public Flowable<BillingClient> createConnection(PurchasesUpdatedListener listener) {
        Flowable<BillingClient> connection = Flowable.create(emitter -> {
            BillingClient client = BillingClient.newBuilder(context).setListener(listener).build();
            emitter.setCancellable(client::endConnection);
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (!emitter.isCancelled()) {
                            emitter.onNext(client);
                        }
                    } else {
                        emitter.tryOnError(new BillingException(result));
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    emitter.tryOnError(new BillingException(
                            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                            "Billing service disconnected"));
                }
            });
        }, BackpressureStrategy.LATEST);
        return connection.compose(transformer);
    }
}
