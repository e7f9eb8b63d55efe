/*
 * Runs the app by hand inside Robolectric and prints what happens, asserting nothing. It makes the
 * device report OpenGL ES 2.0, starts the activity named by the package's launch intent, and
 * advances the main looper three seconds so the splash starts its next activity, which is then
 * started too. Each line of the file named by the system property script is passed to the engine's
 * js2native interface, and the engine log lines and any toast that message caused are printed.
 * Finally it presses back and prints whether the game is finishing.
 */
package com.norneno.sword.oppo2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/** The start, not a test: mvn -q test -Dtest=GameLauncher -Dscript=FILE (a JSON message a line). */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    /**
     * Marked as a test only so the Robolectric runner provides the Android environment; a missing
     * launch intent, next activity or script property fails as an exception, not an assertion.
     */
    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        // This has to happen before any activity is built, because the game screen checks the GL
        // ES version during setup and otherwise adds no engine view.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher activity: " + launch.getComponent().getClassName());
        Activity splash = start(launch);

        // Three seconds is exactly the splash delay; AppTest shows that nothing is started at 2999
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash started: " + next.getComponent().getClassName() + ", finishing: " + splash.isFinishing());
        Activity game = start(next);
        System.out.println("content view: " + ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));

        EgretNativeAndroid engine = ReflectionHelpers.getField(game, "nativeAndroid");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            // Sizes are taken before each call, so the subList below holds only the lines this
            // message produced, and a toast left from an earlier line is not printed again.
            int logs = ShadowLog.getLogsForTag(EgretNativeAndroid.TAG).size();
            int toasts = ShadowToast.shownToastCount();
            engine.callFromScript("js2native", line);
            System.out.println("js2native: " + line);
            List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag(EgretNativeAndroid.TAG);
            for (ShadowLog.LogItem item : sent.subList(logs, sent.size())) {
                System.out.println("  " + item.msg);
            }
            // Only the latest toast's text is printed, even if one message showed several.
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("back pressed, finishing: " + game.isFinishing());
    }

    /**
     * asSubclass throws ClassCastException if the component is not an Activity; setup runs create,
     * start and resume with the given intent.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
