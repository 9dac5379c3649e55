/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): the
 * connection factory a purchase flow (RxBillingFlow) uses. It is made with the screen that buys,
 * and connects the same way as BillingClientFactory. */
package com.gen.rxbilling.connection;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

import io.reactivex.FlowableTransformer;

public class BillingServiceFactory extends BillingClientFactory {

    public BillingServiceFactory(Context context,
            FlowableTransformer<BillingClient, BillingClient> transformer) {
        super(context, transformer);
    }
}
