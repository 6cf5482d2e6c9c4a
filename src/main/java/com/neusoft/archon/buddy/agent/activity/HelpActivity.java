/*
 * Shows a swipeable guide in a ViewPager, with one full-screen picture page for each entry in
 * pictures. The "showbutton" extra is read in onCreate before the pages are built. It decides
 * whether the dot view is hidden and whether the last page answers taps, and it is also handed to
 * the adapter. The guide closes in one of two ways. Tapping the last page clears the "first_start"
 * setting and finishes. Scrolling to a page at position pictures.length clears the same setting,
 * opens HomeActivity and finishes.
 */
package com.neusoft.archon.buddy.agent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.activity.HomeActivity;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HelpActivity extends Activity
{
    /**
     * 滑动容器
     */
    private ViewPager mHelpViewPager;
    
    /**
     * 适配器
     */
    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * 滑动容器中的View资源
     */
    private List<View> views;

    /**
     * 图片资源
     */
    private static final int[] pictures = { R.drawable.pic_4 };
    
    /**
     * 引导点资源
     */
    private ImageView[] dots;

    /**
     * 当前引导点的索引位置
     */
    private int mCurrentIndex;

    private boolean isShowButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewpager_main);
        Intent intent = getIntent();
        // Defaults to true when the extra is absent, so a plain launch keeps the dots and the
        // tappable last page.
        isShowButton = intent.getBooleanExtra("showbutton", true);
        // 如果不显示button 隐藏dot
        if (!isShowButton) {
            findViewById(R.id.num_5_dot).setVisibility(View.GONE);
        }
        // Must run after isShowButton is set, since the page listener and the adapter both read
        // it.
        initData();
    }

    private void initData()
    {
        views = new ArrayList<View>();

        for (int i = 0; i < pictures.length; i++)
        {
            // Inflated without a parent; the adapter is what attaches each page to the pager.
            View lastView = LayoutInflater.from(this).inflate(R.layout.page, null);
            ImageView lastIV = (ImageView) lastView.findViewById(R.id.last_view);
            
            // Decodes the whole resource into a bitmap and uses it as the image view's background
            // rather than its source.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pictures[i]);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            lastIV.setBackgroundDrawable(bitmapDrawable);
            // 显示进入按钮
            if (isShowButton && i == (pictures.length - 1)) {
                lastIV.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v)
                    {
                        //取消first start
                        SettingsState.setStateByKey(HelpActivity.this, "first_start", false);
                        HelpActivity.this.finish();
                    }
                });
            }
            
            views.add(lastView);
        }

        mHelpViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPagerAdapter = new ViewPagerAdapter(views, isShowButton);
        mHelpViewPager.setAdapter(mViewPagerAdapter);

        mHelpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int arg0)
            {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
                // arg0 is the leftmost visible position. It can equal pictures.length only when
                // the adapter offers a page past the last picture, e.g. position 1 with one
                // picture.
                if (arg0 == pictures.length) {
                    // 取消first start
                    SettingsState.setStateByKey(HelpActivity.this, "first_start", false);
                    Intent intent = new Intent(); 
                    intent.setClass(HelpActivity.this, HomeActivity.class);
                    startActivity(intent);
                    HelpActivity.this.finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {

            }
        });
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Finishing on stop means the guide is not kept in the back stack once another screen
        // covers it.
        this.finish();
    }

    /**
     * 当前view位置
     * @param position
     */
    private void setCurrentView(int position)
    {
        // Valid positions run from 0 to pictures.length - 1; anything else is ignored.
        if (position< 0 || position >= pictures.length) {
            return;
        }

        mHelpViewPager.setCurrentItem(position);
    }

    /**
     * 当前dot位置
     * @param positon
     */
    private void setCurrentDot(int positon)
    {
        // Skips out-of-range positions and the one already current; otherwise the new dot is
        // disabled to mark it selected and the previous dot is enabled again.
        if (positon < 0 || positon > pictures.length - 1 || mCurrentIndex == positon) {
            return;
        }

        dots[positon].setEnabled(false);
        dots[mCurrentIndex].setEnabled(true);

        mCurrentIndex = positon;
    }
          
}
