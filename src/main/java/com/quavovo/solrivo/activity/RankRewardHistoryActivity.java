/*
 * Shows reward ranking history in a ViewPager of RankRewardHistoryFragment pages, each told the
 * content type and its page index through arguments. When DeviceUtils.isNewLayout() is true it
 * builds two pages and a SpaceTabLayout2 tab bar whose labels depend on the type. onTabClick and
 * onPageSelected keep the tab bar and the pager on the same page. Otherwise there is a single page
 * and a plain title text. Intent extras choose the type (default 1) and the starting page (default
 * 0).
 */
package com.quavovo.solrivo.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.km.core.base.BasicActivity;
import com.km.core.view.SpaceTabLayout2;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.fragment.RankRewardHistoryFragment;

import java.util.ArrayList;

import pager.FragmentListPagerAdapter;
import ke.TabItemsData;

import util.DeviceUtils;
import app.util.ToolbarUtils;

/**
 * 历史魅力榜单
 */
public class RankRewardHistoryActivity extends BasicActivity
        implements SpaceTabLayout2.TabClickListener, ViewPager.OnPageChangeListener {

    /**
     * A value of 1 selects the kroom labels and title; any other value selects the work labels. It
     * is passed to each fragment as "type".
     */
    private int contentType = 0;
    /**
     * The page shown first, applied to both the pager and the tab bar at the end of setupViews.
     */
    private int initialIndex = 0;

    private ViewPager viewPager;
    private SpaceTabLayout2 tabLayout;
    private TabItemsData tabAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_reward);

        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.last_reward_list, navClickListener);
        // The extras are read before setupViews because the labels, the page arguments and the
        // starting page all depend on them.
        contentType = getIntent().getIntExtra("extra_type", 1);
        initialIndex = getIntent().getIntExtra("extra_index", 0);
        setupViews();
    }

    private void setupViews() {
        if (DeviceUtils.isNewLayout()) {
            if (contentType == 1) {
                tabAdapter = new TabItemsData(
                        new String[]{App.getStringRes(R.string.kroom_charm_rank),
                                App.getStringRes(R.string.kroom_gift_list)},
                        com.km.tim.R.dimen.line_172px);
                // With two pages only indexes 0 and 1 exist, so for type 1 an extra_index of 2
                // opens the second page.
                if (initialIndex == 2) {
                    initialIndex = 1;
                }
            } else {
                tabAdapter = new TabItemsData(new String[]{App.getStringRes(R.string.work_charm_list),
                        App.getStringRes(R.string.work_send_gift_list)},
                        com.km.tim.R.dimen.line_172px);
            }

            tabLayout = findViewById(R.id.tab_layout);
            tabLayout.setAdapter(tabAdapter);
            tabLayout.setTextColorStyle(R.color.selector_fb3a39_a3a3a3);
            tabLayout.setOnTabClickListener(this);
        } else {
            // In the old layout no tab bar is set up, so tabLayout stays null and later calls
            // check for null before using it.
            if (contentType == 1) {
                ((TextView) findViewById(R.id.title_tv)).setText(App.
                        getStringRes(R.string.kroom_charm_rank));
            } else {
                ((TextView) findViewById(R.id.title_tv)).setText(App.
                        getStringRes(R.string.work_charm_list));
            }
        }

        ArrayList<Fragment> mFragments = new ArrayList<>();
        RankRewardHistoryFragment fragment = new RankRewardHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("type", contentType);
        args.putInt("index", 0);
        fragment.setArguments(args);
        mFragments.add(fragment);

        // The pager therefore holds one page in the old layout and two in the new one.
        if (DeviceUtils.isNewLayout()) {
            RankRewardHistoryFragment fragment2 = new RankRewardHistoryFragment();
            Bundle args2 = new Bundle();
            args2.putInt("type", contentType);
            args2.putInt("index", 1);
            fragment2.setArguments(args2);
            mFragments.add(fragment2);
        }

        viewPager = findViewById(R.id.view_pager);
        // A limit equal to the page count keeps every page alive, so swiping back does not rebuild
        // a fragment.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.addOnPageChangeListener(this);

        FragmentListPagerAdapter fragmentAdapter =
                new FragmentListPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(initialIndex);
        if (tabLayout != null) {
            tabLayout.setCurrentItem(initialIndex);
        }
    }

    @Override
    public void onTabClick(int position) {
        // The tab click moves the pager; the pager's onPageSelected then sets the tab bar to the
        // same position.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe updates the tab bar; the null check covers the old layout, which has no tab bar.
        if (tabLayout != null) {
            tabLayout.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
