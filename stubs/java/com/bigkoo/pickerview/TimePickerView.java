/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which no registry
 * here serves: a Dialog with a NumberPicker column for each shown part of the date (year,
 * month 1-12, day, hour, minute, second), kept inside the given range; "确定" dismisses the
 * dialog and hands the chosen Date to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * Every part of the date gets a column unless setType says otherwise, whereas the library
         * by default shows only year, month and day.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean cyclic;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int textColorCenter = Color.BLACK;
        private boolean isDialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a column. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** Either end may be null (no limit on that side). */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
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

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    /** One per field; null where the field has no column. */
    private final Column[] columns = new Column[FIELDS.length];
    private Calendar current;
    private boolean updating;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.submitColor, builder.cancelColor, builder.isDialog);
        listener = builder.listener;
        startDate = builder.startDate;
        endDate = builder.endDate;
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < builder.type.length && builder.type[i]) {
                final String unit = UNITS[i];
                final boolean year = i == 0;
                columns[i] = addColumn(builder.textColorCenter, builder.cyclic);
                columns[i].setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return String.format(Locale.US, year ? "%d" : "%02d", value) + unit;
                    }
                });
            }
        }
        current = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        clamp(current);
        showCurrent();
    }

    private void clamp(Calendar calendar) {
        if (startDate != null && calendar.before(startDate)) {
            calendar.setTimeInMillis(startDate.getTimeInMillis());
        } else if (endDate != null && calendar.after(endDate)) {
            calendar.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    /** Sets each column's range (narrowed where the fields before it equal the range's ends) and value. */
    private void showCurrent() {
        updating = true;
        boolean atStart = startDate != null;
        boolean atEnd = endDate != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = field == Calendar.YEAR ? 1900 : current.getActualMinimum(field);
            int max = field == Calendar.YEAR ? 2100 : current.getActualMaximum(field);
            if (atStart) {
                min = Math.max(min, startDate.get(field));
            }
            if (atEnd) {
                max = Math.min(max, endDate.get(field));
            }
            int offset = field == Calendar.MONTH ? 1 : 0;
            if (columns[i] != null) {
                columns[i].setRange(min + offset, max + offset, null);
                columns[i].setValue(current.get(field) + offset);
            }
            atStart = atStart && current.get(field) == startDate.get(field);
            atEnd = atEnd && current.get(field) == endDate.get(field);
        }
        updating = false;
    }

    @Override
    void onColumnChanged(Column column) {
        if (updating) {
            return;
        }
        Calendar chosen = (Calendar) current.clone();
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] == null) {
                continue;
            }
            int value = columns[i].getValue();
            if (FIELDS[i] == Calendar.MONTH) {
                value -= 1;
            } else if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                value = Math.min(value, chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            chosen.set(FIELDS[i], value);
        }
        if (columns[2] == null) {
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(current.get(Calendar.DAY_OF_MONTH),
                    chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp(chosen);
        current = chosen;
        showCurrent();
    }

    @Override
    void onSubmit(View submit) {
        listener.onTimeSelect(current.getTime(), submit);
    }
}
