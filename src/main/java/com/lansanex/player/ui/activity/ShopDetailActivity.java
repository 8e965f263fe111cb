/*
 * Shows one shop. onCreate reads the shop id from the "id" extra and queries the server. On
 * success it fills in the icon and name and gives the shop to the info fragment, and only after
 * that does the pager get its adapter and get connected to the tab strip. The two page fragments
 * are created together with the activity and handed out as pages 0 and 1.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lansanex.player.R;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
import com.lansanex.player.model.response.ShopDetail;
import com.lansanex.player.network.PlayerTripApi;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.ui.base.BaseFragment;
import com.lansanex.player.ui.base.GoodsFragment;
import com.lansanex.player.ui.base.ShopInfoFragment;

public class ShopDetailActivity extends BaseActivity {

    /**
     * Created once per activity; setShop is called on it in the query callback, before the adapter
     * that displays it exists.
     */
    private ShopInfoFragment mShopInfoFragment = new ShopInfoFragment();
    private GoodsFragment mGoodsFragment = new GoodsFragment();
    /**
     * Null when the intent has no "id" extra; it is passed to the query unchanged.
     */
    private String mShopId;


    @Bind(R.id.shop_icon)
    ImageView mShopIconView;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.shop_name)
    TextView mShopNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle("店铺首页");
        mShopId = getIntent().getStringExtra("id");
        queryShopDetail();
    }

    private void queryShopDetail() {
        PlayerTripApi.getInstance().queryShopDetail(mShopId, new ResponseListener<HttpResponse<ShopDetail>>() {
            @Override
            public void onTaskSuccess(HttpResponse<ShopDetail> response) {
                if (response.getResultData() != null) {
                    ShopDetail shopDetail = response.getResultData();
                    ImageLoader.getInstance().displayImage(shopDetail.getShopImg(), mShopIconView);
                    mShopNameView.setText(shopDetail.getShopName());
                    mShopInfoFragment.setShop(shopDetail);
                    // The adapter is set only after data arrives, so the tabs and pages stay empty
                    // until then.
                    viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
                    tabs.setViewPager(viewPager);
                }
            }

            // Errors are ignored: the header and the pager stay empty and no message is shown.
            @Override
            public void onTaskError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_shop_detail;
    }

    class PagerAdapter extends FragmentPagerAdapter {

        /**
         * The two titles fix getCount at 2, so getItem and getPageTitle are only asked for
         * positions 0 and 1.
         */
        String[] title = new String[]{"店铺信息", "全部商品"};

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 would return null; with getCount at 2 no such
            // position is requested.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = mShopInfoFragment;
                    break;
                case 1:
                    fragment = mGoodsFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

    }
}
