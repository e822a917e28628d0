package com.lornetec.live800lib.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * *@explain
 * PermissionFragment exists as a way for Fragment to do requests and callbacks.
 * In this way, there is no need for the user to handle the results of permission requests,
 * the processing is done internally and reported through RequestPermissionsCallback.
 */
@NBSInstrumented
public class PermissionFragment extends Fragment {

    /**
     * Upper bound for request codes; the counter wraps within 1..0xFFFF and never yields 0 or a
     * negative value.
     */
    private static final int MAX_REQUEST_CODE = 0xFFFF;
    public NBSTraceUnit _nbs_trace;
    private RequestPermissionsCallback callback;
    private int currentRequestCode = -1;
    private String[] permissions;
    /**
     * Static, so the counter is shared by every PermissionFragment in the process.
     */
    private static int requestCode = 1;

    public static PermissionFragment newInstance() {
        return new PermissionFragment();
    }

    /**
     * Gets the next request_ Code value
     *
     * @return the value of the requestCode,循环使用
     */
    private static int nextRequestCode() {
        // Increments before returning, so the first code handed out is 2; after 0xFFFF the next is
        // 1.
        requestCode++;
        if (requestCode > MAX_REQUEST_CODE) {
            requestCode = 1;
        }
        return requestCode;
    }

    /**
     * 为Fragment设置权限
     */
    public PermissionFragment prepareRequest(String[] permissions,
                                             RequestPermissionsCallback callback) {
        if (permissions == null || permissions.length <= 0) {
            throw new IllegalArgumentException("permissions is empty.");
        }

        this.callback = callback;
        this.permissions = permissions;
        return this;
    }

    /**
     * Inject Activity
     */
    public void injectActivity(Activity activity) {
        // Before 6.0, all permissions are granted
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the fragment is never added and the callback fires at once with every
            // permission reported granted.
            callback.hasPermission(Arrays.asList(permissions), true);
            return;
        }

        if (callback == null || permissions == null || permissions.length <= 0) {
            throw new RuntimeException("please call prepareRequest before injectActivity method.");
        }

        // Headless fragment tagged with the activity's class name; the commit is asynchronous, and
        // the actual request starts in onActivityCreated once the fragment is attached.
        activity.getFragmentManager().beginTransaction().add(this, activity.getClass().getName())
                .commit();
    }

    /**
     * Starts the request of the prepared permissions
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Request permissions on 6.0 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A fragment without permissions was restored by the framework when the activity was
            // recreated (e.g. rotated); its request and callback went with the old instance, so it
            // only removes itself.
            if (permissions == null || permissions.length <= 0) {
                getActivity().getFragmentManager().beginTransaction().remove(this).commit();
                return;
            }

            // Kept so that onRequestPermissionsResult can ignore results carrying any other
            // request code.
            currentRequestCode = nextRequestCode();
            requestPermissions(permissions, currentRequestCode);
        }
    }

    /**
     * startActivityForResult callback
     *
     * @param requestCode Request code
     * @param resultCode  The result code
     * @param data        Corresponding data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request permission result callback
     *
     * @param requestCode  This field is the requestCode passed in by the requestPermissions method
     * @param permissions  Requested permissions not actually granted permissions
     * @param grantResults Authorization results Corresponding permissions.
     *                     Equals PackageManager．PERMISSION_ GRANTED or PackageManager．PERMISSION_ DENIED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A result for another code leaves the fragment attached and calls neither callback.
        if (requestCode != currentRequestCode)
            return;

        // An empty result, as the system may deliver when the request is interrupted, is reported
        // as a denial of every permission asked.
        if (permissions.length <= 0 || grantResults.length <= 0)
            callback.noPermission(Arrays.asList(this.permissions), new LinkedList<String>(), false);

        // On a mixed outcome both callbacks fire, first hasPermission with isAll false and then
        // noPermission.
        handleGrantedPermissions(permissions, grantResults);
        handleDeniedPermissions(permissions, grantResults);

        // The fragment removes itself once a matching result has been handled.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * User's collection of approved permissions
     */
    private void handleGrantedPermissions(@NonNull String[] permissions,
                                          @NonNull int[] grantResults) {
        if (callback == null)
            throw new RuntimeException("callback is null.");

        List<String> grantedList = new LinkedList<>();
        // The array of permissions that the user approved.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(permissions[i]);
            }
        }

        // When nothing was granted, hasPermission is not called at all; only noPermission reports
        // the outcome.
        if (grantedList.size() <= 0)
            return;

        // isAll is true only when every result in this response is PERMISSION_GRANTED, e.g. 2 of 2
        // but not 1 of 2.
        if (grantedList.size() == permissions.length) { // All permissions requested have been granted
            this.callback.hasPermission(grantedList, true);
        } else {
            this.callback.hasPermission(grantedList, false);
        }
    }

    /**
     * The list of permissions that the user has refused to apply
     */
    private void handleDeniedPermissions(@NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
        if (callback == null)
            throw new RuntimeException("callback is null.");

        List<String> deniedList = new LinkedList<>();          // User refused request list
        List<String> quickDeniedList = new LinkedList<>();          // User permanently refused the request

        // Whether at least one permission is permanently refused
        boolean hasAlwaysDeniedPermission = false;

        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedList.add(permissions[i]);
            }
        }

        if (deniedList.size() <= 0)
            return;

        for (String string : deniedList) {
            // Runs after the dialog closes, so a denied permission with no rationale to show is
            // reported as permanently denied.
            if (LIVPermissions.isPermissionPermanentDenied(getActivity(), string)) {
                quickDeniedList.add(string);
                hasAlwaysDeniedPermission = true;
            }
        }

        // Called only when at least one permission was denied; quickDeniedList is a subset of
        // deniedList.
        this.callback.noPermission(deniedList, quickDeniedList, hasAlwaysDeniedPermission);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }

}
