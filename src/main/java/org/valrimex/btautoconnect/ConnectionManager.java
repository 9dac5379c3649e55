package org.valrimex.btautoconnect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds the profile proxies (A2DP, headset, ...) that connectors use, one per profile, until they
 * are closed. Called off the main thread, which delivers the proxies.
 */
class ConnectionManager {
    private static final Map<Integer, BluetoothProfile> proxies = new ConcurrentHashMap<Integer, BluetoothProfile>();

    /**
     * The proxy of the profile, asked from the adapter and awaited (at most 3 s) the first time.
     * Null when the adapter has none.
     */
    static BluetoothProfile get(Context context, BluetoothAdapter adapter, int profileId) {
        if (!proxies.containsKey(profileId)) {
            final CountDownLatch latch = new CountDownLatch(1);
            BluetoothProfile.ServiceListener listener = new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    proxies.put(profile, proxy);
                    latch.countDown();
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    proxies.remove(profile);
                }
            };
            try {
                if (adapter.getProfileProxy(context.getApplicationContext(), listener, profileId))
                    latch.await(3, TimeUnit.SECONDS);
            } catch (Exception e) {
                org.valrimex.library.LogClass.d(ConnectionManager.class, "Profile " + profileId, e);
            }
        }
        return proxies.get(profileId);
    }

    /**
     * Gets the headset and A2DP proxies ready for the next connect.
     */
    static void refresh(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            get(context, adapter, BluetoothProfile.HEADSET);
            get(context, adapter, BluetoothProfile.A2DP);
        }
    }

    static void closeAll() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (Map.Entry<Integer, BluetoothProfile> proxy : proxies.entrySet()) {
            proxies.remove(proxy.getKey());
            adapter.closeProfileProxy(proxy.getKey(), proxy.getValue());
        }
    }
}
