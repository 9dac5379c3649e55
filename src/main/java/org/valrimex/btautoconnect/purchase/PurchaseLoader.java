/*
 * Fetches the purchases the user owns through RxBilling, one-time products and subscriptions
 * separately, on the io scheduler. Each list or error goes to a PurchaseLoaderListener on the main
 * thread. initDisposables must run before either load, because the subscription container is
 * created only there, and dispose cancels requests still pending.
 */
package org.valrimex.btautoconnect.purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.flow.RxBillingFlow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PurchaseLoader {

    public interface PurchaseLoaderListener {
        void onError(Throwable exception);
        void onInAppPurchases(List<Purchase> purchases);
        void onSubscriptionPurchases(List<Purchase> subscriptionPurchases);
    }

    private final PurchaseLoaderListener listener;

    private final RxBilling billingClient;

    /**
     * This stays null until initDisposables runs, and once it is disposed, any new subscription
     * added to it is cancelled at once.
     */
    private CompositeDisposable disposables;

    public PurchaseLoader(PurchaseLoaderListener listener, RxBilling billingClient, RxBillingFlow purchaseFlow) {
        this.listener = listener;
        this.billingClient = billingClient;
    }

    /**
     * Each call starts a new request, so two calls deliver two separate results to
     * onInAppPurchases.
     */
    public void loadInAppPurchases() {
        disposables.add(billingClient
                .getPurchases(BillingClient.SkuType.INAPP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onInAppPurchases, listener::onError));
    }

    public void loadSubscriptions() {
        disposables.add(billingClient
                .getPurchases(BillingClient.SkuType.SUBS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSubscriptionPurchases, listener::onError));
    }

    public void initDisposables() {
        disposables = new CompositeDisposable();
    }

    public void dispose() {
        disposables.dispose();
    }
}
