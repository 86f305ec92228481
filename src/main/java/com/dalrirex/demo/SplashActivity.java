/*
 * Shows the launch splash by handing FilterMgr.showSplash this activity, HelloLua as the next
 * activity, the two ids and four splash drawables. It consumes back and home key events.
 */
package com.dalrirex.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalrirex.learnmath.R;

import org.cocos2dx.lib.filter.FilterMgr;

public class SplashActivity extends Activity {

    private static String gdtAppID = "YOUR_GDT_APP_ID";//gdt key
    private static String gdtSplashID = "YOUR_GDT_SPLASH_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilterMgr.showSplash(this,HelloLua.class,gdtAppID,gdtSplashID,R.drawable.splash1,R.drawable.splash2,R.drawable.splash3,R.drawable.splash4);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
