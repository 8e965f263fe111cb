package com.lansanex.player.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * The project has no emoji table, so the text comes back unchanged as a Spannable.
 */
public class SmileUtils {

    /**
     * Each call returns a new SpannableString, so spans set on the result do not touch the text
     * passed in.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
