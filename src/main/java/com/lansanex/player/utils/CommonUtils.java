package com.lansanex.player.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.lansanex.player.App;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers for toasts, MD5 hashing, view positions and sharing to QQ.
 */
public class CommonUtils {

    /**
     * Short toast on the application context, so it needs no Activity.
     */
    public static void showMessage(String message) {
        Toast.makeText(App.getApp(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits; passwords are sent this way.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking stops negative bytes from sign-extending, and %02x pads each byte to two
                // digits, e.g. 0x0a gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new RuntimeException(e);
        }
    }

    /**
     * The view's bounds in screen coordinates, e.g. for showing a popup just below it.
     */
    public static Rect locateView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Uses the laid-out size, so before layout the rect has zero width and height.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Shares a link with its title and picture to QQ; the listener hears how it ended.
     */
    public static void showShare(Context context, String url, String title, String imageUrl, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        // The title is also sent as the share text.
        params.setText(title);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        // The QQ platform's listener is replaced on every call, so only the latest caller hears
        // the outcome.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
