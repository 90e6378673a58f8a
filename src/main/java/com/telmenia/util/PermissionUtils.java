/*
 * Checks and requests Android runtime permissions through the support library's ContextCompat and
 * ActivityCompat. Callers describe permissions as a map from permission name to a "required" flag.
 * requestPermissions filters that map down to ungranted entries and sends a single batched
 * request. The platform reports the answer to the Activity's own callback, and the caller passes
 * those arrays plus the same map to onRequestPermissionsResult here, which decides whether every
 * required permission was granted. The static noRequestPermission flag records when a required
 * permission was refused with "don't ask again". getPermissionInfoMap turns the required entries
 * into per-group info from Util.getPermissionInfo.
 */
package com.telmenia.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限申请工具
 */
public class PermissionUtils {

    //权限申请 Code
    public static final int REQUEST_LAUNCH_PERMISSIONS_CODE = 100;
    /**
     * The platform hands request codes back in the result callback, which lets the caller tell
     * requests apart.
     */
    public static final int REQUEST_CAMERA_PERMISSION_CODE = 101;
    public static final int REQUEST_PHONE_PERMISSION_CODE = 102;
    public static final int REQUEST_STORAGE_PERMISSION_CODE = 103;

    private static final String TAG = "PermissionUtils";

    /**
     * Only ever set to true in this class. Nothing here clears it.
     */
    public static boolean noRequestPermission = false;  //用户是否已对某个权限选择了不再提示

    /**
     * Only required entries are used, and each is first mapped to its permission group. READ_ and
     * WRITE_EXTERNAL_STORAGE both become STORAGE and produce one entry. The result is null when
     * the input is null or empty, or when no permission yields info.
     */
    public static Map<String,Map<String,String>> getPermissionInfoMap(Context context, Map<String,Boolean> permissionMap)
    {
        if (permissionMap == null || permissionMap.isEmpty())
            return null;

        Map<String,Map<String,String>> map = null;
        for (Map.Entry<String,Boolean> entry : permissionMap.entrySet())
        {
            String perName = entry.getKey();
            boolean required = entry.getValue();

            if (!required) continue;

            perName = getPermissionGroup(perName);
            Map<String,String> permissionInfo = Util.getPermissionInfo(context, perName);
            if (permissionInfo != null)
            {
                if (map == null)
                {
                    map = new HashMap<>();
                }

                // The first info stored for a group wins. Which permission is first depends on the
                // iteration order of the map passed in.
                if (map.get(perName) == null)
                {
                    map.put(perName, permissionInfo);
                }
            }
        }
        return map;
    }

    public static boolean getPhonePermissionIsGranted(Context context)
    {
        int permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);

        return  permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when both the read and the write storage permissions are granted.
     */
    public static boolean getStoragePermissionIsGranted(Context context)
    {
        //android.permission-group.STORAGE

        int permissionState1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionState2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return  permissionState1 == PackageManager.PERMISSION_GRANTED
                && permissionState2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Compares with permission.equals. An empty list always gives false.
     */
    public static boolean isPermissionInList(List<String> list, String permission)
    {
        if (list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
               String str = list.get(i);
               if (permission.equals(str))
               {
                   return true;
               }
            }
        }
        return false;
    }

    /**
     * Returns false at the first denied permission that is marked required, and skips denied
     * optional ones. For example, CAMERA required and denied with READ_PHONE_STATE granted gives
     * false. Empty arrays give true.
     */
    public static boolean onRequestPermissionsResult(
            Activity activity,
            String[] permissions,
            int[] grantResults,
            Map<String,Boolean> requiredMap)
    {
        boolean result = true;
        for (int i = 0; i < grantResults.length; i++)
        {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
            {
                //获取权限失败了
                if (!requiredMap.get(permissions[i]))
                {
                    continue;
                }

                // After a denial, shouldShowRequestPermissionRationale returns false when the user
                // chose not to be asked again, and that case sets the static flag.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]))
                {
                    //用户选择了"不再提示"
                    //禁止了该权限的申请
                    noRequestPermission = true;
                    Log.i(TAG, "授权失败，并且选了不再提示:" + permissions[i]);

                    result = false;
                }
                else
                {
                    Log.i(TAG, "授权失败:" + permissions[i]);
                    result = false;
                }
                // Stops at the first denied required permission, so later denials are neither
                // examined nor logged.
                break;
            }
        }

        return result;
    }

