/*
 * Wraps Volley for the SDK through one singleton. It holds a request queue that is built lazily
 * and rebuilt whenever LIVChaterData's context object changes. Every request goes through add,
 * which turns off caching and sets the timeout before queueing. httpGet and httpPost are thin
 * wrappers over Volley's string and JSON requests. uploadFile builds its own request, posts the
 * raw file bytes, and turns the JSON reply into a media id or an LIVError for the caller's
 * listener.
 */
package com.lornetec.live800lib.live800sdk.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.lornetec.live800lib.live800sdk.config.LIVConstant;
import com.lornetec.live800lib.live800sdk.data.LIVChaterData;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVUpFileListener;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The SDK's HTTP, through one Volley queue on the LIVChaterData context. Nothing is cached and
 * nothing is sent twice; replies arrive on the main thread.
 */
public class LIVHttpDeal {

    private static final LIVHttpDeal INSTANCE = new LIVHttpDeal();

    private RequestQueue queue;
    private Context queueContext;

    public static LIVHttpDeal getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads cannot each build a queue. A different context stops the
     * old queue before a new one starts, so only one queue's dispatchers run at a time.
     */
    private synchronized RequestQueue queue() {
        Context context = LIVChaterData.getInstance().getContext();
        if (queue == null || queueContext != context) {
            if (queue != null) {
                queue.stop();
            }
            // Built by hand: Volley.newRequestQueue also reaches for AndroidHttpClient, gone from Android.
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "live800-volley")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
            queueContext = context;
        }
        return queue;
    }

    private void add(Request<?> request) {
        request.setShouldCache(false);
        // Sets a 15000 ms timeout, zero retries and a backoff multiplier of 1, so a request that
        // times out after 15 s goes straight to its error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        queue().add(request);
    }

    public void httpGet(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        add(new StringRequest(Request.Method.GET, url, listener, errorListener));
    }

    public void httpPost(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        add(new JsonObjectRequest(Request.Method.POST, url, body, listener, errorListener));
    }

    /**
     * Uploads a file as the request body; format tells the server its kind (image, voice, file,
     * thumb, video). The reply {code, msg, content: {mediaId}} ends in exactly one of the
     * listener's onSendMessageSuccess(mediaId) or onSendMessageError.
     */
    public static void uploadFile(LIVMessageContent content, String path, String format, final LIVUpFileListener listener) {
        // A null path, a missing file or a directory all fail at once through the listener, before
        // any network work starts.
        final File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            listener.onSendMessageError(new LIVError("19997", "文件不存在"));
            return;
        }
        // Takes the token of the last connect response, or the empty string when there was none or
        // it had no content.
        String token = "";
        if (LIVChaterData.getInstance().getLIVConnectResponse() != null
                && LIVChaterData.getInstance().getLIVConnectResponse().getContent() != null) {
            token = LIVChaterData.getInstance().getLIVConnectResponse().getContent().getToken();
        }
        String url;
        try {
            // Only the file name is URL-encoded, and token and format go in as given. UTF-8 is a
            // charset every Java platform must support, so the catch is not reached in practice.
            url = LIVConstant.getLivUploadUrl() + "?token=" + token + "&type=" + format
                    + "&name=" + URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // Progress 0 is reported before queueing; 100 comes only together with success, with no
        // steps in between.
        listener.onSendMessageProgress(0);
        INSTANCE.add(new Request<JSONObject>(Request.Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onSendMessageError(new LIVError("19999", "网络请求失败"));
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/octet-stream";
            }

            @Override
            public byte[] getBody() {
                // Reads the whole file into memory when Volley asks for the body, stopping when
                // the array is full or the stream ends; a read error sends an empty body.
                byte[] data = new byte[(int) file.length()];
                try (FileInputStream in = new FileInputStream(file)) {
                    int read = 0;
                    while (read < data.length) {
                        int n = in.read(data, read, data.length - read);
                        if (n < 0) break;
                        read += n;
                    }
                } catch (IOException e) {
                    return new byte[0];
                }
                return data;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Decodes with the charset named in the reply headers, else UTF-8. A body that
                    // is not a JSON object becomes a ParseError, which reaches the error listener
                    // above.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(JSONObject reply) {
                JSONObject result = reply.optJSONObject("content");
                String mediaId = result == null ? "" : result.optString("mediaId", "");
                // Success needs both code "0" and a non-empty mediaId. For example, {code:"0",
                // content:{}} still ends in onSendMessageError with code 0 and the reply's msg.
                if ("0".equals(reply.optString("code")) && !mediaId.isEmpty()) {
                    listener.onSendMessageProgress(100);
                    listener.onSendMessageSuccess(mediaId);
                } else {
                    listener.onSendMessageError(new LIVError(reply.optString("code", ""), reply.optString("msg", "")));
                }
            }
        });
    }
}
