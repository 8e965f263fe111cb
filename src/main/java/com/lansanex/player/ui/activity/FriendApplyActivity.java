/*
 * Shows the profile of a user the current user wants to add, taken from the extras written by
 * start, and sends a friend request with an optional verification message. onCreate reads only the
 * display extras; the target id is read when the request is sent. The screen closes after the
 * request whether it succeeds or fails.
 */
package com.lansanex.player.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.utils.CommonUtils;

public class FriendApplyActivity extends BaseActivity {

    @Bind(R.id.avatar)
    ImageView mHeadView;
    @Bind(R.id.name)
    TextView mNickNameView;
    @Bind(R.id.sex_tv)
    TextView mSexView;
    @Bind(R.id.verify_content)
    EditText mVerifyContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("好友验证");
        String face = getIntent().getStringExtra("friendPhoto");
        String sex = getIntent().getStringExtra("friendSex");
        String name = getIntent().getStringExtra("friendName");
        String phone = getIntent().getStringExtra("friendPhone");

        App.setImageFull(face, mHeadView, App.memberPhotoOption);
        // Sex arrives as a code. 1 and 2 each set a label, and any other value or null leaves the
        // layout's default text.
        if ("1".equals(sex)) {
            mSexView.setText("男");
        } else if ("2".equals(sex)) {
            mSexView.setText("女");
        }

        // A missing or empty name falls back to the phone extra.
        if (TextUtils.isEmpty(name))
            name = phone;
        mNickNameView.setText(name);
    }

    @OnClick(R.id.apply_friend)
    public void applyFriend() {
        requestApplyFriend();
    }

    /**
     * This method defines the extra keys this screen reads. The nearby list calls it with the five
     * values taken straight from a NearbyFriend.
     */
    public static void start(Context context, String userId, String phone, String userName, String photo, String sex) {
        context.startActivity(new Intent(context, FriendApplyActivity.class)
                .putExtra("friendId", userId)
                .putExtra("friendPhone", phone)
                .putExtra("friendName", userName)
                .putExtra("friendPhoto", photo)
                .putExtra("friendSex", sex)
        );
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_friend_apply;
    }

    private void requestApplyFriend() {
        showProgressDlg();
        // The message is sent exactly as typed, even when it is empty.
        String msg = mVerifyContent.getText().toString();
        String friendId = getIntent().getStringExtra("friendId");
        PlayerTripApi.getInstance().applyFriend(friendId, msg, new ResponseListener<HttpResponse>() {
            @Override
            public void onTaskSuccess(HttpResponse response) {
                // The success message is shown before the dialog is hidden and the activity
                // finishes; the error path finishes without any message.
                CommonUtils.showMessage("申请成功");
                hideProgressDlg();
                finish();
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                hideProgressDlg();
                finish();
            }
        });
    }

}
