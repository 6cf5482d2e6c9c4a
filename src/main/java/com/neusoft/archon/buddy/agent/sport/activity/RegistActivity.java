/*
 * Registration screen that collects an email, the password twice and a user name, then checks them
 * in a fixed order on the UI thread. It sends a UserInfo built from those fields through
 * UserService on a new thread. onCreate finds the views before attaching the click listener, and
 * the click path relies on checkInput having filled the userInfo field before the thread reads it.
 * Results come back through runOnUiThread, which dismisses the progress dialog and then either
 * closes the screen or shows the returned message.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.bean.UserInfo;
import com.neusoft.archon.agent.sport.thrift.service.UserService;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.utils.CheckFormat;
import com.neusoft.archon.buddy.agent.sport.view.CustomProgressDialog;

public class RegistActivity extends Activity {

    private EditText regist_mail, regist_password, regist_repeat_password,
            regist_username;
    private Button regist_btn;

    /**
     * Set only by a successful checkInput and read by the registration thread started right after
     * it.
     */
    private UserInfo userInfo;
    private CustomProgressDialog cpd;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_layout);
        findView();
        setListener();
    }
    
    private void findView() {
        regist_mail = (EditText) findViewById(R.id.regist_mail);
        regist_password = (EditText) findViewById(R.id.regist_password);
        regist_repeat_password = (EditText) findViewById(R.id.regist_repeat_password);
        regist_username = (EditText) findViewById(R.id.regist_username);
        regist_btn = (Button) findViewById(R.id.regist_btn);
        // Made non-cancelable so the user cannot dismiss the spinner while registration is
        // pending; only the result callbacks dismiss it.
        cpd = new CustomProgressDialog(this);
        cpd.setCancelable(false);
    }
    
    private void setListener() {
        regist_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    cpd.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the main thread; the result is final so the runnables
                            // posted back to the UI thread can read it.
                            final Result res = new UserService().regist(userInfo);
                            if (res != null && res.isSuccess()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cpd.dismiss();
                                        Toast.makeText(RegistActivity.this, getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });
                            } else {
                                // Covers both a failed result and a null one; with null the dialog
                                // closes and no message is shown.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cpd.dismiss();
                                        if (res != null) {
                                            Toast.makeText(RegistActivity.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });
    }
    
    /**
     * Reports only the first problem found, so a valid email with a 5-character password stops at
     * the 6-16 length message. Trimmed text is used throughout, so 16 characters surrounded by
     * spaces still passes.
     */
    private boolean checkInput() {
        String msg = null;
        if (regist_mail.getText().toString().trim().isEmpty()) {
            msg = getString(R.string.input_email);
        } else if (!new CheckFormat().checkFormatMail(regist_mail.getText()
                .toString().trim())) {
            msg = getString(R.string.email_format_illegal);
        } else if (regist_password.getText().toString().trim().length() == 0) {
            msg = getString(R.string.input_pw);
        } else if (regist_password.getText().toString().trim().length() < 6
                || regist_password.getText().toString().trim().length() > 16) {
            msg = getString(R.string.pw_6_16);
        } else if (regist_repeat_password.getText().toString().trim().length() == 0) {
            msg = getString(R.string.confirm_pw);
        } else if (regist_repeat_password.getText().toString().trim().length() < 6
                || regist_repeat_password.getText().toString().trim().length() > 16) {
            msg = getString(R.string.pw_6_16);
        } else if (!regist_password
                .getText()
                .toString()
                .trim()
                .equals(regist_repeat_password.getText().toString().trim())) {
            msg = getString(R.string.pw_not_match);
        } else if (regist_username.getText().toString().trim().isEmpty()) {
            msg = getString(R.string.input_username);
        }
        if (msg == null) {
            userInfo = new UserInfo();
            userInfo.setEmail(regist_mail.getText().toString().trim());
            userInfo.setPwd(regist_password.getText().toString().trim());
            userInfo.setRepeatPwd(regist_repeat_password.getText().toString()
                    .trim());
            // Account is filled from the email field rather than from a separate input.
            userInfo.setAccount(regist_mail.getText().toString().trim());
            userInfo.setUserName(regist_username.getText().toString().trim());
            return true;
        } else {
            final String message = msg;
            // Called from the click handler, which already runs on the UI thread, so runOnUiThread
            // shows the toast straight away.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(RegistActivity.this, message,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen with a slide-right exit; the transition is set right after
            // finish so it applies to this exit, and super still receives the key.
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }
}
