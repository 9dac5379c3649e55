/*
 * Fills a given FrameLayout with a single tappable text bar, 52 dp high, whose tap opens
 * BillingHelper's purchase flow for the activity hosting the bar. loadProBanner builds and shows
 * the bar, then reports the container and its pixel height to an optional listener. findActivity
 * walks the context chain to reach that activity.
 */
package org.valrimex.btautoconnect;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.valrimex.btautoconnect.billing.BillingHelper;

/**
 * The in-app banner: instead of an ad, a bar that opens the purchase screen.
 */
public class AdHelper {

    public interface AdCompleteListener {
        void onComplete(FrameLayout flBanner, int height);
    }

    public static void loadProBanner(FrameLayout flBanner, AdCompleteListener listener) {
        Context context = flBanner.getContext();
        // Converts dp to px. A density of 2.0 gives 104 px, and 2.625 gives 136.5, which the cast
        // truncates to 136.
        int height = (int) (52 * context.getResources().getDisplayMetrics().density);
        TextView banner = new TextView(context);
        banner.setId(R.id.proBanner);
        banner.setText(R.string.pro_banner);
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(ContextCompat.getColor(context, R.color.white));
        banner.setBackgroundColor(ContextCompat.getColor(context, R.color.pro_banner));
        banner.setOnClickListener(v -> {
            // A view's context may wrap the activity, so it is unwrapped first. With no activity
            // found, the tap does nothing.
            Activity activity = findActivity(v.getContext());
            if (activity != null)
                BillingHelper.makePurchase(activity);
        });
        // Clears earlier children so that repeat calls leave one bar, not a stack.
        flBanner.removeAllViews();
        flBanner.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        flBanner.setVisibility(android.view.View.VISIBLE);
        if (listener != null)
            listener.onComplete(flBanner, height);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
