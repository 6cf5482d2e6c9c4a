/*
 * Draws a circular progress arc over the TextView's own content. Progress is clamped between zero
 * and a maximum, and onDraw sweeps an arc clockwise from the top in proportion to progress over
 * max. XML attributes set the maximum, fill mode, stroke width, colour and inset, and the
 * attribute constructor depends on init having created the paint first. onSizeChanged computes the
 * arc bounds from the stroke width and either the inset or the padding. onDraw then replaces the
 * stroke width according to screen_size and recomputes the bounds whenever that width changes.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.R;

public class HomeMainRoundProgressBar extends TextView {

    /**
     * 当前进度**/
    private float my_cur_progress;
    /**
     * 最大进度**/
    private int my_max_progress;
    /**
     * 圆环的画笔**/
    private Paint my_round_paint;
    /**
     * 圆环的宽度**/
    private int my_paint_width;
    /**
     * 圆环的颜色**/
    private int my_paint_color1;

    /**
     * 圆环是否为实心**/
    private boolean my_round_paint_fill;


    /**
     * 圆环矩形**/
    private RectF my_roundoval;

    /**
     * Screen size key read by onDraw to pick the stroke width: 240, 320, 480, 540, 640, 720 and
     * 800 map to fixed widths, and any other value gives 7, including the default 0 before
     * setScreen_size is called.
     */
    private int screen_size;
    /**
     * Gap between the view edge and the outer edge of the stroke. When nonzero it replaces the
     * view padding in onSizeChanged, and a value set through the setter takes effect only at the
     * next onSizeChanged.
     */
    private int my_side_paint_interval;

    /**
     * 构造函数*/
    public HomeMainRoundProgressBar(Context context) {
        super(context);
        init();
    }

    /**
     * 构造函数*/
    public HomeMainRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first, because it creates the paint that the attribute code below
        // configures.
        init();
        // 获取自定义属性和默认值
        TypedArray my_type_array = context.obtainStyledAttributes(attrs, R.styleable.HomeMainRoundProgressBar);
        my_max_progress = my_type_array.getInt(0, 100);
        my_round_paint_fill = my_type_array.getBoolean(1, false);
        // Fill mode keeps the FILL style from init; otherwise the ring is drawn as an outline.
        if(!my_round_paint_fill)
            my_round_paint.setStyle(Paint.Style.STROKE);
        my_side_paint_interval = my_type_array.getInt(4, 2);
        my_paint_width = my_type_array.getInt(2, 6);
        // A filled ring has no stroke width, so onSizeChanged does not shrink its bounds by half a
        // stroke.
        if(my_round_paint_fill)
            my_paint_width = 0;
        my_round_paint.setStrokeWidth(my_paint_width);
        my_paint_color1 = my_type_array.getColor(3,0xFFFFCC00);
        my_round_paint.setColor(my_paint_color1);
        // The array is given back once every value has been copied into fields.
        my_type_array.recycle();
    }


    /**初始化控件属性*/
    private void init()
    {
        // These are the defaults the one-argument constructor keeps: a filled paint of zero width
        // and no inset, so the bounds follow the padding alone.
        my_paint_width = 0;
        my_paint_color1 = 0xFFFF8C00;
        my_round_paint = new Paint();
        my_round_paint.setAntiAlias(true);
        my_round_paint.setStyle(Paint.Style.FILL);
        my_round_paint.setStrokeWidth(my_paint_width);
        my_round_paint.setColor(my_paint_color1);
        my_cur_progress = 0;
        my_max_progress = 100;
        my_round_paint_fill = false;
        my_side_paint_interval = 0;
        my_roundoval = new RectF(0, 0, 0, 0);
    }

    /**
     * 设置当前进度*/
    public void setProgress(float progress)
    {
        my_cur_progress = progress;
        // Clamps the value into [0, max]; with max 100, setProgress(120) stores 100 and
        // setProgress(-5) stores 0.
        if(my_cur_progress < 0)
        {
            my_cur_progress = 0;
        }
        if(my_cur_progress > my_max_progress)
        {
            my_cur_progress = my_max_progress;
        }
        invalidate();
    }

    /**
     * 获取当前进度*/
    public float getProgress()
    {
        return my_cur_progress;
    }

    /**
     * 设置最大进度*/
    public void setMax(int max)
    {
        // Zero and negative values are ignored and leave both fields unchanged; a smaller max
        // pulls the current progress down to it.
        if(max > 0)
        {
            my_max_progress = max;
            if(my_cur_progress > max)
            {
                my_cur_progress = max;
            }
            invalidate();
        }
    }

    /**
     * 获取最大进度*/
    public int getMax()
    {
        return my_max_progress;
    }

    public int getMy_side_paint_interval() {
        return my_side_paint_interval;
    }

    public void setMy_side_paint_interval(int my_side_paint_interval) {
        this.my_side_paint_interval = my_side_paint_interval;
    }

    public int getScreen_size() {
        return screen_size;
    }

    public void setScreen_size(int screen_size) {
        this.screen_size = screen_size;
    }

    /**尺寸改变触发函数**/
    @Override
    protected void onSizeChanged(int screenSize, int screenSize2, int oldScreenSize, int oldScreenSize2) {
        super.onSizeChanged(screenSize, screenSize2, oldScreenSize, oldScreenSize2);
        // The parameters are the new width and height. Bounds are inset by half the stroke width
        // so the stroke stays inside the view; for example, a 200x200 view with width 6 and inset
        // 2 gives bounds 5,5,195,195.
        if(my_side_paint_interval != 0)
        {
            my_roundoval.set(my_paint_width/2 + my_side_paint_interval, my_paint_width/2 + my_side_paint_interval, screenSize - my_paint_width/2 - my_side_paint_interval, screenSize2 - my_paint_width/2 - my_side_paint_interval);
        }
        else
        {
            // With no inset, the padding on each side decides how far the ring sits from the
            // edges.
            int size_left = this.getPaddingLeft();
            int size_right = this.getPaddingRight();
            int size_top = this.getPaddingTop();
            int size_bottom = this.getPaddingBottom();
            my_roundoval.set(my_paint_width/2 + size_left, my_paint_width/2 + size_top, screenSize - size_right - my_paint_width/2, screenSize2 - size_bottom -  my_paint_width/2);
        }

    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width is chosen from screen_size on every draw, overriding the width that
        // came from the attributes.
        int old_paint_width = my_paint_width;
        switch (screen_size) {
            case 240:
                my_paint_width = 4;
                break;
            case 320:
                my_paint_width = 5;
                break;
            case 480:
                my_paint_width = 6;
                break;
            case 540:
                my_paint_width = 8;
                break;
            case 640:
                my_paint_width = 9;
                break;
            case 720:
                my_paint_width = 12;
                break;
            case 800:
                my_paint_width = 12;
                break;
            default:
                my_paint_width = 7;
                break;
        }
        // The bounds depend on the stroke width, so a changed width recomputes them from the
        // current size before drawing.
        if (my_paint_width != old_paint_width)
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        my_round_paint.setStrokeWidth(my_paint_width);
        // The sweep is progress over max, starting at -90 degrees (the top) and running clockwise;
        // progress 25 of 100 gives 0.25 and a 90 degree arc. Fill mode passes useCenter true,
        // which draws a wedge to the centre.
        float scal_progress = my_cur_progress/my_max_progress;
        float sweep_angle = 360 * scal_progress;
        canvas.drawArc(my_roundoval, -90, sweep_angle, my_round_paint_fill, my_round_paint);
    }
}
