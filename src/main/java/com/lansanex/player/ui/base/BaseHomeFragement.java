/*
 * Base for home tabs that show an advertisement banner. initView sorts the shared WelcomeActivity
 * ad list into three category lists by type string. init then feeds one of those lists to the
 * ConvenientBanner and starts auto-scrolling it. Tapping a page opens that category's detail
 * activity with the ad's serial and title. init uses the convenientBanner that initView finds, so
 * it must be called after the view is created.
 */
package com.lansanex.player.ui.base;

import android.content.Intent;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lansanex.player.R;
import com.lansanex.player.model.response.ADImage;
import com.lansanex.player.ui.activity.ActDetailActivity;
import com.lansanex.player.ui.activity.PlayerDetailActivity;
import com.lansanex.player.ui.activity.VideoDetailActivity;
import com.lansanex.player.ui.activity.WelcomeActivity;
import com.lansanex.player.widget.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHomeFragement extends BaseFragment {
    /**
     * Category lists refilled by initView: type "4" goes to mPlayImageList (banner type 0), "5" to
     * mVideoImageList (1) and "3" to mActImageList (2).
     */
    public List<ADImage> mPlayImageList = new ArrayList<>();
    public List<ADImage> mVideoImageList = new ArrayList<>();
    public List<ADImage> mActImageList = new ArrayList<>();

    protected ConvenientBanner convenientBanner;

    /**
     * 0:播出
     * 1:视屏
     * 2:活动
     * @param mBannerType
     */
    protected void init(final int mBannerType) {
        // Any banner type other than 0, 1 or 2 keeps this empty list, which gives a banner with no
        // pages.
        List<ADImage> adlist = new ArrayList<>();
        if (mBannerType == 0) {
            adlist = mPlayImageList;
        } else if (mBannerType == 1) {
            adlist = mVideoImageList;
        } else if (mBannerType == 2) {
            adlist = mActImageList;
        }
        final List<ADImage> list = adlist;
        List<String> images = new ArrayList<>();
        // images is built in the same order as list, so a page position indexes straight back into
        // list; for example, position 1 is the second ad.
        for (ADImage image : list) {
            images.add(image.getImgurl());
        }
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        },images).setPageIndicator(new int[]{R.mipmap.d2, R.mipmap.d1})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The ad's serial goes into extra "id" and its title into "title" for
                        // whichever detail activity matches the banner type.
                        ADImage adImage = list.get(position);
                        if (mBannerType == 0) {
                            Intent intent = new Intent(BaseHomeFragement.this.getActivity(), PlayerDetailActivity.class);
                            intent.putExtra("id", adImage.getSerial());
                            intent.putExtra("title", adImage.getTitle());
                            startActivity(intent);
                        } else if (mBannerType == 1) {
                            Intent intent = new Intent(BaseHomeFragement.this.getActivity(), VideoDetailActivity.class);
                            intent.putExtra("id", adImage.getSerial());
                            intent.putExtra("title", adImage.getTitle());
                            startActivity(intent);
                        } else if (mBannerType == 2) {
                            Intent intent = new Intent(BaseHomeFragement.this.getActivity(), ActDetailActivity.class);
                            intent.putExtra("id", adImage.getSerial());
                            intent.putExtra("title", adImage.getTitle());
                            startActivity(intent);
                        }
                    }
                });
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    protected void initView(View view) {
        // Clearing first stops repeated view creation from appending the same ads again.
        mPlayImageList.clear();
        mVideoImageList.clear();
        mActImageList.clear();
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        // A null shared list, or ads of any other type, leave the matching category lists empty.
        if (WelcomeActivity.mADImageList != null) {
            for (ADImage image:WelcomeActivity.mADImageList) {
                // Calling equals on the literal means an ad with a null type is skipped instead of
                // throwing.
                if ("4".equals(image.getType())) {
                    mPlayImageList.add(image);
                } else if ("5".equals(image.getType())) {
                    mVideoImageList.add(image);
                } else if ("3".equals(image.getType())) {
                    mActImageList.add(image);
                }
            }
        }
    }

}
