/*
 * Wraps an RxBilling client and billing flow to look up product details and start purchases, and
 * reports every result to one BillingListener on the main thread. Queries and the purchase flow
 * run on the io scheduler, and their subscriptions go into a CompositeDisposable. That container
 * is created only in initDisposables, so initDisposables must run before any query or purchase,
 * and dispose cancels whatever is still pending.
 */
package org.valrimex.btautoconnect.purchase;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.flow.BuyItemRequest;
import com.gen.rxbilling.flow.RxBillingFlow;
import com.gen.rxbilling.flow.delegate.ActivityFlowDelegate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BillingManager {

    public interface BillingListener {
        void onPurchaseFlowFinished();
        void onPurchaseError(String purchase);
        void onPurchaseSuccess(String purchase);

        void onInAppDetails(List<SkuDetails> skuDetailsList);
        void onSubscriptionDetails(List<SkuDetails> subsSkusDetailsList);
        void onError(Throwable error);
    }

    private final BillingListener listener;

    private final RxBilling billingClient;

    /**
     * This stays null until initDisposables runs, and after dispose anything added is cancelled at
     * once, so initDisposables must run again before reuse.
     */
    private CompositeDisposable disposables;

    private final RxBillingFlow purchaseFlow;


    public BillingManager(BillingListener listener, RxBilling billingClient, RxBillingFlow purchaseFlow) {
        this.listener = listener;
        this.billingClient = billingClient;
        this.purchaseFlow = purchaseFlow;
    }

    public void launchPurchaseFlow(SkuDetails skuDetails, AppCompatActivity activity) {
        // The buy request carries the product's type and sku, request code 433 and the current
        // time in milliseconds as text. Success here only means the flow finished; the outcome
        // arrives later through onActivityResult.
        disposables.add(
                purchaseFlow
                        .buyItem(new BuyItemRequest(
                                        skuDetails.getType(),
                                        skuDetails.getSku(),
                                        433,
                                        String.valueOf(System.currentTimeMillis())),
                                new ActivityFlowDelegate(activity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(listener::onPurchaseFlowFinished, listener::onError));
    }


    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Results with any other request code are ignored, so an activity can forward all of its
        // results here.
        if (requestCode != 433) {
           return;
        }

        // A cancelled flow is reported as an error with the literal text "data".
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseError("data");
            return;
        }

        final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

        try {
            // The purchase extra is parsed as SkuDetails JSON, and any exception while parsing is
            // reported as an error with "data".
            SkuDetails skuDetails = new SkuDetails(purchaseData);
            listener.onPurchaseSuccess(skuDetails.getSku());
        } catch (Exception e) {
            e.printStackTrace();
            listener.onPurchaseError("data");
            return;
        }
    }

    /**
     * This uses sku type INAPP; querySubscriptionDetails differs only in using SUBS and its own
     * callback.
     */
    public void queryInAppDetails(List<String> skus) {
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skus);
        paramsBuilder.setType(BillingClient.SkuType.INAPP);
        disposables.add(billingClient
                .getSkuDetails(paramsBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onInAppDetails, listener::onError));
    }


    public void querySubscriptionDetails(List<String> skus) {
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skus);
        paramsBuilder.setType(BillingClient.SkuType.SUBS);
        disposables.add(billingClient
                .getSkuDetails(paramsBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSubscriptionDetails, listener::onError));
    }

    public void initDisposables() {
        disposables = new CompositeDisposable();
    }

    public void dispose() {
        disposables.dispose();
    }
}
