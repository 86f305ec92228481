/*
 * FilterMgr builds subclasses by reflection, so each needs a no-argument constructor, and onFail
 * makes it try another ration.
 */
package org.cocos2dx.lib.adapters;

import android.app.Activity;

import org.cocos2dx.lib.filter.Ration;

/** A network's interstitial: shows the ration's ad over the activity, runs onFail when it fails. */
public abstract class AdInstlAdapter
{
    public abstract void show(Activity activity, Ration ration, Runnable onFail);
}
