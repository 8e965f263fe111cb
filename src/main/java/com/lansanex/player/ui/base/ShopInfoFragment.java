/*
 * Fills a shop information page from a ShopDetail handed in through setShop. initView writes the
 * introduction, address, phone and opening hours into their text views. setShop has to run before
 * the view is built; if mShop is still null, the views keep what the layout gives them.
 */
package com.lansanex.player.ui.base;

import android.view.View;
import android.widget.TextView;

import com.lansanex.player.R;
import com.lansanex.player.model.response.ShopDetail;

/**
 * 商铺信息
 */
public class ShopInfoFragment extends BaseFragment{
    private ShopDetail mShop;
    @Override
    protected void initView(View view) {
        if(mShop != null){
            TextView shopIntro = (TextView) view.findViewById(R.id.shop_introduction);
            shopIntro.setText(mShop.getShopIntroduce());

            TextView shopAddr = (TextView) view.findViewById(R.id.shop_addr);
            shopAddr.setText(mShop.getShopAddress());

            TextView shopPhone = (TextView) view.findViewById(R.id.shop_phone);
            shopPhone.setText(mShop.getShopTel());

            TextView shopTim = (TextView) view.findViewById(R.id.shop_time);
            // Begin and end times are joined by two dashes, e.g. "09:00--21:00".
            shopTim.setText(mShop.getBeginTime()+"--"+mShop.getEndTime());
        }

    }
    public void setShop(ShopDetail shop){
        mShop = shop;
    }
    @Override
    protected int getlayoutResID() {
        return R.layout.fragement_shop_info;
    }
}
