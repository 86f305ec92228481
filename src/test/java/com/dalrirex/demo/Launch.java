/*
 * A runnable walk-through that prints what each step shows or starts instead of asserting it.
 * Launch also holds the helpers that AppTest uses: idle advances the main looper's clock, and
 * screen flattens the visible views of the window and of the latest showing dialog into bracketed
 * text that tests match against.
 */
package com.dalrirex.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: the splash, HelloLua, then each command of -Dcalls handed to HelloLua.commonCall as Lua does. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        System.out.println("splash shows: " + screen(splash));
        // 4000 ms covers SplashAD's 3 s delay before HelloLua is started.
        idle(4000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", started " + next.getComponent().getClassName());
        // Building from next passes the splash's intent to HelloLua, as a real launch would.
        HelloLua game = Robolectric.buildActivity(HelloLua.class, next).setup().get();
        Thread.sleep(1000); // time for the online ad config
        System.out.println("game shows: " + screen(game));
        // The commands are comma-separated, and the empty items from an unset property or doubled
        // commas are skipped.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) continue;
            HelloLua.commonCall(call, "");
            idle(200);
            Intent started = shadowOf(game).getNextStartedActivity();
            // An intent that wraps another in EXTRA_INTENT has the inner one printed after "of".
            Intent inner = started == null ? null : started.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            System.out.println(call + " -> " + (started == null ? "screen shows: " + screen(game)
                    : "started " + started.toUri(0) + (inner == null ? "" : " of " + inner.toUri(0))));
        }
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock and runs posted and delayed tasks that fall due
        // in that time, such as the SDK listeners' callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        views(activity.getWindow().getDecorView(), out);
        // Only the most recent dialog is read, and only while it is showing, so a dismissed
        // interstitial no longer appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) views(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void views(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not VISIBLE, so a hidden subtree is
        // pruned whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) out.append('[').append(((TextView) view).getText()).append("] ");
        // Images and surfaces carry no text, so they appear by class name, such as [ImageView] for
        // the splash picture or [LuaGLSurfaceView] for the engine view.
        if (view instanceof ImageView || view instanceof SurfaceView) out.append('[').append(view.getClass().getSimpleName()).append("] ");
        // The loop condition doubles as the type check, so a leaf view recurses into nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), out);
    }
}
