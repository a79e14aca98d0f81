/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no registry
 * here serves: a Dialog with one, two or three linked NumberPicker columns (e.g. province, its
 * cities, the city's districts). Choosing in a column refills the columns after it and puts them
 * back to their first entry; "确定" dismisses the dialog and hands the chosen indexes to the
 * listener (0 for a column that is not shown).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final boolean[] cyclic = new boolean[3];
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int textColorCenter = Color.BLACK;
        private int option1;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic[0] = cyclic1;
            cyclic[1] = cyclic2;
            cyclic[2] = cyclic3;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /** The entry of the first column shown first. */
        public Builder setSelectOptions(int option1) {
            // Only the first column's entry can be preset here, and the second and third columns
            // always start at their first entry; the library's Builder also has setSelectOptions
            // overloads for the second and third columns.
            this.option1 = option1;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final int option1;
    private final Column column1;
    private final Column column2;
    private final Column column3;
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.submitColor, builder.cancelColor, builder.isDialog);
        listener = builder.listener;
        option1 = builder.option1;
        column1 = addColumn(builder.textColorCenter, builder.cyclic[0]);
        column2 = addColumn(builder.textColorCenter, builder.cyclic[1]);
        column3 = addColumn(builder.textColorCenter, builder.cyclic[2]);
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    /** options2Items.get(i) belongs to entry i of the first column, options3Items.get(i).get(j) to city j of it. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options2Items == null ? null : options3Items;
        column2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        column3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        fill(column1, items1);
        if (items1 != null && option1 > 0 && option1 < items1.size()) {
            column1.setValue(option1);
        }
    }

    private void fill(Column column, List<?> items) {
        String[] labels;
        if (items == null || items.isEmpty()) {
            labels = new String[]{""};
        } else {
            labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
        }
        column.setRange(0, labels.length - 1, labels);
        column.setValue(0);
    }

    private static List<?> entry(List<?> list, int index) {
        return list != null && index < list.size() ? (List<?>) list.get(index) : null;
    }

    @Override
    void onColumnChanged(Column column) {
        if (column == column1 && items2 != null) {
            fill(column2, entry(items2, column1.getValue()));
        } else if (column == column2 && items3 != null) {
            fill(column3, entry(entry(items3, column1.getValue()), column2.getValue()));
        }
    }

    @Override
    void onSubmit(View submit) {
        listener.onOptionsSelect(column1.getValue(), items2 == null ? 0 : column2.getValue(),
                items3 == null ? 0 : column3.getValue(), submit);
    }
}
