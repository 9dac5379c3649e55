/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): what
 * RxBillingFlow.buyItem is to buy, a product id of one BillingClient.SkuType, and the request code
 * the flow's outcome comes back under as an activity result. The developer payload is taken as
 * callers give it and not used. */
package com.gen.rxbilling.flow;

public class BuyItemRequest {

    private final String type;
    private final String sku;
    private final int requestCode;

    public BuyItemRequest(String type, String sku, int requestCode, String developerPayload) {
        this.type = type;
        this.sku = sku;
        this.requestCode = requestCode;
    }

    public String getType() {
        return type;
    }

    public String getSku() {
        return sku;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
