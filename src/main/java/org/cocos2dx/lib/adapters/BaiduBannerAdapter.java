/*
 * Adds one AdView to the container that FilterMgr has just emptied, and the view's listener runs
 * onFail only on a failed result, so a success needs no further step.
 */
package org.cocos2dx.lib.adapters;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;

import org.cocos2dx.lib.filter.FilterMgr;
import org.cocos2dx.lib.filter.Ration;

/** Network 38, Baidu: a banner with the app key of initbdkey1 and the ration's key1 as place. */
public class BaiduBannerAdapter extends AdBannerAdapter
{
    @Override
    public void show(Activity activity, ViewGroup container, Ration ration, final Runnable onFail)
    {
        // bdKey1 holds whatever the last initbdkey1 command stored and is empty until then.
        container.addView(new AdView(activity, FilterMgr.getInstance().bdKey1, ration.getKey1(), ok ->
        {
            if(!ok)
                onFail.run();
        }));
    }
}
