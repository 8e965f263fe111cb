/*
 * Shows the signed-in user's page, with the nickname or phone number and the avatar from
 * App.currentUser, plus rows that open other activities. MyFragment$$ViewBinder binds the views
 * and click handlers. The header is refreshed in onStart, so changes to App.currentUser appear
 * whenever the fragment starts again.
 */
package com.lansanex.player.ui.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.ui.activity.FeedActivity;
import com.lansanex.player.ui.activity.MyCollectActivity;
import com.lansanex.player.ui.activity.MyEnrollActivity;
import com.lansanex.player.ui.activity.MyInfoActivity;
import com.lansanex.player.ui.activity.MyPlayerShowActivity;
import com.lansanex.player.ui.activity.MyPraiseActivity;
import com.lansanex.player.ui.activity.MyTrendActivity;
import com.lansanex.player.ui.activity.MyVideoActivity;
import com.lansanex.player.ui.activity.SettingsActivity;
import com.lansanex.player.ui.activity.SignActivity;

/**
 * Description: 我的
 */
public class MyFragment extends BaseFragment {

    @Bind(R.id.name)
    TextView mNameView;
    @Bind(R.id.avatar)
    ImageView mAvatarView;

    public MyFragment() {
    }

    @Override
    protected void initView(View view) {
        setToolBarTitle("我的同城竞技");
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null or empty nickname falls back to the phone number.
        String userName = App.currentUser.getNickName();
        if (TextUtils.isEmpty(userName))
            userName = App.currentUser.getPhone();
        mNameView.setText(userName);
        // Reloaded on every onStart, so a photo changed elsewhere shows up when this page returns.
        App.setImageFull(App.currentUser.getPhoto(), mAvatarView, App.memberPhotoOption);
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.fragement_my;
    }

    /**
     * Six handlers route through the host's jump2Activity, so the host activity must be a
     * BaseActivity, or the cast throws ClassCastException.
     */
    @OnClick(R.id.sign)
    public void sign() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.jump2Activity(SignActivity.class);
    }

    @OnClick(R.id.avatar)
    public void showUserCenter() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.jump2Activity(MyInfoActivity.class);
    }

    @OnClick(R.id.rl_star)
    public void showMyCollect() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.jump2Activity(MyCollectActivity.class);
    }

    @OnClick(R.id.rl_praise)
    public void showMyPraise() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.jump2Activity(MyPraiseActivity.class);
    }

    @OnClick(R.id.rl_setting)
    public void showSettings() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.jump2Activity(SettingsActivity.class);
    }

    @OnClick(R.id.rl_enroll)
    public void showMyEnroll() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.jump2Activity(MyEnrollActivity.class);
    }

    @OnClick(R.id.rl_feedback)
    public void feedback() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.jump2Activity(FeedActivity.class);
    }

    @OnClick(R.id.rl_trend)
    public void showMyTrendList() {
        Intent intent = new Intent(this.getActivity(), MyTrendActivity.class);
        // Only this jump sets an action, "MY_TREND"; the others start their activity with no
        // action or extras.
        intent.setAction("MY_TREND");
        startActivity(intent);
    }

    @OnClick(R.id.rl_show)
    public void showMyPlayerShow() {
        // Starting MyPlayerShowActivity matters to HomePlayerShowFragment: when that activity
        // hosts it, its onAttach switches it to the current user's shows.
        Intent intent = new Intent(this.getActivity(), MyPlayerShowActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_vedio)
    public void showMyVideo() {
        // Likewise, when MyVideoActivity hosts HomeVideoFragment, that fragment sends the current
        // user's id and "1" with its queries.
        Intent intent = new Intent(this.getActivity(), MyVideoActivity.class);
        startActivity(intent);
    }
}
