/*
 * Draws a weekly duty table as an 8-column by 3-row grid and turns taps into slot selections. The
 * header row holds an icon, then seven weekday labels with their dates. Rows 1 and 2 are morning
 * and afternoon, and each of their cells is drawn from that day's status string in firstList or
 * secondList. setDateList and setRowList store data and invalidate, and onDraw recomputes cell
 * sizes from the current view size on every pass. Tapping a cell with status "2" or "3" records
 * its row and column and reports them through the nested OnClickListener.
 */
package com.obletia.digestiondoctor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班表日历控件
 */
public class CalendarTableView extends View {

    /**
     * Column 0 holds the row labels and columns 1 to 7 hold one day each, so the data lists are
     * read at column minus one.
     */
    private static final int NUM_COLUMNS = 8;//列数
    private static final int NUM_ROWS = 3;//行数

    /**
     * Pixel size of one cell, set by initSize from the current width and height.
     */
    private int mColumnSize, mRowSize;//格子的大小
    private int mWeekdayColor = Color.parseColor("#33A4F3"); //蓝色
    private int mUnSelectColor = Color.parseColor("#ffffff"); //白色
    private int mSelectColor = Color.parseColor("#FF0000"); //红色
    private float textSize = 20; //字体大小
    private String weekString[] = {"一", "二", "三", "四", "五", "六", "日"};
    private List<String> dateList = new ArrayList<>();
    private String timeString[] = {"上午", "下午"};
    /**
     * Status per day for row 1, index 0 matching column 1: "3" draws bm_select, "2" draws nothing,
     * and any other value draws bm_unSelect.
     */
    private List<String> firstList = new ArrayList<>();//第一行排班数据
    private List<String> secondList = new ArrayList<>();//第二行排班数据

    /**
     * Set by setRowList when currDate appears in the given date list; it decides whether the
     * requested selection is kept.
     */
    private boolean isChecked = false;//是否在预约范围内

    // 记录按下的位置
    int downX = 0, downY = 0;
    private int width, height;//日历控件宽高
    private Bitmap bm_pb, bm_select, bm_unSelect;
    private Paint paint;
    private OnClickListener onClickListener;
    //判断手机分辨率
    private DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();

    /**
     * Row and column of the selected slot; 0 in either means no selection, since row 0 and column
     * 0 are header cells.
     */
    private int checkRow, checkColumn;//选中的第几行，第几列

