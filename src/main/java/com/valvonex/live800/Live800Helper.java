/*
 * A single static call writes the chat SDK's global constants and then starts its manager, so
 * later uses of the SDK read these values. The constants are written before the manager is
 * initialized. Init is skipped when the SDK's chat data already holds this same application as its
 * context.
 */
package com.valvonex.live800;

import android.app.Application;

import com.lornetec.live800lib.live800sdk.config.LIVConstant;
import com.lornetec.live800lib.live800sdk.manager.LIVManager;

/** The app's set-up of the Live800 chat SDK: where its server is and who the app is to it. */
public class Live800Helper {

    /**
     * Points the SDK at serverUrl (all its URLs are built from it) with the app key as service
     * account; fileProviderAuthority is the app's FileProvider, for camera pictures. Initializes
     * LIVManager too when that has not been done.
     */
    public static void init(Application application, String serverUrl, String appKey, String fileProviderAuthority) {
        LIVConstant.setServerUrl(serverUrl);
        LIVConstant.APPKEY = appKey;
        LIVConstant.FILE_PROVIDER_AUTHORITY = fileProviderAuthority;
        if (com.lornetec.live800lib.live800sdk.data.LIVChaterData.getInstance().getContext() != application) {
            LIVManager.getInstance().init(application);
        }
    }
}
