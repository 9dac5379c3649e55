/*
 * Wraps RxBilling queries in a lifecycle: onCreate must run before any query, because the
 * disposable container is created there. Each query subscribes at once and sends its result or
 * error to the view. onDestroy disposes the container, which cancels every query still running.
 */
package org.valrimex.btautoconnect.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gen.rxbilling.client.RxBilling;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Asks the store what the user owns, subscriptions and one-time purchases, and hands each list to
 * the BillingHistoryView, which sets the buy flags from it.
 */
public class BillingHistory {

    public interface BillingHistoryView {
        void onGetHistorySubscribe(List<Purchase> listSubscribe);
        void onGetHistoryPurchase(List<Purchase> listPurchase);
        void onAcknowledgeSuccess();
        void onErrorBilling(Throwable throwable);
        void onAcknowledgeErrorBilling(Throwable throwable);
    }

    private final BillingHistoryView view;
    private final RxBilling rxBilling;
    /**
     * Null until onCreate; a query made before then fails on it.
     */
    private CompositeDisposable compositeDisposable;

    public BillingHistory(BillingHistoryView view, RxBilling rxBilling) {
        this.view = view;
        this.rxBilling = rxBilling;
    }

    public void onCreate() {
        compositeDisposable = new CompositeDisposable();
    }

    public void onDestroy() {
        // A disposed CompositeDisposable disposes anything added later right away, so queries
        // after this never report.
        compositeDisposable.dispose();
    }

    public void getHistorySubscribe() {
        compositeDisposable.add(rxBilling.getPurchases(BillingClient.SkuType.SUBS)
                .subscribe(view::onGetHistorySubscribe, view::onErrorBilling));
    }

    public void getHistoryPurchase() {
        compositeDisposable.add(rxBilling.getPurchases(BillingClient.SkuType.INAPP)
                .subscribe(view::onGetHistoryPurchase, view::onErrorBilling));
    }

    /**
     * Acknowledge errors go to their own callback, not to onErrorBilling.
     */
    public void acknowledge(String purchaseToken) {
        compositeDisposable.add(rxBilling.acknowledge(AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken).build())
                .subscribe(view::onAcknowledgeSuccess, view::onAcknowledgeErrorBilling));
    }
}
