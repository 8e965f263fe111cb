/*
 * Shows a three-page welcome pager, each page built from one text and one background colour, with
 * a button on the last page that moves on to login. Pages are inflated on demand and removed when
 * the pager releases them.
 */
package com.lansanex.player.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;

/**
 * 首次启动的引导页：三页，最后一页的按钮进入登录
 */
public class GuideActivity extends BaseActivity {
    private static final String[] TEXTS = {"发现身边的玩家", "分享你的精彩动态", "一起参加活动和赛事"};
    /**
     * Indexed in step with TEXTS; getCount uses TEXTS.length, so COLORS needs at least as many
     * entries or instantiateItem throws.
     */
    private static final int[] COLORS = {0xFF3F51B5, 0xFF009688, 0xFFFF7043};

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewPager) findViewById(R.id.viewPager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TEXTS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getLayoutInflater().inflate(R.layout.item_guide, container, false);
                page.setBackgroundColor(COLORS[position]);
                ((TextView) page.findViewById(R.id.guide_text)).setText(TEXTS[position]);
                // Only position 2, the last of the three, gets the start button made visible and
                // wired up.
                if (position == TEXTS.length - 1) {
                    View start = page.findViewById(R.id.guide_start);
                    start.setVisibility(View.VISIBLE);
                    start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jump2Activity(LoginActivity.class);
                            // finish closes the guide, so pressing back from login does not return
                            // to it.
                            finish();
                        }
                    });
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
