package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the Baidu ad SDK's banner: a plain placeholder (a solid box with its place id); reports failure for an empty app key or place id, success otherwise. */
public class AdView extends TextView {
    public interface Listener {
        void onResult(boolean ok);
    }

    public AdView(Context context, String appKey, String placeId, final Listener listener) {
        super(context);
        final boolean ok = !appKey.isEmpty() && !placeId.isEmpty();
        setText("Baidu banner " + placeId);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        report(listener, ok);
    }

    static void report(final Listener listener, final boolean ok) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(ok));
    }
}
