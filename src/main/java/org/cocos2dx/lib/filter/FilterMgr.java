package org.cocos2dx.lib.filter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.splash.SplashAD;

import java.util.Random;

public class FilterMgr
{
    private static FilterMgr instance = null;

    private Activity activity = null;
    public String    bdKey1   = "";
    public String    bdKey2   = "";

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

    public boolean commonCall(String cmd, String arg, int value)
    {
        switch (cmd)
        {
            case "initbdkey1": bdKey1 = arg; break;
            case "initbdkey2": bdKey2 = arg; break;
            case "initload": AdConfig.getInstance(); break;
            default: return false;
        }
        return true;
    }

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
                onADDismissed();
            }
        });
    }

    public static void logInfo(String info)
    {
        Log.i("FilterMgr", info);
    }
}
