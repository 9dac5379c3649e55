package org.valrimex.btautoconnect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Small helpers for the more-settings screen: sharing the app and checking for another app.
 */
public class Utils {

    /** Offers the app's store link to any app that accepts plain text. */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    /** True when the package manager knows the package. */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
