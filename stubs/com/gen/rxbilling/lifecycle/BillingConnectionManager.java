/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central): a
 * lifecycle observer that holds a billing connection open from ON_CREATE to ON_DESTROY of its
 * owner, so queries made meanwhile share one connection. */
package com.gen.rxbilling.lifecycle;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;

public class BillingConnectionManager<T> implements LifecycleEventObserver {

    private static final String TAG = "BillingConnection";

    private final Connectable<T> connectable;
    private Disposable connection;

    public BillingConnectionManager(Connectable<T> connectable) {
        this.connectable = connectable;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            connect();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            disconnect();
            source.getLifecycle().removeObserver(this);
        }
    }

    private void connect() {
        disconnect();
        // A failed connection is only logged: the queries report their own errors.
        connection = connectable.connect().subscribe(
                client -> { },
                error -> Log.w(TAG, "Billing connection failed", error));
    }

    private void disconnect() {
        if (connection != null) {
            connection.dispose();
            connection = null;
        }
    }
}
