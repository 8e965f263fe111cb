/*
 * Splash screen. It requests the ad image list and, 3000 ms later, moves on by itself. The first
 * launch goes to the guide screen and clears the "isfirst" flag. Later launches restore the user
 * saved as JSON under "user", log in and open home, or open login when no user is stored. The ad
 * response is kept in a static list and the first image of type "1" is shown.
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.ADImage;
import com.lansanex.player.model.response.User;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.SystemSharePreference;

import java.util.List;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Static, so the list stays set after this activity finishes.
     */
    public static List<ADImage> mADImageList;

    @Bind(R.id.image_view)
    ImageView mImageView;
    /** Holds the delayed move on, which is dropped if the splash is left before it runs. */
    private final Handler mHandler = new Handler();

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        queryShowList();

        // The move runs after 3000 ms whether or not the ad request has answered.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The default is true, so a missing preference counts as a first launch. The flag
                // is cleared before leaving, so the guide shows only once.
                if (SystemSharePreference.getInstance().getBoolean("isfirst", true)) {
                    SystemSharePreference.getInstance().putBoolean("isfirst", false);
                    Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    String userStr = SystemSharePreference.getInstance().getString("user", "");
                    Gson gson = new Gson();
                    User user = gson.fromJson(userStr, User.class);

                    // An empty stored string or a JSON value that parses to null both lead to the
                    // login screen.
                    if (!TextUtils.isEmpty(userStr) && user != null) {
                        App.currentUser = user;
                        LoginActivity.loginHX(App.currentUser.getPhone(), App.currentUser.getEasemobPwd());
                        Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so a splash closed early does
        // not start the next screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Errors are ignored, and the image view keeps its layout content.
     */
    private void queryShowList() {
        PlayerTripApi.getInstance().queryADImageList(new ResponseListener<HttpResponse<List<ADImage>>> () {
            @Override
            public void onTaskSuccess(HttpResponse<List<ADImage>> response) {
                if (response.getResultData() != null) {
                    mADImageList = response.getResultData();
                    init(mADImageList);
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * The first item with type "1" wins, and break stops the search. With types "0", "1", "1", the
     * second item is shown; with no type "1", nothing changes.
     */
    private void init(List<ADImage> adImages) {
        for (ADImage item : adImages) {
            if ("1".equals(item.getType())) {
                ImageLoader.getInstance().displayImage(item.getImgurl(), mImageView);
                break;
            }
        }
    }
}
