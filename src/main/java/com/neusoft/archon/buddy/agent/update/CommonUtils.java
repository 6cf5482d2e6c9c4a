package com.neusoft.archon.buddy.agent.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 更新用的对话框工具：提示框和一个进度框
 */
public class CommonUtils {
    private static ProgressDialog mProgressDialog;

    public static void showAlertDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showDialog(Context context, String title, String msg) {
        cancelDialog();
        mProgressDialog = ProgressDialog.show(context, title, msg, true, true);
    }

    public static boolean isShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public static void cancelDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
