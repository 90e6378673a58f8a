/*
 * Builds an empty FrameLayout as the whole screen, then hands the activity to the native bridge,
 * the SDK manager, the ad layer and the Authorize singleton, in that order. The ad layer also gets
 * the layout as its container.
 */
package com.telmenia.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.telmenia.authorize.Authorize;
import com.telmenia.util.AdUtil;
import com.telmenia.util.JNI;
import com.telmenia.util.SdkMgr;

/**
 * Launcher activity: shows the main view and starts JNI, the SDK, the ads and Authorize with it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout mainView = new FrameLayout(this);
        setContentView(mainView);
        // JNI.init comes first; StartTest then finds this activity's package name through JNI.
        JNI.init(this);
        SdkMgr.qutt_init(this);
        AdUtil.init(this, mainView);
        Authorize.getInstance().init(this);
    }
}
