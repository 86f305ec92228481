package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng analytics: the session's start and end go to the log, nothing is sent. */
public class MobclickAgent {
    public static void onResume(Context context) {
        Log.i("MobclickAgent", "session start " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "session end " + context.getClass().getName());
    }
}
