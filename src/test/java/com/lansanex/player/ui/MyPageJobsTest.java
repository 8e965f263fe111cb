package com.lansanex.player.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.player.AppTestBase;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.FeedActivity;
import com.lansanex.player.ui.activity.HomeActivity;
import com.lansanex.player.ui.activity.MyCollectActivity;
import com.lansanex.player.ui.activity.MyEnrollActivity;
import com.lansanex.player.ui.activity.MyInfoActivity;
import com.lansanex.player.ui.activity.MyPlayerShowActivity;
import com.lansanex.player.ui.activity.MyPraiseActivity;
import com.lansanex.player.ui.activity.MyTrendActivity;
import com.lansanex.player.ui.activity.MyVideoActivity;
import com.lansanex.player.ui.activity.SettingsActivity;
import com.lansanex.player.ui.activity.SignActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPageJobsTest extends AppTestBase {

    @Test
    public void myPageShowsUserAndOpensEachScreen() throws Exception {
        login("13800000002", "123456");
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.tab_my).performClick();
        assertEquals("小红", ((TextView) home.findViewById(R.id.name)).getText().toString());
        ImageView avatar = (ImageView) home.findViewById(R.id.avatar);
        waitFor("the red avatar", () -> tint(avatar) == 'r');
        int[] rows = {R.id.avatar, R.id.sign, R.id.rl_star, R.id.rl_praise, R.id.rl_enroll, R.id.rl_trend,
                R.id.rl_show, R.id.rl_vedio, R.id.rl_feedback, R.id.rl_setting};
        Class<?>[] screens = {MyInfoActivity.class, SignActivity.class, MyCollectActivity.class, MyPraiseActivity.class,
                MyEnrollActivity.class, MyTrendActivity.class, MyPlayerShowActivity.class, MyVideoActivity.class,
                FeedActivity.class, SettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void myPageNamesAUserWithoutNicknameByPhone() throws Exception {
        String phone = freshLogin().getPhone();
        HomeActivity home = launch(HomeActivity.class);
        assertEquals(phone, ((TextView) home.findViewById(R.id.name)).getText().toString());
    }

    /** The main colour channel of the picture the view shows: 'r', 'g' or 'b', or '?' when none stands out. */
    static char tint(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return '?';
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int px = b.getPixel(b.getWidth() / 2, b.getHeight() / 2), r = Color.red(px), g = Color.green(px), bl = Color.blue(px);
        return r > 2 * g && r > 2 * bl ? 'r' : g > 2 * r && g > 2 * bl ? 'g' : bl > 2 * r && bl > 2 * g ? 'b' : '?';
    }

    /** Writes a picture of one colour, as the gallery or the crop app leaves it, and returns it. */
    static Bitmap picture(File file, int size, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return b;
    }

    /** Registers a new account through the server (password pw1234) and logs in with it. */
    static User freshLogin() throws Exception {
        String phone = newPhone();
        call(l -> PlayerTripApi.getInstance().register(phone, "pw1234", l));
        return login(phone, "pw1234");
    }

    /** Makes one call through the app's API and waits for its success. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void call(Consumer<ResponseListener> request) throws Exception {
        boolean[] done = new boolean[1];
        request.accept(new ResponseListener<HttpResponse>() {
            @Override
            public void onTaskSuccess(HttpResponse response) {
                done[0] = true;
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                throw new AssertionError("refused: " + toast());
            }
        });
        waitFor("the server", () -> done[0]);
    }

    /** The texts of the shown views with that id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The drawable resources the shown views with that id under root were given. */
    static List<Integer> images(View root, int id) {
        List<Integer> out = new ArrayList<>();
        for (View v : views(root, id)) out.add(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
        return out;
    }

    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }
}
