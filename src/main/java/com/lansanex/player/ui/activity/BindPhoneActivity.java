/*
 * Runs a two-step screen that binds a phone number to the signed-in account. The user requests an
 * SMS code, then submits it. Once verification succeeds, the number is bound on the server, the
 * stored user is replaced, and the layout switches to a confirmation pane. Each SDK call returns
 * at once, and its outcome arrives later in the event handler registered in init. That handler
 * posts to the UI thread to hide the progress dialog, show errors or call requestBind.
 * mVerifyPhone carries the number from bindPhone to requestBind, and the handler is unregistered
 * in onDestroy.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.CheckUtil;
import com.lansanex.player.utils.SystemSharePreference;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    EditText phoneView;

    @Bind(R.id.verify_number)
    EditText verifyNumber;

    @Bind(R.id.phone_bind)
    TextView mPhoneBindView;

    @Bind(R.id.first_layout_top)
    LinearLayout mFirstTopLayout;

    @Bind(R.id.second_layout_top)
    LinearLayout mSecondTopLayout;

    @Bind(R.id.first_layout)
    LinearLayout mFirstContentLayout;

    @Bind(R.id.seconed_layout)
    LinearLayout mSecondLayout;

    private static final String TAG = BindPhoneActivity.class.getSimpleName();
    /** The number whose code was last submitted; requestBind binds this one. */
    private String mVerifyPhone;
    /**
     * Kept so that onDestroy unregisters exactly the handler instance this activity registered.
     */
    private EventHandler mEventHandler;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("绑定手机");
        init();
    }

    /**
     * Hides the first step's header and content and shows the confirmation pane. It is called only
     * after the server has returned a user.
     */
    private void switchNextView() {
        mFirstTopLayout.setVisibility(View.GONE);
        mFirstContentLayout.setVisibility(View.GONE);
        mSecondTopLayout.setVisibility(View.VISIBLE);
        mSecondLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.get_verifynumber)
    public void getVerifyNumber() {
        // The number is not trimmed here, whereas the code in bindPhone is trimmed.
        final String username = phoneView.getText().toString();
        // When checkPhone returns false, no dialog is shown and no request is sent.
        if (CheckUtil.checkPhone(username)) {
            showProgressDlg();
            // The SDK request runs on a new thread so the UI thread stays free. Its result comes
            // back through the event handler, which hides the dialog.
            new Thread(new Runnable() {
                public void run() {
                    // "86" is the country calling code sent along with the local number.
                    SMSSDK.getVerificationCode("86", username);
                }
            }).start();
        }
    }

    @OnClick(R.id.next)
    public void bindPhone() {
        String phone = phoneView.getText().toString();

        if (CheckUtil.checkPhone(phone)) {
            String code = verifyNumber.getText().toString().trim();
            // An empty or whitespace-only code shows a prompt, and nothing is sent.
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
            } else {
                // 校验验证码
                showProgressDlg();
                // This is stored before the SDK call because the success event may arrive at any
                // point after it.
                mVerifyPhone = phone;
                SMSSDK.submitVerificationCode("86", phone, code);
            }
        }
    }

    @OnClick(R.id.finish_bind)
    public void finishBind() {
        finish();
    }

    /**
     * Binds the number whose code was submitted, whatever the field holds now.
     */
    private void requestBind() {
        // The progress dialog shown in bindPhone stays up through this request and is hidden only
        // in one of the two callbacks below.
        final String phone = mVerifyPhone;
        PlayerTripApi.getInstance().bindPhone(App.currentUser.getOtherToken(), phone, new ResponseListener<HttpResponse<User>>() {
            @Override
            public void onTaskSuccess(HttpResponse<User> result) {
                hideProgressDlg();
                // When resultData is null, the dialog closes but the first pane stays and no
                // message appears.
                if (result.getResultData() != null) {
                    User userInfo = result.getResultData();
                    // The returned user replaces the global one. It is then saved as JSON under
                    // the key "user".
                    App.currentUser = userInfo;
                    Gson gson = new Gson();
                    String userJson = gson.toJson(App.currentUser);
                    SystemSharePreference.getInstance().putString("user", userJson);
                    switchNextView();
                    // The number shown comes from the server's user, not from mVerifyPhone.
                    mPhoneBindView.setText("手机号为：" + App.currentUser.getPhone());
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                // A failed bind only hides the dialog. The user stays on the first pane with no
                // message.
                hideProgressDlg();
            }
        });
    }

    private void init() {
        //创建EventHandler对象
        EventHandler eh=new EventHandler(){

            @Override
            public void afterEvent(int event, int result, final Object data) {
                // Each UI action below is posted with runOnUiThread because dialog and view calls
                // must be made on the main thread.
                Log.d(TAG, "sms event:" + event + ",result:" + result);
                // A completed event of any other type does nothing, so the dialog stays visible.
                // After a successful submit, the dialog also stays up until requestBind's callback
                // hides it.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //验证成功,
                        runOnUiThread(new Runnable() {
                            public void run() {
                                requestBind();
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgressDlg();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideProgressDlg();
                            try {
                                Throwable throwable = (Throwable) data;
                                // Expects data to be a Throwable whose message is JSON. A cast or
                                // parse failure shows a general message.
                                JSONObject object = new JSONObject(throwable.getMessage());
                                String des = object.optString("detail");
                                int status = object.optInt("status");
                                // A toast appears only when status is positive and detail is
                                // non-empty. Other JSON answers stay silent.
                                if(status > 0 && !TextUtils.isEmpty(des)) {
                                    showToast(des);
                                }
                            }catch (Exception e) {
                                showToast("短信验证失败，请稍后再试");
                            }
                        }
                    });
                }
            }
        };
        // Removes every handler already registered with the SDK before adding this one. This way,
        // a handler left by an earlier instance does not also react to the same events.
        SMSSDK.unregisterAllEventHandler();

        SMSSDK.registerEventHandler(eh);
        mEventHandler = eh;
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps the SDK from calling back into a destroyed activity.
        SMSSDK.unregisterEventHandler(mEventHandler);
        super.onDestroy();
    }
}
