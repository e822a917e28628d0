package com.lornetec.live800lib.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * *@explain 申请多个权限,例:
 * <p>
 * LIVPermissions.with(activity)
 * .permissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
 * .request(new RequestPermissionsCallback() {
 * @Override public void hasPermission(List<String> granted, boolean isAll) {
 * //用户已允许申请的权限
 * }
 * @Override public void noPermission(List<String> denied, List<String> quickDenied,
 * boolean hasAlwaysDeniedPermission) {
 * //用户拒绝申请的权限,总有一个许可是拒绝的
 * }
 * });
 */
public class LIVPermissions {

    /**
     * Cleared to null in the finally block of request(), so an instance serves a single request; a
     * second call fails at the null check there.
     */
    private Activity mActivity;
    /**
     * A set, so a permission added twice is requested once; iteration order, and so the order sent
     * to the system, is not the insertion order.
     */
    private Set<String> permissionSet = new HashSet<>(4);

    private LIVPermissions(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null.");
        }
        this.mActivity = activity;
    }

    /**
     * need to get an activity
     *
     * @return the item
     */
    public static LIVPermissions with(@NonNull Activity activity) {
        return new LIVPermissions(activity);
    }

    /**
     * Add permissions
     *
     * @param permissions Request permissions
     * @return
     */
    public LIVPermissions permissions(String[] permissions) {
        if (permissions == null || permissions.length <= 0) {
            throw new IllegalArgumentException("permissions is empty.");
        }

        // Adds to whatever earlier permissions() or permission() calls collected rather than
        // replacing it.
        permissionSet.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Add a single permission
     *
     * @param permission Request permission
     * @return
     */
    public LIVPermissions permission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException("permission is empty.");
        }

        permissionSet.add(permission);
        return this;
    }

    /**
     * Request permission
     *
     * @param requestPermissionsCallback Request permissions callback
     */
    public void request(@NonNull RequestPermissionsCallback requestPermissionsCallback) {

        // The finally block empties this instance whether the request succeeds, returns early or
        // throws.
        try {
            if (requestPermissionsCallback == null) {
                throw new IllegalArgumentException("callback is null.");
            }

            // Reached only when request() is called again on the same instance, because the first
            // call nulled mActivity.
            if (mActivity == null) {
                throw new RuntimeException("The LIVPermissions class is not reusable. Do not use LIVPermissions as member variables.");
            }

            // Check permissions
            checkPermissions(mActivity, new ArrayList<>(permissionSet));

            // Before 6.0, all permissions are granted
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below API 23 every permission listed in the manifest is reported as granted,
                // with isAll true, without asking the user.
                requestPermissionsCallback.hasPermission(new ArrayList<>(permissionSet), true);
                return;
            }

            // 6.0 Check if all permissions have been granted
            if (isAllPermissionsGranted(mActivity, new ArrayList<>(permissionSet))) {
                // Nothing to ask, so no fragment is added and the callback fires synchronously.
                requestPermissionsCallback.hasPermission(new ArrayList<>(permissionSet), true);
                return;
            }

            // Initiate a request
            PermissionFragment
                    .newInstance()
                    .prepareRequest(
                            permissionSet.toArray(new String[permissionSet.size()]),
                            requestPermissionsCallback)
                    .injectActivity(mActivity);
        } finally {
            // Safe to clear here because toArray above gave the fragment its own array, so it is
            // unaffected.
            mActivity = null;
            permissionSet.clear();
        }

    }

    /**
     * All permissions granted
     *
     * @param context    Context
     * @param permission Permission
     * @return If all permissions have been granted
     */
    public static boolean isAllPermissionsGranted(Context context, List<String> permission) {
        // Check permissions
        checkPermissions(context, permission);

        // Version 6.0 before, all permissions are granted by default
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // The first denied permission decides the result; an empty list never gets here because
        // checkPermissions throws on it.
        for (String per : permission) {
            if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(per)) {
                return false;
            }
        }
        return true;
    }

    /**
     * All permissions granted
     *
     * @param context     Context
     * @param permissions Permission
     * @return If all permissions have been granted
     */
    public static boolean isAllPermissionsGranted(Context context, String[] permissions) {
        // An empty array is rejected here instead of reaching checkPermissions as an empty list.
        if (permissions == null || permissions.length <= 0) {
            throw new IllegalArgumentException("permissions is null.");
        }

        return isAllPermissionsGranted(context, Arrays.asList(permissions));
    }

    /**
     * Whether a single permission is authorized
     *
     * @param context    Context
     * @param permission Permission
     * @return If the permission has been granted
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        // Check permissions
        checkPermissions(context, permission);
        // Version 6.0 before, all permissions are granted by default
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(permission);
    }

    /**
     * Whether the permission is permanently rejected
     * <p>
     * Permanent refusal: the permission is denied and the system no longer shows a rationale for it,
     * e.g. after the user chose "no more reminders" in the request dialog
     *
     * @param activity   Activity
     * @param permission Permission
     * @return Whether permission has been permanently rejected
     */
    public static boolean isPermissionPermanentDenied(Activity activity, String permission) {
        // Check permissions
        checkPermissions(activity, permission);

        // Below API 23 nothing can be denied, so nothing is ever permanently denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        // shouldShowRequestPermissionRationale is also false for a permission that was never
        // requested, so a permission that was never asked counts as permanently denied here.
        return PackageManager.PERMISSION_DENIED == activity.checkSelfPermission(permission)
                && !activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Get permission list from the Manifest file
     *
     * @param context Context
     * @return Permission list
     */
    private static List<String> getManifestPermissionList(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            // Null means the manifest declares no permissions; both checkPermissions overloads
            // turn that into an exception.
            if (permissions == null || permissions.length == 0) return null;

            return Arrays.asList(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked.
            throw new RuntimeException("getPackageInfo failed.", e);
        }
    }

    /**
     * Check for permissions
     *
     * @param context     Context
     * @param permissions Request permissions
     */
    private static void checkPermissions(@NonNull Context context, List<String> permissions) {
        // Every requested permission must appear in the manifest, otherwise the whole call throws
        // before any check or request.
        if (permissions != null && permissions.size() > 0) {
            List<String> manifestPermission = getManifestPermissionList(context);
            if (manifestPermission != null && manifestPermission.size() != 0) {
                for (String permission : permissions) {
                    if (!manifestPermission.contains(permission))
                        throw new RuntimeException(permission + ": Permissions are not registered in the manifest file.");
                }
            } else {
                throw new RuntimeException("No permissions are registered in the manifest file.");
            }
        } else {
            throw new RuntimeException("requestPermissions is empty.");
        }
    }

    /**
     * Check for permissions
     *
     * @param context    Context
     * @param permission Request permission
     */
    private static void checkPermissions(@NonNull Context context, String permission) {
        // A null permission is not in the manifest list, so it throws the "not registered"
        // exception.
        List<String> manifestPermission = getManifestPermissionList(context);
        if (manifestPermission != null && manifestPermission.size() != 0) {
            if (!manifestPermission.contains(permission))
                throw new RuntimeException(permission + ": Permissions are not registered in the manifest file.");
        } else {
            throw new RuntimeException("No permissions are registered in the manifest file.");
        }
    }
}
