/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): buys
 * one product by id. It looks the product up, then starts a BillingFlowActivity for the request's
 * code from the delegate's activity; that activity launches the billing client's purchase flow and
 * hands its outcome back as the activity result. */
package com.gen.rxbilling.flow;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingServiceFactory;
import com.gen.rxbilling.exception.BillingException;
import com.gen.rxbilling.flow.delegate.ActivityFlowDelegate;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;

public class RxBillingFlow {

    private final RxBilling billing;

    /** context is the caller's application context; the connection comes from the factory. */
    public RxBillingFlow(Context context, BillingServiceFactory factory) {
        this.billing = new RxBillingImpl(factory);
    }

    /**
     * Completes once the flow's activity is started. Errors with a BillingException when the
     * product isn't offered (ITEM_UNAVAILABLE) or the lookup fails. The outcome comes back to the
     * delegate's activity as an activity result for the request's code (see BillingFlowActivity).
     */
    public Completable buyItem(BuyItemRequest request, ActivityFlowDelegate delegate) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(request.getSku()))
                .setType(request.getType())
                .build();
        return billing.getSkuDetails(params).flatMapCompletable(offered -> {
            for (SkuDetails details : offered) {
                if (request.getSku().equals(details.getSku())) {
                    return Completable.fromAction(() -> delegate.getActivity().startActivityForResult(
                            new Intent(delegate.getActivity(), BillingFlowActivity.class)
                                    .putExtra(BillingFlowActivity.EXTRA_DETAILS, details.getOriginalJson()),
                            request.getRequestCode()))
                            .subscribeOn(AndroidSchedulers.mainThread());
                }
            }
            return Completable.error(new BillingException(
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                    "Product not offered: " + request.getSku()));
        });
    }
}
