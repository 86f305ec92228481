/*
 * FilterMgr builds subclasses by reflection, so each needs a public no-argument constructor, and
 * its onFail moves the show on to another ration.
 */
package org.cocos2dx.lib.adapters;

import android.app.Activity;
import android.view.ViewGroup;

import org.cocos2dx.lib.filter.Ration;

/** A network's banner: shows the ration's ad in the container, runs onFail when it fails. */
public abstract class AdBannerAdapter
{
    public abstract void show(Activity activity, ViewGroup container, Ration ration, Runnable onFail);
}
