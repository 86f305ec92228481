package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the Baidu ad SDK's interstitial: a full-screen placeholder (a solid box with its place id), closed by a tap; reports failure for an empty app key or place id, success otherwise. */
public class InterstitialAd {
    public static void show(Activity activity, String appKey, String placeId, AdView.Listener listener) {
        boolean ok = !appKey.isEmpty() && !placeId.isEmpty();
        if (ok) {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
            TextView ad = new TextView(activity);
            ad.setText("Baidu interstitial " + placeId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(0xFFBF360C);
            ad.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(ad);
            dialog.show();
        }
        AdView.report(listener, ok);
    }
}
