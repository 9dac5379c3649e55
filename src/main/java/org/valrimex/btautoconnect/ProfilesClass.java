/*
 * Keeps a set of profile codes parsed from a comma-separated string. getDisplayText turns that set
 * into titles from the profiles_list and profiles_value resource arrays, which it pairs by index.
 * selectProfiles preloads a multi-choice dialog from a string and, when the dialog is cancelled,
 * writes the ticked codes to profiles_result and runs the callback. getValue returns that result.
 */
package org.valrimex.btautoconnect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class ProfilesClass {
    /**
     * Each code is stored as both key and value, in insertion order.
     */
    public IndexedHashMap<String, String> profiles;
    /**
     * Stays null until a selectProfiles dialog has been cancelled at least once.
     */
    private String profiles_result;

    public void setValue(String sprofiles) {
        setValue(sprofiles, false);
    }

    public boolean exists(String profile) {
        if (profiles != null) {
            return profiles.containsKey(profile);
        }
        return false;
    }

    public boolean exists(int profile) {
        return exists(String.valueOf(profile));
    }

    /**
     * Without merge, the map is always replaced; with merge, codes are added to the existing map.
     * Repeated codes collapse because the key is the same: "1,3,1" gives 1 and 3 in that order. A
     * null or empty string leaves an empty map.
     */
    public void setValue(String sprofiles, boolean merge) {
        if ((merge && profiles == null) || !merge) {
            profiles = new IndexedHashMap<String, String>();
        }
        if (sprofiles == null) sprofiles = "";
        if (sprofiles.length() > 0) {
            String[] cs = sprofiles.split(",");
            for (int i = 0; i < cs.length; i++) {
                profiles.put(cs[i], cs[i]);
            }
        }
    }

    public String getValue() {
        return profiles_result;
    }

    /**
     * setValue must have run first, since profiles is read directly. Titles follow resource order,
     * not selection order: codes "3,1" display as title 1, then title 3.
     */
    public String getDisplayText(Context context) {
        String[] profiles_title = context.getResources().getStringArray(
                R.array.profiles_list);
        String[] profiles_check = context.getResources().getStringArray(
                R.array.profiles_value);

        String s = "";
        for (int i = 0; i < profiles_title.length; i++) {
            if (profiles.containsKey(profiles_check[i])) {
                if (s.length() > 0) s+=", ";
                s += profiles_title[i];
            }
        }
        return s;
    }

    public void selectProfiles(final Context context, String sprofiles, final Runnable run) {
        final String[] profiles_title = context.getResources().getStringArray(R.array.profiles_list);
        final String[] profiles_check = context.getResources().getStringArray(R.array.profiles_value);
        setValue(sprofiles);
        List<String> profs_sel = new ArrayList<String>();
        for(String profile : profiles.values()) {
            profs_sel.add(profile);
        }
        // convert profiles values to booleans
        final boolean checked[] = new boolean[profiles_title.length];
        // Pre-ticks each item whose code appears in the string; for example, "2" against codes
        // 1,2,3 gives false, true, false.
        for (int i = 0; i < profiles_title.length; i++) {
            checked[i] = (profs_sel.indexOf(profiles_check[i]) != -1);
        }
        // show selection dialog
        new AlertDialog.Builder(context)
                .setTitle(R.string.profiles)
                .setMultiChoiceItems(profiles_title, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // The dialog sets no buttons, so cancelling it is how the user closes it. Only
                    // then is the result built.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        profiles_result = "";
                        // Ticked codes are appended with a trailing comma in resource order: ticks
                        // on codes 1 and 3 give "1,3," and then "1,3" once the last comma is
                        // removed. With nothing ticked, the result is "".
                        for (int i = 0; i < profiles_title.length; i++) {
                            if (checked[i]) {
                                profiles_result += profiles_check[i] + ",";
                            }
                        }
                        int ll = profiles_result.length();
                        if (ll > 0) {
                            profiles_result = profiles_result.substring(0, ll - 1);// remove last comma
                        }
                        // The callback runs after profiles_result is set, so it can read the new
                        // value through getValue().
                        if (run != null) {
                            run.run();
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

}
