/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): the
 * activity RxBillingFlow.buyItem starts for result. Over itself it looks the product up again and
 * launches the billing client's purchase flow, then finishes with RESULT_OK and
 * INAPP_PURCHASE_DATA (the purchase's original JSON) once the store reports that product bought,
 * or with RESULT_CANCELED when the flow is cancelled or fails. */
package com.gen.rxbilling.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBilling;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingServiceFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;

import io.reactivex.disposables.Disposable;

public class BillingFlowActivity extends Activity {

    static final String EXTRA_TYPE = "type";
    static final String EXTRA_SKU = "sku";

    private Disposable flow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sku = getIntent().getStringExtra(EXTRA_SKU);
        RxBilling billing = new RxBillingImpl(new BillingServiceFactory(this, new RepeatConnectionTransformer<>()));
        // Listens before launching, and holds the connection until the store has answered.
        flow = billing.observeUpdates()
                .mergeWith(billing.connect().ignoreElements())
                .mergeWith(RxBillingFlow.offered(billing, getIntent().getStringExtra(EXTRA_TYPE), sku)
                        .flatMapCompletable(details -> billing.launchFlow(this,
                                BillingFlowParams.newBuilder().setSkuDetails(details).build())))
                .flatMapIterable(PurchasesUpdate::getPurchases)
                .filter(purchase -> purchase.getSkus().contains(sku))
                .firstOrError()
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
