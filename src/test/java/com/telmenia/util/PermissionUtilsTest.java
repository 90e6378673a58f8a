/*
 * Checks the permission helpers against Authorize's launch map, where true marks a required
 * permission and false an optional one. Requests are inspected through the activity shadow's last
 * request. Grants are made through the application shadow, and group lookups read a permission
 * group added to the shadow package manager.
 */
package com.telmenia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;

import com.telmenia.GameTest;
import com.telmenia.authorize.Authorize;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PermissionUtilsTest extends GameTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    @Test
    public void launchPermissionsAreAskedForWhenUngrantedAndJudgedAgainstTheRequiredMap() {
        Map<String, Boolean> launch = Authorize.getInstance().getLaunchPerimissionMap(activity);
        // Phone state is required and fine location optional; reading external storage is not in
        // the map at all.
        assertEquals(Boolean.TRUE, launch.get(PHONE));
        assertEquals(Boolean.FALSE, launch.get(FINE));
        assertFalse(launch.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE));

        // The request made here covers the two location permissions and not phone state.
        assertTrue(PermissionUtils.requestPermissions(activity, launch, PermissionUtils.REQUEST_LAUNCH_PERMISSIONS_CODE, false));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Cloned before sorting so the recorded request is left in its order, which is not fixed.
        String[] permissions = asked.requestedPermissions.clone();
        Arrays.sort(permissions);
        assertArrayEquals(new String[]{COARSE, FINE}, permissions);
        assertEquals(PermissionUtils.REQUEST_LAUNCH_PERMISSIONS_CODE, asked.requestCode);

        int denied = PackageManager.PERMISSION_DENIED;
        // With only the location permissions denied the result is true; with required phone state
        // among the denied it is false, and noRequestPermission then reads true.
        assertTrue(PermissionUtils.onRequestPermissionsResult(activity, permissions, new int[]{denied, denied}, launch));
        assertFalse(PermissionUtils.onRequestPermissionsResult(activity, new String[]{FINE, PHONE}, new int[]{denied, denied}, launch));
        assertTrue(PermissionUtils.noRequestPermission);

        assertFalse(PermissionUtils.getPhonePermissionIsGranted(activity));
        // requestPermission asks for just the one permission and returns true; once that
        // permission is granted it asks nothing and returns false.
        assertTrue(PermissionUtils.requestPermission(activity, PHONE, PermissionUtils.REQUEST_PHONE_PERMISSION_CODE));
        assertArrayEquals(new String[]{PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        assertTrue(PermissionUtils.getPhonePermissionIsGranted(activity));
        assertFalse(PermissionUtils.requestPermission(activity, PHONE, PermissionUtils.REQUEST_PHONE_PERMISSION_CODE));
    }

    @Test
    public void nothingIsAskedForWhenAllAreGrantedOrOnlyOptionalOnesAreMissing() {
        Map<String, Boolean> launch = Authorize.getInstance().getLaunchPerimissionMap(activity);
        // Nothing is asked for in any of these three calls: with true as the last argument, once
        // both location permissions are granted, or for phone state alone.
        assertFalse(PermissionUtils.requestPermissions(activity, launch, 100, true));
        shadowOf(activity.getApplication()).grantPermissions(COARSE, FINE);
        assertFalse(PermissionUtils.requestPermissions(activity, launch, 100, false));
        // A name read at run time, not the interned constant: phone state stays unasked on 10+.
        assertFalse(PermissionUtils.requestPermissions(activity, Collections.singletonMap(new String(PHONE), true), 100, false));
        // No request was recorded at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(PermissionUtils.getStoragePermissionIsGranted(activity));
    }

    @Test
    public void requiredPermissionsGetTheInfoOfTheirGroup() {
        // Known permissions map to their platform group, and a string copy maps the same, so the
        // lookup compares by content; an unknown name comes back unchanged.
        assertEquals(Manifest.permission_group.PHONE, PermissionUtils.getPermissionGroup(PHONE));
        assertEquals(Manifest.permission_group.STORAGE, PermissionUtils.getPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(Manifest.permission_group.PHONE, PermissionUtils.getPermissionGroup(new String(Manifest.permission.CALL_PHONE)));
        assertEquals("com.example.OWN", PermissionUtils.getPermissionGroup("com.example.OWN"));

        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = Manifest.permission_group.PHONE;
        group.nonLocalizedLabel = "Phone";
        shadowOf(activity.getPackageManager()).addPermissionGroupInfo(group);
        Map<String, Boolean> perMap = new HashMap<>();
        perMap.put(PHONE, true);
        perMap.put(COARSE, false);
        // Only required permissions are looked up, so COARSE, marked false, adds nothing and the
        // map holds one entry keyed by group name.
        Map<String, Map<String, String>> info = PermissionUtils.getPermissionInfoMap(activity, perMap);
        assertEquals(1, info.size());
        assertEquals("Phone", info.get(Manifest.permission_group.PHONE).get("label"));
        perMap.put(PHONE, false);
        // With no required permission left, the result is null, not an empty map.
        assertNull(PermissionUtils.getPermissionInfoMap(activity, perMap));
    }
}
