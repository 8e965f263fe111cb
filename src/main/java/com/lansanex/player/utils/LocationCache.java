/*
 * Keeps one process-wide Baidu location, starting as an empty BDLocation until set.
 */
package com.lansanex.player.utils;

import com.baidu.location.BDLocation;

public class LocationCache {
    private static BDLocation location = new BDLocation();

    public static BDLocation getLocation() {
        return location;
    }

    public static void setLocation(BDLocation location) {
        // Replaces the shared reference; every later getLocation call sees this object, including
        // null if passed.
        LocationCache.location = location;
    }
}
