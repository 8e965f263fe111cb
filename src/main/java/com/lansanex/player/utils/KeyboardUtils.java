/*
 * Shows or hides the soft keyboard for an EditText, using the input method service obtained from
 * the application context rather than the view's own context.
 */
package com.lansanex.player.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lansanex.player.App;

public class KeyboardUtils {

    public static void showKeyboard(boolean show, EditText view) {
        if (!show) {
            InputMethodManager imm = (InputMethodManager) App.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding goes through the view's window token, so it only affects the window the field
            // is attached to.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        } else {
            InputMethodManager inputManager = (InputMethodManager) App.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
