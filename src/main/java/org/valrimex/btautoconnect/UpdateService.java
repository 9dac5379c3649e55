/*
 * Long-running service that, while started, receives system broadcasts for screen, power, dock and
 * phone events and passes each one to a new ReceiverClass, while a notification keeps it in the
 * foreground. Callers go through the static helpers: isUpdateServiceEnabled decides from
 * preferences, startStopService starts or stops the service to match, and updateNotification
 * starts it with a text extra that onStartCommand posts on the shared notification id. The static
 * isRunning flag limits foreground setup and receiver registration to the first onStartCommand
 * after each onDestroy. Another service can use buildNotification and
 * start/stopForegroundNotification to show the same notification under the same id.
 */
package org.valrimex.btautoconnect;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.valrimex.library.DebugClass;
import org.valrimex.library.LogClass;
import org.valrimex.library.PreferenceWrapper;

public class UpdateService extends Service {
    /**
     * Shared by startForeground, the notify in onStartCommand and startForegroundNotification, so
     * each one replaces the same notification instead of adding another.
     */
    public static int NOTIFICATION_ID = 1;
    public static String SERVICE_CHANNEL = "foreground_channel";
    public static String SERVICE_CHANNEL_TITLE = "Bluetooth foreground service";
    public static String INTENT_NOTIFY = "notification_msg";
    /**
     * Static, set in onStartCommand and cleared in onDestroy; it stops a repeat onStartCommand,
     * such as one sent by updateNotification, from registering the receiver a second time.
     */
    private static boolean isRunning = false;

