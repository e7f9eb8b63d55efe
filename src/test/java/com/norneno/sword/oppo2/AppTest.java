package com.norneno.sword.oppo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import zero.codec.JSON;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The game screen, on Robolectric's default device or on one with OpenGL ES 2.0. */
    private static ActivityController<MainActivity> game(boolean gles2) {
        if (gles2) {
            ConfigurationInfo info = new ConfigurationInfo();
            info.reqGlEsVersion = 0x20000;
            Context app = RuntimeEnvironment.getApplication();
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static List<String> engineLog() {
        List<String> lines = new ArrayList<>();
        ShadowLog.getLogsForTag(EgretNativeAndroid.TAG).forEach(item -> lines.add(item.msg));
        return lines;
    }

    private static JSON native2js(String line) {
        JSON message = new JSON();
        assertTrue(line, message.decode(line.substring("native2js ".length())));
        return message;
    }

    /** What the game script gets back through native2js for one js2native message. */
    private static List<JSON> send(MainActivity game, String message) {
        int before = engineLog().size();
        EgretNativeAndroid engine = ReflectionHelpers.getField(game, "nativeAndroid");
        engine.callFromScript("js2native", message);
        List<String> log = engineLog();
        List<JSON> replies = new ArrayList<>();
        log.subList(before, log.size()).forEach(line -> replies.add(native2js(line)));
        return replies;
    }

    @Test
    public void splashOpensTheGameAfterThreeSeconds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        IndexActivity splash = Robolectric.buildActivity(IndexActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        IndexActivity.start(splash);
        assertEquals(IndexActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameScreenIsTheEngineOnlyWithOpenGlEs2() {
        MainActivity old = game(false).get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) old.findViewById(android.R.id.content)).getChildCount());

        MainActivity game = game(true).get();
        EgretNativeAndroid engine = ReflectionHelpers.getField(game, "nativeAndroid");
        assertSame(engine.getRootFrameLayout(), ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(engineLog().contains("initialize https://tool.egret-labs.org/Weiduan/game/index.html"));
    }

    @Test
    public void pauseAndResumeReachTheEngine() {
        ActivityController<MainActivity> game = game(true);
        assertEquals("resume", engineLog().get(engineLog().size() - 1));
        game.pause();
        assertEquals("pause", engineLog().get(engineLog().size() - 1));
    }

    @Test
    public void backExitsTheGameThroughTheGameCentre() {
        MainActivity game = game(true).get();
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(game.isFinishing());
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(engineLog().contains("exitGame"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void js2nativeAnswersEachActionThroughNative2js() {
        MainActivity game = game(true).get();
        JSON ready = send(game, "{\"action\":\"ready\"}").get(0);
        assertEquals("readyCallback", ready.getString("action"));
        assertEquals("", ready.getString("openId"));
        assertEquals("", ready.getString("nickname"));
        assertEquals("", ready.getString("headImgURL"));

        JSON login = send(game, "{\"action\":\"login\"}").get(0);
        assertEquals("loginCallback", login.getString("action"));
        assertEquals("￥6\n￥30\n￥60\n￥120\n￥240\n￥480", login.getString("prices"));

        JSON pay = send(game, "{\"action\":\"pay\"}").get(0);
        assertEquals("payCallback", pay.getString("action"));
        assertEquals("true", pay.getString("success"));

        JSON store = send(game, "{\"action\":\"getStore\"}").get(0);
        assertEquals("getStoreCallback", store.getString("action"));
        assertEquals("{\"times\":0}", store.getString("data"));

        assertTrue(send(game, "{\"action\":\"showRewardAd\"}").isEmpty());
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void js2nativeSendsNothingForWhatItCannotAnswer() {
        MainActivity game = game(true).get();
        assertTrue(send(game, "not json").isEmpty());
        assertTrue(send(game, "{\"level\":1}").isEmpty());
        assertTrue(send(game, "{\"action\":\"fly\"}").isEmpty());
        assertTrue(send(game, "{\"action\":\"setStore\"}").isEmpty());
    }

    @Test
    public void native2jsCarriesQuotesBackslashesAndControlCharacters() {
        MainActivity game = game(true).get();
        String value = "say \"hi\" C:\\dir\ttab\u0001end";
        int before = engineLog().size();
        game.callJS("echo", new String[] {"value", value});
        assertEquals(value, native2js(engineLog().get(before)).getString("value"));
    }

    @Test
    public void toastShowShowsItsMessage() {
        Contants.ToastShow(RuntimeEnvironment.getApplication(), "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
