/*
 * Handles sign-in with a phone and password, or through the ShareSDK third-party platforms, and
 * then opens the home screen. Both paths call the network API, store the returned user in
 * App.currentUser and also as JSON under the "user" preference, start a chat-server login on a
 * background thread through loginHX, open HomeActivity and finish. The input is checked before the
 * password request is sent. The third-party path starts in authorize, and its result arrives in
 * onComplete, onError or onCancel.
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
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

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements PlatformActionListener {


    private static final String TAG = LoginActivity.class.getSimpleName();

    /** 密码 */
    @Bind(R.id.login_password)
    EditText etpwd;

    /** 电话 */
    @Bind(R.id.login_phone)
    EditText etPone;

    @Bind(R.id.find_password)
    TextView tvFindPwd;

    @Bind(R.id.btn_login)
    Button btnLogin;

    /**
     * Created on the thread that builds the activity, so anything posted to it runs on the main
     * thread; onComplete uses it to show and hide the progress dialog.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(3);
        setToolBarTitle(R.string.login_tile);
        setToolBarRightText(R.string.register);
        setToolBarLeftImageView(R.drawable.title_close_image);

        // Any earlier chat session is ended when this screen opens, with the result ignored,
        // before a new login can start another.
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    @Override
    protected int getlayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onToolBarRightClick() {
        // The right toolbar text is the register label, so clicking it opens RegisterActivity.
        jump2Activity(RegisterActivity.class);
    }


    @OnClick(R.id.btn_login)
    public void login() {
        startLogin();
    }

    // 微信登陆
    @OnClick(R.id.weixin_login)
    public void wxLogin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        authorize(wechat);
    }

    // qq登录
    @OnClick(R.id.qq_login)
    public void qqLogin() {
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        authorize(qzone);
    }

    private void authorize(Platform plat) {
        // This activity receives the result callbacks. showUser(null) asks for the current user's
        // profile, which onComplete reports with ACTION_USER_INFOR.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    /**
     * Static, so both login paths can call it. The chat login runs on a new thread, is skipped
     * unless both name and password are non-empty, and its outcome is only logged.
     */
    public static void loginHX(final String userName, final String psw) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EMCallBack callBack = new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "login hx success");
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.i(TAG, "login hx error:" + s);
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                };
                Log.i(TAG, "hx userName:" + userName);
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(psw))// 账号和密码都不为空时登录环信
                {
                    EMChatManager.getInstance().login(userName, psw, callBack);
                }
            }
        }).start();
    }

    /** 点击忘记密码页面 */
    @OnClick(R.id.find_password)
    public void pswForget() {
        jump2Activity(PswResetActivity.class);
    }


    /** 开启登录 */
    private void startLogin() {
        String username = etPone.getText().toString();
        String password = etpwd.getText().toString();

        // The format checks run only when both fields are filled; otherwise exactly one of the
        // three empty-field messages is shown. For example, an empty phone with a typed password
        // skips the both-empty branch and shows the enter-user message.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) // 判断能否登陆
        {
            if (!CheckUtil.checkUserName(username)) {
                showToast(getString(R.string.string_please_input_right_user));
                return;
            }
            if (!CheckUtil.checkUserPassword(password)) {
                showToast(getString(R.string.string_please_input_right_psd));
                return;
            }
            doSelfLogin(username,password);
        } else if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) // 账号和密码都为空时
        {
            showToast(getString(R.string.string_please_inputuserpsd));
        } else if (TextUtils.isEmpty(username)) // 账号为空时
        {
            showToast(getString(R.string.string_please_inputuser));
        } else if (TextUtils.isEmpty(password)) // 密码为空时
        {
            showToast(getString(R.string.string_please_inputpsd));
        }
    }


    private void doSelfLogin(String username, String password) {
        // The dialog is shown before the request and hidden again by either callback.
        showProgressDlg();
        PlayerTripApi.getInstance().login(username, password, new ResponseListener<HttpResponse<User>>(){
            @Override
            public void onTaskSuccess(HttpResponse<User> userHttpResponse) {
                hideProgressDlg();
                App.currentUser = userHttpResponse.getResultData();
                Gson gson = new Gson();
                String json = gson.toJson(App.currentUser);
                // Stored as Gson JSON under the "user" key; the chat account then uses the user's
                // phone as its name, together with the returned chat password.
                SystemSharePreference.getInstance().putString("user",json);
                loginHX(App.currentUser.getPhone(), App.currentUser.getEasemobPwd());
                jump2Activity(HomeActivity.class);
                finish();
            }

            @Override
            public void onTaskError(String errorCode, String errorMsg) {
                hideProgressDlg();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for a result that returns RESULT_OK closes the login screen as well.
        if (resultCode == RESULT_OK) finish();
    }


    // QQ 、微信登录回调
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> hashMap) {
        // Only the profile-fetch action leads to the server login; the callback ignores every
        // other action.
        if (action == Platform.ACTION_USER_INFOR) {
            PlatformDb platDB = platform.getDb();
            platDB.getToken(); // 获取授权token
            platDB.getUserGender(); // 获取用户性别，m = 男, f =女
            platDB.getUserIcon(); // 获取用户头像
            platDB.getUserId(); // 获取用户在此平台的ID
            platDB.getUserName(); // 获取用户昵称

            // The type code sent to the server is "0" for Wechat, "1" for QQ, and an empty string
            // for any other platform.
            String type = "";
            if (Wechat.NAME.equals(platform.getName())) {
                type = "0";
            } else if (QQ.NAME.equals(platform.getName())) {
                type = "1";
            }
            // Dialog changes are posted through mHandler, so they run on the main thread that
            // created it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showProgressDlg();
                }
            });
            // Sends the nickname, avatar, type code and access token. On success it follows the
            // same store, chat-login, navigate and finish steps as doSelfLogin.
            PlayerTripApi.getInstance().otherLogin(platDB.getUserName(), platDB.getUserIcon(), type, platDB.getToken(), new ResponseListener<HttpResponse<User>>() {
                @Override
                public void onTaskSuccess(HttpResponse<User> userHttpResponse) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDlg();
                        }
                    });
                    App.currentUser = userHttpResponse.getResultData();
                    Gson gson = new Gson();
                    String json = gson.toJson(App.currentUser);
                    SystemSharePreference.getInstance().putString("user",json);
                    loginHX(App.currentUser.getPhone(), App.currentUser.getEasemobPwd());
                    jump2Activity(HomeActivity.class);
                    finish();
                }

                @Override
                public void onTaskError(String errorCode, String errorMessage) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDlg();
                        }
                    });
                }
            });
            Log.i("prb", "user name:"
                    + platDB.getUserName());
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Failure and cancellation each only show a toast, and no server request is made.
        showToast("登录失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("登录取消");
    }
}
