package org.valrimex.btautoconnect.utils;

import android.app.Application;

/**
 * Holds the application for app-open ads of Google Mobile Ads (App.initAOA creates it).
 */
public class AppOpenManager {

    private final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
    }
}
