/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): buys
 * one product by id. It looks the product up, then launches the billing client's purchase flow
 * over the delegate's activity. */
package com.gen.rxbilling.flow;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingServiceFactory;
import com.gen.rxbilling.exception.BillingException;
import com.gen.rxbilling.flow.delegate.ActivityFlowDelegate;

import io.reactivex.Completable;

import java.util.Collections;

public class RxBillingFlow {

    private final RxBilling billing;

    /** context is the caller's application context; the connection comes from the factory. */
    public RxBillingFlow(Context context, BillingServiceFactory factory) {
        this.billing = new RxBillingImpl(factory);
    }

    /**
     * Completes once the purchase flow is shown. Errors with a BillingException when the product
     * isn't offered (ITEM_UNAVAILABLE) or the flow can't be launched.
     */
    public Completable buyItem(BuyItemRequest request, ActivityFlowDelegate delegate) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(request.getSku()))
                .setType(request.getType())
                .build();
        return billing.getSkuDetails(params).flatMapCompletable(offered -> {
            for (SkuDetails details : offered) {
                if (request.getSku().equals(details.getSku())) {
                    return billing.launchFlow(delegate.getActivity(),
                            BillingFlowParams.newBuilder().setSkuDetails(details).build());
                }
            }
            return Completable.error(new BillingException(
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                    "Product not offered: " + request.getSku()));
        });
    }
}
