/*
 * Runs the Cocos2d-x Lua game activity and connects the game's commands to FilterMgr, with a local
 * fallback. onCreate sets the shared statics (filterMgr, mHandler), sends FilterMgr its start-up
 * commands and passes the handler to HelloHelper. The static commonCall turns numeric codes into
 * FilterMgr commands. When FilterMgr reports a command as not handled, commonCall posts the
 * original code to the handler, which opens a store page or a share chooser. commonCall therefore
 * depends on onCreate having run first.
 */
package com.dalrirex.demo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.filter.FilterMgr;

public class HelloLua extends Cocos2dxActivity{

	static {
        // The static initializer loads the native library when the class loads, before any engine
        // code calls into it.
        System.loadLibrary("cocos2dlua");
    }

	private static MobclickAgent ml = null;
	static Context mContext = null;
	public static RelativeLayout bannerView;
	public static FrameLayout.LayoutParams parentLayputParams;

	private static FilterMgr filterMgr = null;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ml = new MobclickAgent();
		mContext = this;
		// Kept static so the static commonCall can reach it without an activity reference.
		filterMgr = FilterMgr.getInstance(this);

		// All three start-up commands pass 0 as the third argument, and their boolean results are
		// ignored.
		filterMgr.commonCall("initbdkey1","YOUR_BD_APP_KEY",0);
		filterMgr.commonCall("initbdkey2","YOUR_BD_APP_KEY",0);
		filterMgr.commonCall("initload","",0);

		mHandler = new Handler(){
			@Override
            public void handleMessage(Message msg) {
            	// The message codes are the numeric cmd strings that commonCall posts on fallback;
            	// for example "101" becomes 101.
            	switch (msg.what) {
            	case 101:
            	{
            		Intent intent = new Intent(Intent.ACTION_VIEW);
		            final String appPackageName = "com.example.pinyin";
		            intent.setData(Uri.parse("market://details?id=" + appPackageName));
		            startActivity(intent);
            	}
	            	break;
            	case 102:
	            {
	            	Intent intent = new Intent(Intent.ACTION_VIEW);
		            final String appPackageName = "com.example.erge";
		            intent.setData(Uri.parse("market://details?id=" + appPackageName));
		            startActivity(intent);
	            }
	            	break;
	            // Code 4 is accepted but has no action.
	            case 4:
	            	break;
				case 5: {
					Intent intent = new Intent(Intent.ACTION_SEND);

					intent.setType("text/plain");

					intent.putExtra(Intent.EXTRA_SUBJECT, "share");

					intent.putExtra(Intent.EXTRA_TEXT, "http://zhushou.360.cn/detail/index/soft_id/939756");

					// The chooser uses the activity title as its prompt.
					startActivity(Intent.createChooser(intent, getTitle()));
				}
					break;
            	}

			}

    };

		HelloHelper.init(mHandler);
		HelloHelper.setPackageName(this.getPackageName());
	}

	public static void commonCall(String cmd,String arg)
	{
		// Keeps the original code because cmd is overwritten below, and the fallback message needs
		// the numeric value. For example, "3" is sent as "hideb"; if that is rejected, what=3 is
		// posted after 100 ms and the handler has no case for it.
		String code = cmd;
		// matches() tests the whole string as a regex, so "1" matches only "1" and not "10".
		if(cmd.matches("1"))
		{
			cmd = "showb";
			arg = "";
		}
		else if(cmd.matches("2"))
		{
				cmd = "showb";
				arg = "";

		}
		else if(cmd.matches("3") || cmd.matches("6"))
		{
			cmd = "hideb";
			arg = "";
		}
		// Codes other than 1, 2, 3 and 6 reach FilterMgr with cmd and arg unchanged. A non-numeric
		// cmd that FilterMgr rejects makes parseInt throw.
		if(!filterMgr.commonCall(cmd,arg,0))
		{
			mHandler.sendEmptyMessageDelayed(Integer.parseInt(code),100);
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
	 public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
         return new LuaGLSurfaceView(this);
     }

	 /**
	  * Null until onCreate assigns it.
	  */
	 private static Handler mHandler = null;
}
