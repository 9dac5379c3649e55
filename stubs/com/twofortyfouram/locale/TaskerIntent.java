/* Stand-in for Tasker's TaskerIntent helper (handed out by Tasker's author as source to copy, not
 * served on Maven Central): the intents that talk to Tasker (net.dinglisch.android.tasker*).
 * A TaskerIntent, broadcast, asks Tasker to run the named task; the static helpers tell whether
 * Tasker is installed and whether this app may run its tasks, and give the intents of Tasker's
 * task picker and of its external-access settings. */
package com.twofortyfouram.locale;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class TaskerIntent extends Intent {

    /** Tasker's package ids: the Play Store build, then the direct-download one. */
    private static final String[] TASKER_PACKAGES = {
            "net.dinglisch.android.taskerm",
            "net.dinglisch.android.tasker"
    };
    private static final String ACTION_TASK = "net.dinglisch.android.tasker.ACTION_TASK";
    private static final String ACTION_TASK_SELECT = "net.dinglisch.android.tasker.ACTION_TASK_SELECT";
    private static final String ACTION_OPEN_PREFS = "net.dinglisch.android.tasker.ACTION_OPEN_PREFS";
    private static final String EXTRA_TASK_NAME = "task_name";
    /** The version of this protocol the intent speaks. */
    private static final String EXTRA_VERSION = "version_number";
    private static final String VERSION = "1.1";
    private static final String EXTRA_PREFS_TAB = "tno";
    private static final int MISC_PREFS_TAB = 3;
    /** Apps that call Tasker must hold this permission. */
    private static final String PERMISSION_RUN_TASKS = "net.dinglisch.android.tasker.PERMISSION_RUN_TASKS";

    /** A broadcast that asks Tasker to run the task named taskName. */
    public TaskerIntent(String taskName) {
        super(ACTION_TASK);
        putExtra(EXTRA_VERSION, VERSION);
        putExtra(EXTRA_TASK_NAME, taskName);
    }

    public static boolean taskerInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : TASKER_PACKAGES) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException notThisOne) {
                // try the next id
            }
        }
        return false;
    }

    /** Whether this app holds Tasker's run-tasks permission. */
    public static boolean havePermission(Context context) {
        return context.checkPermission(PERMISSION_RUN_TASKS, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens Tasker's task picker; the chosen task's name comes back as the result's data string. */
    public static Intent getTaskSelectIntent() {
        return new Intent(ACTION_TASK_SELECT);
    }

    /** Opens Tasker's preferences on the Misc tab, where the user allows other apps to run tasks. */
    public static Intent getExternalAccessPrefsIntent() {
        return new Intent(ACTION_OPEN_PREFS).putExtra(EXTRA_PREFS_TAB, MISC_PREFS_TAB);
    }
}
