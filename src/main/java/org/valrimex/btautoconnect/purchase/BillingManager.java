package org.valrimex.btautoconnect.purchase;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.c_2;

import c.f.a.a.b_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.f_2;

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

    private final b_2 billingClient;

    private d.b.t.a_2 disposables;

    private final c.f.a.d.b_2 purchaseFlow;


    public BillingManager(BillingListener listener, b_2 billingClient, c.f.a.d.b_2 purchaseFlow) {
        this.listener = listener;
        this.billingClient = billingClient;
        this.purchaseFlow = purchaseFlow;
    }

    public void launchPurchaseFlow(SkuDetails skuDetails, c_2 activity) {
        disposables.b(
                purchaseFlow
                        .e(new c.f.a.d.a_2(
                                        skuDetails.d(),
                                        skuDetails.c(),
                                        433,
                                        String.valueOf(System.currentTimeMillis())),
                                new c.f.a.d.c.a_2(activity))
                        .g(d.b.z.a_2.a())
                        .d(d.b.s.b.a_2.a())
                        .e(listener::onPurchaseFlowFinished, listener::onError));
    }


    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (requestCode != 433) {
           return;
        }

        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseError("data");
            return;
        }

        final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

        try {
            SkuDetails skuDetails = new SkuDetails(purchaseData);
            listener.onPurchaseSuccess(skuDetails.c());
        } catch (Exception e) {
            e.printStackTrace();
            listener.onPurchaseError("data");
            return;
        }

        listener.onPurchaseSuccess("data");
    }

    public void queryInAppDetails(List<String> skus) {
        f_2.a_2 paramsBuilder = f_2.c();
        paramsBuilder.b(skus);
        paramsBuilder.c(BillingClient.SkuType.INAPP);
        disposables.b(billingClient
                .b(paramsBuilder.a())
                .j(d.b.z.a_2.a())
                .g(d.b.s.b.a_2.a())
                .h(listener::onInAppDetails, listener::onError));
    }


    public void querySubscriptionDetails(List<String> skus) {
        f_2.a_2 paramsBuilder = f_2.c();
        paramsBuilder.b(skus);
        paramsBuilder.c(BillingClient.SkuType.SUBS);
        disposables.b(billingClient
                .b(paramsBuilder.a())
                .j(d.b.z.a_2.a())
                .g(d.b.s.b.a_2.a())
                .h(listener::onSubscriptionDetails, listener::onError));
    }

    public void initDisposables() {
        disposables = new d.b.t.a_2();
    }

    public void dispose() {
        disposables.dispose();
    }
}
