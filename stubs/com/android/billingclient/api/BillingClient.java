/* Stand-in for the Google Play Billing client (com.android.billingclient:billing, served from
 * Google's Maven repository, not Maven Central). There is no store here: the connection comes up,
 * nothing is owned, no product is offered and no purchase ever completes. Every answer goes back
 * through the usual listener, at once, on the calling thread. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public class BillingClient {

    /** Product kinds, as the queries name them. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /** Response codes carried by a {@link BillingResult}. */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required");
            }
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** The connection always comes up. */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    /** No product is offered here: the list is always empty. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), Collections.emptyList());
    }

    /** Nothing is owned here: the list is always empty. */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(disconnected(), Collections.emptyList());
            return;
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), Collections.emptyList());
    }

    /**
     * No purchase can be made here. The refusal is returned and also reported to the
     * PurchasesUpdatedListener, with no purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult refusal = ready
                ? result(BillingResponseCode.BILLING_UNAVAILABLE, "No store here: nothing can be bought")
                : disconnected();
        purchasesUpdatedListener.onPurchasesUpdated(refusal, null);
        return refusal;
    }

    /** Nothing is owned, so there is nothing to acknowledge. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(ready ? notOwned() : disconnected());
    }

    private static BillingResult notOwned() {
        return result(BillingResponseCode.ITEM_NOT_OWNED, "Nothing is owned here");
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected: call startConnection first");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }
}
