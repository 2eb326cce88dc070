/*
 * Shows a bottom dialog with two year/month/day wheel groups, one for a start date and one for an
 * end date, and reports the chosen range as "yyyy-MM-dd" strings through a static callback.
 * dialogtime builds the wheels, seeds each group with today's date, and wires year and month
 * changes to refreshDays so the day wheel always matches the month's length via getLastDay and
 * isLeapYear. The OK handler reads all six wheels, zero-pads month and day, compares the two
 * dates, then either calls the listener or shows a toast. The dialog and the listener sit in
 * static fields shared by every call, so the listener must be set before OK is pressed to receive
 * results.
 */
package com.calvalia.timepicker.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvalia.timepicker.R;
import com.calvalia.timepicker.adapter.MyWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TimePickerUtil {

    private static final String TAG = "TimePickerUtil";
    /**
     * Holds the dialog from the most recent dialogtime call; both button handlers dismiss whatever
     * this field holds when they are clicked.
     */
    private static BottomDialog bottomDialog;
    /**
     * Receives every accepted range from every dialog; while it is null, results are dropped.
     */
    private static OnTimeCallBackListener mOnTimeCallBackListener;

    public static void dialogtime(final Context context) {
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.selectedTextColor = Color.parseColor("#1A1A1A");
        wheelViewStyle.textColor = Color.parseColor("#ABABAB");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time, null);
        final WheelView wv_yearStart = (WheelView) view.findViewById(R.id.start_year);
        final WheelView wv_monthStart = (WheelView) view.findViewById(R.id.start_month);
        final WheelView wv_dayStart = (WheelView) view.findViewById(R.id.start_day);
        final WheelView wv_yearEnd = (WheelView) view.findViewById(R.id.end_year);
        final WheelView wv_monthEnd = (WheelView) view.findViewById(R.id.end_month);
        final WheelView wv_dayEnd = (WheelView) view.findViewById(R.id.end_day);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        wv_yearStart.setStyle(wheelViewStyle);
        wv_monthStart.setStyle(wheelViewStyle);
        wv_dayStart.setStyle(wheelViewStyle);
        wv_yearEnd.setStyle(wheelViewStyle);
        wv_monthEnd.setStyle(wheelViewStyle);
        wv_dayEnd.setStyle(wheelViewStyle);

        // Today's date is formatted and split back into numbers, e.g. "2024-03-07" gives 2024, 3
        // and 7.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String[] split = date.split("-");
        int nowYear = Integer.parseInt(split[0]);
        int nowMonth = Integer.parseInt(split[1]);
        int nowDay = Integer.parseInt(split[2]);

        // Year lists run from the current year down to 1900, so position 0 is the current year.
        wv_yearStart.setWheelAdapter(new MyWheelAdapter(context));
        wv_yearStart.setWheelData(getYearData(nowYear));
        wv_yearStart.setSelection(0);
        wv_monthStart.setWheelAdapter(new MyWheelAdapter(context));
        wv_monthStart.setWheelData(getMonthData());
        // Month and day lists start at 1, so a value v sits at position v - 1; March is position
        // 2.
        wv_monthStart.setSelection(nowMonth - 1);
        wv_dayStart.setWheelAdapter(new MyWheelAdapter(context));
        // The day wheel is sized for the current month, so today's day always fits in it.
        wv_dayStart.setWheelData(getDayData(getLastDay(nowYear, nowMonth)));
        wv_dayStart.setSelection(nowDay - 1);

        wv_yearEnd.setWheelAdapter(new MyWheelAdapter(context));
        wv_yearEnd.setWheelData(getYearData(nowYear));
        wv_yearEnd.setSelection(0);
        wv_monthEnd.setWheelAdapter(new MyWheelAdapter(context));
        wv_monthEnd.setWheelData(getMonthData());
        wv_monthEnd.setSelection(nowMonth - 1);
        wv_dayEnd.setWheelAdapter(new MyWheelAdapter(context));
        wv_dayEnd.setWheelData(getDayData(getLastDay(nowYear, nowMonth)));
        wv_dayEnd.setSelection(nowDay - 1);

        // Only the year and month wheels get this listener, since a change to either can alter the
        // month's length.
        WheelView.OnWheelItemSelectedListener startListener = new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                refreshDays(wv_yearStart, wv_monthStart, wv_dayStart);
            }
        };
        wv_yearStart.setOnWheelItemSelectedListener(startListener);
        wv_monthStart.setOnWheelItemSelectedListener(startListener);
        WheelView.OnWheelItemSelectedListener endListener = new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                refreshDays(wv_yearEnd, wv_monthEnd, wv_dayEnd);
            }
        };
        wv_yearEnd.setOnWheelItemSelectedListener(endListener);
        wv_monthEnd.setOnWheelItemSelectedListener(endListener);

        // Validates and reports the range; on any rejection a toast is shown and the listener is
        // not called.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                Object year_startstr = wv_yearStart.getSelectionItem();
                Object month_startstr = wv_monthStart.getSelectionItem();
                Object day_startstr = wv_dayStart.getSelectionItem();
                Object year_endstr = wv_yearEnd.getSelectionItem();
                Object month_endstr = wv_monthEnd.getSelectionItem();
                Object day_endstr = wv_dayEnd.getSelectionItem();
                // Wheel items are the decimal strings built by the get...Data methods, so they
                // parse back to ints; values below 10 get a leading zero, e.g. 3 becomes "03".
                int year_start = Integer.valueOf(String.valueOf(year_startstr));
                String month = "";
                String day = "";
                int month_start = Integer.valueOf(String.valueOf(month_startstr));
                if (month_start < 10) {
                    month = "0" + String.valueOf(month_start);
                } else {
                    month = String.valueOf(month_start);
                }
                int day_start = Integer.valueOf(String.valueOf(day_startstr));
                if (day_start < 10) {
                    day = "0" + String.valueOf(day_start);
                } else {
                    day = String.valueOf(day_start);
                }
                int year_end = Integer.valueOf(String.valueOf(year_endstr));
                String month1 = "";
                String day1 = "";
                int month_endint = Integer.valueOf(String.valueOf(month_endstr));
                if (month_endint < 10) {
                    month1 = "0" + String.valueOf(month_endint);
                } else {
                    month1 = String.valueOf(month_endint);
                }
                int day_endint = Integer.valueOf(String.valueOf(day_endstr));
                if (day_endint < 10) {
                    day1 = "0" + String.valueOf(day_endint);
                } else {
                    day1 = String.valueOf(day_endint);
                }

                String starttime = "";
                String endtime = "";
                // Dates are compared field by field: year first, then month, then day.
                int year = year_end - year_start;
                if (year == 0) {
                    int month_interval = month_endint - month_start;
                    // Within one year, months range from 1 to 12, so the gap lies between -11 and
                    // 11; only a negative gap reaches the else branch.
                    if (month_interval <= 12 && month_interval >= 0) {
                        if (month_interval == 0) {
                            int day_interval = day_endint - day_start;
                            // A later end day in the same month is passed through unchanged.
                            if (day_interval > 0) {
                                starttime = year_start + "-" + month + "-" + day;
                                endtime = year_end + "-" + month1 + "-" + day1;
                                Log.e(TAG, "starttime: " + starttime + "/nendtime:" + endtime);
                            } else if (day_interval == 0) {
                                // Equal start and end days widen the end to the month's last day,
                                // e.g. 2024-02-10 to 2024-02-10 becomes 2024-02-10 to 2024-02-29.
                                int days = getLastDay(year_end, month_endint);
                                String e = days + "";
                                starttime = year_start + "-" + month + "-" + day;
                                endtime = year_end + "-" + month1 + "-" + e;
                                Log.e(TAG, "starttime: " + starttime + "/nendtime:" + endtime);
                            } else {
                                ToastUtil.showToast(context, "当月起始日期不能大于结束日期");
                            }
                        } else {
                            starttime = year_start + "-" + month + "-" + day;
                            endtime = year_end + "-" + month1 + "-" + day1;
                            Log.e(TAG, "starttime: " + starttime + "/nendtime:" + endtime);
                        }
                        // The isEmpty check skips the callback when the start day came after the
                        // end day, since starttime then stays empty.
                        if (mOnTimeCallBackListener != null && !starttime.isEmpty()) {
                            mOnTimeCallBackListener.onTimeCallBack(starttime, endtime);
                        }
                    } else {
                        if (month_endint < month_start) {
                            ToastUtil.showToast(context, "起始时间不能大于结束时间");
                        }
                    }
                } else {
                    // A later end year is accepted whatever the months and days are, e.g.
                    // 2023-12-31 to 2024-01-01.
                    if (year > 0) {
                        starttime = year_start + "-" + month + "-" + day;
                        endtime = year_end + "-" + month1 + "-" + day1;
                        Log.e(TAG, "starttime: " + starttime + "/nendtime:" + endtime);
                        if (mOnTimeCallBackListener != null) {
                            mOnTimeCallBackListener.onTimeCallBack(starttime, endtime);
                        }
                    } else {
                        ToastUtil.showToast(context, "请输入正确的年份");
                    }
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        if (bottomDialog != null && bottomDialog.isShowing()) {

        }
        // A new dialog is built on each call and replaces the static reference, so the button
        // handlers act on the newest dialog.
        bottomDialog = new BottomDialog(context, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(view);
        bottomDialog.show();
    }

    /**
     * Newest year first: for 2024 the list is "2024", "2023", ... "1900", 125 entries.
     */
    private static ArrayList<String> getYearData(int nowYear) {
        ArrayList<String> yearlist = new ArrayList<>();
        for (int i = nowYear; i >= 1900; i--) {
            yearlist.add(String.valueOf(i));
        }
        return yearlist;
    }

    /**
     * Rebuilds the day wheel for the selected year and month, keeping the chosen day where it
     * still exists.
     */
    private static void refreshDays(WheelView yearView, WheelView monthView, WheelView dayView) {
        int y = Integer.parseInt(String.valueOf(yearView.getSelectionItem()));
        int m = Integer.parseInt(String.valueOf(monthView.getSelectionItem()));
        int lastDay = getLastDay(y, m);
        // The current position is read before the data is replaced and is clamped to the new
        // month, e.g. day 31 (position 30) moving to February 2023 gives min(30, 27) = 27, which
        // is day 28.
        int pos = Math.min(dayView.getCurrentPosition(), lastDay - 1);
        dayView.setWheelData(getDayData(lastDay));
        dayView.setSelection(pos);
    }

    private static ArrayList<String> getMonthData() {
        ArrayList<String> monthlist = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthlist.add(String.valueOf(i));
        }
        return monthlist;
    }

    /**
     * Returns "1" through dayint; a dayint of zero or less yields an empty list.
     */
    private static ArrayList<String> getDayData(int dayint) {
        ArrayList<String> daylist = new ArrayList<>();
        for (int i = 1; i <= dayint; i++) {
            daylist.add(String.valueOf(i));
        }
        return daylist;
    }

    /**
     * @return true:leap year, false:non leap year.
     * 判断平年闰年
     */
    private static boolean isLeapYear(int y) {
        // Century years are leap only when divisible by 400, so 2000 is leap, 1900 is not, and
        // 2024 is.
        return (y % 100 == 0 && y % 400 == 0)
                || (y % 100 != 0 && y % 4 == 0);
    }

    /**
     * @return the last day of each month
     * 判断月份的总天数
     */
    private static int getLastDay(int y, int m) {
        // Months other than 2 and the seven 31-day months get 30, including any value outside 1 to
        // 12.
        int day = 0;
        if (m == 2) {
            day = isLeapYear(y) ? 29 : 28;
        } else if ((m == 1) || (m == 3) || (m == 5) || (m == 7) || (m == 8) || (m == 10) || (m == 12)) {
            day = 31;
        } else {
            day = 30;
        }
        return day;
    }


    /**
     * Replaces the single shared listener; dialogs already open use it too, since the OK handler
     * reads the field at click time.
     */
    public static void setOnTimeCallBackListener(OnTimeCallBackListener onTimeCallBackListener) {
        mOnTimeCallBackListener = onTimeCallBackListener;
    }

    /**
     * Receives start and end as "yyyy-MM-dd" strings with zero-padded month and day.
     */
    public interface OnTimeCallBackListener {
        void onTimeCallBack(String startTime, String endTime);
    }


}
