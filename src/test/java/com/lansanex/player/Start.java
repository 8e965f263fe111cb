package com.lansanex.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lansanex.player.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: the replacement server on 127.0.0.1, then App and WelcomeActivity as Android launches them;
 * the splash runs out and the screen after it opens. Screenshots go to target/screens/.
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    static {
        // Port 0 lets the system pick a free port. The property is set when the class loads,
        // before the test method starts the app.
        System.setProperty("player.baseUrl", StubServer.start(0).baseUrl());
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        wait(2000);
        screenshot(splash, "1-splash.png");
        // By now 3.5 s of looper time have passed, so the splash has asked for its next screen. If
        // it has not, getNextStartedActivity returns null and the next line fails.
        wait(1500);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Robolectric records started activities but does not launch them, so the named class is
        // built here with the same intent and its extras.
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        wait(500);
        screenshot(next, "2-" + next.getClass().getSimpleName() + ".png");
    }

    /** Lets the main looper run for that long in steps, while the network and image threads work for real. */
    private static void wait(int millis) throws InterruptedException {
        // Each step sleeps 50 ms of real time and advances the looper 100 ms. For example, 2000
        // gives 20 steps: 1 s real and 2 s looper. A remainder under 100 is dropped.
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the view must already be laid out;
        // setup() does that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(dir, name).getAbsolutePath());
    }
}
