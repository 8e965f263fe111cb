/*
 * Registers a new account by phone number in two rounds. getVerifyNumber checks the number with
 * the server and then asks SMSSDK to send a code. register validates the form, saves the phone and
 * password, and submits the typed code to SMSSDK. The EventHandler built in init receives each SDK
 * result and moves UI work to the main thread with runOnUiThread; a successful submission leads to
 * requestRegister, which sends the saved values to the server and closes the screen on success.
 * Each step opens the progress dialog and the matching callback closes it.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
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

public class RegisterActivity extends BaseActivity {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    @Bind(R.id.et_phone)
    EditText phoneView;
    @Bind(R.id.register_password)
    EditText pswRegisterView;
    @Bind(R.id.password_confirm)
    EditText pswConfirmView;
    @Bind(R.id.verify_number)
    EditText verifyNumber;
    @Bind(R.id.checkbox)
    CheckBox agreementView;
    /** The phone and password checked when the code was submitted; requestRegister sends these. */
    private String mVerifyPhone;
    private String mVerifyPassword;
    /**
     * Kept so onDestroy unregisters exactly the handler that init registered.
     */
    private EventHandler mEventHandler;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle(R.string.register_title);

        init();
    }

    private void init() {
        //创建EventHandler对象,发送短信后的回调函数在这里处理
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                Log.d(TAG, "sms event:" + event + ",result:" + result);
                // Only a result of -1 takes the success path; any other value goes to the failure
                // branch.
                if (result == -1) {
                    //回调完成
                    if (event == 3) {
                        //提交验证码成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread because requestRegister shows a dialog and
                                // may finish the activity.
                                requestRegister();
                            }
                        });
                    } else if (event == 2) {
                        //获取验证码成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A successful code request only closes the dialog; the user then
                                // types the received code and presses register.
                                hideProgressDlg();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Whichever event failed, the dialog opened for it is closed before
                            // any message is shown.
                            hideProgressDlg();
                            // The error payload is expected to be a Throwable whose message is
                            // JSON; any cast or parse failure shows a general message.
                            try {
                                Throwable throwable = (Throwable) data;
                                JSONObject object = new JSONObject(throwable.getMessage());
                                String des = object.optString("detail");//错误描述
                                int status = object.optInt("status");//错误代码
                                // optInt gives 0 for a missing status, so an error without a
                                // positive status or without a detail ends here silently, with no
                                // toast.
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
        //注册监听器
        SMSSDK.unregisterAllEventHandler();
        // unregisterAllEventHandler runs first, so this handler becomes the only receiver of SMS
        // results; handlers registered anywhere else are dropped too.
        SMSSDK.registerEventHandler(eh);
        mEventHandler = eh;
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no later SMS result is delivered to this destroyed
        // activity.
        SMSSDK.unregisterEventHandler(mEventHandler);
        super.onDestroy();
    }

    @OnClick(R.id.get_verifynumber)
    public void getVerifyNumber() {
        String username = phoneView.getText().toString();
        // If checkPhone rejects the number, no dialog is shown and no request is made.
        if (CheckUtil.checkPhone(username)) {
            showProgressDlg();
            // The SMS code is requested only when checkUserExist reports success; on error the
            // dialog is closed and nothing is sent.
            PlayerTripApi.getInstance().checkUserExist(username, new ResponseListener<HttpResponse>() {
                @Override
                public void onTaskSuccess(HttpResponse response) {
                    // getVerificationCode is called on a new thread; its outcome comes back
                    // through the EventHandler, which closes the dialog.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SMSSDK.getVerificationCode("86", username);
                        }
                    }).start();
                }

                @Override
                public void onTaskError(String errorCode, String errorMessage) {
                    hideProgressDlg();
                }
            });
        }
    }

    @OnClick(R.id.btn_register)
    public void register() {
        String username = phoneView.getText().toString();
        // Checks run in order: phone, both password fields, a non-empty code, then the agreement
        // box; the first one that fails ends the method.
        if (CheckUtil.checkPhone(username)) {
            String psw = pswRegisterView.getText().toString();
            String pswConfirm = pswConfirmView.getText().toString();
            if (CheckUtil.checkPassword(psw, pswConfirm)) {
                String code = verifyNumber.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (!agreementView.isChecked()) {
                    showToast("请阅读并同意《用户注册协议》");
                } else {
                    showProgressDlg();
                    // Saved before submitting because the success callback arrives later and
                    // requestRegister reads these fields, not the views.
                    mVerifyPhone = username;
                    mVerifyPassword = pswConfirm;
                    // Only the code is trimmed; the phone and passwords are used exactly as typed.
                    SMSSDK.submitVerificationCode("86", username, code);
                }
            }
        }
    }


    /**
     * Sends the phone and password that register() checked, so edits made while the code was being
     * verified are not what get sent.
     */
    private void requestRegister() {
        showProgressDlg();
        String username = mVerifyPhone;
        // The confirm field as register() checked it together with the first password field.
        String password = mVerifyPassword;
        PlayerTripApi.getInstance().register(username, password, new ResponseListener<HttpResponse<User>>() {
            @Override
            public void onTaskSuccess(HttpResponse<User> response) {
                hideProgressDlg();
                showToast("注册成功");
                // The screen closes only on success; on error just the dialog goes away and the
                // form stays filled in.
                finish();
            }

            @Override
            public void onTaskError(String errorCode, String errorMsg) {
                hideProgressDlg();
            }
        });
    }
}
