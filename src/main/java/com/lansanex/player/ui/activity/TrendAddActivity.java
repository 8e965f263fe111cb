/*
 * Posts a new trend with the layout and toolbar title of PlayerShowAddActivity swapped out.
 * addTrend sends the typed text and up to nine picture addresses from the inherited strList
 * through PlayerTripApi, and the screen closes once the server accepts the post.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.TrendAdd;
import com.lansanex.player.network.PlayerTripApi;

/**
 * 发布动态：选图和上传沿用 PlayerShowAddActivity（同一 ViewBinder 绑定 trend_content 和 add），
 * 只换布局、标题和提交的接口
 */
public class TrendAddActivity extends PlayerShowAddActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("发布动态");
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_trend_add;
    }

    @Override
    public void addTrend() {
        String content = mTrendContentView.getText().toString();
        // The trim only decides whether anything was typed, so text made only of spaces is
        // refused, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(content.trim())) {
            showToast("请输入动态内容");
            return;
        }
        // Both callbacks hide this dialog.
        showProgressDlg();
        TrendAdd trend = new TrendAdd();
        trend.setComment(content);
        // 不足九张时其余为 null
        String[] img = strList.toArray(new String[9]);
        trend.setImg1(img[0]);
        trend.setImg2(img[1]);
        trend.setImg3(img[2]);
        trend.setImg4(img[3]);
        trend.setImg5(img[4]);
        trend.setImg6(img[5]);
        trend.setImg7(img[6]);
        trend.setImg8(img[7]);
        trend.setImg9(img[8]);
        PlayerTripApi.getInstance().addTrend(trend, new ResponseListener<HttpResponse>() {
            @Override
            public void onTaskSuccess(HttpResponse response) {
                hideProgressDlg();
                showToast("动态发布成功");
                finish();
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                // On a refusal the screen stays open with its text and pictures, so the user can
                // tap again.
                hideProgressDlg();
            }
        });
    }
}
