/*
 * Sends Play Billing requests through RxBilling and routes each success or error to the matching
 * BillingView callback. Each request's subscription goes into one CompositeDisposable. The field
 * is null until onCreate runs, so onCreate must come before any request. onDestroy cancels every
 * request still pending. After that the container stays disposed, and RxJava disposes anything
 * later added to it at once, so another onCreate is needed before requests work again.
 */
package org.valrimex.btautoconnect.billing;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBilling;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The store calls of the trial screens over RxBilling; each answer goes to the BillingView.
 */
public class BillingPresenter {

    /**
     * Callbacks the presenter drives. This class calls only onGetSubscribeSku, onErrorBilling,
     * onBuyLoadSuccess, onPayFail, onAcknowledgeSuccess and onAcknowledgeErrorBilling; the rest
     * are reached, if at all, through getBillingView.
     */
    public interface BillingView {
        void onGetPurchaseSku(@NonNull List<SkuDetails> skuDetailsList);
        void onGetPurchase(@NonNull List<Purchase> list);
        void onAcknowledgeErrorBilling(@NonNull Throwable throwable);
        void onAcknowledgeSuccess();
        void onConsumeFailed(@NonNull Throwable throwable);
        void onConsumeSuccess();
        void onErrorBilling(@NonNull Throwable throwable);
        void onGetSubscribeSku(@NonNull List<SkuDetails> skuDetailsList);
        void onBuyLoadSuccess();
        void onPayFail(@NonNull Throwable throwable);
        void onPaySuccess(@NonNull PurchasesUpdate purchasesUpdate);
    }

    private final BillingView billingView;
    private final RxBilling rxBilling;
    /**
     * Not final, because each onCreate puts in a fresh container, which lets one presenter survive
     * a destroy followed by a new create.
     */
    private CompositeDisposable compositeDisposable;

    public BillingPresenter(BillingView billingView, RxBilling rxBilling) {
        this.billingView = billingView;
        this.rxBilling = rxBilling;
    }

    public void onCreate() {
        compositeDisposable = new CompositeDisposable();
    }

    public void onDestroy() {
        compositeDisposable.dispose();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public BillingView getBillingView() {
        return billingView;
    }

    /** Details of the subscriptions named; they go to onGetSubscribeSku, a failure to onErrorBilling. */
    public void loadSubscribeSku(List<String> skus) {
        // Keeping the subscription in the container lets onDestroy cancel the query if the screen
        // goes away before the store answers, so no callback reaches a destroyed view.
        compositeDisposable.add(rxBilling.getSkuDetails(SkuDetailsParams.newBuilder()
                .setSkusList(skus).setType(BillingClient.SkuType.SUBS).build())
                .subscribe(billingView::onGetSubscribeSku, billingView::onErrorBilling));
    }

    /** Shows the store's purchase flow; its outcome comes through RxBilling.observeUpdates. */
    public void buy(SkuDetails skuDetails, Activity activity) {
        // onBuyLoadSuccess means only that the flow was shown. A failure to launch it goes to
        // onPayFail.
        compositeDisposable.add(rxBilling.launchFlow(activity,
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
                .subscribe(billingView::onBuyLoadSuccess, billingView::onPayFail));
    }

    /**
     * Confirms a purchase by its token. Play refunds purchases that are not acknowledged within
     * three days, so this has to run after each new purchase.
     */
    public void acknowledge(String purchaseToken) {
        compositeDisposable.add(rxBilling.acknowledge(AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken).build())
                .subscribe(billingView::onAcknowledgeSuccess, billingView::onAcknowledgeErrorBilling));
    }
}
