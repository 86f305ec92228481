package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the cocos2d-x engine's activity: no engine runs; it puts the game's GL view into its content. */
public abstract class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateGLSurfaceView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateGLSurfaceView();
}
