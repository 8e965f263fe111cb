/*
 * Supplies the fragement_goods layout and does no setup of its own, since initView is empty.
 */
package com.lansanex.player.ui.base;

import android.view.View;

import com.lansanex.player.R;

public class GoodsFragment extends BaseFragment {
    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getlayoutResID() {
        return R.layout.fragement_goods;
    }

}
