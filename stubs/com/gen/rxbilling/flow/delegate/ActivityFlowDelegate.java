/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): the
 * activity that starts a purchase flow and gets its outcome back as an activity result. */
package com.gen.rxbilling.flow.delegate;

import android.app.Activity;

public class ActivityFlowDelegate {

    private final Activity activity;

    public ActivityFlowDelegate(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
