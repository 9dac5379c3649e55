package org.valrimex.btautoconnect;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.valrimex.btautoconnect.app.App;

/**
 * Asks the user to rate the app. Rate opens the app's store page and marks the user as rated, so
 * the in-app review is not requested again; Later only closes the dialog.
 */
public class RateDialog extends DialogFragment {

    public static RateDialog getInstance() {
        return new RateDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rate_us)
                .setMessage(R.string.rate_text)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> rate())
                .setNegativeButton(R.string.later, null)
                .create();
    }

    private void rate() {
        App.getCurrentUser().setAlreadyRate(true);
        App.getCurrentUser().savePreferences();
        String packageName = requireContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
