/*
 * Stand-in for Android-PickerView's picker base (com.bigkoo.pickerview), which no registry here
 * serves: a Dialog with a bar ("取消" on the left, "确定" on the right) above a row of
 * NumberPickers, built in code. Shared by OptionsPickerView and TimePickerView.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class BasePickerView {

    /** A column; a value set from code (as a test does) is handled like one the user scrolled to. */
    final class Column extends NumberPicker {

        private final boolean cyclic;

        Column(Context context, boolean cyclic) {
            super(context);
            this.cyclic = cyclic;
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            setOnValueChangedListener(new OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onColumnChanged(Column.this);
                }
            });
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            onColumnChanged(this);
        }

        /** Shows min..max, as the given labels when there are any; keeps the value where it fits. */
        void setRange(int min, int max, String[] labels) {
            setDisplayedValues(null);
            if (min > getMaxValue()) {
                setMaxValue(max);
                setMinValue(min);
            } else {
                setMinValue(min);
                setMaxValue(max);
            }
            setDisplayedValues(labels);
            // Changing the range turns wrapping back on, so it is set again afterwards.
            setWrapSelectorWheel(cyclic);
        }
    }

    final Context context;
    final Dialog dialog;
    private final LinearLayout columns;

    BasePickerView(Context context, int submitColor, int cancelColor, boolean isDialog) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (14 * density);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        cancel.setPadding(padding, padding, padding, padding);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(submitColor);
        submit.setPadding(padding, padding, padding, padding);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);

        columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (!isDialog) {
            // Not a dialog in the middle: a sheet along the bottom of the screen.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit(v);
            }
        });
    }

    Column addColumn(int textColorCenter, boolean cyclic) {
        Column column = new Column(context, cyclic);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            column.setTextColor(textColorCenter);
        }
        columns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return column;
    }

    public void show() {
        dialog.show();
    }

    abstract void onColumnChanged(Column column);

    abstract void onSubmit(View submit);
}
