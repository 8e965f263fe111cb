/*
 * Resets a forgotten password in two stages. getVerifyNumber asks SMSSDK to send a code to the
 * entered phone; resetPsw validates the phone, password pair and code, stores the phone and
 * password, and submits the code. SMSSDK reports each stage to the handler registered in init,
 * which posts to the UI thread and, once the code is accepted, calls requestResetPsw to send the
 * stored values to the server. The progress dialog opened by either button stays up until a
 * handler callback or the server reply hides it.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.CheckUtil;

import org.json.JSONObject;

/**
 * 重置密码
 * 
 */
public class PswResetActivity extends BaseActivity {
	private static final String TAG = PswResetActivity.class.getSimpleName();

	@Bind(R.id.et_phone)
	EditText phoneView;
	@Bind(R.id.verify_number)
	EditText verifyNumber;
	@Bind(R.id.new_password)
	EditText pswNewView;
	@Bind(R.id.password_confirm)
	EditText pswConfirmView;
	/** The phone and password checked when the code was submitted; requestResetPsw sends these. */
	private String mVerifyPhone;
	private String mVerifyPassword;
	/**
	 * Kept so onDestroy can unregister exactly the handler this screen registered.
	 */
	private EventHandler mEventHandler;

	@Override
	protected int getlayoutResID() {
		return R.layout.activity_login_psw_reset;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarShowFlags(1);
		setToolBarTitle(R.string.psw_reset_title);

		init();
	}

	private void init() {
		EventHandler eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, final Object data) {
				Log.d(TAG, "sms event:" + event + ",result:" + result);
				if (result == SMSSDK.RESULT_COMPLETE) {
					// 回调完成
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						// 提交验证码成功
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The dialog from resetPsw is not hidden here; it stays up until
								// requestResetPsw's callback hides it.
								requestResetPsw();
							}
						});

					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						// 获取验证码成功
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hideProgressDlg();
							}
						});
					}
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							hideProgressDlg();
							// 错误
							try {
								// Failure data is treated as a Throwable whose message is JSON; a
								// failed cast or an unparsable message lands in the catch and
								// shows the generic toast.
								Throwable throwable = (Throwable) data;

								JSONObject object = new JSONObject(throwable
										.getMessage());
								String des = object.optString("detail"); // 错误描述
								int status = object.optInt("status"); // 错误代码
								// A status of 0 or missing, or an empty detail, shows nothing
								// beyond hiding the dialog.
								if (status > 0 && !TextUtils.isEmpty(des)) {
									showToast(des);
								}
							} catch (Exception e) {
								showToast("短信验证失败，请稍后再试");
							}
						}
					});

				}
			}
		};
		// Clearing all handlers first leaves this one as the only receiver, so events are not also
		// delivered to a handler another screen left registered.
		SMSSDK.unregisterAllEventHandler();
		SMSSDK.registerEventHandler(eh);
		mEventHandler = eh;
	}

	@Override
	protected void onDestroy() {
		SMSSDK.unregisterEventHandler(mEventHandler);
		super.onDestroy();
	}

	/**
	 * 重置密码
	 */
	@OnClick(R.id.btn_psw_reset)
	public void resetPsw() {
		final String username = phoneView.getText().toString();
		// Each check stops on failure; the fields are set only after every check passes, so
		// requestResetPsw sends the exact values that passed.
		if (CheckUtil.checkPhone(username)) {

			String psw = pswNewView.getText().toString();
			String pswConfirm = pswConfirmView.getText().toString();
			if (CheckUtil.checkPassword(psw, pswConfirm)) {
				String code = verifyNumber.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					showToast("请输入验证码");
					return;
				}

				showProgressDlg();
				mVerifyPhone = username;
				mVerifyPassword = pswConfirm;
				SMSSDK.submitVerificationCode("86", username, code);

			}

		}
	}

	/**
	 * 获取验证码
	 */
	@OnClick(R.id.get_verifynumber)
	public void getVerifyNumber() {
		final String username = phoneView.getText().toString();
		if (CheckUtil.checkPhone(username)) {

			showProgressDlg();
			// The SMS request runs on a new thread and its outcome comes back through the
			// registered handler, not here.
			new Thread(new Runnable() {
				@Override
				public void run() {
					SMSSDK.getVerificationCode("86", username);
				}
			}).start();
		}
	}

	/**
	 * 重置密码
	 */
	private void requestResetPsw() {
		final String username = mVerifyPhone;
		final String password = mVerifyPassword;

		// On error only the dialog is hidden, leaving the screen open for another attempt; the
		// stored phone and password are kept until the next submit.
		PlayerTripApi.getInstance().resetPsw(username, password,
				new ResponseListener<HttpResponse<User>>() {
					@Override
					public void onTaskSuccess(HttpResponse<User> response) {
						hideProgressDlg();
						showToast("重置密码成功");
						finish();
					}

					@Override
					public void onTaskError(String errorCode, String errorMsg) {
						hideProgressDlg();
					}
				});
	}

}
