/* Stand-in for RxBilling (com.gen.rxbilling, served from JitPack only, not Maven Central):
 * something that opens a connection when subscribed and closes it when the last subscriber
 * leaves. */
package com.gen.rxbilling.lifecycle;

import io.reactivex.Flowable;

public interface Connectable<T> {

    /** Emits the connected client; errors when the connection can't be had. */
    Flowable<T> connect();
}
