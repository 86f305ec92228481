/*
 * Stores one string under "config" in the "adconfig" preferences, reached through the activity
 * FilterMgr currently holds, so FilterMgr must have been given an activity first.
 */
package org.cocos2dx.lib.filter;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the ad config on the device, in the app's SharedPreferences. */
public class AdDataBase
{
    private static AdDataBase instance = null;

    public static AdDataBase getInstance()
    {
        if(instance==null)
            instance = new AdDataBase();
        return instance;
    }

    private SharedPreferences prefs()
    {
        return FilterMgr.getInstance().getActivity().getSharedPreferences("adconfig", Context.MODE_PRIVATE);
    }

    /**
     * Gives an empty string when nothing has been saved yet.
     */
    public String getLocalAdConfig()
    {
        return prefs().getString("config", "");
    }

    public void saveLocalConfig(String config)
    {
        // commit blocks until the write is done, so a following read sees the new config.
        prefs().edit().putString("config", config).commit();
    }
}
