/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): the
 * billing client's calls as RxJava 2 streams. Each call uses the shared connection (connect()),
 * opening it if no one holds it. */
package com.gen.rxbilling.client;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.gen.rxbilling.lifecycle.Connectable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface RxBilling extends Connectable<BillingClient> {

    /**
     * Outcomes of purchase flows: a PurchasesUpdate for each flow that bought something; a flow
     * that ends otherwise (cancelled, refused) ends the stream with a BillingException.
     */
    Flowable<PurchasesUpdate> observeUpdates();

    /** Details of the products asked for; errors with a BillingException on a non-OK answer. */
    Single<List<SkuDetails>> getSkuDetails(SkuDetailsParams params);

    /** The purchases owned of one BillingClient.SkuType. */
    Single<List<Purchase>> getPurchases(String skuType);

    /** Starts a purchase flow; completes once it is shown. Its outcome comes through observeUpdates. */
    Completable launchFlow(Activity activity, BillingFlowParams params);

    Completable acknowledge(AcknowledgePurchaseParams params);
}
