package com.qtt.gcenter.sdk.activity;

import android.app.Application;

import com.qtt.gcenter.sdk.GCParams;
import com.qtt.gcenter.sdk.GCenterSDK;

import java.util.ArrayList;

/**
 * Stand-in for the SDK's Application: on create it hands the game's params to the SDK.
 */
public abstract class GameApplication extends Application {
    public abstract GCParams getParams_2();

    public abstract boolean needRequestPermissionInSplash();

    public abstract ArrayList<String> getPermissionList();

    @Override
    public void onCreate() {
        super.onCreate();
        GCenterSDK.getInstance().setParams(getParams_2());
    }
}
