/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): the
 * RxBilling calls over one shared billing client connection made by a BillingClientFactory. */
package com.gen.rxbilling.client;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.exception.BillingException;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Notification;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.Collections;
import java.util.List;

public class RxBillingImpl implements RxBilling {

    private final FlowableProcessor<Notification<PurchasesUpdate>> updates =
            PublishProcessor.<Notification<PurchasesUpdate>>create().toSerialized();
    private final Flowable<BillingClient> connection;

    public RxBillingImpl(BillingClientFactory factory) {
        // One client for all subscribers; it is closed when the last one leaves.
        this.connection = factory.createConnection(this::onPurchasesUpdated).replay(1).refCount();
    }

    @Override
    public Flowable<BillingClient> connect() {
        return connection;
    }

    @Override
    public Flowable<PurchasesUpdate> observeUpdates() {
        return updates.flatMap(update -> update.isOnError()
                ? Flowable.<PurchasesUpdate>error(update.getError())
                : Flowable.just(update.getValue()));
    }

    @Override
    public Single<List<SkuDetails>> getSkuDetails(SkuDetailsParams params) {
        return withClient(client -> Single.<List<SkuDetails>>create(emitter ->
                client.querySkuDetailsAsync(params, (result, details) -> {
                    if (isOk(result)) {
                        emitter.onSuccess(details == null ? Collections.emptyList() : details);
                    } else {
                        emitter.tryOnError(new BillingException(result));
                    }
                })));
    }

    @Override
    public Single<List<Purchase>> getPurchases(String skuType) {
        return withClient(client -> Single.<List<Purchase>>create(emitter ->
                client.queryPurchasesAsync(skuType, (result, purchases) -> {
                    if (isOk(result)) {
                        emitter.onSuccess(purchases == null ? Collections.emptyList() : purchases);
                    } else {
                        emitter.tryOnError(new BillingException(result));
                    }
                })));
    }

    @Override
    public Completable launchFlow(Activity activity, BillingFlowParams params) {
        return withClient(client -> Single.fromCallable(() -> client.launchBillingFlow(activity, params)))
                .flatMapCompletable(RxBillingImpl::toCompletable);
    }

    @Override
    public Completable acknowledge(AcknowledgePurchaseParams params) {
        return withClient(client -> Single.<BillingResult>create(emitter ->
                client.acknowledgePurchase(params, emitter::onSuccess)))
                .flatMapCompletable(RxBillingImpl::toCompletable);
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        updates.onNext(isOk(result)
                ? Notification.createOnNext(new PurchasesUpdate(purchases))
                : Notification.<PurchasesUpdate>createOnError(new BillingException(result)));
    }

    /** Runs one call on the shared client, holding the connection until the call has answered. */
    private <R> Single<R> withClient(Function<BillingClient, SingleSource<R>> call) {
        return connection.concatMapSingle(call).firstOrError();
    }

    private static Completable toCompletable(BillingResult result) {
        return isOk(result) ? Completable.complete() : Completable.error(new BillingException(result));
    }

    private static boolean isOk(BillingResult result) {
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }
}
