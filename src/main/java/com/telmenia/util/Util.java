/*
 * Static helpers the native bridge reads for device, package and storage facts: version and label,
 * screen size, SIM operator, channel id, clipboard, a private key-value store and permission-group
 * labels. Most take a Context on each call and keep no state. The one exception is the channel id,
 * where an explicit setter overrides the SDK config value for the rest of the process. Parse
 * failures become 0 and an unknown permission group becomes null, rather than exceptions.
 */
package com.telmenia.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class Util {
    /**
     * Set by setChannelID; until then the channel comes from the SDK config.
     */
    private static Integer gChannelId = null;

    public static void initDeviceData(Activity activity) {
        // Device identifiers come from UUID; this only starts its setup with the activity.
        UUID.initMiitSdk(activity);
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Physical pixels as widthxheight; for example, a 360x640 dp screen at xhdpi gives
        // 720x1280.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is looked up, so a failure here is turned into an
            // unchecked exception rather than a return value.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getIMEI(Context context) {
        return UUID.readDeviceID(context);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String md5(String str) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8))) {
                // With a byte argument, %02x pads to two digits and prints negative bytes as their
                // unsigned value, so the result is always 32 lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A null str also ends here, as an IllegalStateException wrapping the
            // NullPointerException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The SIM operator's MCC+MNC as a number, e.g. "46001" gives 46001; 0 without one.
     */
    public static int getOperator(Context context) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        return parseInt(operator);
    }

    public static int getChannelID(Context context) {
        // An id from setChannelID wins over the config for the rest of the process, even when it
        // is 0.
        if (gChannelId != null) {
            return gChannelId;
        }
        // A missing or non-numeric config value gives 0; for example, an unknown key returns an
        // empty string.
        return parseInt(SdkMgr.getSDKConfigForKey(context, "channelId"));
    }

    public static void setChannelID(int id) {
        gChannelId = id;
    }

    private static int parseInt(String value) {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty and out-of-range
            // strings as well as non-digits, so all of them give 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getSavePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean copyString(Context context, String str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", str));
        // Reports whether any clip is present after setting it, not whether that clip holds str.
        return clipboard.hasPrimaryClip();
    }

    public static String getPasteString(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // An empty clipboard gives an empty string, never null.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read; coerceToText turns a non-text item, such as a URI or
        // intent, into text.
        return clip.getItemAt(0).coerceToText(context).toString();
    }

    public static boolean setPackageInfoStringForKey(Context context, String value, String key) {
        // Takes the value before the key. The preferences file is private and named after the
        // package, so the value outlives the activity. commit writes synchronously and returns
        // whether the write was stored.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getPackageInfoStringForKey(Context context, String key, String defValue) {
        // Reads the same package-named file; defValue comes back when the key was never stored.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The label and description of a permission group; null when the group is unknown.
     */
    public static Map<String, String> getPermissionInfo(Context context, String group) {
        PackageManager pm = context.getPackageManager();
        try {
            PermissionGroupInfo info = pm.getPermissionGroupInfo(group, 0);
            Map<String, String> map = new HashMap<>();
            // String.valueOf turns a null description into the text "null" rather than putting a
            // null in the map.
            map.put("label", String.valueOf(info.loadLabel(pm)));
            map.put("description", String.valueOf(info.loadDescription(pm)));
            return map;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
