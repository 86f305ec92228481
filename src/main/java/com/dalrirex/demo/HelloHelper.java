/*
 * Both fields stay null until init and setPackageName run, and each call simply overwrites the
 * previous value.
 */
package com.dalrirex.demo;

import android.os.Handler;

/** Keeps what the game's side reaches through HelloLua: its handler and the package name. */
public class HelloHelper {
    static Handler handler = null;
    static String packageName = null;

    public static void init(Handler h) {
        handler = h;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }
}