    public UpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Registered in startForegroundService and unregistered in stopForegroundService; each
     * broadcast gets a fresh ReceiverClass, so nothing carries over between events.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogClass.d(getClass().getName(), "(Bluetooth) UpdateService Intent: " + intent.toUri(0));
            new ReceiverClass().onReceive(context, intent);
        }
    };

    private void startForegroundService() {
        DebugClass.init(this, DebugClass.LOG_THREAD_ID);
        // Read once per setup, so a change to "debug_log" applies only from the next time the
        // service is set up.
        LogClass.isDebugLog = PreferenceWrapper.getDefaultSharedPreferences(this).getBoolean("debug_log", false);

        // On Android 8 and above the channel must exist before the notification is posted on it:
        // buildNotification creates it.
        Notification notification = buildNotification(this);

        // If entering the foreground fails, the error goes to the debug log and the receiver is
        // still registered.
        try {
            startForeground(NOTIFICATION_ID, notification);
        } catch (Throwable e) {
            LogClass.d(UpdateService.class, "", e);
        }

        // These actions arrive only while the receiver is registered, that is, while the service
        // runs; on Android 8 and above, isUpdateServiceEnabled also keeps it running for the
        // power, dock and ring settings.
        IntentFilter filters = new IntentFilter();
        filters.addAction("android.intent.action.SCREEN_ON");
        filters.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filters.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        filters.addAction("android.intent.action.DOCK_EVENT");
        filters.addAction("android.intent.action.PHONE_STATE");
        filters.addAction("android.intent.action.NEW_OUTGOING_CALL");

        registerReceiver(receiver, filters);

        LogClass.d(getClass(), "Service started");
    }

    private void stopForegroundService() {
        LogClass.d(getClass(), "Service stopped");
        try {
            // If unregisterReceiver throws, for example when setup never registered the receiver,
            // the error is dropped and stopForeground and stopSelf do not run.
            unregisterReceiver(receiver);
            stopForeground(true);
            stopSelf();
        } catch (Throwable e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag is set before setup, so a failure inside startForegroundService still counts as
        // running, and setup is not tried again until onDestroy.
        if ( !isRunning ) {
            try {
                isRunning = true;
                startForegroundService();
            } catch (Throwable  ignored) {
            }
        }

        try {
            // When the system restarts a sticky service the intent is null; the call then throws,
            // the catch below absorbs it, and the restart only re-runs setup.
            String msg = intent.getStringExtra(INTENT_NOTIFY);
            if (msg != null) {
                // An empty string posts the notification with no text, while a missing extra
                // leaves the notification as it is; updateNotification(context, "") therefore
                // clears the text.
                if ( msg.length() == 0 )
                    msg = null;
                // Same settings as buildNotification, plus the text; it relies on the channel that
                // setup created.
                Notification notification = new NotificationCompat.Builder(this, SERVICE_CHANNEL)
                        .setDefaults(0)
                        .setOnlyAlertOnce(true)
                        .setContentText(msg)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSmallIcon(R.drawable.ic_stat_device_bluetooth)
                        .build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        } catch (Throwable ignored) {
        }

        // START_STICKY has the system recreate the service after it is killed, which leads to the
        // null-intent case above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            // Cleared before stopping, so the next start sets up again even if stopping throws.
            isRunning = false;
            stopForegroundService();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onDestroy();
    }

    /**
     * Initialize the channels the notifications are published on (Android 8 and above)
     */
    private static void initChannels(Context context) {
        // Notification channels exist only from Android 8 (API 26); creating a channel whose id
        // already exists does not reset the sound or badge settings the user has changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(SERVICE_CHANNEL, SERVICE_CHANNEL_TITLE, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(null, null);
        channel.setShowBadge(false);

        notificationManager.createNotificationChannel(channel);
    }

    public static boolean isUpdateServiceEnabled(SharedPreferences preferences)
    {
        // Smart connect counts on every version, while the other settings count only on Android 8
        // and above; for the list settings "0", or a missing value, means off, so a dock control
        // of "2" enables the service.
        boolean enabled = preferences.getBoolean(SettingsActivity.PREFS_SMART_CONNECT, false);

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            enabled |= preferences.getBoolean(SettingsActivity.PREFS_POWER_EVENT, false);

            enabled |= !preferences.getString(SettingsActivity.PREFS_DOCK_CONTROL, "0").equals("0");
            enabled |= !preferences.getString(SettingsActivity.PREFS_POWER_CONTROL, "0").equals("0");

            enabled |= !preferences.getString(SettingsActivity.PREFS_RING_CONTROL, "0").equals("0");

        }

        return enabled;
    }

    public static Intent createIntent( Context context ) {
        return new Intent(context, UpdateService.class);
    }

    public static void startService(Context context, Intent intent) {
        try{
            // On Android 8 and above a service started this way must soon call startForeground,
            // which startForegroundService does on the first start; a refused start is only
            // logged.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(intent);
            else
                context.startService(intent);
        } catch ( Exception e ) {
            LogClass.d(UpdateService.class, "", e);
        }
    }

    public static void stopService(Context context, Intent intent ) {
        try{
            context.stopService(intent);
        } catch ( Exception e ) {
            LogClass.d(UpdateService.class, "", e);
        }
    }

    public static void updateNotification(Context context, String msg ) {
        // Starting a service that is already running only delivers another onStartCommand, which
        // posts the text; otherwise the service starts first.
        Intent intent = createIntent(context);
        intent.putExtra(INTENT_NOTIFY, msg);
        startService(context, intent);
    }

    public static void startStopService( Context context, SharedPreferences preferences )
    {
        // Stopping a service that is not running has no effect, so this can be called on every
        // settings change.
        if( isUpdateServiceEnabled(preferences) ) {
            startService(context, createIntent(context));
        } else {
            stopService(context, createIntent(context));
        }
    }

    /**
     * The service's notification, on its channel, without text; updateNotification sets the text.
     */
    public static Notification buildNotification(Context context) {
        initChannels(context);
        // No content text; setOnlyAlertOnce keeps later updates under the same id from alerting
        // again.
        return new NotificationCompat.Builder(context, SERVICE_CHANNEL)
                .setDefaults(0)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_stat_device_bluetooth)
                .build();
    }

    /**
     * Puts the calling service (ServiceIntent) in the foreground with the notification, under the
     * same id that updateNotification writes to. As in startForegroundService, a refusal is
     * ignored.
     */
    public static void startForegroundNotification(Context context, Notification notification) {
        // The context must be a Service; a failed cast also lands in the catch and is only logged.
        try {
            ((Service) context).startForeground(NOTIFICATION_ID, notification);
        } catch (Throwable e) {
            LogClass.d(UpdateService.class, "", e);
        }
    }

    /**
     * Ends the calling service's foreground, and stops this service again unless an event setting
     * keeps it (updateNotification started it to show the status).
     */
    public static void stopForegroundNotification(Context context, Notification notification) {
        ((Service) context).stopForeground(true);
        // Preferences are read again here, so a setting changed while the other service was in the
        // foreground decides whether UpdateService keeps running.
        startStopService(context, PreferenceWrapper.getDefaultSharedPreferences(context));
    }
}
