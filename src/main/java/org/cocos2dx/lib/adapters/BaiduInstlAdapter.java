/*
 * Passes bdKey2 and the ration's key2 to the SDK's static show, and a failed result runs onFail so
 * that FilterMgr draws another ration.
 */
package org.cocos2dx.lib.adapters;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;

import org.cocos2dx.lib.filter.FilterMgr;
import org.cocos2dx.lib.filter.Ration;

/** Network 38, Baidu: an interstitial with the app key of initbdkey2 and the ration's key2 as place. */
public class BaiduInstlAdapter extends AdInstlAdapter
{
    @Override
    public void show(Activity activity, Ration ration, final Runnable onFail)
    {
        InterstitialAd.show(activity, FilterMgr.getInstance().bdKey2, ration.getKey2(), ok ->
        {
            if(!ok)
                onFail.run();
        });
    }
}
