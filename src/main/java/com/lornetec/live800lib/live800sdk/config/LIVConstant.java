/*
 * Static settings shared by the whole SDK. setServerUrl stores the base address with exactly one
 * trailing slash, and each getter appends its fixed path on every call, so a later setServerUrl
 * moves every endpoint at once.
 */
package com.lornetec.live800lib.live800sdk.config;

/**
 * Server addresses and keys of the chat SDK. Live800Helper.init sets the server URL, the app key
 * and the file-provider authority; every URL below is built from that server URL.
 */
public class LIVConstant {

    /** The service account (app key) sent with every message. */
    public static String APPKEY = "";

    /** Robot endpoint; follows the server URL like the getters below. */
    public static String LIV_SENDMSG_TO_ROBOT_URL = "";

    /** Authority of the app's FileProvider, used for camera pictures. */
    public static String FILE_PROVIDER_AUTHORITY = "";

    private static String serverUrl = "";

    public static void setServerUrl(String url) {
        // A null url throws here. A url with or without its trailing slash gives the same base, so
        // base and base/ both lead to base/sdk/connect.
        serverUrl = url.endsWith("/") ? url : url + "/";
        LIV_SENDMSG_TO_ROBOT_URL = serverUrl + "sdk/robot/sendmsg";
    }

    public static String getLivConnectUrl() {
        return serverUrl + "sdk/connect";
    }

    public static String getLivSendmsgToChatUrl() {
        return serverUrl + "sdk/chat/sendmsg";
    }

    public static String getLivGetmsgToChatUrl() {
        return serverUrl + "sdk/chat/getmsg";
    }

    public static String getLivUploadUrl() {
        return serverUrl + "sdk/media/upload";
    }
}
