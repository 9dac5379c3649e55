package org.valrimex.btautoconnect.purchase;

import c.f.a.a.b_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseLoader {

    public interface PurchaseLoaderListener {
        void onError(Throwable exception);
        void onInAppPurchases(List<Purchase> purchases);
        void onSubscriptionPurchases(List<Purchase> subscriptionPurchases);
    }

    private final PurchaseLoaderListener listener;

    private final b_2 billingClient;

    private d.b.t.a_2 disposables;

    public PurchaseLoader(PurchaseLoaderListener listener, b_2 billingClient, c.f.a.d.b_2 purchaseFlow) {
        this.listener = listener;
        this.billingClient = billingClient;
    }

    public void loadInAppPurchases() {
        disposables.b(billingClient
                .c(BillingClient.SkuType.INAPP)
                .j(d.b.z.a_2.a())
                .g(d.b.s.b.a_2.a())
                .h(listener::onInAppPurchases, listener::onError));
    }

    public void loadSubscriptions() {
        disposables.b(billingClient
                .c(BillingClient.SkuType.SUBS)
                .j(d.b.z.a_2.a())
                .g(d.b.s.b.a_2.a())
                .h(listener::onSubscriptionPurchases, listener::onError));
    }

    public void initDisposables() {
        disposables = new d.b.t.a_2();
    }

    public void dispose() {
        disposables.dispose();
    }
}
