/*
 * Input row built in code from XML attributes. The constructor reads the item_* attributes and
 * creates the label, an EditText that takes the remaining width, and the action text, then applies
 * the editable flag through setEnable. getContent and setContent read and write the EditText.
 * setTitleClickListener and getTitleText give access to the action text, which shows only when its
 * title attribute is non-empty.
 */
package com.zallalia.cyanrent.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallalia.cyanrent.R;

/**
 * One input row: a label, the content and an optional action text on the right (the title,
 * e.g. 获取验证码). An editable row takes typed text; a selector row (item_editable false) only
 * shows its content, and a tap on it reaches the row's own click listener.
 */
public class InputItemView extends LinearLayout {

    private final TextView mLabelText;
    private final EditText mContentText;
    private final TextView mTitleText;
    private final boolean editable;

    public InputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp turned into pixels for the screen density, for example 24 px at density 2.0; it
        // also sets the label's width and the action text's padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputItemView);
        // Read once here and final, so a selector row can never be made editable later.
        editable = a.getBoolean(R.styleable.InputItemView_item_editable, true);

        mLabelText = new TextView(context);
        mLabelText.setText(a.getString(R.styleable.InputItemView_item_label));
        mLabelText.setTextColor(ContextCompat.getColor(context, R.color.color_grey_333333));
        // The label is at least seven paddings wide, that is 84dp, so the content fields of
        // stacked rows line up.
        mLabelText.setMinWidth(padding * 7);
        addView(mLabelText);

        mContentText = new EditText(context);
        mContentText.setBackground(null);
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentText.setText(a.getString(R.styleable.InputItemView_item_content));
        mContentText.setHint(a.getString(R.styleable.InputItemView_item_hint));
        // item_input values: 1 is phone, 2 is number, 3 is password text, and 0 or any other value
        // is plain text.
        int input = a.getInt(R.styleable.InputItemView_item_input, 0);
        mContentText.setInputType(input == 1 ? InputType.TYPE_CLASS_PHONE
                : input == 2 ? InputType.TYPE_CLASS_NUMBER
                : input == 3 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        // Width 0 with weight 1 lets the content fill whatever the label and the action text
        // leave.
        addView(mContentText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mTitleText = new TextView(context);
        mTitleText.setText(a.getString(R.styleable.InputItemView_item_title));
        mTitleText.setTextColor(ContextCompat.getColor(context, R.color.color_main));
        // Half the padding at the sides (6dp) and a third at top and bottom (4dp) make its tap
        // area larger.
        mTitleText.setPadding(padding / 2, padding / 3, padding / 2, padding / 3);
        // Hidden when no title attribute was given, so plain rows show only the label and the
        // content.
        mTitleText.setVisibility(TextUtils.isEmpty(mTitleText.getText()) ? GONE : VISIBLE);
        addView(mTitleText);
        // Recycled only after the last attribute has been read, because a recycled TypedArray must
        // not be read again.
        a.recycle();

        // Also applied to selector rows, where it turns off focus and clicks on the EditText so
        // that taps fall through to the row's own listener.
        setEnable(editable);
    }

    public String getContent() {
        return mContentText.getText().toString();
    }

    public void setContent(String content) {
        // Also works on selector rows, since only user editing is turned off.
        mContentText.setText(content);
    }

    /**
     * Turns editing of the content on or off (never on for a selector row); the row's own tap
     * stays.
     */
    public void setEnable(boolean enable) {
        // enable can only switch off an editable row; for a selector row the result is always
        // false. All five flags change together: without focus the field takes no typing, and
        // without clicks its taps reach the row.
        boolean on = enable && editable;
        mContentText.setFocusable(on);
        mContentText.setFocusableInTouchMode(on);
        mContentText.setClickable(on);
        mContentText.setLongClickable(on);
        mContentText.setCursorVisible(on);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        mTitleText.setOnClickListener(listener);
    }

    public TextView getTitleText() {
        return mTitleText;
    }
}
