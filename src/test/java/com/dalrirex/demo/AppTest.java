package com.dalrirex.demo;

import static com.dalrirex.demo.Launch.idle;
import static com.dalrirex.demo.Launch.screen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dalrirex.learnmath.R;

import org.cocos2dx.lib.filter.AdConfig;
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

    private Intent started(String call) {
        HelloLua.commonCall(call, "");
        idle(200);
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void splashLeadsIntoTheGameAndIgnoresBack() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(screen(splash).contains("[GDT splash ad YOUR_GDT_SPLASH_ID]"));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1000);
        assertEquals(HelloLua.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity noAd = Robolectric.buildActivity(SplashActivity.class).create().get();
        FilterMgr.showSplash(noAd, HelloLua.class, "", "", R.drawable.splash1);
        assertEquals(HelloLua.class.getName(), shadowOf(noAd).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameScreenHoldsTheEngineViewAndBindsTheMediation() {
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(0).getLayoutParams().height);
        assertSame(game, FilterMgr.getInstance().getActivity());
        assertEquals("YOUR_BD_APP_KEY", FilterMgr.getInstance().bdKey1);
        assertEquals("YOUR_BD_APP_KEY", FilterMgr.getInstance().bdKey2);
        assertNotNull(HelloHelper.handler);
        assertEquals("com.dalrirex.learnmath", HelloHelper.packageName);
    }

    @Test
    public void storeAndShareCallsOpenTheirPages() {
        assertEquals("market://details?id=com.example.pinyin", started("101").getDataString());
        assertEquals("market://details?id=com.example.erge", started("102").getDataString());
        Intent share = started("5");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://"));
        assertNull(started("4"));
    }

    @Test
    public void metaDataIsReadFromTheManifest() {
        assertEquals("YOUR_UMENG_APPKEY", AdConfig.getMetaData(game, "UMENG_APPKEY"));
    }
}
