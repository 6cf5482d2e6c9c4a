/*
 * Splash screen that paints a decoded bitmap background and makes sure a default character choice
 * is stored. On every resume it clears cache for an upgrade, then moves on through its Handler one
 * second later. Message 1 opens HomeActivity and message 2 opens HelpActivity with the button
 * shown, and each finishes the splash with a fade. The bitmap decoded in onCreate is recycled in
 * onDestroy.
 */
package com.neusoft.archon.buddy.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.activity.HomeActivity;
import com.neusoft.archon.buddy.agent.utils.ClearCacheUtil;

public class StartMainActivity extends Activity
{
    private LinearLayout mLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

            setContentView(R.layout.start_activity_main);
            
            mLayout = (LinearLayout) findViewById(R.id.start_view);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),  R.drawable.white);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            mLayout.setBackgroundDrawable(bitmapDrawable);
            /*
             * 设置产品默认形象
             */
            SharedPreferences mSettings = StartMainActivity.this.getApplicationContext().getSharedPreferences(
                    "ARCHON", Context.MODE_PRIVATE);
            // An empty default means that both a missing key and a stored empty string get seeded
            // with "0".
            if ("".equals(mSettings.getString("CHARACTER", "")))
            {
                mSettings.edit()
                        .putString("CHARACTER", "0").commit();
            }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ClearCacheUtil.clearCacheForUpgrade(this);
        // Posted on each resume, so the one-second wait starts again whenever the screen comes
        // back.
        UIHandler.sendEmptyMessageDelayed(1,1000);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    private Handler UIHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                Intent intent = new Intent();
                intent.setClass(StartMainActivity.this, HomeActivity.class);
                startActivity(intent);
                StartMainActivity.this.finish();
                // Called right after finish so the fade animations replace the default transition.
                StartMainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            else if (msg.what == 2)
            {
                Intent intent = new Intent();
                intent.setClass(StartMainActivity.this, HelpActivity.class);
                intent.putExtra("showbutton", true);
                startActivity(intent);
                StartMainActivity.this.finish();
                StartMainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }

    };

    @Override
    protected void onDestroy() {
    	//释放启动图资源
        BitmapDrawable bitmapDrawable = (BitmapDrawable)mLayout.getBackground();
		// Detaches the drawable from the view before recycling, so the view never draws a recycled
		// bitmap.
		mLayout.setBackgroundResource(0);
        bitmapDrawable.setCallback(null);
        bitmapDrawable.getBitmap().recycle();
        super.onDestroy();
    }
}
