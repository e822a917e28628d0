// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.CaptureFragment (not served): the
// scanner's camera is a device, so the preview is a plain dark view and the stand-in camera
// "reads" the text of whatever code is put in front of it (showToCamera): while the fragment is
// resumed, that text goes to the AnalyzeCallback (an empty text is a code it cannot read).
package com.uuzuche.lib_zxing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CaptureFragment extends Fragment {
    private static volatile String codeInView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback analyzeCallback;

    /** Puts a code with [text] in front of the camera (null takes it away). */
    public static void showToCamera(String text) {
        codeInView = text;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        analyzeCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = new View(inflater.getContext());
        preview.setBackgroundColor(Color.DKGRAY);
        return preview;
    }

    private final Runnable look = new Runnable() {
        @Override
        public void run() {
            String text = codeInView;
            if (text == null || analyzeCallback == null) {
                handler.postDelayed(this, 200);
                return;
            }
            codeInView = null;
            // A read code is passed with a null bitmap, where the library hands over the bitmap of
            // the scanned image.
            if (text.isEmpty()) analyzeCallback.onAnalyzeFailed();
            else analyzeCallback.onAnalyzeSuccess(null, text);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(look, 200);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(look);
        super.onPause();
    }
}
