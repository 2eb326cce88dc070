/*
 * Shows two year/month/day wheel sets, one for a start date and one for an end date, preset from
 * yyyy-MM-dd strings or from today. The constructor fills the shared year list first, then
 * configures each wheel set from it and wires the OK and Cancel buttons. On OK, confirm turns each
 * selection into a zero-padded date and rejects a start later than the end. Otherwise it dismisses
 * the dialog, reports both dates to the listener, and asks the page at the given adapter position
 * to refresh if that page implements UpdateDateEventHandler.
 */
package com.obletia.digestiondoctor.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvalia.timepicker.adapter.MyWheelAdapter;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BasePagerAdapter;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.T;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的起止日期选择（年/月/日滚轮），确定后回调 yyyy-MM-dd 格式的起止日期，
 * 并通知所在页（pagerAdapter 的第 position 页）日期已更新。
 */
public class BottomDialog extends com.calvalia.timepicker.util.BottomDialog {

    /** 选完日期后回调起止日期 */
    public interface OnTimeCallBackListener {
        void onTimeCallBack(String startTime, String endTime);
    }

    /** 列表页实现：日期选择对话框选定日期后调用 */
    public interface UpdateDateEventHandler {
        void updateDate();
    }

    private static final int FIRST_YEAR = 1900;

    private final BasePagerAdapter pagerAdapter;
    private final int position;
    private OnTimeCallBackListener mOnTimeCallBackListener;

    private final WheelView wvYearStart;
    private final WheelView wvMonthStart;
    private final WheelView wvDayStart;
    private final WheelView wvYearEnd;
    private final WheelView wvMonthEnd;
    private final WheelView wvDayEnd;
    /**
     * Filled once in the constructor, newest first, and shared by both year wheels; initWheels
     * looks preset years up in it, so it must be filled before initWheels runs.
     */
    private final List<String> years = new ArrayList<>();

    public BottomDialog(Context context) {
        // With a null adapter, both wheel sets start on today and confirm skips the page refresh.
        this(context, null, 0, null, null);
    }

    /**
     * @param firstTime 预选的开始日期 yyyy-MM-dd（为空或解析不了时为今天）
     * @param lastTime  预选的结束日期 yyyy-MM-dd（为空或解析不了时为今天）
     */
    public BottomDialog(Context context, BasePagerAdapter pagerAdapter, int position, String firstTime, String lastTime) {
        super(context, R.style.ActionSheetDialogStyle);
        this.pagerAdapter = pagerAdapter;
        this.position = position;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time, null);
        wvYearStart = (WheelView) view.findViewById(R.id.start_year);
        wvMonthStart = (WheelView) view.findViewById(R.id.start_month);
        wvDayStart = (WheelView) view.findViewById(R.id.start_day);
        wvYearEnd = (WheelView) view.findViewById(R.id.end_year);
        wvMonthEnd = (WheelView) view.findViewById(R.id.end_month);
        wvDayEnd = (WheelView) view.findViewById(R.id.end_day);

        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        // Example: in 2024 the list runs 2025, 2024, ..., 1900, so index 0 is next year.
        for (int i = nowYear + 1; i >= FIRST_YEAR; i--) {
            years.add(String.valueOf(i));
        }
        initWheels(context, wvYearStart, wvMonthStart, wvDayStart, firstTime);
        initWheels(context, wvYearEnd, wvMonthEnd, wvDayEnd, lastTime);

        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void setOnTimeCallBackListener(OnTimeCallBackListener onTimeCallBackListener) {
        mOnTimeCallBackListener = onTimeCallBackListener;
    }

    private void initWheels(Context context, WheelView year, WheelView month, WheelView day, String preset) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#1A1A1A");
        style.textColor = Color.parseColor("#ABABAB");

        Calendar calendar = Calendar.getInstance();
        Date date = DateUtil.date2yMd(preset);
        if (date != null) {
            calendar.setTime(date);
        }
        // A year outside the list gives -1, which the Math.max below turns into index 0, the
        // newest year.
        int yearIndex = years.indexOf(String.valueOf(calendar.get(Calendar.YEAR)));

        year.setStyle(style);
        year.setWheelAdapter(new MyWheelAdapter(context));
        year.setWheelData(years);
        year.setSelection(Math.max(yearIndex, 0));

        month.setStyle(style);
        month.setWheelAdapter(new MyWheelAdapter(context));
        month.setWheelData(numbers(12));
        // Calendar.MONTH is 0-based and the month list starts at "1", so for March MONTH is 2 and
        // entry 2 is "3".
        month.setSelection(calendar.get(Calendar.MONTH));

        day.setStyle(style);
        day.setWheelAdapter(new MyWheelAdapter(context));
        // Every month offers days 1 to 31; selectedDate later clamps days the chosen month does
        // not have.
        day.setWheelData(numbers(31));
        day.setSelection(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private static List<String> numbers(int max) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /** 选中的年月日拼成 yyyy-MM-dd；日超过当月天数时取当月最后一天 */
    static String selectedDate(Object yearItem, Object monthItem, Object dayItem) {
        int year = Integer.parseInt(String.valueOf(yearItem));
        int month = Integer.parseInt(String.valueOf(monthItem));
        int day = Integer.parseInt(String.valueOf(dayItem));
        Calendar calendar = Calendar.getInstance();
        // Clearing first removes the current time and other fields, so the maximum below depends
        // only on the set year and month.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Example: year 2023, month 2, day 31 gives a maximum of 28 and returns 2023-02-28; the
        // same picks in 2024 return 2024-02-29.
        day = Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day);
    }

    private void confirm() {
        String startTime = selectedDate(wvYearStart.getSelectionItem(), wvMonthStart.getSelectionItem(),
                wvDayStart.getSelectionItem());
        String endTime = selectedDate(wvYearEnd.getSelectionItem(), wvMonthEnd.getSelectionItem(),
                wvDayEnd.getSelectionItem());
        // yyyy-MM-dd 的字符串顺序即日期顺序
        if (startTime.compareTo(endTime) > 0) {
            // Equal dates pass; only a start strictly after the end is rejected, and the dialog
            // stays open for correction.
            T.showShort(getContext(), "起始日期不能大于结束日期");
            return;
        }
        dismiss();
        if (mOnTimeCallBackListener != null) {
            mOnTimeCallBackListener.onTimeCallBack(startTime, endTime);
        }
        // The range check keeps getItem from being asked for a position the adapter does not have.
        if (pagerAdapter != null && position >= 0 && position < pagerAdapter.getCount()) {
            Fragment fragment = pagerAdapter.getItem(position);
            if (fragment instanceof UpdateDateEventHandler) {
                ((UpdateDateEventHandler) fragment).updateDate();
            }
        }
    }
}
