/*
 * Application class that extends MultiDexApplication and adds no startup work of its own.
 */
package com.zendaren.livepartiture.Live;

import androidx.multidex.MultiDexApplication;

public class App extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
