/*
 * Draws a sleep chart: three dashed horizontal lanes, a step line that moves between them by the
 * values in mValues, and a black time axis below with ticks and time labels. The constructor and
 * setters only store sizes and data, and all geometry is worked out in onDraw. onDraw draws the
 * lanes and the step line first. It then walks the axis hour by hour, collecting label positions
 * in CalibrationHolder objects, and finally draws the labels from right to left so that ones
 * closer than 40 px are dropped.
 */
package com.neusoft.archon.buddy.agent.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.utils.TimeUtils;

import java.util.ArrayList;

public class BraceletSleepChartView extends View {

    /**
     * Sleep level for each time cell: 1, 2 and 3 select the top, middle and bottom lane, and 0
     * leaves that cell blank. In percent mode onDraw also uses its length to size the cells.
     */
    private int[] mValues = null;// 渲染折线数据
    private float mLeftorRightRect = 0;// 左右所留空白 就是框出来的那个框 画线不能再那个框框外边
    private float mLineWidth = 0;// 每个格子线的线宽
    /**
     * Full view width in px. The dashed lanes and the axis span all of it, while the step line and
     * the labels keep 10 px clear on each side.
     */
    private float mLineViewWidth = 0;
    private float mCellHeight = 0;// 每个格子线的高度
    private float mCellWidth = 0;
    private static final float CELL_SUM = 188f;// 总共格子数
    private int[] mColor = null;// 画笔颜色
    private float mGraduationValue;// 刻度数
    /**
     * Times as "H:mm" strings. Element 0 is the chart start and sets the first label and tick.
     * Elements between the first and the last become extra minute labels, and the last one is not
     * read here.
     */
    private String[] mGraduationStr = null;// 刻度值
    private int mTextSize = 0;// 文字字号
    private String mEndTime = "";// 结束时间
    private float mViewWidthResult = 0;// 宽度返回结果 让外面能够得到view的width
    /**
     * When true, the drawable width is split into as many cells as there are values, so the data
     * fills the width. Otherwise it is split into 42 fixed cells.
     */
    private boolean mPersent = false;

    public BraceletSleepChartView(Context context, int[] values, int viewWidth, int viewHeight, int graduationValue,
                                  String[] graduationStr, String endTime, int textSize, boolean persent) {
        super(context);
        setWillNotDraw(false);
        this.mValues = values;
        mLeftorRightRect = 10;// 左右留头尾
        // Example: a viewWidth of 400 gives 400 / 188 ≈ 2.13 px per dash period, and onDraw draws
        // half of each period as a dash.
        mLineWidth = (viewWidth) / CELL_SUM;// 每个格子的线宽+间隔 左右留头尾
        mLineViewWidth = viewWidth;
        mCellWidth = (viewWidth - mLeftorRightRect * 2) / CELL_SUM;// 每个格子的线宽+间隔
        // viewHeight / 17 is integer division, so a height of 175 gives 10. The lanes sit at 2, 5
        // and 8 cell heights, the axis at 9.5 and the label baseline at 10.
        mCellHeight = (viewHeight) / 17;// 这里是让线成百分比严格
        this.mGraduationValue = graduationValue;
        this.mGraduationStr = graduationStr;
        this.mTextSize = textSize;
        this.mEndTime = endTime;
        this.mPersent = persent;
        initChartView(context);
    }