    public CalendarTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the field's default of 20 with the value ContextUtils.dip2px returns for 14f.
        textSize = ContextUtils.dip2px(getContext(), 14f);
        bm_pb = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pic_home_paiban);
        bm_select = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.btn_home_calendar_select);
        bm_unSelect = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.btn_home_calendar_select_2);
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Under wrap_content the parent's limit is capped at densityDpi*300 px wide and
        // densityDpi*30 px tall; at 480 dpi the height cap is 14400 px, so any smaller parent
        // limit is used as is.
        if (widthMode == MeasureSpec.AT_MOST) {//wrap_content
            widthSize = Math.min(widthSize, mDisplayMetrics.densityDpi * 100 * 3);
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(heightSize, mDisplayMetrics.densityDpi * 30);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes are recomputed on each draw, so the grid follows any resize; for example, 800x300
        // px gives 100 px columns and 100 px rows.
        initSize();

        for (int i = 0; i < NUM_ROWS; i++) {
            // 绘制每行直线
            paint.setColor(Color.parseColor("#97d4ff"));
            paint.setStrokeWidth(5);
            // A horizontal line at the top of each row; the bottom edge comes from the border
            // drawn after the loop.
            canvas.drawLine(0, i * mRowSize, width, i * mRowSize, paint);

            if (i == 0) {
                for (int j = 0; j < NUM_COLUMNS; j++) {

                    //绘制单元格竖线
                    paint.setColor(Color.parseColor("#97d4ff"));
                    paint.setStrokeWidth(4);
                    canvas.drawLine(j * mColumnSize, 0, j * mColumnSize, mRowSize, paint);

                    //绘制单元格背景色
                    paint.setColor(Color.parseColor("#ddedfc"));
                    canvas.drawRect(j * mColumnSize, 0, j * mColumnSize + mColumnSize, mRowSize, paint);

                    // 绘制第一行的文字
                    if (j == 0) {
                        canvas.drawBitmap(bm_pb, (mColumnSize - bm_pb.getWidth()) / 2, (mRowSize - bm_pb.getHeight()) / 2, paint);
                    } else {

                        // 获取第一行需要绘制的字符串，由数组而来
                        String info1 = weekString[j - 1];
                        // 计算第一行字符串居中的坐标
                        int w = (int) paint.measureText(info1);
                        int x = j * mColumnSize + (mColumnSize - w) / 2;
                        // The weekday baseline sits at five sixths of the row height, 50 + 33 = 83
                        // px for a 100 px row, below the date drawn at mid-height.
                        int y = i * mRowSize + mRowSize / 2 + mRowSize / 3;
                        // 绘制第一行第j个字符串
                        paint.setColor(mWeekdayColor);
                        paint.setTextSize(textSize);
                        canvas.drawText(info1, x, y, paint);


                        paint.setTextSize(textSize);
                        // 没有日期时停止绘制
                        if (dateList.size() < 1) {
                            return;
                        }
                        String info2 = dateList.get(j - 1);
                        // 计算第二行字符串居中的坐标
                        w = (int) paint.measureText(info2);
                        x = j * mColumnSize + (mColumnSize - w) / 2;
                        y = i * mRowSize + mRowSize / 2;
                        // 绘制第二行第j个字符串
                        canvas.drawText(info2, x, y, paint);
                    }

                }
            } else {

                for (int j = 0; j < NUM_COLUMNS; j++) {
                    paint.setColor(Color.parseColor("#97d4ff"));
                    paint.setStrokeWidth(4);
                    canvas.drawLine(j * mColumnSize, mRowSize * i, j * mColumnSize, mRowSize * (i + 1), paint);

                    //用户选择时
                    if (checkRow != 0 && checkColumn != 0 && i == checkRow && j == checkColumn) {
                        paint.setColor(Color.parseColor("#FFFFFF"));//选中日期改变背景颜色
                        canvas.drawRect(j * mColumnSize, mRowSize * i, j * mColumnSize + mColumnSize, mRowSize * i + mRowSize, paint);
                        //可约时间
                        canvas.drawBitmap(bm_select, j * mColumnSize + (mColumnSize + mColumnSize - mColumnSize) / 5, mRowSize * i + (mRowSize - bm_select.getHeight()) / 2, paint);
                    } else {

                        //默认改变背景颜色
                        paint.setColor(mUnSelectColor);
                        canvas.drawRect(j * mColumnSize, mRowSize * i, j * mColumnSize + mColumnSize, mRowSize * i + mRowSize, paint);
                        // 绘制第一、二行中的可约状态
                        if (i == 1 && j != 0) {
                            if (TextUtils.equals(firstList.get(j - 1), "2")) {
                                // Status "2" draws an empty string, so the cell stays blank even
                                // though a tap can still select it.
                                canvas.drawText("", j * mColumnSize + (mColumnSize + mColumnSize - mColumnSize) / 5, mRowSize * i + mRowSize / 2 + 13, paint);
                            } else if (TextUtils.equals(firstList.get(j - 1), "3")) {
                                canvas.drawBitmap(bm_select, j * mColumnSize + (mColumnSize + mColumnSize - mColumnSize) / 5, mRowSize * i + (mRowSize - bm_select.getHeight()) / 2, paint);
                            } else {
                                canvas.drawBitmap(bm_unSelect, j * mColumnSize + (mColumnSize + mColumnSize - mColumnSize) / 5, mRowSize * i + (mRowSize - bm_unSelect.getHeight()) / 2, paint);
                            }
                        } else if (i == 2 && j != 0) {
                            if (TextUtils.equals(secondList.get(j - 1), "2")) {
                                canvas.drawText("", j * mColumnSize + (mColumnSize + mColumnSize - mColumnSize) / 5, mRowSize * i + mRowSize / 2 + 13, paint);
                            } else if (TextUtils.equals(secondList.get(j - 1), "3")) {
                                canvas.drawBitmap(bm_select, j * mColumnSize + (mColumnSize + mColumnSize - mColumnSize) / 5, mRowSize * i + (mRowSize - bm_select.getHeight()) / 2, paint);
                            } else {
                                canvas.drawBitmap(bm_unSelect, j * mColumnSize + (mColumnSize + mColumnSize - mColumnSize) / 5, mRowSize * i + (mRowSize - bm_unSelect.getHeight()) / 2, paint);
                            }
                        }
                    }
                }
                paint.setTextSize(textSize);
                paint.setColor(mWeekdayColor);
                String info3 = timeString[i - 1];
                int w = (int) paint.measureText(info3);
                // Subtracting half of ascent plus descent places the text's vertical centre at the
                // middle of the row.
                float l = mRowSize / 2 - (paint.ascent() + paint.descent()) / 2;
                canvas.drawText(info3, (mColumnSize - w) / 2, (int) l + (i * mRowSize), paint);
            }
        }

        // The outer border goes on all four sides and is drawn last, so it lies over the cell
        // backgrounds.
        paint.setColor(Color.parseColor("#97d4ff"));
        paint.setStrokeWidth(4);
        canvas.drawLine(0, 0, width, 0, paint);
        canvas.drawLine(0, 0, 0, height, paint);
        canvas.drawLine(width, 0, width, height, paint);
        canvas.drawLine(0, height, width, height, paint);
    }

    /**
     * 初始化控件参数
     */
    private void initSize() {
        width = getWidth();
        height = getHeight();
        mColumnSize = width / NUM_COLUMNS;
        mRowSize = height / NUM_ROWS;
    }

    /**
     * 设置日历中的天
     */
    public void setDateList(List<String> dateList) {
        // The list is stored as given; the header reads its entries 0 to 6 for columns 1 to 7.
        this.dateList = dateList;
        invalidate();
    }

    /**
     * 设置上午下午班次信息，是否在范围内
     */
    public void setRowList(List<String> firstList, List<String> secondList, int checkRow, int checkColumn, String currDate, List<String> dateList) {
        this.firstList = firstList;
        this.secondList = secondList;
        // Reset before each check, so the result depends only on the dateList passed to this call,
        // not the one from setDateList.
        isChecked = false;
        for (String checkDate : dateList) {
            if (TextUtils.equals(checkDate, currDate)) { //判断是否在预约范围内
                isChecked = true;
            }
        }
        // If currDate is missing from dateList, the passed row and column are ignored and the
        // selection is cleared to 0, 0.
        if (isChecked) {
            this.checkRow = checkRow;
            this.checkColumn = checkColumn;
        } else {
            this.checkRow = 0;
            this.checkColumn = 0;
        }
        invalidate(); //更新画面
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP://手指弹起
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // A press that moves less than 10 px on both axes counts as a tap, and the cell is
                // then taken at the midpoint of the down and up points.
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    performClick();//调用此方法可以直接触发点击事件
                    //手指点击屏幕的实际位置
                    doClickAction((upX + downX) / 2, (upY + downY) / 2);
                }
                break;
        }
        // Returning true for every event makes this view keep receiving the events that follow a
        // down, including the up that completes a tap.
        return true;
    }

    /**
     * 判断点击日历的哪一格
     */
    private void doClickAction(int x, int y) {
        // 记录点击的行和列
        int row = y / mRowSize;
        // Integer division maps pixels to cells: with 100 px cells, a tap at (250, 150) gives row
        // 1 and column 2, which reads firstList index 1.
        int column = x / mColumnSize;
        if (row != 0 && column != 0) {
            if (row == 1) {
                // The size check keeps the index inside firstList, and only statuses "2" and "3"
                // can be selected.
                if (column <= firstList.size() && (TextUtils.equals(firstList.get(column - 1), "2") || TextUtils.equals(firstList.get(column - 1), "3"))) {
                    setCheckedItem(row, column);
                }
            } else if (row == 2) {
                if (column <= secondList.size() && (TextUtils.equals(secondList.get(column - 1), "2") || TextUtils.equals(secondList.get(column - 1), "3"))) {
                    setCheckedItem(row, column);
                }
            }
        }
    }

    /**
     * 设置选中的格子
     */
    private void setCheckedItem(int row, int column) {
        this.checkRow = row;
        this.checkColumn = column;
        // Row 1 reports the morning label and row 2 the afternoon label; the listener also
        // receives the raw row and column.
        String time = "";
        if (checkRow == 1) {
            time = "上午";
        } else if (checkRow == 2) {
            time = "下午";
        }
        if (onClickListener != null) {
            onClickListener.onClick(time, row, column);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Inside this class this nested interface shadows View.OnClickListener, so setOnClickListener
     * above takes this type and overloads View's method.
     */
    public interface OnClickListener {
        void onClick(String time, int row, int column);
    }
}
