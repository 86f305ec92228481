/*
 * Keeps weighted lists of ad network entries (Ration), one for banners and one for interstitials,
 * in static fields that the caller's thread and a network thread both write. getInstance applies
 * the config saved in AdDataBase, then starts one background fetch that replaces and saves the
 * config when the fetched text is non-empty and different. A config is '&'-separated entries of
 * six comma-separated fields. Only entries whose network type has a class in AdRegistry are kept,
 * and a built-in config fills any list left empty. Callers first pick by weighted chance, then
 * step through the list with the roll methods.
 */
package org.cocos2dx.lib.filter;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class AdConfig
{
    private static AdConfig            instance         = null;
    private static AdDataBase          dataBase         = null;

    /**
     * Sums of the current lists' weights, used as the upper bound of the random pick.
     */
    private static double              bannerTotalWeight= 0;
    private static double              instlTotalWeight = 0;

    /**
     * Cursors for the roll methods; the weighted-pick methods reset them to 0.
     */
    private static int                 bannerIndex      = 0;
    private static int                 instlIndex      = 0;

    private static ArrayList<Ration>   bannerList       = null;
    private static ArrayList<Ration>   instlList        = null;

    /**
     * Ensures this instance starts at most one fetch thread.
     */
    private Thread                     httpThread       = null;

    private AdConfig(){}

    public static AdConfig getInstance()
    {
        if(instance==null)
        {
            instance        = new AdConfig();
            // The statics are set here because initPercent reads dataBase and writes the lists.
            bannerTotalWeight= 0;
            instlTotalWeight = 0;
            bannerIndex      = 0;
            instlIndex      = 0;
            bannerList       = new ArrayList<Ration>();
            instlList        = new ArrayList<Ration>();

            dataBase         = AdDataBase.getInstance();
            instance.initPercent();
        }
        return instance;
    }

    public void initPercent()
    {
        // Applying the saved config first makes the lists usable before any network reply arrives.
        String localConfig = dataBase.getLocalAdConfig();
        applyConfig(localConfig);
        getOnlineConfig();
        FilterMgr.logInfo("local config   "+localConfig);
    }

    private void getOnlineConfig()
    {
        if(httpThread==null)
        {
            httpThread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Runs off the calling thread; Android rejects network access on the main
                    // thread.
                    requestConfig();
                }
            });
            httpThread.start();
        }
    }

    public synchronized void requestConfig()
    {
        URL url;
        HttpURLConnection conn;
        try
        {
            // Needs FilterMgr to already hold an activity. Any exception here or below is
            // swallowed by the empty catch, leaving the current lists unchanged.
            String postData = "?pkgname="+FilterMgr.getInstance().getActivity().getPackageName()+"&location=china_cfg";
            url = new URL("http://config.example/android_agent/agent1.php"+postData);
            conn = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 25 seconds.
            conn.setConnectTimeout(25000);
            conn.setReadTimeout(25000);
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                StringBuilder builder = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                String line = br.readLine();
                while(line != null)
                {
                    builder.append(line);
                    line = br.readLine();
                }
                br.close();

                String dataStr = builder.toString();
                String localConfig = dataBase.getLocalAdConfig();
                // An empty or unchanged reply keeps both the lists and the stored text as they
                // are.
                if(dataStr.isEmpty() || dataStr.equals(localConfig))
                {
                    System.out.println("equal config   "+dataStr);
                    conn.disconnect();
                    return;
                }
                applyConfig(dataStr);
                System.out.println("save config   "+dataStr);
                // The raw text is saved after applying, and it is what the next getInstance
                // applies first.
                dataBase.saveLocalConfig(dataStr);
            }
            conn.disconnect();

        }
        catch (Exception e)
        {
        }
    }

    /**
     * Builds both lists in temporaries and replaces the live fields only at the end, after both
     * are complete.
     */
    private void applyConfig(String configStr)
    {
        ArrayList<Ration> configList = filterConfig(configStr);

        ArrayList<Ration> tempBannerList;
        Object[] objs = filterBanner(configList);
        tempBannerList =  (ArrayList<Ration>)objs[0];
        double tempBannerWeight =(Double)objs[1];

        ArrayList<Ration> tempInstlList;
        objs = filterInstl(configList);
        tempInstlList = (ArrayList<Ration>)objs[0];
        double tempInstlWeight = (Double)objs[1];

        // The fallback is chosen per type. If only the banner list is empty, only the banner list
        // and weight come from the built-in config.
        if(tempBannerList.size()==0 || tempInstlList.size()==0)
        {
            String preConfig = getPreConfig();
            System.out.println("use pre config  "+preConfig);
            configList = filterConfig(preConfig);
            if(tempBannerList.size()==0)
            {
                objs = filterBanner(configList);
                tempBannerList =  (ArrayList<Ration>)objs[0];
                tempBannerWeight =(Double)objs[1];
            }

            if(tempInstlList.size()==0)
            {
                objs = filterInstl(configList);
                tempInstlList = (ArrayList<Ration>)objs[0];
                tempInstlWeight = (Double)objs[1];
            }
        }

        bannerList = tempBannerList;
        bannerTotalWeight = tempBannerWeight;
        instlList = tempInstlList;
        instlTotalWeight = tempInstlWeight;
    }

    private ArrayList<Ration> filterConfig(String configStr)
    {
        ArrayList<Ration> configList = new ArrayList<Ration>();
        // For example, "5,a,30,b,10,c&7,d,70,e,0,f" gives two entries: type 5 with banner weight
        // 30 and interstitial weight 10, and type 7 with 70 and 0.
        String[] configs = configStr.split("&");

        try
        {
            for(int i=0; i < configs.length; i++)
            {
                try
                {
                    // An entry with fewer than six fields or a non-number throws, which ends
                    // parsing but keeps the earlier entries. An empty string yields an empty list.
                    String[] config = configs[i].split(",");
                    Ration ration = new Ration();
                    ration.setNetworkType(Integer.parseInt(config[0]));
                    ration.setKey1(config[1]);
                    ration.setBannerWeight(Double.parseDouble(config[2]));
                    ration.setKey2(config[3]);
                    ration.setInstlWeight(Double.parseDouble(config[4]));
                    ration.setKey3(config[5]);
                    configList.add(ration);
                }
                catch (Exception e)
                {
                    // stop at the first malformed entry
                    break;
                }
            }
        }
        catch (Exception e)
        {
        }

        return configList;
    }

    private Object[] filterBanner(ArrayList<Ration> configList)
    {
        ArrayList<Ration> tempBannerList = new ArrayList<Ration>();
        double tempTotalWeight = 0;
        for(int i=0; i < configList.size(); i++)
        {
            Ration ration = configList.get(i);

            // An entry with no registered banner class is dropped, and its weight is left out of
            // the total.
            if (AdRegistry.getInstance().getBannerClass(ration.getNetworkType()) != null)
            {
                tempTotalWeight += ration.getBannerWeight();
                tempBannerList.add(ration);
            }
        }

        // Returns the list and its weight total, boxed as a Double, which applyConfig unpacks with
        // casts.
        Object[] obj = new Object[2];
        obj[0] = tempBannerList;
        obj[1] = tempTotalWeight;
        return obj;
    }

    private Object[] filterInstl(ArrayList<Ration> configList)
    {
        ArrayList<Ration> tempInstlList = new ArrayList<Ration>();
        double tempTotalWeight = 0;
        for(int i=0; i < configList.size(); i++)
        {
            Ration ration = configList.get(i);

            if (AdRegistry.getInstance().getInstlClass(ration.getNetworkType()) != null)
            {
                tempTotalWeight += ration.getInstlWeight();
                tempInstlList.add(ration);
            }
        }

        Object[] obj = new Object[2];
        obj[0] = tempInstlList;
        obj[1] = tempTotalWeight;
        return obj;
    }

    public Ration getBannerRation()
    {
        if(bannerList!=null && bannerList.size()>0)
        {
            Ration ration = null;
            double tempWeigth = 0;
            // Chooses the first entry whose running weight reaches the random value. With weights
            // 30 and 70 and a random value of 45, the sum is 30 after the first entry and 100
            // after the second, so the second entry is returned. With a total of 0, the first
            // entry is returned.
            double random = new Random().nextDouble() * bannerTotalWeight;
            for(int i=0; i < bannerList.size(); i++)
            {
                ration = bannerList.get(i);
                tempWeigth += ration.getBannerWeight();
                if(tempWeigth >= random)
                    break;
            }
            // Resets the cursor so the next rollBannerNext starts from the head of the list.
            bannerIndex = 0;
            return ration;
        }

        return null;
    }

    public Ration rollBannerNext()
    {
        // Wraps around to the start. The list must be non-empty, or get(0) throws.
        if(bannerIndex >= bannerList.size())
            bannerIndex = 0;
        Ration ration = bannerList.get(bannerIndex);
        bannerIndex++;
        return ration;
    }

    public Ration getInstlRation()
    {

        if(instlList!=null && instlList.size()>0)
        {
            Ration ration = null;
            double tempWeigth = 0;
            double random = new Random().nextDouble() * instlTotalWeight;
            for(int i=0; i < instlList.size(); i++)
            {
                ration = instlList.get(i);
                tempWeigth += ration.getInstlWeight();
                if(tempWeigth >= random)
                    break;
            }
            instlIndex = 0;
            return ration;
        }

        return null;
    }

    public Ration rollInstlNext()
    {
        // Wraps like rollBannerNext, and needs a non-empty interstitial list.
        if(instlIndex >= instlList.size())
            instlIndex = 0;
        Ration ration = instlList.get(instlIndex);
        instlIndex++;
        return ration;
    }

    private String getPreConfig()
    {
        // The built-in fallback uses the same format as the online config.
        return "38,YOUR_KEY1,100,YOUR_KEY2,100,YOUR_KEY3&1,ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX,0,test,0,test";
    }

    /**
     * Reads metaKey from the meta-data of ctx's own activity class, then from the application's
     * meta-data. Because the application is read second, its value wins when both have the key.
     * Returns "" when neither has it.
     */
    public static String getMetaData(Context ctx, String metaKey)
    {
        String pm = ctx.getPackageName();
        String cm = ctx.getClass().getName();
        PackageManager packageManager = ctx.getPackageManager();
        Bundle metaData = null;
        String key = "";

        try
        {
            // Throws NameNotFoundException, which is logged and skipped, when ctx's class is not a
            // declared activity.
            ActivityInfo ai = packageManager.getActivityInfo(
                    new ComponentName(pm, cm),
                    PackageManager.GET_META_DATA
            );

            if (null != ai)
                metaData = ai.metaData;

            if (null != metaData && null != metaData.get(metaKey))
                key = metaData.get(metaKey).toString();

        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        try
        {
            ApplicationInfo ai = packageManager.getApplicationInfo(pm, PackageManager.GET_META_DATA);
            if (null != ai)
                metaData = ai.metaData;

            if (null != metaData && null != metaData.get(metaKey))
                key = metaData.get(metaKey).toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return key;
    }

}
