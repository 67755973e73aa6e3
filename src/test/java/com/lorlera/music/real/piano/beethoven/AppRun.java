package com.lorlera.music.real.piano.beethoven;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorlera.music.real.piano.beethoven.activities.piano.PianoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and runs its background work, for the tests and StartApp.
 */
public class AppRun {
    private static PausedExecutorService executor;
    /**
     * The application of the last setup; a different one means a new test.
     */
    private static Context app;
    /**
     * The piano screen of the last start, whose real inactivity timer must not fire into a later
     * test.
     */
    private static PianoActivity lastPiano;

    /**
     * Starts the manifest's launcher activity and waits until its first loading is done.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The same launch intent the launcher sends.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<T> launcher = (Class<T>) Class.forName(launch.getComponent().getClassName());
        return start(launcher, launch);
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // Robolectric resets the shadows after each test, so a new test (a new application) sets
        // them again.
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            executor = new PausedExecutorService();
            ShadowPausedAsyncTask.overrideExecutor(executor);
            // Every media source reports a length of 60 s and prepares without delay.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Stopped before the new piano screen is built, so its timer cannot fire during this test.
        if (lastPiano != null && activityClass == PianoActivity.class) lastPiano.stopInactivityTimer();
        // setup() takes the activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        runAll();
        if (controller.get() instanceof PianoActivity) lastPiano = (PianoActivity) controller.get();
        return controller.get();
    }

    /**
     * Runs the queued background tasks and the main looper until both are empty.
     */
    public static void runAll() {
        // Idling can queue background tasks, and tasks post back to the main looper. The loop
        // repeats until a pass runs no task, then one last idle handles their posts.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the clocks move on by the given time, running what falls due.
     */
    public static void advance(long ms) {
        // Advances the main looper's clock, running messages that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        runAll();
    }

    public static void click(View view) {
        view.performClick();
        runAll();
    }

    /**
     * Sends one touch event with the given action at (x, y) to the view.
     */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now; metaState is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool and must not be used afterwards.
        event.recycle();
    }
}
