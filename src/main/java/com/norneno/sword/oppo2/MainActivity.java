/*
 * Hosts the game in the Egret native runtime: onCreate checks OpenGL ES support, sets runtime
 * options, registers the js2native bridge, loads the game page and only then shows the runtime's
 * root layout. Game messages arrive as JSON text at the js2native handler, which reads the action
 * field and may answer through callJS, which builds a JSON string and sends it through native2js.
 * Pause and resume are forwarded to the runtime, and Back goes through the game-center SDK's exit
 * flow.
 */
package com.norneno.sword.oppo2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

import zero.Utils;
import zero.codec.JSON;

public class MainActivity extends BaseActivity {

    private final String TAG = "MainActivity";
    /**
     * Assigned before the OpenGL check can return, so onPause and onResume always find it set,
     * even when setup stopped early.
     */
    private EgretNativeAndroid nativeAndroid;
    private FrameLayout bannerView;
    /**
     * Kept for the Toast in the bridge callback, where "this" is the anonymous interface object.
     */
    private Context mContext;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 1.创建对象。
        this.nativeAndroid = new EgretNativeAndroid(this);

        // 2.检查配置。
        if (!this.nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 3.设置运行参数。
         *
         * Set runtime options.
         */
        this.nativeAndroid.config.showFPS = false;
        this.nativeAndroid.config.fpsLogTime = 30;
        this.nativeAndroid.config.disableNativeRender = false;
        this.nativeAndroid.config.clearCache = false;
        this.nativeAndroid.config.loadingTimeout = 0;
        /**
         * 4.扩展 Egret 引擎接口，供 Egret 项目调用。
         *
         * Extend the interface of the Egret engine for Egret Project calls.
         */
        this.setExternalInterfaces();

        /**
         * 5.加载游戏。
         *
         * Load APP.
         */
        boolean result = this.nativeAndroid.initialize("https://tool.egret-labs.org/Weiduan/game/index.html");

        if (!result) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        setContentView(this.nativeAndroid.getRootFrameLayout());

    }

    protected void onPause() {
        super.onPause();
        this.nativeAndroid.pause();
    }

    protected void onResume() {
        super.onResume();
        this.nativeAndroid.resume();

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here: returning true skips the default finish, and the activity
            // closes only when the SDK calls exitGame, which first shuts down the runtime.
            GameCenterSDK.getInstance().onExit(this, new GameExitCallback() {
                @Override
                public void exitGame() {
                    Log.d("genius", "退出oppo游戏中心");
                    nativeAndroid.exitGame();
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 扩展接口的实现。
     *   js2native callback(jsonCode)
     *       -> 解析 JSON
     *       -> 判断 action
     *       -> callJS()
     *   -> native2js
     *
     * The implementation of the extended interface.
     *   js2native callback(jsonCode)
     *      -> parse JSON
     *      -> Determine action
     *      -> callJS()
     *  -> native2js
     */
    private void setExternalInterfaces() {
        // Text that does not parse, or lacks an action field or has it as null, is logged and
        // dropped with no reply to the game.
        this.nativeAndroid.setExternalInterface("js2native", new INativePlayer.INativeInterface() {
            public void callback(String jsonCode) {
                Log.i("xxx", "js2native （接收），jsonCode=" + jsonCode);

                JSON data = new JSON();
                if (!data.decode(jsonCode)) {
                    Log.e("xxx", "解析 JSON 失败！");
                    return;
                }

                String action = data.getString("action");
                if (action == null) {
                    Log.e("xxx", "木有 action 参数！");
                    return;
                }

                if (action.equals("ready")) {

                    // ready answers with empty profile fields; login answers fixed values, with
                    // the price list as one string whose entries are separated by newlines.
                    callJS("readyCallback", new String[] {
                            "openId", "",
                            "nickname", "",
                            "headImgURL", ""
                    });

                } else if (action.equals("login")) {

                    callJS("loginCallback", new String[] {
                            "openId", "xxx",
                            "nickname", "yyy",
                            "headImgURL", "",
                            "prices", "￥6\n￥30\n￥60\n￥120\n￥240\n￥480"
                    });

                } else if (action.equals("logout")) {

                } else if (action.equals("showBannerAd")) {
                    Log.e("genius","js 告诉 native 我要显示横幅广告啦！");
                } else if (action.equals("hideBannerAd")) {
                } else if (action.equals("showInsertAd")) {
                    Log.e("genius","js 告诉 native 我要显示插屏广告啦！");
                } else if (action.equals("showRewardAd")) {
                    Log.e("genius","js 告诉 native 我要显示视频激励广告啦！");
                    // Reward-ad requests only log and show a toast; no callback goes back to the
                    // game.
                    Toast.makeText(mContext, "暂无广告", Toast.LENGTH_LONG).show();
                } else if (action.equals("pay")) {
                    // pay always reports success, sent as the string "true" because callJS quotes
                    // every non-null value.
                    callJS("payCallback", new String[] {
                            "success", "true"
                    });
                } else if (action.equals("getStore")) {
                    // The stored data is itself JSON text, delivered as a quoted string value
                    // rather than a nested object.
                    callJS("getStoreCallback", new String[] {
                            "data", "{\"times\":0}"
                    });
                } else if (action.equals("setStore")) {
                } else if (action.equals("setRank")) {
                } else if (action.equals("showRank")) {
                } else if (action.equals("contact")) {
                } else if (action.equals("rating")) {
                } else {
                    // Unrecognised actions are only logged; the listed actions with empty branches
                    // are accepted silently.
                    Log.e("xxx", "未知 action：" + action);
                }
            }
        });
    }

    protected void callJS(String action) {
        native2js("{\"action\":\"" + action + "\"}");
    }

    /**
     * keyvalues holds alternating keys and values and needs an even length, since an odd one makes
     * keyvalues[i+1] read past the end and throw.
     */
    protected void callJS(String action, String[] keyvalues) {
        String s = "";
        // Each pair adds its own leading comma after the action field, and a null value is written
        // as bare null, so ("success", null) under payCallback yields
        // {"action":"payCallback","success":null}. Keys go in as given; values pass through
        // Utils.NormalizeString first.
        for (int i=0; i < keyvalues.length; i+=2) {
            s += ",\"" + keyvalues[i] + "\":" + (keyvalues[i+1] == null ? "null" : "\"" + Utils.NormalizeString(keyvalues[i+1]) + "\"");
        }

        native2js("{\"action\":\"" + action + "\"" + s + "}");
    }

    private void native2js(String jsonCode) {
        Log.i("xxx", "native2js （发送），jsonCode=" + jsonCode);

        this.nativeAndroid.callExternalInterface("native2js", jsonCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
