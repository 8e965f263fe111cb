/*
 * Settings screen for the signed-in user held in App.currentUser: it opens the password, help and
 * web pages, links a QQ account, and logs out. bindQQ starts QQ authorization through ShareSDK
 * with this activity as the listener. onComplete then sends the platform token with the user's
 * phone to the server, stores the returned user both in App.currentUser and as JSON under the
 * "user" preference, and marks the QQ icon selected. exit empties that preference and removes both
 * ShareSDK accounts before going back to HomeActivity. onCreate dereferences App.currentUser, so
 * it must be set before this screen opens.
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.SystemSharePreference;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity implements PlatformActionListener {
    /**
     * Created with the activity, so it posts to the main thread; dialog show and hide from the
     * ShareSDK and network callbacks go through it.
     */
    private Handler mHandler = new Handler();
    @Bind(R.id.iv_qq_bind)
    ImageView mQQBindView;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("设置");

        // A non-empty other token means an account is already linked, so the icon starts selected.
        if (!TextUtils.isEmpty(App.currentUser.getOtherToken())) {
            mQQBindView.setSelected(true);
        }

    }

    @OnClick(R.id.rl_psw)
    public void editPsw() {
        jump2Activity(PswEditActivity.class);
    }

    @OnClick(R.id.iv_qq_bind)
    public void bindQQ() {
        // Authorization starts only when no token is stored; otherwise the user just gets a toast.
        if (TextUtils.isEmpty(App.currentUser.getOtherToken())) {
            qqLogin();
        } else {
            showToast("已绑定QQ");
        }
    }

    public void qqLogin() {
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        authorize(qzone);
    }

    private void authorize(Platform plat) {
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        // Requests the authorized user's profile; the result arrives in onComplete, onError or
        // onCancel on this activity.
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // 8: user info fetched
        if (action == 8) {
            PlatformDb platDB = platform.getDb();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showProgressDlg();
                }
            });
            // Links the token from the platform database to the phone number of the current user.
            PlayerTripApi.getInstance().bindOther(platDB.getToken(), App.currentUser.getPhone(), new ResponseListener<HttpResponse<User>>() {
                @Override
                public void onTaskSuccess(final HttpResponse<User> response) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDlg();
                        }
                    });
                    // A response without result data closes the dialog and changes nothing else.
                    if (response.getResultData() != null) {
                        User userInfo = response.getResultData();
                        App.currentUser = userInfo;
                        Gson gson = new Gson();
                        String json = gson.toJson(App.currentUser);
                        // Stored under the same "user" key that exit sets to an empty string on
                        // logout.
                        SystemSharePreference.getInstance().putString("user", json);
                        if (!TextUtils.isEmpty(App.currentUser.getOtherToken())) {
                            mQQBindView.setSelected(true);
                        }
                        showToast("绑定成功");
                    }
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
            Log.i("prb", "user name:" + platDB.getUserName());
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The dialog is opened only inside onComplete, so an error or cancel needs just a toast.
        showToast("绑定失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("绑定取消");
    }


    @OnClick(R.id.rl_about_us)
    public void about() {
        // Both pages are HTML files from the app's assets, shown through WebViewActivity with a
        // title.
        WebViewActivity.start(this, "file:///android_asset/about.html", "关于我们");
    }

    @OnClick(R.id.rl_service)
    public void service() {
        WebViewActivity.start(this, "file:///android_asset/trip.html", "服务协议");
    }

    @OnClick(R.id.help)
    public void help() {
        jump2Activity(HelpActivity.class);
    }

    @OnClick(R.id.exit)
    public void exit() {
        // Logout order: clear the stored user, drop the WeChat and QQ accounts, then start
        // HomeActivity.
        SystemSharePreference.getInstance().putString("user", "");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        wechat.removeAccount(true);
        qq.removeAccount(true);

        Intent homeIntent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP finishes the activities stacked above an existing HomeActivity, this settings
        // screen included.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.setAction("exit");
        this.startActivity(homeIntent);
    }
}
