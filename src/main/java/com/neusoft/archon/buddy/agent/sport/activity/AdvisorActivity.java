/*
 * Shows the advisor_layout screen and adds no logic beyond the standard Activity creation.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.app.Activity;
import android.os.Bundle;

import com.neusoft.archon.buddy.agent.R;

public class AdvisorActivity extends Activity{

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advisor_layout);
    }
}
