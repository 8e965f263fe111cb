// Replacement for the sign-in and share service's platform here: showUser signs in to the stand-in's
// local account and share logs what would be shared; both complete on a background thread.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

/**
 * Gives each platform name one local account record through getDb and reports every action to the
 * listener only through onComplete, never onError or onCancel. The SSOSetting flag is stored but
 * read nowhere, and removeAccount ignores removeCookie.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void removeAccount(boolean removeCookie) {
        getDb().remove();
    }

    /** Signs in (making the local account the first time) and reports its details. */
    public void showUser(String account) {
        PlatformDb db = getDb();
        db.makeAccountIfNone();
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("userId", db.getUserId());
        info.put("nickname", db.getUserName());
        info.put("icon", db.getUserIcon());
        info.put("gender", db.getUserGender());
        complete(ACTION_USER_INFOR, info);
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", "share to " + name + ": " + params.title + " | " + params.text + " | "
                + params.url + " | " + params.imageUrl);
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, action, result);
            }
        }).start();
    }

    public static class ShareParams {
        String title;
        String text;
        String url;
        String imageUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
