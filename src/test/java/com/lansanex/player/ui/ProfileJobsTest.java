/*
 * Checks the profile editing screen. A new nickname, sex, birthday and cropped avatar are saved
 * and read back on reopen. Sex and birthday follow the stored profile and the pickers, and saving
 * without a new avatar keeps the old one. Each open waits for the screen's progress dialog to
 * close, which marks the profile as loaded.
 */
package com.lansanex.player.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.lansanex.player.App;
import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.MyInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics keep the real pixel colours, so the avatar tint can be read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends AppTestBase {
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    @Test
    public void profileEditedWithNewAvatarShowsOnReopen() throws Exception {
        // Reports external storage as mounted before the avatar flow starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freshLogin();
        MyInfoActivity info = open();
        type(info, R.id.et_nick, "阿飞");
        click(info, R.id.iv_female);
        // The picker's month is zero-based, so month 2 shows as "03" on reopen.
        pickBirthday(info, 2000, 2, 5);
        click(info, R.id.add_avatar);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = gallery.newFile("blue.jpg");
        picture(picked, 400, Color.BLUE);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        Intent cropper = crop.getParcelableExtra(Intent.EXTRA_INTENT);
        // The crop request must carry the picked file as its data.
        assertEquals(Uri.fromFile(picked), cropper.getData());
        // The test writes the cropped square to the output path the app asked for, then also
        // returns it as the "data" extra.
        File cropped = new File(((Uri) cropper.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap square = picture(cropped, 150, Color.BLUE);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square));
        info.findViewById(R.id.toolbar_right_text).performClick();
        waitFor("the save", info::isFinishing);
        assertEquals("保存成功", toast());
        // The saved photo URL must serve exactly the bytes of the cropped file.
        try (InputStream in = new URL(App.currentUser.getPhoto()).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }

        MyInfoActivity again = open();
        assertEquals("阿飞", text(again, R.id.et_nick));
        assertTrue(again.findViewById(R.id.iv_female).isSelected());
        assertFalse(again.findViewById(R.id.iv_male).isSelected());
        assertEquals("2000/03/05", text(again, R.id.birthday_edit));
        ImageView avatar = (ImageView) again.findViewById(R.id.show_avatar);
        // Once a photo exists, the add button is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.add_avatar).getVisibility());
        waitFor("the new avatar", () -> tint(avatar) == 'b');
    }

    @Test
    public void sexAndBirthdayFollowTheProfileAndThePickers() throws Exception {
        // The seeded user already has a birthday, and the field is then disabled.
        login("13800000001", "123456");
        MyInfoActivity seeded = open();
        assertTrue(seeded.findViewById(R.id.iv_male).isSelected());
        assertFalse(seeded.findViewById(R.id.iv_female).isSelected());
        assertEquals("1995/05/01", text(seeded, R.id.birthday_edit));
        assertFalse(seeded.findViewById(R.id.birthday_edit).isEnabled());

        freshLogin();
        MyInfoActivity info = open();
        assertFalse(info.findViewById(R.id.iv_male).isSelected());
        assertFalse(info.findViewById(R.id.iv_female).isSelected());
        assertTrue(info.findViewById(R.id.birthday_edit).isEnabled());
        // Sex selection is exclusive, so picking female clears male.
        click(info, R.id.iv_male);
        click(info, R.id.iv_female);
        assertFalse(info.findViewById(R.id.iv_male).isSelected());
        assertTrue(info.findViewById(R.id.iv_female).isSelected());
        // Month 11 is December, shown as "12".
        pickBirthday(info, 1999, 11, 31);
        assertEquals("1999/12/31", text(info, R.id.birthday_edit));
    }

    @Test
    public void savingWithoutANewAvatarKeepsTheOldOne() throws Exception {
        User me = freshLogin();
        // The picture URL is built from the server's base address by replacing "app/" with
        // "img/red.png".
        String photo = server.baseUrl().replace("app/", "img/red.png");
        // Only the photo is set. The empty strings leave the other fields unset.
        api(me, l -> PlayerTripApi.getInstance().editUserInfo("", "", photo, "", l));
        MyInfoActivity info = open();
        type(info, R.id.et_nick, "小飞");
        info.findViewById(R.id.toolbar_right_text).performClick();
        waitFor("the save", info::isFinishing);
        MyInfoActivity again = open();
        assertEquals("小飞", text(again, R.id.et_nick));
        // The nickname changed while the red avatar stayed.
        waitFor("the old avatar", () -> tint((ImageView) again.findViewById(R.id.show_avatar)) == 'r');
    }

    private static MyInfoActivity open() throws Exception {
        MyInfoActivity info = launch(MyInfoActivity.class);
        // The latest dialog right after launch is the progress dialog, and it closes once the
        // profile has arrived.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the profile", () -> !progress.isShowing());
        return info;
    }

    private static void pickBirthday(MyInfoActivity info, int year, int month, int day) {
        click(info, R.id.birthday_edit);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate followed by the positive button acts as a user confirming that date. The idle
        // then lets the field update.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
