/*
 * Maps a ration's network type to the adapter classes that FilterMgr instantiates, and only type
 * 38 has adapters.
 */
package org.cocos2dx.lib.filter;

import org.cocos2dx.lib.adapters.AdBannerAdapter;
import org.cocos2dx.lib.adapters.AdInstlAdapter;
import org.cocos2dx.lib.adapters.BaiduBannerAdapter;
import org.cocos2dx.lib.adapters.BaiduInstlAdapter;

/** The adapter classes of each network type that the mediation can show. */
public class AdRegistry
{
    private static AdRegistry instance = null;

    public static AdRegistry getInstance()
    {
        if(instance==null)
            instance = new AdRegistry();
        return instance;
    }

    public Class<? extends AdBannerAdapter> getBannerClass(int networkType)
    {
        // For any other type this null makes FilterMgr's newInstance call throw, and FilterMgr's
        // catch treats that as a failed ad and moves on to another ration.
        return networkType==38 ? BaiduBannerAdapter.class : null;
    }

    public Class<? extends AdInstlAdapter> getInstlClass(int networkType)
    {
        return networkType==38 ? BaiduInstlAdapter.class : null;
    }
}
