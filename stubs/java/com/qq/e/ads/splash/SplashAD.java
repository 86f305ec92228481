package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for the GDT ad SDK's splash ad: a plain placeholder (a solid box with the splash id), dismissed after 3 s; no ad for an empty app id or splash id. */
public class SplashAD {
    public interface Listener {
        void onADDismissed();

        void onNoAD(int errorCode);
    }

    public SplashAD(Activity activity, ViewGroup container, String appId, String splashId, final Listener listener) {
        if (appId.isEmpty() || splashId.isEmpty()) {
            listener.onNoAD(1);
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("GDT splash ad " + splashId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF2E7D32);
        container.addView(ad);
        container.postDelayed(listener::onADDismissed, 3000);
    }
}
