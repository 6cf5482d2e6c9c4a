/*
 * Signs a user in to the sport service and links this phone to that account through a chain of
 * blocking calls on one worker thread. The login button checks the form and starts the thread,
 * which runs the auth login, then requestBindCode, sendAuthCode and sendActivite in turn. Each
 * stage either calls the next or posts its own failure code to UIHandler. UIHandler runs on the
 * main thread, closes the progress dialog and shows the result. On success it saves the user name
 * and may offer to move locally stored anonymous data to that user before the screen closes.
 */
package com.neusoft.archon.buddy.agent.sport.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.main.modify.activity.TypefaceUtils;
import com.neusoft.archon.agent.sport.thrift.bean.Result;
import com.neusoft.archon.agent.sport.thrift.bean.UserInfo;
import com.neusoft.archon.agent.sport.thrift.client.UserDevice;
import com.neusoft.archon.agent.sport.thrift.service.AuthService;
import com.neusoft.archon.agent.sport.thrift.service.WatchService;
import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.services.CommManager;
import com.neusoft.archon.buddy.agent.sport.db.MinuteDataBaseOpenHelper;
import com.neusoft.archon.buddy.agent.sport.view.CustomProgressDialog;
import com.neusoft.archon.buddy.agent.update.HttpClientCreater;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.SettingsState;
import com.neusoft.archon.buddy.agent.utils.Utils;
import com.neusoft.archon.buddy.agent.utils.VEABuddyLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends Activity {

	private static final String TAG = "AccountActivity";

	// logic handler
	private static final int LOGIN_FAIL = 1;

	/**
	 * Message codes 1 to 5 are the only values UIHandler switches on; each failure code names the
	 * stage of the login chain that stopped.
	 */
	private static final int GET_AUTH_CODE_FAIL = 2;

	private static final int SEND_BIND_CODE_FAIL = 3;

	private static final int ACTIVATE_FAIL = 4;

	private static final int ACTIVATE_SUCCESS = 5;

	private EditText user_et;

	private EditText password_et;

	private Button login_btn;

	private Button regist_btn;

	private String password;

	/**
	 * Set from the user field on the main thread when login is clicked; the worker thread and
	 * UIHandler later read it to derive the watch id and to store the signed-in name.
	 */
	private String userName;

	/**
	 * Shown just before the worker thread starts; every UIHandler case dismisses it, so each path
	 * through the chain must post exactly one message to close it.
	 */
	private CustomProgressDialog progressDialog;

	/**
	 * Created while the activity is constructed, so it is bound to the main looper; this lets the
	 * worker thread hand results back to code that may touch views.
	 */
	private Handler UIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The four failure cases share a pattern: close the progress dialog, show a toast and
			// put focus and the keyboard back on the user field so the user can try again.
			case ACTIVATE_FAIL:
				progressDialog.dismiss();
				Toast.makeText(AccountActivity.this,
						getString(R.string.activation_failed),
						Toast.LENGTH_SHORT).show();
				showInputBoard();
				break;
			case LOGIN_FAIL:
				progressDialog.dismiss();
				// The login stage puts the server's message in obj; when that is null, the generic
				// login-failed text is used instead.
				String toast = (String) msg.obj;
				if (toast == null) {
					toast = getString(R.string.login_failed);
				}
				Toast.makeText(AccountActivity.this, toast, Toast.LENGTH_SHORT)
						.show();
				showInputBoard();
				break;
			case GET_AUTH_CODE_FAIL:
				progressDialog.dismiss();
				Toast.makeText(AccountActivity.this,
						getString(R.string.get_checkcode_failed),
						Toast.LENGTH_SHORT).show();
				showInputBoard();
				break;
			case SEND_BIND_CODE_FAIL:
				progressDialog.dismiss();
				Toast.makeText(AccountActivity.this,
						getString(R.string.send_checkcode_fialed),
						Toast.LENGTH_SHORT).show();
				showInputBoard();
				break;
			case ACTIVATE_SUCCESS:
				progressDialog.dismiss();
				Toast.makeText(AccountActivity.this,
						getString(R.string.login_success), Toast.LENGTH_SHORT)
						.show();
				// The name is written under two keys. The second key is what findView reads to
				// pre-fill the user field on the next visit.
				SettingsState.setValueByKey(AccountActivity.this,
						"txt_user_name",
						userName);
				// 成功登录一个用户后，将最后登录的用户名保存下来
				SettingsState.setValueByKey(AccountActivity.this,
						"txt_last_login_username",
						userName);
				// Sent before the screen closes, so any other component that listens for this
				// action learns of the login even if the user backs out of the dialog below.
				Intent intent = new Intent("com.neusoft.buddy.sport.login");
				sendBroadcast(intent);
				// The screen closes at once only when none of the three kinds of anonymous data
				// (minutes, sleep, remind) exist; if any one exists, the user is asked whether to
				// keep it.
				if (!MinuteDataBaseOpenHelper.getInstance(
						getApplicationContext()).existAnonymousMinutesData(
						getApplicationContext())
						&& !MinuteDataBaseOpenHelper.getInstance(
								getApplicationContext())
								.existAnonymousSleepData(
										getApplicationContext())
						&& !MinuteDataBaseOpenHelper.getInstance(
								getApplicationContext())
								.existAnonymousRemindData(
										getApplicationContext())) {
					finish();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				} else {
					// Both buttons close this dialog and finish the activity. They differ only in
					// whether the anonymous data is moved to the new user first.
					AlertDialog.Builder builder = new AlertDialog.Builder(AccountActivity.this);
					builder.setTitle(getString(R.string.data_loading));
					builder.setMessage(getString(R.string.is_loading_anonymous_data));
					builder.setNegativeButton(
							getString(R.string.alert_dialog_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (synDialog != null && synDialog.isShowing()) {
										synDialog.dismiss();
									}
									finish();
									overridePendingTransition(
											R.anim.slide_in_left,
											R.anim.slide_out_right);
								}
							});
					builder.setPositiveButton(
							getString(R.string.alert_dialog_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (synDialog != null && synDialog.isShowing()) {
										synDialog.dismiss();
									}
									// Moves the anonymous records to the name that just logged in.
									// It runs on the main thread inside the click handler.
									MinuteDataBaseOpenHelper.getInstance(
											getApplicationContext())
											.updateAnonymousData(
													getApplicationContext(),
													userName);
									finish();
									overridePendingTransition(
											R.anim.slide_in_left,
											R.anim.slide_out_right);
								}
							});
					synDialog = builder.create();
					synDialog.show();
				}
				break;
			}
		}
	};

	/**
	 * Kept in a field so the button listeners above can dismiss the dialog they belong to before
	 * finishing.
	 */
	private AlertDialog synDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_layout);
		findView();
		setListener();
		// Hands the application context to UserDevice before any login can start. The worker
		// thread's service calls may rely on it.
		UserDevice.setContext(getApplicationContext());
	}

	private void findView() {
		user_et = (EditText) findViewById(R.id.account_user);
		// The stored string "none" means no earlier login, so the field is left empty in that
		// case.
		String userName = SettingsState.getValueByKey(getApplicationContext(), "txt_last_login_username");
		if(!userName.equals("none")){
			user_et.setText(userName);
		}
		password_et = (EditText) findViewById(R.id.account_password);
		login_btn = (Button) findViewById(R.id.account_login);
		regist_btn = (Button) findViewById(R.id.account_regist);
		progressDialog = new CustomProgressDialog(this,
				R.layout.dialog_progress_login);
		// Not cancelable, so the user cannot close it by pressing back while the worker thread is
		// still running. Only a UIHandler message closes it.
		progressDialog.setCancelable(false);
		/* Set typeface for views */
		TextView accountTextView = (TextView) findViewById(R.id.account);
		accountTextView.setTypeface(TypefaceUtils.getInstance(this));
		user_et.setTypeface(TypefaceUtils.getInstance(this));
		password_et.setTypeface(TypefaceUtils.getInstance(this));
		login_btn.setTypeface(TypefaceUtils.getInstance(this));
		regist_btn.setTypeface(TypefaceUtils.getInstance(this));
	}

	private void setListener() {
		this.login_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// Both fields are trimmed and checked before any network work. An empty value
				// shows a hint toast and returns without starting the thread.
				userName = user_et.getText().toString().trim();
				if (userName.isEmpty()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(AccountActivity.this,
									getString(R.string.input_name_or_mail),
									Toast.LENGTH_SHORT).show();
						}
					});
					return;
				}
				password = password_et.getText().toString().trim();
				if (password.isEmpty()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(AccountActivity.this,
									getString(R.string.input_password),
									Toast.LENGTH_SHORT).show();
						}
					});
					return;
				}
				// hide inputboard
				hideInputBoard(v);
				// Shown on the main thread before the worker starts, so it is visible for the
				// whole chain of network calls.
				progressDialog.show();
				// Every network call from login through getPersonInfo runs on this one thread, one
				// after another. Only UIHandler messages come back to the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						UserInfo userInfo = getUserAccount();
						AuthService auth = new AuthService();
						Result result = auth.login(AccountActivity.this,
								userInfo);
						// On success the chain goes on within this thread. On failure the server's
						// message rides in msg.obj, so LOGIN_FAIL can show it.
						if (result.isSuccess()) {
							// send GetBindCode request
							requestBindCode();
						} else {
							Message msg = UIHandler.obtainMessage(LOGIN_FAIL);
							msg.obj = result.getMsg();
							msg.sendToTarget();
						}
					}
				}).start();
			}
		});
		this.regist_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the registration screen with a slide animation; this activity stays on the
				// back stack.
				Intent localIntent = new Intent(AccountActivity.this,
						RegistActivity.class);
				startActivity(localIntent);
				AccountActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with the reverse slide animation, and the key is still passed
		// on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads both fields again, trimmed the same way as the click checks, to build the credentials
	 * that AuthService.login sends.
	 */
	private UserInfo getUserAccount() {
		UserInfo userInfo = new UserInfo();
		String account = this.user_et.getText().toString().trim();
		String pwd = this.password_et.getText().toString().trim();
		userInfo.setAccount(account);
		userInfo.setPwd(pwd);
		return userInfo;
	}

	private void requestBindCode() {
		// The watch id is md5_16 of the user name. sendActivite and getPersonInfo derive it the
		// same way, so all three requests carry the same id for one user.
		String watchId = Utils.getInstance().md5_16(userName);
		String sendXmlStr = "<request><common watchId=\"" + watchId
				+ "\" version=\"XK_S1_E21_V 2.6.2\"/><function id=\"GetBindCode\"/></request>";
		VEABuddyLogger.getInstance().debug(TAG,
				"requestBindCode request: " + sendXmlStr);
		List<NameValuePair> params = Utils.getInstance().getParas(sendXmlStr,
				watchId);
		VEABuddyLogger.getInstance().debug(TAG,
				"requestBindCode params: " + params.toString());
		try {
			HttpPost httpRequest = new HttpPost(
					"http://sport.service.example/sportapi/watch");
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpRequest.setEntity(entity);
			HttpClient httpclient = HttpClientCreater.getHttpClient();
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// The stage counts as passed only when the HTTP status is 200 and parseXML returns 1.
			// Any other status or result falls through to the failure message at the end.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream in = httpResponse.getEntity().getContent();
				String response = Utils.getInstance().read(in);
				VEABuddyLogger.getInstance().debug(TAG,
						"requestBindCode response xml : " + response);
				int result = Utils.getInstance().parseXML(response);
				if (result == 1) {
					JSONObject res = Utils.getInstance().parseBindCode(
							response);

					try {

						// The return after this call skips the GET_AUTH_CODE_FAIL message below. A
						// missing "code" or "expire" key throws JSONException and falls through to
						// that failure.
						sendAuthCode(res.getString("code"),
								res.getString("expire"));
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached on a non-200 status, a result other than 1, a JSON error or any caught
		// exception; exactly one failure message is posted.
		Message msg = UIHandler.obtainMessage(GET_AUTH_CODE_FAIL);
		msg.sendToTarget();
	}

	private void sendAuthCode(String code, String expire) {
		WatchService Watch = new WatchService();
		// Binds with the code from the server. On success the chain moves on to the activation
		// request; otherwise SEND_BIND_CODE_FAIL ends it.
		Result res = Watch.bind(code);
		if (res.isSuccess()) {
			VEABuddyLogger.getInstance().debug(TAG, "bind success");

			sendActivite();
		} else {
			Message msg = UIHandler.obtainMessage(SEND_BIND_CODE_FAIL);
			msg.sendToTarget();
		}
	}

	private void sendActivite() {
		String watchId = Utils.getInstance().md5_16(userName);
		// Same request shape and endpoint as requestBindCode, with function SetBootLog and a data
		// element in place of GetBindCode.
		String sendXmlStr = "<request><common watchId=\""
				+ watchId
				+ "\" version=\"XK_S1_E21_V 2.6.2\"/><function id=\"SetBootLog\"><data imsi =\"noimsi\"/></function></request>";
		VEABuddyLogger.getInstance().debug(TAG,
				"sendActivite request: " + sendXmlStr);
		List<NameValuePair> params = Utils.getInstance().getParas(sendXmlStr,
				watchId);
		try {
			HttpPost httpRequest = new HttpPost(
					"http://sport.service.example/sportapi/watch");
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpRequest.setEntity(entity);
			HttpClient httpclient = HttpClientCreater.getHttpClient();
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream in = httpResponse.getEntity().getContent();
				String response = Utils.getInstance().read(in);
				VEABuddyLogger.getInstance().debug(TAG,
						"sendActivite response xml : " + response);
				int result = Utils.getInstance().parseXML(response);
				if (result == 1) {
					// The success message is posted before getPersonInfo runs. The user sees the
					// result and the dialog closes while the profile request is still in progress
					// on this thread.
					Message msg = UIHandler.obtainMessage(ACTIVATE_SUCCESS);
					msg.sendToTarget();
					getPersonInfo();
					return;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Message msg = UIHandler.obtainMessage(ACTIVATE_FAIL);
		msg.sendToTarget();
	}

	private void showInputBoard() {
		// Called only from UIHandler on failure, so the user can fix the entry at once.
		this.user_et.requestFocus();
		((InputMethodManager) getSystemService("input_method"))
				.toggleSoftInput(0, 2);
	}

	private void hideInputBoard(View view) {
		// The token comes from the clicked button's window, which closes the keyboard opened for
		// the text fields.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	// query the personal info of the logged-in user and store it locally
	private void getPersonInfo() {
		// Runs on the worker thread after ACTIVATE_SUCCESS has been posted. On any failure it only
		// prints the stack trace and posts no message, because the login result has already been
		// reported.
		String watchId = Utils.getInstance().md5_16(userName);
		String sendXmlStr = "<request><common watchId=\""
				+ watchId
				+ "\" version=\"XK_S1_E21_V 2.6.2\"/><function id=\"GetPersonalInfo\"></function></request>";
		List<NameValuePair> params = Utils.getInstance().getParas(sendXmlStr,
				watchId);
		VEABuddyLogger.getInstance().debug(
				TAG,
				getString(R.string.person_info_request)
						+ String.valueOf(params));
		try {
			HttpPost httpRequest = new HttpPost(
					"http://sport.service.example/sportapi/watch");
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpRequest.setEntity(entity);

			HttpClient httpclient = HttpClientCreater.getHttpClient();

			HttpResponse httpResponse = httpclient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream in = httpResponse.getEntity().getContent();
				String response = Utils.getInstance().read(in);
				VEABuddyLogger.getInstance().debug(
						TAG,
						getString(R.string.login_success_return)
								+ String.valueOf(response));
				int result = Utils.getInstance().parseXML(response);
				if (result == 1) {
					// When the result is 1, the profile from the response is stored, the target is
					// saved, and a synchronize event is then sent through CommManager, in that
					// order.
					Utils.getInstance().savePersonInfo(response,
							getApplicationContext());
					Utils.getInstance().saveTarget(getApplicationContext());
					CommManager.getInstance().sendMessage(getApplicationContext(),
							PhoneUtils.getSynchronizeEvent(getApplicationContext()));
					return;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
