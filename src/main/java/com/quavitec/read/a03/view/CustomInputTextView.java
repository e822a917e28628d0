/*
 * Builds a vertical input row in code: a hidden red error label on top, then a horizontal row with
 * an optional icon, the text field and an optional action text. The layout's hint and inputType
 * are read once in the constructor; after that the field is reached through getEditText or the
 * text getters and setters. The label, icon and action text start GONE and each appears only when
 * its own setter is called, so an unused part takes no space.
 */
package com.quavitec.read.a03.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavitec.read.a03.R;

/**
 * An input row: an error label above, then an optional left icon, the text field and an optional
 * right action text. android:hint and android:inputType from the layout go to the text field.
 */
public class CustomInputTextView extends LinearLayout {
    /**
     * obtainStyledAttributes returns values in this array's order, so index 0 below is the hint
     * and index 1 the inputType.
     */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    private final TextView label;
    private final ImageView icon;
    private final EditText editText;
    private final TextView rightText;

    public CustomInputTextView(Context context) {
        this(context, null);
    }

    public CustomInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setTextColor(Color.RED);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setVisibility(GONE);
        addView(label);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        icon.setVisibility(GONE);
        row.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        // Width 0 with weight 1 gives the field whatever width the icon and action text leave, so
        // it shrinks when either of them is shown.
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightText = new TextView(context);
        rightText.setText(R.string.custom_input_modify);
        rightText.setVisibility(GONE);
        row.addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // attrs is null from the one-argument constructor; then both lookups fall back, giving no
        // hint and plain text input (TYPE_CLASS_TEXT).
        TypedArray attributes = context.obtainStyledAttributes(attrs, ATTRS);
        editText.setHint(attributes.getText(0));
        editText.setInputType(attributes.getInt(1, InputType.TYPE_CLASS_TEXT));
        // Recycled right after the two reads; the array must not be read after this.
        attributes.recycle();
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditTextContent() {
        return editText.getText().toString();
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    /** Shows the message above the field. */
    public void showErrorLabel(String message) {
        label.setText(message);
        label.setVisibility(VISIBLE);
    }

    /** Hides the error message. */
    public void resetLabel() {
        label.setText(null);
        label.setVisibility(GONE);
    }

    /** Shows the right action text ("修改") and hands its taps to the listener. */
    public void setRightTextListener(View.OnClickListener listener) {
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(listener);
    }

    public void setDrawableLeft(int resId) {
        icon.setImageResource(resId);
        icon.setVisibility(VISIBLE);
    }

    /** The left icon from an image URL. */
    public void setDrawableLeft(String url) {
        // Made visible before the image arrives, so the icon's slot is already in the row while
        // the image loads.
        icon.setVisibility(VISIBLE);
        Glide.with(getContext()).load(url).into(icon);
    }

    /** The most characters the field takes. */
    public void setLength(int max) {
        // Replaces every filter the field had, so only this length limit stays; text already
        // longer than max is not cut, because the filter acts only on later edits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    /** Makes the field read-only. */
    public void disableInput() {
        // Dropping focusability as well keeps the field from taking focus or raising the keyboard;
        // nothing in this class turns either back on.
        editText.setEnabled(false);
        editText.setFocusable(false);
    }
}
