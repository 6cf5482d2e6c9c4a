package com.main.modify.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.neusoft.archon.buddy.agent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.InstalledApps;

/** The service tab copies the WeChat account number and opens WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

    @Test
    public void copyPutsTheAccountOnTheClipboardAndFollowOpensWeChatOrSaysItIsMissing() {
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        service.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(service.getString(R.string.weixinnum), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        service.findViewById(R.id.attention_button).performClick();
        assertEquals(service.getString(R.string.weixin_install), ShadowToast.getTextOfLatestToast());

        InstalledApps.add(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"),
                "com.tencent.mm", "WeChat");
        service.findViewById(R.id.attention_button).performClick();
        assertEquals("com.tencent.mm", shadowOf(service).getNextStartedActivity().getComponent().getPackageName());
    }
}
