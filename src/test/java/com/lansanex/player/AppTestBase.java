package com.lansanex.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.ApplyFriend;
import com.lansanex.player.model.response.TrendAdd;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.activity.HomeActivity;
import com.lansanex.player.ui.activity.LoginActivity;
import com.lansanex.player.ui.activity.WelcomeActivity;
import com.lansanex.player.utils.LocationCache;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's jobs under Robolectric against the replacement server on 127.0.0.1, started once for the run;
 * the main looper is idled while the network and SDK threads work for real.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The password of the accounts that register() makes. */
    protected static final String PASSWORD = "123456";
    /**
     * Started in the static block only when the class first loads, and kept for the whole run; the
     * base URL is published as a system property before any test runs.
     */
    protected static StubServer server;
    /**
     * Seeded from the clock below 100000 and then only incremented, so numbers within a run never
     * repeat.
     */
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 100000));

    static {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = StubServer.start(0);
            System.setProperty("player.baseUrl", server.baseUrl());
        }
    }

    @Before
    public void resetAppState() {
        // Every test starts logged out.
        App.currentUser = null;
        // ButterKnife turns clicks back on from a main-looper task, which a test that stopped early never ran.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the given one started last, with its intent, as Android would. */
    protected static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail(from.getClass().getSimpleName() + " started nothing");
        // getNextStartedActivity removes the intent it returns, so a second follow sees the start
        // after it.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Idles the main looper in small steps until the condition holds; fails after 15 seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 750 rounds of at least 20 ms bound the wait at about 15 seconds. The condition is
        // checked after each idle, so one that is already true returns in the first round.
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's clock run for that long, while the background threads work. */
    protected static void settle(int millis) throws InterruptedException {
        // Each 20 ms of real sleep advances the looper clock by 50 ms. For example, 1100 gives 22
        // rounds; a remainder under 50 is dropped.
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String newPhone() {
        // 139 plus eight zero-padded digits gives an 11-digit number, e.g. 13900012345.
        return String.format("139%08d", phones.incrementAndGet());
    }

    /** The code that the SMS replacement sent to that phone, read from its log as a person reads the message. */
    protected static String smsCode(String phone) throws Exception {
        String[] code = new String[1];
        waitFor("an SMS code for " + phone, () -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
                // Later matching lines overwrite earlier ones, so after a resend the newest code
                // is returned.
                if (item.msg.startsWith("code for " + phone + ": ")) code[0] = item.msg.substring(item.msg.indexOf(": ") + 2);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Makes one call of the app's API as that account (null: none); its resultData once answered; fails on a refusal. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static <T> T api(User as, Consumer<ResponseListener> call) throws Exception {
        // The account is set only while the call is being made and is restored before the wait, so
        // the call must read it before returning.
        User was = App.currentUser;
        App.currentUser = as;
        Object[] answer = new Object[1];
        call.accept(new ResponseListener<HttpResponse>() {
            @Override
            public void onTaskSuccess(HttpResponse response) {
                answer[0] = response;
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                // A refusal is stored as text, so it can be told apart from a response and fail
                // with the server's message.
                answer[0] = "refused: " + errorMessage;
            }
        });
        App.currentUser = was;
        waitFor("the server", () -> answer[0] != null);
        if (answer[0] instanceof String) fail((String) answer[0]);
        // The cast is unchecked: the caller's target type decides T, and a mismatch only fails
        // where the result is used.
        return (T) ((HttpResponse) answer[0]).getResultData();
    }

    /** A new account made through the server, as the app's register call makes it, with PASSWORD. */
    protected static User register() throws Exception {
        String phone = newPhone();
        // Registration is made with no account set.
        return api(null, l -> PlayerTripApi.getInstance().register(phone, PASSWORD, l));
    }

    /** Logs in through LoginActivity as a user does, and waits until home is started. */
    protected static User login(String phone, String password) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // Both must hold: a user is set and the login screen is finishing.
        waitFor("login", () -> App.currentUser != null && login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return App.currentUser;
    }

    /** Logs in with an account that register() made, and waits for its chat login too. */
    protected static User login(User user) throws Exception {
        User me = login(user.getPhone(), PASSWORD);
        // The chat login completes separately from the app login, so the wait watches the chat
        // manager's current user.
        waitFor("chat login", () -> me.getPhone().equals(EMChatManager.getInstance().getCurrentUser()));
        return me;
    }

    /** Registers a new account and logs in with it as a user does. */
    protected static User freshLogin() throws Exception {
        return login(register().getPhone(), PASSWORD);
    }

    /** Home for a new account, after the splash has loaded the adverts. */
    protected static HomeActivity freshHome() throws Exception {
        // Cleared so the wait below sees the adverts from this launch, not a value left by an
        // earlier test.
        WelcomeActivity.mADImageList = null;
        launch(WelcomeActivity.class);
        waitFor("the adverts", () -> WelcomeActivity.mADImageList != null);
        freshLogin();
        return launch(HomeActivity.class);
    }

    /** Logs in with that third-party button and waits until home is started. */
    protected static User otherLogin(int button) throws Exception {
        // Cleared so the third-party flow starts logged out.
        App.currentUser = null;
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(button).performClick();
        waitFor("the third-party login", login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return App.currentUser;
    }

    /** Tries to log in and expects the server's refusal with that message, the screen staying. */
    protected static void refused(String phone, String password, String message) throws Exception {
        // Reset so an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(message, () -> message.equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A asks B to be friends and B accepts, through the server. */
    protected static void befriend(User a, User b) throws Exception {
        api(a, l -> PlayerTripApi.getInstance().applyFriend(b.getAppUserId(), "", l));
        List<ApplyFriend> applies = api(b, l -> PlayerTripApi.getInstance().queryApplyFriends(l));
        // The first pending application is taken, so B must have no other pending application.
        api(b, l -> PlayerTripApi.getInstance().addFriend(applies.get(0).getApplyId(), "1", l));
    }

    /** A trend posted by that account, with up to two pictures' addresses. */
    protected static void post(User user, String text, String... images) throws Exception {
        TrendAdd trend = new TrendAdd();
        trend.setComment(text);
        // Pictures past the second are ignored.
        if (images.length > 0) trend.setImg1(images[0]);
        if (images.length > 1) trend.setImg2(images[1]);
        api(user, l -> PlayerTripApi.getInstance().addTrend(trend, l));
    }

    /** A text message from the other person's device (the chat replacement logged in as them), then back to the receiver's. */
    protected static void say(User from, User to, String text) {
        // The one chat client is switched to the sender and then back, so the receiver ends up
        // logged in again.
        EMChatManager.getInstance().login(from.getPhone(), from.getEasemobPwd(), QUIET);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(to.getPhone());
        EMChatManager.getInstance().sendMessage(message, QUIET);
        EMChatManager.getInstance().login(to.getPhone(), to.getEasemobPwd(), QUIET);
        while (System.currentTimeMillis() <= message.getMsgTime()) Thread.yield();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Callback results are ignored; tests check the outcome through the app instead.
     */
    private static final EMCallBack QUIET = new EMCallBack() {
        public void onSuccess() {
        }

        public void onError(int code, String message) {
        }

        public void onProgress(int progress, String status) {
        }
    };

    /** This device's fix, as its location service reports it, once the app has it. */
    protected static void locate(double latitude, double longitude) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Runs 1100 ms of looper time before the wait, so the app's location requests can pick up
        // the fix.
        settle(1100);
        waitFor("the fix", () -> LocationCache.getLocation().getLatitude() == latitude && LocationCache.getLocation().getLongitude() == longitude);
    }

    /** Another person, whose phone registered at that point, with that sex and age. */
    protected static User someoneAt(double latitude, double longitude, String sex, int age) throws Exception {
        BDLocation there = new BDLocation();
        there.setLatitude(latitude);
        there.setLongitude(longitude);
        // Set before register(), which registers the account at the cached location.
        LocationCache.setLocation(there);
        User user = register();
        // An age of 25 gives the current year minus 25, on 1 January.
        String birthday = (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01";
        api(user, l -> PlayerTripApi.getInstance().editUserInfo(birthday, null, null, sex, l));
        return user;
    }

    /** Types into a field; the main looper runs first, as time passes while a person types. */
    protected static void type(Activity activity, int id, String text) {
        // Idles first so pending main-looper work runs before the text changes.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, and the moment until the next one (the app's click listeners ignore taps in the same moment). */
    protected static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The loop above climbs to the nearest view with a click listener, because a found text
        // view often sits inside the clickable view.
        view.performClick();
        // Idling runs ButterKnife's re-enable task, so the next tap is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Waits for the text to show, then taps the control holding it. */
    protected static void tap(Activity activity, String text) throws Exception {
        waitFor(text, () -> find(activity, text) != null);
        click(find(activity, text));
    }

    /** A finger drawn across the view between those fractions of its width and height. */
    protected static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth(), h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * x0, h * y0, 0));
        for (int i = 1; i <= 6; i++) {
            // Six moves 10 ms apart, 70 ms in all. Equal start and end points make it a tap.
            float f = i / 6f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (x0 + (x1 - x0) * f), h * (y0 + (y1 - y0) * f), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, w * x1, h * y1, 0));
    }

    /** Taps the middle of the screen's banner once it is laid out. */
    protected static void tapBanner(Activity activity) throws Exception {
        waitFor("the banner", () -> activity.findViewById(R.id.convenientBanner) != null && activity.findViewById(R.id.convenientBanner).getWidth() > 0);
        // A drag from the centre to the centre acts as a tap on the banner.
        drag(activity.findViewById(R.id.convenientBanner), 0.5f, 0.5f, 0.5f, 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks that item of the detail's toolbar menu; gives the title it had. */
    protected static String menu(Activity detail, int itemId) {
        // Opens the popup with the toolbar button; the item click is then delivered straight to
        // the listener.
        detail.findViewById(R.id.toolbar_right_image).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        return item.getTitle().toString();
    }

    /** Posts a comment from a loaded detail screen and waits until its strip shows it. */
    protected static void comment(Activity detail, String comment) throws Exception {
        int comments = count(detail, R.id.comment_count);
        // The first tap on iv_ok only opens the comment box when it is hidden.
        if (!detail.findViewById(R.id.et_comment).isShown()) click(detail, R.id.iv_ok);
        type(detail, R.id.et_comment, comment);
        click(detail, R.id.iv_ok);
        // Waits for both the count and the strip, since they may update at different times.
        waitFor("the comment", () -> count(detail, R.id.comment_count) == comments + 1 && text(detail, R.id.comments).contains(comment));
        assertFalse(detail.findViewById(R.id.et_comment).isShown());
    }

    /**
     * What every detail screen offers: an empty comment refused, a comment posted, like and unlike, favourite and
     * unfavourite, a share; each count shown follows.
     */
    protected static void react(Activity detail, String comment) throws Exception {
        waitFor("the detail", () -> !text(detail, R.id.read_count).isEmpty());
        int praises = count(detail, R.id.praise_count), comments = count(detail, R.id.comment_count);
        int likes = count(detail, R.id.like_count), shares = count(detail, R.id.share_count);
        // The first tap opens the box and the second sends it empty.
        click(detail, R.id.iv_ok);
        click(detail, R.id.iv_ok);
        assertEquals("请输入评论内容", toast());
        // Whitespace-only text must also be refused and left in the box.
        type(detail, R.id.et_comment, "  ");
        click(detail, R.id.iv_ok);
        waitFor("the refused comment back in its box", () -> "  ".equals(text(detail, R.id.et_comment)));
        comment(detail, comment);
        assertEquals(comments + 1, count(detail, R.id.comment_count));
        // Each pick returns the item's title, which alternates between an action and its undo.
        assertEquals("点赞", menu(detail, R.id.menu_praise));
        waitFor("a like", () -> count(detail, R.id.praise_count) == praises + 1);
        assertEquals("取消点赞", menu(detail, R.id.menu_praise));
        waitFor("an unlike", () -> count(detail, R.id.praise_count) == praises);
        assertEquals("收藏", menu(detail, R.id.menu_collect));
        waitFor("a favourite", () -> count(detail, R.id.like_count) == likes + 1);
        assertEquals("取消收藏", menu(detail, R.id.menu_collect));
        waitFor("an unfavourite", () -> count(detail, R.id.like_count) == likes);
        menu(detail, R.id.menu_share);
        waitFor("a share", () -> count(detail, R.id.share_count) == shares + 1);
    }

    /** An event's or game's detail: its rules and prizes pages, an enrolment, react(); reopened, the enrolled badge. */
    protected static void enrolAndReact(Activity detail, String rules, String prizes, String comment) throws Exception {
        waitFor("the rules page", () -> find(detail, rules) != null);
        tap(detail, "奖项");
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());
        assertNotNull(find(detail, prizes));
        click(detail, R.id.enroll);
        waitFor("the enrolment", () -> "报名成功".equals(toast()));
        react(detail, comment);
        // Reopened with the same intent, so the badge reflects the enrolment as the server stored
        // it.
        Activity again = launch(detail.getClass(), detail.getIntent());
        waitFor("the enrolled badge", () -> !text(again, R.id.read_count).isEmpty());
        assertEquals(R.drawable.yibaoming, shownResource(again.findViewById(R.id.status)));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static int count(Activity activity, int id) {
        // parseInt throws on empty or non-numeric text, so call this only once the count has
        // loaded.
        return Integer.parseInt(text(activity, id));
    }

    /** The shown view with exactly that text under root; null if none. */
    protected static View find(View root, String text) {
        // Matches only the whole text exactly; a view hidden by any ancestor is skipped.
        if (root instanceof TextView && text.equals(text(root)) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The same on the activity's screen, after a frame is drawn. */
    protected static View find(Activity activity, String text) {
        // Lets 20 ms of looper time pass so a pending frame is drawn before searching.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown views with that id under root, in layout order. */
    protected static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // A view that is not VISIBLE, including INVISIBLE, hides its whole subtree from the
        // search.
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The texts of the shown views with that id under root, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, id)) out.add(text(v));
        return out;
    }

    /** The drawable resources the shown views with that id under root were given. */
    protected static List<Integer> images(View root, int id) {
        List<Integer> out = new ArrayList<>();
        for (View v : views(root, id)) out.add(shownResource(v));
        return out;
    }

    /** Row i of a list, as the list makes it when scrolled to. */
    protected static View row(View list, int i) {
        // Passes no recycled view, so each call builds a new row from the adapter's current data.
        return ((ListView) list).getAdapter().getView(i, null, (ListView) list);
    }

    /** The item view inside row i of a list. */
    protected static View item(View list, int i) {
        // Assumes the item is the first child of the row's first child.
        return ((ViewGroup) ((ViewGroup) row(list, i)).getChildAt(0)).getChildAt(0);
    }

    /** The text of that view in each row; null where a row has none (a header); none before the list comes. */
    protected static List<String> rows(View list, int id) {
        List<String> texts = new ArrayList<>();
        // A list with no adapter yet gives an empty list.
        for (int i = 0; ((ListView) list).getAdapter() != null && i < ((ListView) list).getAdapter().getCount(); i++) {
            TextView t = (TextView) row(list, i).findViewById(id);
            texts.add(t == null ? null : t.getText().toString());
        }
        return texts;
    }

    protected static void tapRow(View list, String title) {
        click(row(list, rows(list, R.id.item_title).indexOf(title)).findViewById(R.id.item_title));
    }

    /** The resource the image view shows; -1 for a picture loaded from an address. */
    protected static int shownResource(View view) {
        // Robolectric reports -1 for drawables not created from a resource.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The main colour channel of the picture the view shows: 'r', 'g' or 'b', or '?' when none stands out. */
    protected static char tint(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return '?';
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int px = b.getPixel(b.getWidth() / 2, b.getHeight() / 2), r = Color.red(px), g = Color.green(px), bl = Color.blue(px);
        // Only the centre pixel is sampled. A channel stands out when it is more than twice each
        // of the others.
        return r > 2 * g && r > 2 * bl ? 'r' : g > 2 * r && g > 2 * bl ? 'g' : bl > 2 * r && bl > 2 * g ? 'b' : '?';
    }

    /** Writes a picture of one colour, as the gallery, camera or crop app leaves it, and returns it. */
    protected static Bitmap picture(File file, int size, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Uses the same format and quality as Utils.saveBitmap.
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return b;
    }
}
