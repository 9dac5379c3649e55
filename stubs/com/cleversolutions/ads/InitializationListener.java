/* Stand-in for the CAS (Clever Ads Solutions) ad SDK (not served on Maven Central): no ad ever
 * loads or shows here; hears how a mediation manager's start-up ended. Here it fails: there is no ad
 * network. */
package com.cleversolutions.ads;

public interface InitializationListener {

    void onInitialization(boolean success, String error);
}
