/*
 * Robolectric shadow of BillingClient. It takes effect only in tests that name it in @Config and
 * instrument the billing package. Every call answers synchronously on the caller's thread, through
 * the given listener, with an OK result. Purchases made through launchBillingFlow are appended to
 * the static owned list, so later queries in the same test report them. Tests must clear that list
 * themselves.
 */
package org.valrimex.btautoconnect.pro;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Tests only: the billing stand-in set to paid. Through Robolectric it takes the place of the
 * store-less client: it offers every product asked for at 4.99 USD, owns what is in {@link #owned}
 * and completes every purchase flow, reporting the purchase to the client's listener.
 */
@Implements(value = BillingClient.class, isInAndroidSdk = false)
public class PaidStore {

    /**
     * This list is shared by every client and test. Duplicates are kept, so a SKU added twice is
     * reported twice by queryPurchasesAsync.
     */
    public static final List<String> owned = new ArrayList<>();

    /**
     * This is the client being shadowed; launchBillingFlow reads its private
     * purchasesUpdatedListener field.
     */
    @RealObject
    private BillingClient client;

    /**
     * Builds an OK BillingResult by calling its constructor through reflection, with an empty
     * debug message.
     */
    static BillingResult ok() {
        return ReflectionHelpers.callConstructor(BillingResult.class,
                ClassParameter.from(int.class, BillingClient.BillingResponseCode.OK),
                ClassParameter.from(String.class, ""));
    }

    /**
     * Builds a purchase with purchaseState 0 and the fixed token "t"; only the productId differs
     * between SKUs.
     */
    static Purchase purchase(String sku) {
        try {
            return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"t\"}");
        } catch (JSONException e) {
            // The JSON is fixed apart from the SKU, so a SKU containing a quote character is the
            // case that would break it; the exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> offered = new ArrayList<>();
        // The SKU list and type are read from the params' private fields by name, so this depends
        // on those field names.
        for (String sku : ReflectionHelpers.<List<String>>getField(params, "skus")) {
            try {
                // price_amount_micros 4990000 divided by 1,000,000 is 4.99, the amount the paywall
                // tests expect to see as '4.99 usd/year'.
                offered.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\""
                        + ReflectionHelpers.getField(params, "skuType")
                        + "\",\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        // The listener runs before this method returns, so callers see the answer without any
        // scheduler work.
        listener.onSkuDetailsResponse(ok(), offered);
    }

    @Implementation
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : owned) {
            purchases.add(purchase(sku));
        }
        // With nothing owned, the answer is still OK, with an empty list.
        listener.onQueryPurchasesResponse(ok(), purchases);
    }

    @Implementation
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The SKU is taken from the SkuDetails held in the flow params' private field.
        String sku = ReflectionHelpers.<SkuDetails>getField(params, "skuDetails").getSku();
        // The SKU is recorded before the listener runs, so a purchase query made inside
        // onPurchasesUpdated already sees it as owned.
        owned.add(sku);
        ReflectionHelpers.<PurchasesUpdatedListener>getField(client, "purchasesUpdatedListener")
                .onPurchasesUpdated(ok(), Collections.singletonList(purchase(sku)));
        return ok();
    }

    @Implementation
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Acknowledges with OK regardless of the params.
        listener.onAcknowledgePurchaseResponse(ok());
    }
}
