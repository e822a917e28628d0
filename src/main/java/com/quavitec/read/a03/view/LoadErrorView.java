/*
 * Inflates a fixed layout into itself and maps an error code onto it: setErrorType picks the
 * picture, the default tip and which of the two buttons is visible, and stores the code for
 * getErrorType. Callers set a type, then may override the tip with setTips and attach listeners.
 * Setting a type again overwrites a custom tip but keeps the listeners; reset clears both
 * listeners and returns to the empty look.
 */
package com.quavitec.read.a03.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.read.a03.R;
import com.quavitec.read.a03.util.LoadErrorType;

/**
 * What a list shows instead of its rows: empty, no connection, timed out, a server error, or
 * nothing yet with an offer to recharge. The error type (a {@link LoadErrorType} code) picks the
 * picture, the default tip and the button: "重新加载" for the errors that a retry may mend
 * (setNormalClickListener), "去充值" for GO_RECHARGE (setHighLightClickListener).
 */
public class LoadErrorView extends LinearLayout {
    private final ImageView imageView;
    private final TextView tipsView;
    private final TextView normalButton;
    private final TextView highLightButton;
    /**
     * Starts as the empty-list code, so the constructor's setErrorType call gives a complete look
     * before any caller sets a type.
     */
    private int errorType = LoadErrorType.DATA_EMPTY.getCode();

    public LoadErrorView(Context context) {
        this(context, null);
    }

    public LoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot true puts the inflated views inside this view, which is why findViewById on
        // this works right after.
        LayoutInflater.from(context).inflate(R.layout.view_load_error, this, true);
        imageView = findViewById(R.id.iv_load_error);
        tipsView = findViewById(R.id.tv_load_error_tips);
        normalButton = findViewById(R.id.tv_load_error_normal);
        highLightButton = findViewById(R.id.tv_load_error_highlight);
        setErrorType(errorType);
    }

    public int getErrorType() {
        return errorType;
    }

    /** Shows the type's picture, default tip and button. */
    public void setErrorType(int code) {
        // Stored as passed, before the lookup, so getErrorType returns the caller's own value.
        errorType = code;
        LoadErrorType type = LoadErrorType.Companion.of(code);
        // Network and timeout share one picture. For example, TIME_OUT gets the network picture,
        // the timeout tip and the retry button, while GO_RECHARGE gets the empty picture, the
        // empty tip and only the recharge button.
        boolean network = type == LoadErrorType.NET_ERROR || type == LoadErrorType.TIME_OUT;
        imageView.setImageResource(network ? R.drawable.ic_load_error_network : R.drawable.ic_load_error_empty);
        switch (type) {
            case NET_ERROR: tipsView.setText(R.string.load_error_network); break;
            case TIME_OUT: tipsView.setText(R.string.load_error_timeout); break;
            case NOT_FOUND: tipsView.setText(R.string.load_error_server); break;
            default: tipsView.setText(R.string.load_error_empty);
        }
        // Retry is shown for NET_ERROR, TIME_OUT and NOT_FOUND; DATA_EMPTY and GO_RECHARGE hide
        // it.
        normalButton.setVisibility(network || type == LoadErrorType.NOT_FOUND ? VISIBLE : GONE);
        highLightButton.setVisibility(type == LoadErrorType.GO_RECHARGE ? VISIBLE : GONE);
    }

    public String getTips() {
        return tipsView.getText().toString();
    }

    /** Replaces the type's default tip. */
    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    public void setNormalClickListener(View.OnClickListener listener) {
        normalButton.setOnClickListener(listener);
    }

    public void setHighLightClickListener(View.OnClickListener listener) {
        highLightButton.setOnClickListener(listener);
    }

    /** Back to an empty list's look, without listeners. */
    public void reset() {
        normalButton.setOnClickListener(null);
        highLightButton.setOnClickListener(null);
        setErrorType(LoadErrorType.DATA_EMPTY.getCode());
    }
}