    /**
     * 根据人物设置主题
     */
    public void initChartView(Context context) {
        // Reads the stored "CHARACTER" value (default empty string) to pick four colors. Index 0
        // is for lane 1, 1 for lane 2, 2 for lane 3 and 3 for the vertical connectors between
        // lanes. Lane 1 gets the same green in every theme.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ARCHON",
                Activity.MODE_PRIVATE);
        String character = sharedPreferences.getString("CHARACTER", "");
        if (character.equals("1")) {
            mColor = new int[] { context.getResources().getColor(R.color.theme_color_green),
                    context.getResources().getColor(R.color.theme_color_hero),
                    context.getResources().getColor(R.color.theme_color_dark_hero),
                    context.getResources().getColor(R.color.chart_line) };
        } else if (character.equals("2")) {
            mColor = new int[] { context.getResources().getColor(R.color.theme_color_green),
                    context.getResources().getColor(R.color.theme_color_sword),
                    context.getResources().getColor(R.color.theme_color_dark_sword),
                    context.getResources().getColor(R.color.chart_line) };
        } else if (character.equals("3")) {
            mColor = new int[] { context.getResources().getColor(R.color.theme_color_green),
                    context.getResources().getColor(R.color.theme_color_ghost),
                    context.getResources().getColor(R.color.theme_color_dark_ghost),
                    context.getResources().getColor(R.color.chart_line) };
        } else if (character.equals("0")) {
            mColor = new int[] { context.getResources().getColor(R.color.theme_color_green),
                    context.getResources().getColor(R.color.theme_color_green_mid),
                    context.getResources().getColor(R.color.theme_color_dark_green),
                    context.getResources().getColor(R.color.chart_line) };
        }

    }

    /**
     * Label candidate for the time axis. It holds the x position and text, whether the label is
     * already drawn, whether the overlap check keeps it, and whether it is a whole-hour label
     * rather than one taken from mGraduationStr.
     */
    private class CalibrationHolder {
        private float calibrationX;
        private String calibrationTime;
        private boolean hasDraw = false;
        private boolean isneed = true;
        private boolean istopHour = false;
    }

    /**
     * 外部设置渲染折线数据
     * 
     * @param values
     */
    public void setValues(int[] values) {
        this.mValues = values;
    }

    /**
     * 外部设置刻度数
     * 
     * @param graduationValue
     */
    public void setGraduationValue(int graduationValue) {
        this.mGraduationValue = graduationValue;
    }

    /**
     * 外部设置刻度数值
     * 
     * @param graduationStr
     */
    public void setGraduationStr(String[] graduationStr) {
        this.mGraduationStr = graduationStr;
    }

    /**
     * view宽度改变 需要重绘 当然mValues渲染折线数据也要重传了
     * 
     * @param width
     */
    public void setViewWidth(int width) {
        // Recomputes the horizontal metrics the same way as the constructor; the cell height and
        // the data are left as they are.
        mLeftorRightRect = 10;// 左右留头尾
        mLineWidth = width / CELL_SUM;
        mLineViewWidth = width;
        mCellWidth = (width - mLeftorRightRect * 2) / CELL_SUM;
    }

    /**
     * 设置结束时间 表格X轴下有个时间点 作为终点
     * 
     * @param endTime
     */
    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn at all, not even the lanes or the axis.
        if (mValues == null || mValues.length == 0) {
            return;
        }
        float eachGraduationWidth = mLeftorRightRect;// 时间轴刻度的X坐标
        int eachGraduationCount = 0;// 每个刻度共多少格
        eachGraduationCount += mValues.length;
        if (eachGraduationCount == 0) {
            eachGraduationCount = 1;
        }
        float eachGraduationCellWidth = 0;
        if (mPersent) {
            // Example: a width of 400 with 100 values gives (400 - 20) / 100 = 3.8 px per value;
            // in fixed mode it is 380 / 42 ≈ 9.05 px.
            eachGraduationCellWidth = (mLineViewWidth - 2 * mLeftorRightRect) / (eachGraduationCount);
        } else {
            eachGraduationCellWidth = (mLineViewWidth - 2 * mLeftorRightRect) / (42f);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);

        // 画线时候
        float startLineX = 0;// X轴开始画优先级高
        // Y positions of the lanes for values 1, 2 and 3.
        float lineY_1 = mCellHeight * 2;
        float lineY_2 = mCellHeight * 5;
        float lineY_3 = mCellHeight * 8;
        float graduationLineY = mCellHeight * 9.5f;// 刻度线 就是X轴记时轴 默认是在睡眠三个轴最下面
        float textY = mCellHeight * 10;// 文字Y坐标轴 记时文字刻度
        // Draws 188 short dashes per lane, each half of mLineWidth long, in the paint's default
        // color.
        for (int i = 0; i < CELL_SUM; i++) {
            canvas.drawLine(startLineX, lineY_1, startLineX + (mLineWidth / 2), lineY_1, paint);
            canvas.drawLine(startLineX, lineY_2, startLineX + (mLineWidth / 2), lineY_2, paint);
            canvas.drawLine(startLineX, lineY_3, startLineX + (mLineWidth / 2), lineY_3, paint);
            startLineX += mLineWidth;
        }

        // 画渲染折线
        float drawX = 0;// 结束时间文字的X坐标
        // Start time from the first graduation string. Its hour seeds the hour counter used for
        // the tick labels.
        String[] result = mGraduationStr[0].split(":");
        float startDrawX = mLeftorRightRect;
        float startDrawY = 0;
        float endDrawY = 0;
        int currentColor = 0;
        int nextColor = 0;
        // Each pass draws one cell from value i toward value i + 1. So n values give n - 1 cells,
        // plus one extra cell at the end when the last two values differ.
        for (int i = 0; i < mValues.length - 1; i++) {
            // Values other than 1, 2 or 3 leave the previous lane and color in place.
            switch (mValues[i]) {
                case 1:
                    startDrawY = lineY_1;
                    currentColor = mColor[0];
                    break;
                case 2:
                    startDrawY = lineY_2;
                    currentColor = mColor[1];
                    break;
                case 3:
                    startDrawY = lineY_3;
                    currentColor = mColor[2];
                    break;
                default:
                    break;
            }
            if (i != 0) {// 以前的终点为这次的起点
                startDrawX += eachGraduationCellWidth;
            } else {
                startDrawX = mLeftorRightRect;
            }

            switch (mValues[i + 1]) {
                case 1:
                    endDrawY = lineY_1;
                    nextColor = mColor[0];
                    break;
                case 2:
                    endDrawY = lineY_2;
                    nextColor = mColor[1];
                    break;
                case 3:
                    endDrawY = lineY_3;
                    nextColor = mColor[2];
                    break;
                default:
                    break;
            }
            float endDrawX = startDrawX + eachGraduationCellWidth;
            // 修复最后一下先显示Y 因为mValues比坐标用的多一个 所以重复数值导致最后一下不显示
            if (endDrawY == 0) {
                endDrawY = startDrawY;
            }

            // A value of 0 skips this cell, but x still advances, which leaves a gap.
            if (mValues[i] != 0) {// 空过
                if (mValues[i] == mValues[i + 1]) {// 不断线
                    paint.setColor(currentColor);
                    paint.setStrokeWidth(5);
                    canvas.drawLine(startDrawX, startDrawY, endDrawX, endDrawY, paint);

                } else {// 先走X轴 在画Y轴
                    paint.setColor(currentColor);
                    paint.setStrokeWidth(5);
                    canvas.drawLine(startDrawX, startDrawY, endDrawX, startDrawY, paint);
                    // The connector is drawn thin, in color 3, at the cell's right edge, from the
                    // old lane to the new one.
                    paint.setColor(mColor[3]);
                    paint.setStrokeWidth(2);
                    canvas.drawLine(endDrawX, startDrawY, endDrawX, endDrawY, paint);
                    if (i == (mValues.length - 2)) {// 倒数第二个 添加个少的一下
                        paint.setColor(nextColor);
                        paint.setStrokeWidth(5);
                        canvas.drawLine(endDrawX, endDrawY, endDrawX + eachGraduationCellWidth, endDrawY, paint);
                    }
                }
            }
        }

        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        canvas.drawLine(0, graduationLineY, mLineViewWidth, graduationLineY, paint);// X时间轴

        // shour holds the hour of the previous tick. Each loop pass adds one to it, wrapping 23 to
        // 0, before labeling the new tick.
        float shour = Float.parseFloat(result[0]);
        float smin = Float.parseFloat(result[1]);
        paint.setTextSize(mTextSize * 1);
        String[] endTime = mEndTime.split(":");
        int hendTime = Integer.valueOf(endTime[0]);// 这个是结束时间numhour
        int hstartTime = Integer.valueOf(result[0]);
        // Ticks whose hour equals the start hour or this value get no label. An end of 06:30 gives
        // 7, so a 07:00 tick stays unlabeled, and an end hour of 23 gives 0.
        hendTime += 1;
        if (hendTime == 24) {
            hendTime = 0;// 加1不能超过24
        }
        // 含有时间轴的刻度的 X轴对象列
        ArrayList<CalibrationHolder> lp = new ArrayList<CalibrationHolder>();
        // Each pass places one tick a whole hour to the right of the last. Pass 0 first draws the
        // start label at x = 0 and moves x to the first whole hour; the last pass only draws the
        // end label and then stops.
        for (int i = 0; i < mGraduationValue + 1; i++) {
            if ((i == 0) || (i == mGraduationValue)) {
                if (i != 0) {
                    smin = Float.parseFloat(endTime[1]);
                    boolean contains = endTime[0].substring(0, 1).equals("0");
                    if (contains) {
                        mEndTime = getAddZeroOnlyHour(endTime[0].substring(1, 2)) + ":" + endTime[1];
                    }
                    // The end label is right-aligned with a 5 px margin. drawX is used later to
                    // keep the last label more than 40 px to its left.
                    drawX = mLineViewWidth - paint.measureText(mEndTime) - 5;
                    canvas.drawText(mEndTime, drawX, textY, paint);
                    continue;
                } else {
                    // 默认的时候不加00
                    String[] initTime = mGraduationStr[0].split(":");
                    canvas.drawText(
                            getAddZeroOnlyHour(initTime[0]) + ":" + initTime[1],
                            0, textY, paint);
                    float times = Float.parseFloat(initTime[1]);
                    // x advances cellWidth / 3 per minute, so each cell stands for three minutes.
                    // A start of 22:40 puts the first tick 20 minutes, or 6.67 cells, to the right
                    // of the left margin.
                    eachGraduationWidth += ((eachGraduationCellWidth / 3) * (60 - times));

                }
            }

            float graduationHeight = 15;
            canvas.drawLine(eachGraduationWidth, graduationLineY - graduationHeight, eachGraduationWidth, graduationLineY, paint);


            if (shour != 23) {
                shour += 1;
            } else {
                shour = 0;
            }
            if (shour != hstartTime && shour != hendTime) {// 不要首尾了
                // shour is a float, so String.valueOf gives e.g. "7.0". Splitting on the dot keeps
                // "7", which getAddZero turns into "07:00".
                String[] split = String.valueOf(shour).split("\\.");
                // X轴显示问题也就是一个小时一个显示的问题 要有标示记住了 因为类似6点要考虑4.59的问题了
                float hoX = eachGraduationWidth - paint.measureText(getAddZero(split[0])) / 2;// 在X轴坐标轴下面整点几刻度
                CalibrationHolder calibrationHolder = new CalibrationHolder();
                calibrationHolder.calibrationX = hoX;
                calibrationHolder.calibrationTime = getAddZero(split[0]);
                calibrationHolder.istopHour = true;
                lp.add(calibrationHolder);
                // 要知道小时当前前后位置 用于参数去掉前一个
                int calibrationIndex = lp.size() - 1;
                // 非首尾
                for (int j = 0; j < mGraduationStr.length; j++) {
                    if ((j != 0) && (j != mGraduationStr.length - 1)) {
                        String str3 = mGraduationStr[j];// 这样略过头尾
                        String[] split4 = str3.split(":");
                        // 刻度的小时与当前小时相同
                        if (Integer.parseInt(split4[0]) == shour) {
                            int minextime = Integer.parseInt(split4[1]);
                            if ((minextime > 0) && (minextime < 60)) {
                                // Minute labels sit after this hour's tick at cellWidth / 3 per
                                // minute, shifted left by a third of their text width. Those at
                                // even indices of mGraduationStr are drawn at once; the rest wait
                                // for the right-to-left pass.
                                float hox = eachGraduationWidth + (eachGraduationCellWidth / 3) * minextime
                                        - paint.measureText(getAddZero(str3)) / 3;
                                CalibrationHolder temp = new CalibrationHolder();
                                temp.calibrationX = hox;
                                temp.calibrationTime = str3;
                                if (j % 2 == 0) {
                                    canvas.drawText(temp.calibrationTime, temp.calibrationX, textY, paint);
                                    temp.hasDraw = true;
                                }
                                lp.add(temp);
                            }
                        }
                    }
                }

                // 整点与前后非整点刻度相差不足一小时则不显示整点
                if (calibrationIndex > 1) {
                    if (lp.size() > calibrationIndex + 1) {
                        CalibrationHolder holder = lp.get(calibrationIndex + 1);
                        CalibrationHolder beforeHolder = lp.get(calibrationIndex - 1);
                        if (!holder.istopHour
                                && TimeUtils.getSubWithHHmm(holder.calibrationTime, lp.get(calibrationIndex).calibrationTime) < 59) {// 不是整点
                            lp.get(calibrationIndex).isneed = false;
                        } else if (!beforeHolder.istopHour
                                && TimeUtils.getSubWithHHmm(lp.get(calibrationIndex).calibrationTime, beforeHolder.calibrationTime) < 59) {
                            // 如果差距小于59 说明会重叠 没有必要显示
                            lp.get(calibrationIndex).isneed = false;
                        }
                    } else if (lp.size() == calibrationIndex + 1) {
                        // 最后一个
                        CalibrationHolder beforeHolder = lp.get(calibrationIndex - 1);
                        if (!beforeHolder.istopHour) {// 不是整点
                            int sub = TimeUtils.getSubWithHHmm(lp.get(calibrationIndex).calibrationTime, beforeHolder.calibrationTime);
                            if (sub < 59) {
                                lp.get(calibrationIndex).isneed = false;
                            }
                        }
                    }
                }
            }
            // Moves to the next whole hour: 60 minutes at cellWidth / 3 each, which is 20 cells.
            eachGraduationWidth += ((eachGraduationCellWidth / 3) * 60);
            // The last pass ends with continue and never gets here, so getViewWidth reports the x
            // one hour past the last tick.
            mViewWidthResult = eachGraduationWidth;// 宽度
        }

        // 从后往前绘制尚未绘制的刻度文字
        for (int index = lp.size() - 1; index >= 0; index--) {
            CalibrationHolder calibrationHolder = lp.get(index);
            if ((!calibrationHolder.hasDraw) && (calibrationHolder.isneed)) {
                if (index == lp.size() - 1) {// 不超出最后一个结束的时间
                    if ((drawX - calibrationHolder.calibrationX) > 40) {
                        canvas.drawText(calibrationHolder.calibrationTime, calibrationHolder.calibrationX, textY,
                                paint);
                    }
                    // Marked drawn even when skipped, so the entry to its left measures its gap
                    // against this position.
                    calibrationHolder.hasDraw = true;
                } else {
                    if (index != 0) {// 不是最末尾 就有前后关系
                        CalibrationHolder holder = lp.get(index);
                        CalibrationHolder holder1 = lp.get(index + 1);
                        int inner = 0;
                        // Scan right to the next label already drawn, stopping at the right-most
                        // entry.
                        while (!holder1.hasDraw && index + 1 + inner < lp.size()) {
                            int i = index + 1;
                            holder1 = lp.get(i+inner);
                            inner += 1;
                        }
                        if ((holder1.calibrationX - holder.calibrationX) > 40) {
                            holder.hasDraw = true;
                            canvas.drawText(holder.calibrationTime, holder.calibrationX, textY, paint);
                        }
                    } else {
                        // The first entry must start more than 40 px from the left edge, where the
                        // start label is drawn.
                        if (calibrationHolder.calibrationX > 40) {
                            canvas.drawText(calibrationHolder.calibrationTime, calibrationHolder.calibrationX, textY,
                                    paint);
                            calibrationHolder.hasDraw = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Pads a one-character input to two characters and appends ":00", so "7" becomes "07:00".
     */
    private String getAddZero(String s) {
        if (s.length() == 1) {
            s = "0" + s;
        }
        return new StringBuilder(String.valueOf(s)).append(":00").toString();
    }

    /**
     * Same padding without the minutes: "7" becomes "07", and longer input is returned unchanged.
     */
    private String getAddZeroOnlyHour(String s) {
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * 得到view的宽度
     */
    public int getViewWidth() {
        // Zero until onDraw has run with data; the value is truncated to int.
        return (int) mViewWidthResult;
    }
}
