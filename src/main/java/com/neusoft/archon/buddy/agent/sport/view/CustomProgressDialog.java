/*
 * A ProgressDialog whose content view is replaced in onCreate by a layout resource, the default
 * layout unless the second constructor supplies another.
 */
package com.neusoft.archon.buddy.agent.sport.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.neusoft.archon.buddy.agent.R;

/**
 * 带进度的提示对话.
 *
 */
public class CustomProgressDialog extends ProgressDialog {

    int page = R.layout.dialog_progress_default;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    /**
     * The int is stored as the layout id used in onCreate and is not passed to super, so the
     * dialog keeps the default theme.
     */
    public CustomProgressDialog(Context context, int theme) {
        super(context);
        page = theme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs when the dialog is first created, and replaces the content that ProgressDialog set
        // up with the chosen layout.
        setContentView(page);
    }

    //创建并显示默认布局的进度对话框
    public static CustomProgressDialog show(Context ctx) {
        CustomProgressDialog pd = new CustomProgressDialog(ctx);
        pd.show();
        return pd;
    }

}
