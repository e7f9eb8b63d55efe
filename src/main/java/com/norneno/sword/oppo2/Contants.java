/*
 * Holds ad unit identifiers as public static, non-final strings that other code can read or
 * reassign, plus a short toast helper.
 */
package com.norneno.sword.oppo2;

import android.content.Context;
import android.widget.Toast;

public class Contants {
    // banner ID
    public static String bannerADID = "YOUR_BANNER_AD_ID";
    //Feed视频
    public static String feedVideoADID = "YOUR_FEED_VIDEO_AD_ID";
    // 全屏广告ID
    public static String fullScreenADID = "YOUR_FULL_SCREEN_AD_ID";
    // 插屏广告 ID
    public static String interstitialADID = "YOUR_INTERSTITIAL_AD_ID";
    // video ID
    public static String videoADID = "YOUR_VIDEO_AD_ID";
    // 视频贴片广告
    public static String videoInterstitialADID = "YOUR_VIDEO_INTERSTITIAL_AD_ID";

    /**
     * Shows msg briefly; call it from a thread with a looper, such as the main thread, as Toast
     * requires.
     */
    public static void ToastShow(Context context,String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
}
