/*
 * Sets up the app process for the game SDK's GameApplication base class. attachBaseContext gives
 * the base context to the Authorize singleton before the superclass sees it. onCreate records the
 * launch time and gives Authorize the Application. Then, only in the process whose name equals the
 * package name, it finishes Authorize setup and calls AdUtil.initSDk. getParams_2 builds the SDK
 * parameters from keys read through SdkMgr, and the permission methods supply the runtime
 * permissions the base class asks about.
 */
package com.telmenia.app;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import com.telmenia.authorize.Authorize;
import com.telmenia.util.AdUtil;
import com.telmenia.util.SdkMgr;
import com.qtt.gcenter.sdk.GCParams;
import com.qtt.gcenter.sdk.activity.GameApplication;

import java.util.ArrayList;
import java.util.List;

public class QttApplication extends GameApplication {
    private static final String TAG = QttApplication.class.getName();
    /**
     * Wall-clock milliseconds taken in onCreate; reads before onCreate runs see 0.
     */
    public static long LAUNCHTIME=0;

    /**
     * Reads a string from the manifest application meta-data of this package. Returns null when
     * the key is missing, the value is not a string, the bundle is absent, or the package lookup
     * throws; the exception is only printed.
     */
    private String getApplicationMetaData(String name) {
        String value = null;
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);

            Bundle metaData = appInfo.metaData;

            if (metaData != null) {
                value = metaData.getString(name);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Matches Process.myPid() against the running-process list. Returns an empty string when the
     * list is null or empty or no entry matches, so onCreate's comparison with the package name
     * treats those cases like a non-main process.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }

    @Override
    public void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext, so Authorize gets the context before the base class
        // handles it.
        Authorize.getInstance().initAttachContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public GCParams getParams_2() {
        // Each value is whatever SdkMgr returns for that fixed key; no value is checked before it
        // goes to the builder.
        String appId = SdkMgr.getSDKConfigForKey(this, "appId");
        String accountId = SdkMgr.getSDKConfigForKey(this, "accountId");
        String clientId = SdkMgr.getSDKConfigForKey(this, "clientId");

        String nativeId = SdkMgr.getSDKConfigForKey(this, "nativeId");
        String versionId = SdkMgr.getSDKConfigForKey(this, "versionId");
        String appNameEn = SdkMgr.getSDKConfigForKey(this, "appNameEn");

        // Debug is fixed to false whatever the build type.
        return new GCParams.Builder()
                .setAppId(appId)
                .setAccountId(accountId)
                .setClientId(clientId)
                .setNativeId(nativeId)
                .setVersionId(versionId)
                .setAppNameEn(appNameEn)
                .setDebug(false)
                .build();
    }

    @Override
    public boolean needRequestPermissionInSplash() {
        return true;
    }

    /**
     * Returns a new list on each call, holding phone-state, external-storage read and
     * external-storage write, in that order.
     */
    @Override
    public ArrayList<String> getPermissionList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_PHONE_STATE);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return list;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken after super.onCreate, so time spent in the base onCreate is not counted.
        LAUNCHTIME=System.currentTimeMillis();
        Authorize.getInstance().initOnCreateHead(this);

        // An app's default process is named after its package and extra processes get a suffix
        // such as ":remote", so the check below picks out the default process.
        String processName = getCurrentProcessName(getApplicationContext());
        String packageName = getPackageName();
        Authorize.getInstance().initOnCreateHead(QttApplication.this);
        // Only the main process initialises the authorize and ad SDKs
        if (processName.equals(packageName)) {
            Authorize.getInstance().initOnCreateBack(QttApplication.this);
            AdUtil.initSDk(QttApplication.this);
        }


        // On API 24 and above, installs a VM policy built from an empty builder, which has no
        // detections or penalties. It replaces any VM policy set earlier in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

    }

}
