/*
 * Hosts two pages of MyPackGiftFragment in a view pager, with type arguments 0 and 5, under a
 * two-label tab strip. The tabs and pages are built in onActivityCreated, once the inflated view
 * exists. A tab click moves the pager, and a page change moves the tab highlight, so the two stay
 * in step. The first page shown comes from the extra_index argument.
 */
package com.quavovo.solrivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.km.core.base.BasicLazyLoadFragment;
import com.km.core.view.RTLSupportViewPager;
import com.km.core.view.SpaceTabLayout2;
import com.km.solrivo.R;

import java.util.ArrayList;

import pager.FragmentListPagerAdapter;
import ke.TabItemsData;

import util.DensityUtils;
import app.util.LocalizedStrings;

public class MyPackFragment extends BasicLazyLoadFragment implements SpaceTabLayout2.TabClickListener, ViewPager.OnPageChangeListener {

    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    private TabItemsData tabAdapter;
    private SpaceTabLayout2 tabLayout;

    private void initTabs() {
        tabLayout = (SpaceTabLayout2) getView().findViewById(R.id.tab_layout);
        // The two labels are in page order, so tab i matches pageFragments entry i.
        tabAdapter = new TabItemsData(new String[] {
                LocalizedStrings.getInstance().getString(com.km.tim.R.string.works),
                LocalizedStrings.getInstance().getString(R.string.kroom_live_gift)
        }, com.km.tim.R.dimen.line_172px);
        tabLayout.setStyle(1);
        tabLayout.setTabOutPadding(0);
        tabLayout.setTabTextSize(DensityUtils.dp2px(13.0F));
        tabLayout.setTabInPadding(DensityUtils.dp2px(5.0F));
        tabLayout.setAdapter(tabAdapter);
        tabLayout.setOnTabClickListener(this);

        Bundle bundle = new Bundle();
        MyPackGiftFragment myWorks = new MyPackGiftFragment();
        bundle.putInt("type",0);
        myWorks.setArguments(bundle);
        MyPackGiftFragment giftFragment = new MyPackGiftFragment();
        // A fresh Bundle is made so the second page does not share, and overwrite, the first
        // page's arguments.
        bundle = new Bundle();
        bundle.putInt("type",5);
        giftFragment.setArguments(bundle);
        // Cleared first so that a second call does not leave four pages.
        pageFragments.clear();
        pageFragments.add(myWorks);
        pageFragments.add(giftFragment);

        viewPager = (RTLSupportViewPager) getView().findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), pageFragments));
        viewPager.addOnPageChangeListener(this);
        // Keeping every page alive means switching tabs never recreates either fragment.
        viewPager.setOffscreenPageLimit(pageFragments.size());

        Bundle args = getArguments();
        int currentIndex = 0;
        if (args != null) {
            currentIndex = args.getInt("extra_index");
            // Indexes past the last page fall back to the first one; for example, 2 with two pages
            // gives 0.
            if (currentIndex >= pageFragments.size()) {
                currentIndex = 0;
            }
        }
        viewPager.setCurrentItem(currentIndex);

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the tab highlight in step when the user swipes between pages.
        tabLayout.setCurrentItem(i);
    }

    @Override
    public void onTabClick(int i) {
        // Both are set, so the tab updates at once instead of waiting for onPageSelected.
        viewPager.setCurrentItem(i);
        tabLayout.setCurrentItem(i);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTabs();
    }

    @Override
    protected void onLazyVisibilityChanged(boolean visible) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_pack, container, false);
    }
}
