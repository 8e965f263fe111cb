/*
 * Holds app-wide constant keys and file-system paths; the paths are built once, when the class
 * loads, from the external storage directory, so the device storage root is read only at that
 * time.
 */
package com.lansanex.player.utils;

import android.os.Environment;

import java.io.File;

public class AppConfig {

    public static final String CONF_APP_UNIQUEID = "APP_UNIQUEID";
    public static final String CONF_VOICE = "perf_voice";
    public static final String APP_PATH = "player";
    /**
     * Ends with a separator so subpaths can be appended directly, e.g. a storage root of
     * /storage/emulated/0 gives /storage/emulated/0/player/.
     */
    public static final String DEFAULT_SAVE_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + APP_PATH
            + File.separator;
    public static final String CHATPHOTO_PATH = DEFAULT_SAVE_PATH + "Chat"
            + File.separator;
    /**
     * Unlike CHATPHOTO_PATH, this and SAVE_VIDEO_PATH carry no trailing separator, so callers must
     * add one before a file name.
     */
    public static final String SAVE_IMAGE_PATH = DEFAULT_SAVE_PATH + "photo";
    public static final String SAVE_VIDEO_PATH = DEFAULT_SAVE_PATH + "video";

    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";

}
