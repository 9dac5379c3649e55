package org.valrimex.btautoconnect;

import android.bluetooth.IBluetooth;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.valrimex.library.LogClass;

/**
 * Binds to the platform IBluetooth service by its interface name and holds the binder proxy in
 * bluetooth while connected.
 */
public class IBluetoothProxy extends ServiceProxy {
        public IBluetooth bluetooth;
        public ServiceConnection service  = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder binder) {
                bluetooth = IBluetooth.Stub.asInterface(binder);
                // Runs after bluetooth is assigned, so serviceRun() sees the connected interface.
                serviceRun();
            }

            public void onServiceDisconnected(ComponentName className) {
                bluetooth = null;
            }
        } ;

        public IBluetoothProxy(Context context) {
            super(context);
        }

        @Override
        public void onUnbindService() {
        }

        @Override
        public void onBindService() {
            // Binds only when not connected. A refused bind or a thrown exception sets finished.
            if (bluetooth == null) {
                try {
                    Intent intent = new Intent(IBluetooth.class.getName());
                    if( !context.bindService(intent, service, Context.BIND_AUTO_CREATE ) ) {
                        finished = true;
                    }
                }
                catch (Exception e) {
                    LogClass.d(getClass(), null, e);
                    finished = true;
                }
            }
        }

        /**
         * Unbinds also after a disconnect or before a pending bind connected; unbinding when
         * nothing is bound throws, and that is logged.
         */
        public void releaseService() {
            try {
                context.unbindService(service);
            }
            catch (Exception e) {
                LogClass.d(getClass(), null, e);
            }
            bluetooth = null;
        }

        /**
         * Returns bluetooth at once when connected. Otherwise it runs processService with an empty task
         * and returns bluetooth as it is afterwards, which can still be null.
         */
        public IBluetooth getInstance() {
            if (bluetooth == null) {
                processService(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            return bluetooth;
        }

    }
