/*
 * Sets up process-wide services when the app process starts, before any activity is created:
 * statistics with debug enabled and activity lifecycle tracking, analytics with the channel field
 * and automatic page collection, and the game-center SDK that MainActivity later uses for its exit
 * flow.
 */
package com.norneno.sword.oppo2;

import android.app.Application;

import com.nearme.game.sdk.GameCenterSDK;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    private String channel = "oppo";
    @Override
    public void onCreate() {
        super.onCreate();
        StatConfig.setDebugEnable(true);
//        注册生命周期
        StatService.registerActivityLifecycleCallbacks(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        GameCenterSDK.init("YOUR_GAME_CENTER_APP_SECRET", this);
    }
}
