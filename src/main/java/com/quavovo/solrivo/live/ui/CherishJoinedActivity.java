/*
 * Hosts two tabbed pages: GuardStarInFragment at index 0 and CherishJoinedFragment at index 1. The
 * intent extra "page" chooses which one opens first. currentPage is the shared state: it is read
 * when the pager is built and rewritten by both tab clicks and swipes, and each of those also
 * updates the other widget. onCreate has to bind the layout and read the extra before the tab and
 * pager setup, since both use the binding and the pager opens on currentPage.
 */
package com.quavovo.solrivo.live.ui;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.km.core.base.BasicActivity;
import com.km.core.view.RTLSupportViewPager;
import com.km.core.view.SpaceTabLayout2;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.fragment.CherishJoinedFragment;
import com.quavovo.solrivo.fragment.GuardStarInFragment;

import java.util.ArrayList;

import pager.FragmentListPagerAdapter;
import ke.TabItemsData;

import app.util.ToolbarUtils;
import app.util.LocalizedStrings;

import databinding.ActivityCherishJoinedBinding;

public final class CherishJoinedActivity extends BasicActivity implements ViewPager.OnPageChangeListener, SpaceTabLayout2.TabClickListener {

    private ActivityCherishJoinedBinding binding;
    private FragmentListPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private TabItemsData tabData;
    private CherishJoinedFragment joinedFragment;
    private GuardStarInFragment guardStarFragment;
    /**
     * Index of the shown page, 0 or 1 to match the fragment list. It starts from the "page" extra,
     * and onTabClick and onPageSelected overwrite it.
     */
    private int currentPage;

    /**
     * The order these fragments are added must match the tab title order in setupTabs.
     */
    private final void setupViewPager() {
        fragments = new ArrayList<>();
        guardStarFragment = new GuardStarInFragment();
        ArrayList<Fragment> arrayList = fragments;
        GuardStarInFragment guardStarInFragment = guardStarFragment;
        arrayList.add(guardStarInFragment);

        joinedFragment = new CherishJoinedFragment();
        ArrayList<Fragment> arrayList2 = fragments;
        CherishJoinedFragment cherishJoinedFragment = joinedFragment;
        arrayList2.add(cherishJoinedFragment);

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        ViewPager viewPager2 = binding.viewPager;
        if (viewPager2 != null) {
            ArrayList<Fragment> arrayList3 = fragments;
            // The limit equals the page count, 2 here, so neither fragment's view is torn down
            // when the user moves to the other page.
            viewPager2.setOffscreenPageLimit(arrayList3.size());
        }
        RTLSupportViewPager viewPager3 = binding.viewPager;
        if (viewPager3 != null) {
            viewPager3.addOnPageChangeListener(this);
        }
        ViewPager viewPager4 = binding.viewPager;
        if (viewPager4 != null) {
            // The adapter is set before setCurrentItem, because a ViewPager with no adapter
            // ignores the requested item.
            viewPager4.setAdapter(pagerAdapter);
        }
        RTLSupportViewPager viewPager5 = binding.viewPager;
        if (viewPager5 != null) {
            // Opens on the page from the intent. For example, page=1 opens CherishJoinedFragment
            // directly.
            viewPager5.setCurrentItem(currentPage);
        }
        RTLSupportViewPager viewPager6 = binding.viewPager;
        if (viewPager6 != null) {
            viewPager6.setCurrentItem(currentPage);
        }
    }

    private final void setupTabs() {
        // Titles follow the fragment order: guard_star_host for index 0 and cherish_joined for
        // index 1. The flag array and dimension resource are passed to TabItemsData as they are.
        tabData = new TabItemsData(new String[]{LocalizedStrings.getInstance().getString(R.string.guard_star_host), LocalizedStrings.getInstance().getString(R.string.cherish_joined)}, new Boolean[]{Boolean.FALSE, Boolean.FALSE}, com.km.tim.R.dimen.line_15dp);
        SpaceTabLayout2 spaceTabLayout2 = binding.tabLayout;
        if (spaceTabLayout2 != null) {
            // Style, text and indicator settings are applied first; setAdapter then supplies the
            // tab items, and the click listener is attached last.
            spaceTabLayout2.setStyle(0);
        }
        SpaceTabLayout2 spaceTabLayout22 = binding.tabLayout;
        if (spaceTabLayout22 != null) {
            spaceTabLayout22.setTabTextStyle(com.km.tim.R.style.TabTextStyleInvisible);
        }
        SpaceTabLayout2 spaceTabLayout23 = binding.tabLayout;
        if (spaceTabLayout23 != null) {
            spaceTabLayout23.setLineResId(R.drawable.shape_bg_theme_round_red);
        }
        SpaceTabLayout2 spaceTabLayout24 = binding.tabLayout;
        if (spaceTabLayout24 != null) {
            spaceTabLayout24.setTabTextSize(15);
        }
        SpaceTabLayout2 spaceTabLayout25 = binding.tabLayout;
        if (spaceTabLayout25 != null) {
            spaceTabLayout25.setSelectedBold(true);
        }
        SpaceTabLayout2 spaceTabLayout26 = binding.tabLayout;
        if (spaceTabLayout26 != null) {
            spaceTabLayout26.setAdapter(tabData);
        }
        SpaceTabLayout2 spaceTabLayout27 = binding.tabLayout;
        if (spaceTabLayout27 != null) {
            spaceTabLayout27.setOnTabClickListener(this);
        }
    }

    private final void setupTitle() {
        // Shows a back button, wired to navClickListener, with the guard_star_cherish title in the
        // BlackTitleStyle4 style.
        ToolbarUtils.setBackButtonWithStyle(getToolbar(), this, App.getStringRes(R.string.guard_star_cherish), navClickListener, com.km.tim.R.style.BlackTitleStyle4);
    }

    @Override
    public void onTabClick(int position) {
        // For example, tapping tab 1 stores 1, moves the pager to CherishJoinedFragment and
        // highlights tab 1.
        currentPage = position;
        RTLSupportViewPager viewPager2 = binding.viewPager;
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(currentPage);
        }
        SpaceTabLayout2 spaceTabLayout2 = binding.tabLayout;
        if (spaceTabLayout2 != null) {
            spaceTabLayout2.setCurrentItem(currentPage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_cherish_joined);
        binding = (ActivityCherishJoinedBinding) contentBinding;
        // A missing extra gives 0, so the screen opens on GuardStarInFragment.
        currentPage = getIntent().getIntExtra("page", 0);
        setupTitle();
        setupTabs();
        setupViewPager();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe records the new page so that currentPage stays accurate for tab clicks.
        currentPage = position;
        SpaceTabLayout2 tabLayout = binding.tabLayout;
        if (tabLayout != null) {
            tabLayout.setCurrentItem(currentPage);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
