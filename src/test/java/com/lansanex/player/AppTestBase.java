package com.lansanex.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lansanex.player.model.response.User;
import com.lansanex.player.ui.activity.HomeActivity;
import com.lansanex.player.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's jobs under Robolectric against the replacement server on 127.0.0.1, started once for the run;
 * the main looper is idled while the network and SDK threads work for real.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 100000));

    static {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("player.baseUrl", server.baseUrl());
        }
    }

    @Before
    public void resetAppState() {
        App.currentUser = null;
        // ButterKnife turns clicks back on from a main-looper task, which a test that stopped early never ran.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the given one started last, with its intent, as Android would. */
    protected static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail(from.getClass().getSimpleName() + " started nothing");
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Idles the main looper in small steps until the condition holds; fails after 15 seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's clock run for that long, while the background threads work. */
    protected static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet());
    }

    /** The code that the SMS replacement sent to that phone, read from its log as a person reads the message. */
    protected static String smsCode(String phone) throws Exception {
        String[] code = new String[1];
        waitFor("an SMS code for " + phone, () -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
                if (item.msg.startsWith("code for " + phone + ": ")) code[0] = item.msg.substring(item.msg.indexOf(": ") + 2);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Logs in through LoginActivity as a user does, and waits until home is started. */
    protected static User login(String phone, String password) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", () -> App.currentUser != null && login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return App.currentUser;
    }
}
