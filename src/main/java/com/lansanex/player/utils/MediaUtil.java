package com.lansanex.player.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Opens the gallery or the camera for a result. Callers add their own folder, which starts with
 * a separator, e.g. ROOTPATH + "/play_trip/" + "img.jpg".
 */
public class MediaUtil {

    /** 外部存储根目录，不带结尾分隔符 */
    public static final String ROOTPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * The picked image comes back as the result intent's data Uri.
     */
    public static void searhcAlbum(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
    }

    public static void searhcAlbum(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(albumIntent(), requestCode);
    }

    /**
     * The camera writes the photo to ROOTPATH + path + fileName, replacing any earlier file there;
     * the result intent carries no data.
     */
    public static void takePhoto(Activity activity, int requestCode, String path, String fileName) {
        activity.startActivityForResult(cameraIntent(path, fileName), requestCode);
    }

    public static void takePhoto(Fragment fragment, int requestCode, String path, String fileName) {
        fragment.startActivityForResult(cameraIntent(path, fileName), requestCode);
    }

    private static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    private static Intent cameraIntent(String path, String fileName) {
        // path is appended to ROOTPATH as it is, so it must start with a separator.
        File dir = new File(ROOTPATH + path);
        if (!dir.exists()) {
            // Parent folders are made too, e.g. both levels of "/play_trip/img/".
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, fileName)));
        return intent;
    }
}
