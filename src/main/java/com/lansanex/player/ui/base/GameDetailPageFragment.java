/*
 * Shows one page of a game's details: a text block and an optional image. setContent stores both
 * values, and initView copies them into the bound views, so setContent only takes effect when
 * called before the view is created. The image view is made visible only for a non-empty URL.
 */
package com.lansanex.player.ui.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lansanex.player.App;
import com.lansanex.player.R;

public class GameDetailPageFragment extends BaseFragment{
    @Bind(R.id.content)
    TextView mContentVIew;
    @Bind(R.id.image)
    ImageView mImageVIew;
    private String content;
    private String url;
    @Override
    protected void initView(View view) {
        mContentVIew.setText(content);
        if (!TextUtils.isEmpty(url)){
            mImageVIew.setVisibility(View.VISIBLE);
            App.setImage(url, mImageVIew, App.imageOption);
        }
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.fragement_game_pager;
    }

    /**
     * Only stores the values; it does not update views that already exist.
     */
    public  void setContent(String content,String url){
        this.content = content;
        this.url = url;
    }
}
