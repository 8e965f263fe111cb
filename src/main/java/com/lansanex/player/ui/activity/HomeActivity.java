/*
 * Hosts the main screen: five fragments in a ViewPager, kept in step with a bottom RadioGroup of
 * tabs. A checked tab is mapped to a page index by switchTab, and selectTab moves the pager there
 * without animation. A swipe selects a page, and the page listener then clicks the radio child at
 * that position, so tabs and pages stay in sync. An intent with the action "exit" sends the user
 * to LoginActivity when the activity is created, or simply finishes an instance that is already
 * running; onDestroy logs the chat client out.
 */
package com.lansanex.player.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;
import com.lansanex.player.ui.base.DiscoverFragment;
import com.lansanex.player.ui.base.GameFragment;
import com.lansanex.player.ui.base.HomeFragment;
import com.lansanex.player.ui.base.MyFragment;
import com.lansanex.player.ui.base.ShopFragment;
import com.lansanex.player.ui.base.ViewPagerAdapter;

public class HomeActivity extends BaseActivity {

    private ViewPagerAdapter mViewPagerAdapter;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On an "exit" intent at creation, the login screen is opened and this activity is
        // finished; initVars below still runs.
        if ("exit".equals(getIntent().getAction())) {
            Intent intent = new Intent(HomeActivity.this,LoginActivity.class);
            startActivity(intent);
            finish();
        }
        initVars();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An "exit" intent that reaches a running instance only closes it, without opening
        // LoginActivity.
        if ("exit".equals(intent.getAction())) {
            finish();
        }
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_home;
    }

    private void initVars() {
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls sets the page indexes: 0 home, 1 discover, 2 game, 3 shop and 4
        // my, matching the cases in switchTab.
        mViewPagerAdapter.addFragment(new HomeFragment());
        mViewPagerAdapter.addFragment(new DiscoverFragment());
        mViewPagerAdapter.addFragment(new GameFragment());
        mViewPagerAdapter.addFragment(new ShopFragment());
        mViewPagerAdapter.addFragment(new MyFragment());

        // A limit of 5 pages on each side covers every other page, so none of the five fragments
        // is torn down while swiping.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);

        final RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(checkedId);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Relies on the group's child at index position being the tab for that page.
                // Clicking it checks the tab, which calls switchTab; selectTab then sees the pager
                // already on that page and does nothing.
                group.getChildAt(position).performClick();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * 根据底部tab按钮切换不同的fragment
     *
     * @param checkedId 选中tab的id
     */
    private void switchTab(int checkedId) {
        // Ids not listed fall to default and leave the pager where it is.
        switch (checkedId) {
            case R.id.tab_news:
                //首页
                selectTab(0);
                break;
            case R.id.tab_discovery:
                //发现
                selectTab(1);
                break;
            case R.id.tab_game:
                selectTab(2);
                break;
            case R.id.tab_merchant:
                selectTab(3);
                break;
            case R.id.tab_my:
                //我
                selectTab(4);
                break;
            default:
                break;
        }
    }

    /**
     * 选中底部tab按钮
     *
     * @param index 选中tab对应的下标值[0,4]
     */
    private void selectTab(int index) {
        // Skips the move while the activity is finishing, before the pager is bound, or when the
        // pager is already on that page; the last check also stops the loop with the page
        // listener.
        if (!isFinishing() && mViewPager != null
                && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }


}
