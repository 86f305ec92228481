/*
 * Robolectric tests that drive HelloLua the way the game's script does: each test starts the
 * activity, sends commands through HelloLua.commonCall, runs the main looper and checks either the
 * intent that was started or the text that Launch.screen reads from the visible views. The ad
 * tests replace the saved config and rerun AdConfig.initPercent, after first waiting for the
 * request that AdConfig starts on its first load. The last test expects a reachable config server
 * that answers with the SERVED_BANNER_PLACE config.
 */
package com.dalrirex.demo;

import static com.dalrirex.demo.Launch.idle;
import static com.dalrirex.demo.Launch.screen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalrirex.learnmath.R;

import java.lang.reflect.Field;

import org.cocos2dx.lib.filter.AdConfig;
import org.cocos2dx.lib.filter.AdDataBase;
import org.cocos2dx.lib.filter.FilterMgr;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private HelloLua game;

    @Before
    public void startGame() {
        game = Robolectric.setupActivity(HelloLua.class);
    }

    /**
     * Sends one command and lets 200 ms of main-looper time pass, so posted UI work and ad
     * callbacks run. It returns the next started activity, or null when none was started.
     */
    private Intent started(String call) {
        HelloLua.commonCall(call, "");
        idle(200);
        return shadowOf(game).getNextStartedActivity();
    }

    // waits for the online request of the config's first load, then loads this one as the saved config
    private static void useConfig(String config) throws Exception {
        // Joining AdConfig's private request thread first means a request still running cannot
        // save its result after the config saved below.
        Field request = AdConfig.class.getDeclaredField("httpThread");
        request.setAccessible(true);
        ((Thread) request.get(AdConfig.getInstance())).join();
        AdDataBase.getInstance().saveLocalConfig(config);
        // initPercent rereads the saved config, so the rations it gives come from the config just
        // saved.
        AdConfig.getInstance().initPercent();
    }

    @Test
    public void splashLeadsIntoTheGame() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The manifest's splash id is set, so the SplashAD placeholder is shown. A true result
        // from onKeyDown means the splash consumes BACK.
        assertTrue(screen(splash).contains("[GDT splash ad YOUR_GDT_SPLASH_ID]"));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        // 3000 ms matches SplashAD's dismiss delay, after which HelloLua is started and the splash
        // finishes.
        idle(3000);
        assertEquals(HelloLua.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        SplashActivity noAd = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Empty ids take the no-ad path, which starts HelloLua at once, so no idling is needed.
        FilterMgr.showSplash(noAd, HelloLua.class, "", "", R.drawable.splash1);
        assertEquals(HelloLua.class.getName(), shadowOf(noAd).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameScreenHoldsTheEngineViewAndBindsTheMediation() {
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view instanceof LuaGLSurfaceView && view.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT);
        assertSame(game, FilterMgr.getInstance().getActivity());
        // Expects HelloLua's startup to have sent initbdkey1 and initbdkey2 with the same app key.
        assertEquals("YOUR_BD_APP_KEY YOUR_BD_APP_KEY", FilterMgr.getInstance().bdKey1 + " " + FilterMgr.getInstance().bdKey2);
        assertEquals("com.dalrirex.learnmath", HelloHelper.packageName);
        assertNotNull(HelloHelper.handler);
    }

    @Test
    public void storeAndShareCallsOpenTheirPages() {
        // Commands 101 and 102 open store pages, 5 wraps a send intent as EXTRA_INTENT, and 4
        // starts nothing.
        assertEquals("market://details?id=com.example.pinyin", started("101").getDataString());
        assertEquals("market://details?id=com.example.erge", started("102").getDataString());
        Intent send = started("5").getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNull(started("4"));
    }

    @Test
    public void metaDataIsReadFromTheManifest() {
        assertEquals("YOUR_UMENG_APPKEY", AdConfig.getMetaData(game, "UMENG_APPKEY"));
        // A missing key gives an empty string, not null.
        assertEquals("", AdConfig.getMetaData(game, "NO_SUCH_KEY"));
    }

    @Test
    public void bannerShowsThenHidesAndInterstitialShows() throws Exception {
        // An empty config still gives network-38 rations with the YOUR_KEY1 and YOUR_KEY2 places.
        // Commands 1 and 3 show and hide the banner without starting an activity.
        useConfig("");
        assertNull(started("1"));
        assertTrue(screen(game).contains("[Baidu banner YOUR_KEY1]"));
        assertNull(started("3"));
        // A banner set to GONE makes isShown false, so screen skips it.
        assertFalse(screen(game).contains("Baidu banner"));
        assertNull(started("showi"));
        assertTrue(screen(game).contains("[Baidu interstitial YOUR_KEY2]"));
    }

    @Test
    public void configRulesAndTheMoveToTheNextRation() throws Exception {
        // Expects a config whose only ration is network 1 to fall back to the YOUR_KEY places, and
        // a network-38 ration to win even at weight 0.
        useConfig("1,ADMOB,100,ADMOB,100,x");
        assertEquals("YOUR_KEY1", AdConfig.getInstance().getBannerRation().getKey1());
        assertEquals("YOUR_KEY2", AdConfig.getInstance().getInstlRation().getKey2());
        useConfig("1,ADMOB,100,ADMOB,100,x&38,B,0,I,0,x");
        assertEquals("B", AdConfig.getInstance().getBannerRation().getKey1());
        assertEquals("I", AdConfig.getInstance().getInstlRation().getKey2());
        // The first ration has empty places, so the Baidu adapters report failure and the show
        // moves on to the weight-0 ration. NEXT1 and NEXT2 can appear only through that fallback,
        // and the interstitial is found in the dialog that screen reads.
        useConfig("38,,100,,100,x&38,NEXT1,0,NEXT2,0,x");
        started("1");
        started("showi");
        assertTrue(screen(game).contains("[Baidu banner NEXT1] [Baidu interstitial NEXT2]"));
    }

    @Test
    public void servedConfigReplacesTheLocalOne() throws Exception {
        useConfig("38,LOCAL,100,LOCAL,100,x");
        // The assertion right after the call expects requestConfig to have saved the served config
        // before it returns.
        AdConfig.getInstance().requestConfig();
        assertTrue(AdDataBase.getInstance().getLocalAdConfig().startsWith("38,SERVED_BANNER_PLACE,"));
        started("1");
        assertTrue(screen(game).contains("[Baidu banner SERVED_BANNER_PLACE]"));
    }
}
