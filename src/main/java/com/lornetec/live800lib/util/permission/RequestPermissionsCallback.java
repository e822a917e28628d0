package com.lornetec.live800lib.util.permission;

import java.util.List;

/** The outcome of LIVPermissions.request. */
public interface RequestPermissionsCallback {
    /** Some (isAll: all) of the permissions asked for are granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some were denied; quickDenied were denied for good ("don't ask again"). */
    void noPermission(List<String> denied, List<String> quickDenied, boolean hasAlwaysDeniedPermission);
}
