/*
 * Checks the device queries the native bridge answers, on a screen whose size and density are
 * fixed by @Config so pixel values are predictable. Most checks set a value through a Robolectric
 * shadow, such as the build model, SIM, connectivity, installed packages or clipboard, and read it
 * back through a JNI call. Values that must persist are tested by clearing a cached id or starting
 * a second activity.
 */
package com.telmenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.qtt.gcenter.base.utils.GCSdkTools;
import com.telmenia.GameTest;
import com.telmenia.app.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * xhdpi is density 2, so 360x640 dp is 720x1280 px and 15 dip is 30 px.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceTest extends GameTest {

    @Test
    public void deviceInfoIsReadFromTheDeviceAndPackage() {
        ShadowBuild.setModel("Pixel Test");
        assertEquals("Pixel Test", JNI.device_getDeviceName());
        // Model, Android release and resolution, joined with |.
        assertEquals("Pixel Test|" + Build.VERSION.RELEASE + "|720x1280", JNI.device_getDeviceInfo());
        assertEquals(30, JNI.native_dip2px(15));
        assertEquals(1, JNI.device_getVersionCode());
        // A null override falls back to the package's versionName; it is set back to null at the
        // end, so later checks see the package version again.
        JNI.device_setAppVerName(null);
        assertEquals("1.0.1", JNI.device_getVersion());
        JNI.device_setAppVerName("9.9");
        assertEquals("9.9", JNI.device_getVersion());
        JNI.device_setAppVerName(null);

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46001");
        assertEquals(46001, JNI.device_getOperator());
        // An empty operator string parses to 0.
        shadowOf(telephony).setSimOperator("");
        assertEquals(0, JNI.device_getOperator());
        shadowOf(telephony).setDeviceId("860000000000001");
        assertEquals("860000000000001", JNI.device_getIMEI());

        // Before any set, the channel comes from the SDK config; once device_setChannelId runs,
        // the set value wins.
        assertEquals(1001, JNI.device_getChannelId());
        JNI.device_setChannelId(7);
        assertEquals(7, JNI.device_getChannelId());
        assertEquals(activity.getFilesDir().getAbsolutePath(), JNI.device_getUserDataSavePath());
        assertEquals("Game", JNI.app_getAppName());
        assertEquals("com.unity3d.player", JNI.app_getPackageName());
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(activity.getPackageManager()).installPackage(other);
        // The package is installed only through the shadow package manager, so it is the only
        // extra one known.
        assertTrue(JNI.isApplicationExist("com.example.other"));
        assertFalse(JNI.isApplicationExist("com.example.absent"));
    }

    @Test
    public void copiedTextIsPastedBackAndStoredStringsOutliveARestart() {
        assertTrue(JNI.device_copyString("gift-code 42"));
        assertEquals("gift-code 42", JNI.device_getPasteString());

        assertEquals("none", JNI.device_getPackageInfoStringForKey("save", "none"));
        // Value before key, as in Util.setPackageInfoStringForKey.
        assertTrue(JNI.device_setPackageInfoStringForKey("level 3", "save"));
        // Starting a second activity does not clear the stored string, since it lives in the
        // package-named preferences file.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("level 3", JNI.device_getPackageInfoStringForKey("save", "none"));
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network maps to NETWORK_NOTHING and Wi-Fi to NETWORK_WIFI; a mobile network
        // maps by its subtype, LTE to NETWORK_4G and EDGE to NETWORK_2G.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(JNI.NETWORK_NOTHING, JNI.app_getNetworkType());
        assertFalse(JNI.app_isNetworkConnected());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(JNI.NETWORK_WIFI, JNI.app_getNetworkType());
        assertTrue(JNI.app_isNetworkConnected());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // device_getApnType and app_getNetworkType are used interchangeably here and give the same
        // mapping.
        assertEquals(JNI.NETWORK_4G, JNI.device_getApnType());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        assertEquals(JNI.NETWORK_2G, JNI.app_getNetworkType());
    }

    @Test
    public void toastOrientationAndLaunchDuration() {
        JNI.device_toast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // 1 requests sensor landscape, while 2, and also 3, give portrait.
        JNI.device_setOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        JNI.device_setOrientation(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        JNI.device_setOrientation(3);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // The launch time is set 1.5 s in the past, so the duration must be at least 1500 ms; the
        // upper bound only allows for a slow run.
        JNI.app_setLaunchTime(System.currentTimeMillis() - 1500);
        int duration = JNI.app_getLaunchDuration();
        assertTrue(duration >= 1500 && duration < 60000);
    }

    @Test
    public void deviceIdsKeepTheInstallationIdAcrossARestart() throws Exception {
        // UUID caches the id in its private static field sID; clearing that by reflection makes
        // the next call read or create the INSTALLATION file.
        Field cachedId = UUID.class.getDeclaredField("sID");
        cachedId.setAccessible(true);
        cachedId.set(null, null);
        String id = JNI.device_getUDID();
        File installation = new File(activity.getFilesDir(), "INSTALLATION");
        // The first call writes the new id to INSTALLATION in the files dir, and the SDK's TUid is
        // that same id.
        assertEquals(id, new String(Files.readAllBytes(installation.toPath()), StandardCharsets.UTF_8));
        assertEquals(GCSdkTools.getTUid(), id);

        // Replacing the file's text and clearing the cache shows the id is read back from the
        // file. A prefix is joined with an underscore, and an empty prefix adds nothing.
        Files.write(installation.toPath(), "install-kept".getBytes(StandardCharsets.UTF_8));
        cachedId.set(null, null);
        JNI.device_setUdidPrex("cn");
        assertEquals("cn_install-kept", JNI.device_getUDID());
        JNI.device_setUdidPrex("");
        assertEquals("install-kept", JNI.device_getUDID());

        assertEquals(GCSdkTools.getOAid(), JNI.device_getIDFA());
        // Reads /proc/cpuinfo of the machine running the test; the serial must appear in it
        // without a colon, or be empty when no Serial line exists.
        String cpuinfo = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")), StandardCharsets.UTF_8);
        String serial = UUID.readCPUSerial();
        assertTrue(serial.isEmpty() ? !cpuinfo.contains("Serial") : cpuinfo.contains(serial) && !serial.contains(":"));
    }
}
