/*
 * Builds a mailto intent addressed to the support address, with the given subject and body in its
 * extras, and starts it from the given activity.
 */
package org.valrimex.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an e-mail to the app's support address.
 */
public class FeedbackClass {

    public static final String SUPPORT_MAIL = "support@app-maker.example";

    public static void sendFeedback(Activity activity, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_MAIL));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_MAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            // When no installed app handles mailto, startActivity throws
            // ActivityNotFoundException. The catch turns that into a debug log line, so the
            // caller's screen keeps running.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogClass.d(FeedbackClass.class, "No mail app", e);
        }
    }
}
