/*
 * Shows a swipeable gallery built from a comma-separated list of image addresses in the intent.
 * onCreate splits the list once; the adapter then makes an ImageView for each page on demand,
 * loads it through App.setImage and removes it when the pager drops that page.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansanex.player.App;
import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;

/**
 * 查看大图：extra "url" 为逗号分隔的图片地址（可带结尾逗号），从 extra "index" 开始左右滑动
 */
public class BigImageActivity extends BaseActivity {

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_big_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.split drops trailing empty strings, so "a,b," yields two addresses, not three,
        // and the pager gets two pages.
        final String[] urls = getIntent().getStringExtra("url").split(",");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a view belongs
                // to a page exactly when it is that object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(BigImageActivity.this);
                App.setImage(urls[position], imageView, App.imageOption);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // With no index extra the pager opens on page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
