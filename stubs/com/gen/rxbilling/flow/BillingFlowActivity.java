/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): the
 * activity RxBillingFlow.buyItem starts for result with the product's details. Over itself it
 * launches the billing client's purchase flow, then finishes with RESULT_OK and
 * INAPP_PURCHASE_DATA (the purchase's original JSON) once the store reports that product bought,
 * or with RESULT_CANCELED when the flow is cancelled or fails. */
package com.gen.rxbilling.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingServiceFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class BillingFlowActivity extends Activity {

    static final String EXTRA_DETAILS = "sku_details";

    private Disposable flow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBilling billing = new RxBillingImpl(new BillingServiceFactory(this, new RepeatConnectionTransformer<>()));
        // Listens before launching, and holds the connection until the store has answered.
        flow = Single.fromCallable(() -> new SkuDetails(getIntent().getStringExtra(EXTRA_DETAILS)))
                .flatMap(details -> billing.observeUpdates()
                        .mergeWith(billing.connect().ignoreElements())
                        .mergeWith(billing.launchFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details).build()))
                        .flatMapIterable(PurchasesUpdate::getPurchases)
                        .filter(purchase -> purchase.getSkus().contains(details.getSku()))
                        .firstOrError())
                .subscribe(purchase -> {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        setResult(RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", purchase.getOriginalJson()));
                    }
                    finish();
                }, error -> finish());
    }

    @Override
    protected void onDestroy() {
        flow.dispose();
        super.onDestroy();
    }
}
