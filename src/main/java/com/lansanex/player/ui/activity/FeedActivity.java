/*
 * Collects free-text feedback and submits it to the server, closing the screen once the submission
 * succeeds.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;

public class FeedActivity extends BaseActivity {

    private static final String TAG = FeedActivity.class.getSimpleName();

    @Bind(R.id.feed_content)
    EditText feedContentView;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("意见反馈");
    }

    @OnClick(R.id.feed)
    public void feedback() {
        String content = feedContentView.getText().toString();
        // Whitespace-only input is rejected here, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(content.trim())) {
            showToast("请输入您的反馈意见");
            return;
        }
        // The progress dialog shown here is hidden in both callbacks. On error the screen stays
        // open with the text intact, so the user can try again.
        showProgressDlg();
        PlayerTripApi.getInstance().feedback(content, new ResponseListener<HttpResponse>() {
            @Override
            public void onTaskSuccess(HttpResponse response) {
                hideProgressDlg();
                showToast("反馈意见成功");
                finish();
            }

            @Override
            public void onTaskError(String errorCode, String errorMsg) {
                hideProgressDlg();
            }
        });
    }
}
