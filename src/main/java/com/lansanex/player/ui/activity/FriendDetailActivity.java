/*
 * Shows an existing friend's profile from the extras written by start and offers three actions:
 * deleting the friend, opening a chat, and viewing the friend's trends. All displayed data comes
 * from the launching intent, and nothing is fetched for display.
 */
package com.lansanex.player.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class FriendDetailActivity extends BaseActivity {
    @Bind(R.id.avatar)
    ImageView mHeadView;
    @Bind(R.id.name)
    TextView mNickNameView;
    @Bind(R.id.sex_tv)
    TextView mSexView;
    @Bind(R.id.age_tv)
    TextView mAgeView;
    @Bind(R.id.phone_tv)
    TextView mPhoneView;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("详细资料");

        String face = getIntent().getStringExtra("friendPhoto");
        App.setImageFull(face, mHeadView, App.memberPhotoOption);
        String name = getIntent().getStringExtra("friendName");
        // Here the phone is stored under the key phone, not friendPhone as in FriendApplyActivity.
        // It serves both as the name fallback and as the phone field's text.
        if (TextUtils.isEmpty(name))
            name = getIntent().getStringExtra("phone");
        mNickNameView.setText(name);
        String sex = getIntent().getStringExtra("friendSex");
        if ("1".equals(sex)) {
            mSexView.setText("男");
        } else if ("2".equals(sex)) {
            mSexView.setText("女");
        }
        mPhoneView.setText(getIntent().getStringExtra("phone"));

    }

    public static void start(Context context, String userId, String phone, String userName, String photo, String sex) {
        context.startActivity(new Intent(context, FriendDetailActivity.class)
                .putExtra("friendId", userId)
                .putExtra("phone", phone)
                .putExtra("friendName", userName)
                .putExtra("friendPhoto", photo)
                .putExtra("friendSex", sex)
        );
    }

    @OnClick(R.id.delete_friend)
    public void deleteFriend() {
        String friendId = getIntent().getStringExtra("friendId");
        // No progress dialog is shown. On success the screen closes, and on error it stays open
        // without any feedback.
        PlayerTripApi.getInstance().delFriend(friendId, new ResponseListener<HttpResponse>() {
            @Override
            public void onTaskSuccess(HttpResponse response) {
                showToast("删除成功");
                finish();
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {

            }
        });
    }

    @OnClick(R.id.send_msg)
    public void sendMsg() {
        Intent in = getIntent();
        // Forwards the same five extras to the chat screen and then finishes this one, so going
        // back from the chat does not return to this profile.
        ChatActivity.start(this, in.getStringExtra("friendId"), in.getStringExtra("phone"), in.getStringExtra("friendName"),
                in.getStringExtra("friendPhoto"), in.getStringExtra("friendSex"));
        finish();
    }

    @OnClick(R.id.trend)
    public void showTrend() {
        Intent intent = new Intent(this, MyTrendActivity.class);
        // The id is passed under the lower-case key friendid, not friendId. This screen stays in
        // the back stack underneath.
        intent.putExtra("friendid",getIntent().getStringExtra("friendId") );
        startActivity(intent);
    }
}
