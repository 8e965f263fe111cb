/*
 * Provides a shared preferences wrapper over the "play_trip" store via an eagerly created
 * singleton.
 */
package com.lansanex.player.utils;

import com.lansanex.player.App;

public class SystemSharePreference extends BaseSharePreference {

    /**
     * Built when the class loads, so App.getApp() must already return the application by first
     * use.
     */
    private static SystemSharePreference mInstance = new SystemSharePreference();

    public SystemSharePreference() {
        super(App.getApp(), "play_trip");
    }

    public static SystemSharePreference getInstance() {
        return mInstance;
    }
}
