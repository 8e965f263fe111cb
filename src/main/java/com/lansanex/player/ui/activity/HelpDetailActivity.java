/*
 * Shows one help topic. onCreate reads the topic id passed as the "id" extra and fetches that
 * topic from the network API. On a non-null result it writes the topic's title and its comment
 * text into the two bound text views.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.Help;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;

public class HelpDetailActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitleView;

    @Bind(R.id.content)
    TextView mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("帮助中心");
        // The key must match the one HelpActivity puts. If the extra is absent, id is null and is
        // passed on unchanged.
        String id = getIntent().getStringExtra("id");
        queryHelpDetail(id);
    }

    private void queryHelpDetail(String id) {
        PlayerTripApi.getInstance().getHelpDetail(id, new ResponseListener<HttpResponse<Help>>() {
            @Override
            public void onTaskSuccess(HttpResponse<Help> helpHttpResponse) {
                if (helpHttpResponse.getResultData() != null) {
                    Help help = helpHttpResponse.getResultData();
                    mTitleView.setText(help.getTitle());
                    // The body text comes from the topic's comment field.
                    mContentView.setText(help.getComment());
                }
            }

            @Override
            public void onTaskError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_help_detail;
    }
}
