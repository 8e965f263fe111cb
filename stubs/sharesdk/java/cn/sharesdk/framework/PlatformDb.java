// Replacement for the sign-in service's account record here: the stand-in's local account for one
// platform, made on first sign-in and kept in the app's preferences until removeAccount.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Reads each field from preferences named after the platform, so ShareSDK.initSDK must run first
 * to set the context. makeAccountIfNone stores a random token and id, and a name built from the
 * platform and the id's first six characters.
 */
public class PlatformDb {
    private final String platformName;
    private final SharedPreferences prefs;

    PlatformDb(String platformName) {
        this.platformName = platformName;
        prefs = ShareSDK.context.getSharedPreferences("ShareSDK_" + platformName, Context.MODE_PRIVATE);
    }

    void makeAccountIfNone() {
        if (getToken() == null) {
            String id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", UUID.randomUUID().toString()).putString("userId", id)
                    .putString("userName", platformName + "_" + id.substring(0, 6)).putString("userIcon", "")
                    .putString("userGender", "m").apply();
        }
    }

    void remove() {
        prefs.edit().clear().apply();
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public String getUserName() {
        return prefs.getString("userName", null);
    }

    public String getUserIcon() {
        return prefs.getString("userIcon", null);
    }

    public String getUserGender() {
        return prefs.getString("userGender", null);
    }
}
