/*
 * Splash screen that shows the index layout, then after three seconds opens MainActivity and
 * finishes itself so Back does not return to it. A Handler on the main thread carries the delayed
 * task, and onDestroy clears it, so leaving early cancels the switch.
 */
package com.norneno.sword.oppo2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class IndexActivity extends BaseActivity {
    private Context mContext;
    private Handler handler;

    /**
     * Convenience launcher; the calling activity stays on the back stack beneath the splash.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,IndexActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        mContext = this;
        handler = new Handler();
        Runnable r=new Runnable() {
            public void run() {
                // open the game screen after the splash delay
                Intent intent = new Intent(mContext,MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        handler.postDelayed(r, 3000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the user left the splash: the game screen is not to open after all
        handler.removeCallbacksAndMessages(null);
    }
}
