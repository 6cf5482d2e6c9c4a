package com.neusoft.archon.buddy.agent.sport.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The advisor page opens its layout. */
@RunWith(RobolectricTestRunner.class)
public class AdvisorActivityTest {

    @Test
    public void opensItsLayout() {
        AdvisorActivity activity = Robolectric.buildActivity(AdvisorActivity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertEquals("Buddy", ((TextView) root.getChildAt(0)).getText().toString());
    }
}
