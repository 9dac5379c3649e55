/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): the
 * purchases a successful purchase flow reported. */
package com.gen.rxbilling.client;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

public final class PurchasesUpdate {

    private final List<Purchase> purchases;

    public PurchasesUpdate(List<Purchase> purchases) {
        this.purchases = purchases == null
                ? Collections.emptyList()
                : Collections.unmodifiableList(purchases);
    }

    /** Never null; empty when the flow reported none. */
    public List<Purchase> getPurchases() {
        return purchases;
    }
}
