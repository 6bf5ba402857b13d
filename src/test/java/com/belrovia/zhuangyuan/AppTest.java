/*
 * Base for the app tests. Before each test it clears the Robolectric log and launches the activity
 * that the manifest names as launcher. It also provides helpers that run the main looper and read
 * back log lines. Messages to Unity are read from the "UnitySendMessage" log tag.
 */
package com.belrovia.zhuangyuan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the app as Android does: the Application, then the manifest's launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected UnityPlayerActivity activity;

    @Before
    public void launchApp() {
        // Clearing first makes unityMessages and logs cover only this test's launch and calls.
        ShadowLog.clear();
        activity = launch();
    }

    static UnityPlayerActivity launch() {
        // The package manager resolves the launcher, so the manifest decides which activity
        // starts.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            Class<?> launcher = Class.forName(intent.getComponent().getClassName());
            UnityPlayerActivity activity = (UnityPlayerActivity) Robolectric
                    .buildActivity(launcher.asSubclass(UnityPlayerActivity.class), intent).setup().get();
            // Runs the work posted during startup so each test begins from a settled looper.
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main thread's queued work and the delayed work that falls due within millis. */
    static void idle(long millis) {
        // idleFor advances the paused main looper's clock and runs each task due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What reached Unity since the test began, as "method message". */
    static List<String> unityMessages() {
        // Drops the first word, the game object: "(SDK_CONNECT) OnWechatLogin 0,abc,android"
        // becomes "OnWechatLogin 0,abc,android". Text without a space is kept whole, since indexOf
        // gives -1 and substring starts at 0.
        return ShadowLog.getLogsForTag("UnitySendMessage").stream()
                .map(log -> log.msg.substring(log.msg.indexOf(' ') + 1))
                .collect(Collectors.toList());
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
