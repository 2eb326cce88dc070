// Stand-in for Android-PickerView (com.bigkoo.pickerview): picks a date/time with one wheel per field the type switches
// on (year, month, day, hour, minute, second), kept inside the range; confirm calls OnTimeSelectListener with the Date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mSelected;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = copy(options.startDate, 1900, 0, 1);
        mEnd = copy(options.endDate, 2100, 11, 31);
        mSelected = Calendar.getInstance();
        if (options.date != null) {
            mSelected.setTimeInMillis(options.date.getTimeInMillis());
        }
        clamp(mSelected);
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                mWheels[i] = addWheel();
                final int field = FIELDS[i];
                mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        int value = field == Calendar.YEAR ? mStart.get(Calendar.YEAR) + newVal : newVal;
                        if (field == Calendar.DAY_OF_MONTH) {
                            value++;
                        }
                        if (field == Calendar.YEAR || field == Calendar.MONTH) {
                            int day = mSelected.get(Calendar.DAY_OF_MONTH);
                            mSelected.set(Calendar.DAY_OF_MONTH, 1);
                            mSelected.set(field, value);
                            mSelected.set(Calendar.DAY_OF_MONTH,
                                    Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        } else {
                            mSelected.set(field, value);
                        }
                        clamp(mSelected);
                        refresh();
                    }
                });
            }
        }
        refresh();
    }

    private static Calendar copy(Calendar source, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        if (source != null) {
            calendar.setTimeInMillis(source.getTimeInMillis());
        } else {
            calendar.set(year, month, day);
        }
        return calendar;
    }

    private void clamp(Calendar calendar) {
        if (calendar.before(mStart)) {
            calendar.setTimeInMillis(mStart.getTimeInMillis());
        } else if (calendar.after(mEnd)) {
            calendar.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    private void refresh() {
        String[] labels = mPickerOptions.labels;
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] == null) {
                continue;
            }
            int field = FIELDS[i];
            int first;
            int count;
            int offset = 0;
            if (field == Calendar.YEAR) {
                first = mStart.get(Calendar.YEAR);
                count = mEnd.get(Calendar.YEAR) - first + 1;
            } else if (field == Calendar.MONTH) {
                first = 1;
                count = 12;
                offset = 1;
            } else if (field == Calendar.DAY_OF_MONTH) {
                first = 1;
                count = mSelected.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                first = 0;
                count = field == Calendar.HOUR_OF_DAY ? 24 : 60;
            }
            String[] values = new String[count];
            for (int v = 0; v < count; v++) {
                values[v] = (first + v) + (labels[i] == null ? "" : labels[i]);
            }
            int selected = mSelected.get(field) + offset - first;
            setWheelValues(mWheels[i], values, selected);
        }
    }

    @Override
    protected void returnData(View clicked) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(mSelected.getTime(), clicked);
        }
    }
}
