/*
 * Runs the daily sign-in screen: on open it asks the server for the sign-in summary and fills in
 * the total, the list of signed dates and the button state. Pressing the button calls putSign
 * under a progress dialog; on success it updates the total from the reply, disables the button and
 * queries again to refresh the date list.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.QuerySignResult;
import com.lansanex.player.model.response.SignResult;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;

/**
 * 每日签到：显示累计天数和已签日期，今天未签时可签到
 */
public class SignActivity extends BaseActivity {
    /**
     * Assigned in onCreate before querySign runs, because its callback writes into these views.
     */
    TextView mTotalView;
    TextView mDatesView;
    Button mSignButton;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(FLAG_SHOW_BACK_BUTTON);
        setToolBarTitle("每日签到");
        mTotalView = (TextView) findViewById(R.id.sign_total);
        mDatesView = (TextView) findViewById(R.id.sign_dates);
        mSignButton = (Button) findViewById(R.id.sign_button);
        mSignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign();
            }
        });
        querySign();
    }

    private void querySign() {
        PlayerTripApi.getInstance().querySign(new ResponseListener<HttpResponse<QuerySignResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<QuerySignResult> response) {
                QuerySignResult result = response.getResultData();
                // With no data the views keep what the layout shows and the button stays enabled.
                if (result == null) {
                    return;
                }
                mTotalView.setText("累计签到 " + result.getTotalSignin() + " 天");
                // Each date goes on its own line under the heading; for dates A and B the text
                // becomes the heading, newline, A, newline, B.
                StringBuilder dates = new StringBuilder("已签到日期：");
                if (result.getDates() != null) {
                    for (QuerySignResult.SignDate date : result.getDates()) {
                        dates.append('\n').append(date.getSigninDate());
                    }
                }
                mDatesView.setText(dates);
                // Only the text "1" counts as signed today; any other value, null included, leaves
                // the button enabled.
                if ("1".equals(result.getIsSignin())) {
                    setSigned();
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
            }
        });
    }

    private void sign() {
        showProgressDlg();
        PlayerTripApi.getInstance().putSign(new ResponseListener<HttpResponse<SignResult>>() {
            @Override
            public void onTaskSuccess(HttpResponse<SignResult> response) {
                hideProgressDlg();
                showToast("签到成功");
                if (response.getResultData() != null) {
                    mTotalView.setText("累计签到 " + response.getResultData().getTotalSignin() + " 天");
                }
                setSigned();
                // 刷新已签日期
                querySign();
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {
                // On failure only the dialog is closed; the button stays enabled, so it can be
                // pressed again.
                hideProgressDlg();
            }
        });
    }

    private void setSigned() {
        mSignButton.setEnabled(false);
        mSignButton.setText("今日已签到");
    }
}