    /**
     * Returns true when a dialog request was sent; the answer arrives later through the Activity
     * callback with requestCode. Returns false when the permission is already granted.
     */
    public static boolean requestPermission(Activity context, String permission, int requestCode)
    {
        int permissionState = ContextCompat.checkSelfPermission(context, permission);
        if (permissionState != PackageManager.PERMISSION_GRANTED)
        {
            Log.i(TAG, "requestPermission 申请权限：" + permission);

            ActivityCompat.requestPermissions(context,
                    new String[]{permission},
                    requestCode);

            return true;
        }
        return false;
    }

    /**
     * Returns the group constant for the listed dangerous permissions. For example, CALL_PHONE
     * gives the PHONE group. Any permission not listed is returned unchanged.
     */
    public static String getPermissionGroup(String perName)
    {
        if (Manifest.permission.READ_CALENDAR.equals(perName) || Manifest.permission.WRITE_CALENDAR.equals(perName)) {
            return Manifest.permission_group.CALENDAR;
        } else if (Manifest.permission.CAMERA.equals(perName)) {
            return Manifest.permission_group.CAMERA;
        } else if (Manifest.permission.READ_CONTACTS.equals(perName) || Manifest.permission.WRITE_CONTACTS.equals(perName) || Manifest.permission.GET_ACCOUNTS.equals(perName)) {
            return Manifest.permission_group.CONTACTS;
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perName) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(perName)) {
            return Manifest.permission_group.LOCATION;
        } else if (Manifest.permission.RECORD_AUDIO.equals(perName)) {
            return Manifest.permission_group.MICROPHONE;
        } else if (Manifest.permission.READ_PHONE_STATE.equals(perName) || Manifest.permission.CALL_PHONE.equals(perName) || Manifest.permission.READ_CALL_LOG.equals(perName) || Manifest.permission.WRITE_CALL_LOG.equals(perName) || Manifest.permission.ADD_VOICEMAIL.equals(perName) || Manifest.permission.USE_SIP.equals(perName) || Manifest.permission.PROCESS_OUTGOING_CALLS.equals(perName)) {
            return Manifest.permission_group.PHONE;
        } else if (Manifest.permission.BODY_SENSORS.equals(perName)) {
            return Manifest.permission_group.SENSORS;
        } else if (Manifest.permission.SEND_SMS.equals(perName) || Manifest.permission.RECEIVE_SMS.equals(perName) || Manifest.permission.READ_SMS.equals(perName) || Manifest.permission.RECEIVE_WAP_PUSH.equals(perName) || Manifest.permission.RECEIVE_MMS.equals(perName)) {
            return Manifest.permission_group.SMS;
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(perName) ||Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perName)) {
            return Manifest.permission_group.STORAGE;
        }
        else
        {
            return perName;
        }
    }

    /**
     * Returns true only when a request was actually sent to the system.
     */
    public static boolean requestPermissions(Activity context, Map<String,Boolean> perMap, int requestCode, boolean bSkipOptional)
    {
        if (perMap == null || perMap.isEmpty()) return false;

        List<String> unGrantedPerList = new ArrayList<>();
        for (Map.Entry<String,Boolean> entry : perMap.entrySet())
        {
            String permission = entry.getKey();
            Boolean bRequired = entry.getValue();

            if (isPermissionInList(unGrantedPerList, permission))
            {
                continue;
            }

            int permissionState = ContextCompat.checkSelfPermission(context, permission);
            if (permissionState != PackageManager.PERMISSION_GRANTED)
            {
                // With bSkipOptional set, ungranted entries whose flag is false are left out of
                // the request.
                if (bSkipOptional && !bRequired)
                {
                    Log.i(TAG, "requestPermissions 不申请非必要权限：" + permission);
                    continue;
                }
                // Android 10 及以上不申请 READ_PHONE_STATE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        unGrantedPerList.add(permission);
                    }
                } else {
                    unGrantedPerList.add(permission);
                }
                Log.i(TAG, "requestPermissions 需要申请权限：" + permission);
            }
        }

        // When nothing needs asking, no dialog appears and the result is false.
        if (unGrantedPerList.size() == 0)
        {
            return false;
        }

        Log.i(TAG, "requestPermissions 需要申请权限数量：" + unGrantedPerList.size());

        String[] pers = new String[unGrantedPerList.size()];
        unGrantedPerList.toArray(pers);

        // All ungranted permissions go out in one call under a single requestCode, so the callback
        // receives them together in this array order.
        ActivityCompat.requestPermissions(
                context,
                pers,
                requestCode);

        return true;
    }
}
