/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): what
 * RxBillingFlow.buyItem is to buy, a product id of one BillingClient.SkuType. The request code and
 * developer payload are taken as callers give them; the billing client flow uses neither (its
 * outcome comes back through the purchases listener, not an activity result). */
package com.gen.rxbilling.flow;

public class BuyItemRequest {

    private final String type;
    private final String sku;

    public BuyItemRequest(String type, String sku, int requestCode, String developerPayload) {
        this.type = type;
        this.sku = sku;
    }

    public String getType() {
        return type;
    }

    public String getSku() {
        return sku;
    }
}
