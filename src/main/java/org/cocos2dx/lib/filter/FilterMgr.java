/*
 * Runs the ad mediation for the current activity: commonCall commands pick a ration from AdConfig
 * and show it through the adapter class that AdRegistry gives for its network. A failed ad,
 * reported by the adapter's onFail or by an exception, chains through rollNext, which keeps
 * drawing rations until one not yet tried comes up or the draws repeat. The singleton holds the
 * activity, the Baidu app keys and the banner container, so getInstance(Activity) must run before
 * any show or hide command. showSplash stands apart: it shows a splash ad over a random picture
 * and starts the next activity once the ad ends.
 */
package org.cocos2dx.lib.filter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.splash.SplashAD;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FilterMgr
{
    private static FilterMgr instance = null;

    private Activity activity = null;
    /**
     * bdKey1 and bdKey2 are set by initbdkey1 and initbdkey2 and are read by the Baidu banner and
     * interstitial adapters.
     */
    public String    bdKey1   = "";
    public String    bdKey2   = "";
    /**
     * Bottom-aligned container that holds the banner, rebuilt when the activity changes and set to
     * GONE by hideb.
     */
    private FrameLayout bannerBox = null;

    /**
     * Replaces the activity on every call, so later shows and preference reads use the newest
     * activity.
     */
    public static FilterMgr getInstance(Activity activity)
    {
        getInstance().activity = activity;
        return instance;
    }

    public static FilterMgr getInstance()
    {
        if(instance==null)
            instance = new FilterMgr();
        return instance;
    }

    public Activity getActivity()
    {
        return activity;
    }

    /**
     * Returns false only for an unknown command, and initload just forces AdConfig to be created.
     */
    public boolean commonCall(String cmd, String arg, int value)
    {
        switch (cmd)
        {
            case "initbdkey1": bdKey1 = arg; break;
            case "initbdkey2": bdKey2 = arg; break;
            case "initload": AdConfig.getInstance(); break;
            // Each show starts a fresh tried list, so rations that failed in an earlier show can
            // be tried again.
            case "showb": show(true, AdConfig.getInstance().getBannerRation(), new ArrayList<Ration>()); break;
            case "showi": show(false, AdConfig.getInstance().getInstlRation(), new ArrayList<Ration>()); break;
            // Only hides the container; its ad view stays until the next banner show removes it.
            case "hideb": activity.runOnUiThread(() -> { if(bannerBox!=null) bannerBox.setVisibility(View.GONE); }); break;
            default: return false;
        }
        return true;
    }

    // shows the ration's ad on the UI thread; when it fails, the next ration not yet tried in this show
    private void show(final boolean banner, final Ration ration, final List<Ration> tried)
    {
        // A null ration, from AdConfig or from rollNext once every draw is already tried, ends the
        // chain quietly.
        if(ration==null)
            return;
        // Recorded before the ad is shown, so rollNext skips this ration even when the failure
        // comes back at once. All attempts in one show share this list.
        tried.add(ration);
        final Runnable next = () -> show(banner, rollNext(banner, tried), tried);
        activity.runOnUiThread(() ->
        {
            try
            {
                if(!banner)
                {
                    // Interstitials need no container, and a null adapter class throws here and
                    // goes to the catch.
                    AdRegistry.getInstance().getInstlClass(ration.getNetworkType()).newInstance().show(activity, ration, next);
                    return;
                }
                // Checking the context gives a new activity its own container instead of reusing
                // one attached to the old window.
                if(bannerBox==null || bannerBox.getContext()!=activity)
                {
                    bannerBox = new FrameLayout(activity);
                    activity.addContentView(bannerBox, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                }
                bannerBox.removeAllViews();
                bannerBox.setVisibility(View.VISIBLE);
                AdRegistry.getInstance().getBannerClass(ration.getNetworkType()).newInstance().show(activity, bannerBox, ration, next);
            }
            catch (Exception e)
            {
                // A missing adapter, a failing constructor or an error thrown by the adapter all
                // count as a failed ad and move on to the next ration.
                logInfo("ad failed " + e);
                next.run();
            }
        });
    }

    /**
     * Draws until a ration is not in tried. It remembers the first already-tried draw and returns
     * null when that same object comes back: with tried {A, B}, draws A, B, A give null, while
     * draws A, C give C.
     */
    private Ration rollNext(boolean banner, List<Ration> tried)
    {
        Ration first = null;
        while(true)
        {
            Ration ration = banner ? AdConfig.getInstance().rollBannerNext() : AdConfig.getInstance().rollInstlNext();
            // Ration does not override equals, so both this check and the one below compare by
            // identity and rely on AdConfig handing back the same objects.
            if(!tried.contains(ration))
                return ration;
            if(ration==first)
                return null;
            if(first==null)
                first = ration;
        }
    }

    /**
     * At least one picture is needed, since nextInt(0) throws. The chosen picture fills the root,
     * and the ad container is layered above it.
     */
    public static void showSplash(final Activity activity, final Class<?> next, String appId, String splashId, int... pictures)
    {
        FrameLayout root = new FrameLayout(activity);
        ImageView picture = new ImageView(activity);
        picture.setScaleType(ImageView.ScaleType.FIT_XY);
        picture.setImageResource(pictures[new Random().nextInt(pictures.length)]);
        root.addView(picture);
        FrameLayout container = new FrameLayout(activity);
        root.addView(container);
        activity.setContentView(root);
        new SplashAD(activity, container, appId, splashId, new SplashAD.Listener()
        {
            @Override
            public void onADDismissed()
            {
                activity.startActivity(new Intent(activity, next));
                activity.finish();
            }

            @Override
            public void onNoAD(int errorCode)
            {
                logInfo("no splash ad " + errorCode);
                // A missing ad takes the same path as a dismissed one, so both outcomes start next
                // and finish the splash.
                onADDismissed();
            }
        });
    }

    public static void logInfo(String info)
    {
        Log.i("FilterMgr", info);
    }
}
