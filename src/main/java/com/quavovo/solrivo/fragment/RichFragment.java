/*
 * Hosts a tab bar and a ViewPager of RichChildFragment pages, one per ranking period: types 0, 1
 * and 2, plus 3 when showTotal is set. onViewReady reads the arguments and then builds the tabs,
 * which in turn build the pages and select the starting tab. Tab clicks go through selectTab,
 * which moves both the tab bar and the pager. Swipes reach onPageSelected, which moves only the
 * tab bar. The loadCache and top3Type settings, among others, are copied into every child's
 * arguments.
 */
package com.quavovo.solrivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.km.core.base.BasicLazyLoadFragment;
import com.km.core.view.RTLSupportViewPager;
import com.km.core.view.SpaceTabLayout2;
import com.km.solrivo.R;

import java.util.ArrayList;

import pager.FragmentListPagerAdapter;
import ke.TabItemsData;

import app.util.LocalizedStrings;
import util.DensityUtils;

/**
 * 榜单Fragment
 */
public class RichFragment  extends BasicLazyLoadFragment implements SpaceTabLayout2.TabClickListener, ViewPager.OnPageChangeListener {
    private boolean lazyLoad;
    private TabItemsData tabAdapter;
    private SpaceTabLayout2 tabLayout;
    private ArrayList<Fragment> fragments;
    /**
     * Starting page, read from "select_tab" (0 by default) and applied at the end of initPages.
     */
    private int selectedTab;
    /**
     * Defaults to true, so with no arguments the total tab and its page both exist.
     */
    private boolean showTotal = true;
    private boolean showMyData;
    private boolean loadCache;
    /**
     * Stays 0 when there are no arguments at all, but becomes 1 when arguments exist without
     * "extra_top3_type".
     */
    private int top3Type;

    /**
     * Each child gets its own Bundle. Its type equals its page index, so 0 to 3 line up with the
     * labels day, week, month and total.
     */
    private RichChildFragment createChildFragment(int type) {
        RichChildFragment fragment = new RichChildFragment();
        Bundle args = new Bundle();
        args.putInt("extra_type", type);
        args.putBoolean("extra_show_my_data", showMyData);
        args.putBoolean("extra_lazy_load", lazyLoad);
        args.putBoolean("extra_load_cache", loadCache);
        args.putInt("extra_top3_type",top3Type);
        fragment.setArguments(args);
        return fragment;
    }

    private void initTabs(){
        tabLayout=(SpaceTabLayout2)getView().findViewById(R.id.activity_user_space_tab_layout);

        // The number of labels must equal the number of pages in initPages. Both depend on
        // showTotal: four of each when it is true, three otherwise.
        if(showTotal){
            tabAdapter=new TabItemsData(new String[]{
                    LocalizedStrings.getInstance().getString(R.string.rank_day)
                    ,LocalizedStrings.getInstance().getString(R.string.rank_week),
                    LocalizedStrings.getInstance().getString(R.string.rank_month)
                    ,LocalizedStrings.getInstance().getString(R.string.rank_total)},com.km.tim.R.dimen.line_172px);
        }else{
            tabAdapter=new TabItemsData(new String[]{
                    LocalizedStrings.getInstance().getString(R.string.rank_day)
                    ,LocalizedStrings.getInstance().getString(R.string.rank_week),
                    LocalizedStrings.getInstance().getString(R.string.rank_month)},com.km.tim.R.dimen.line_172px);
        }

        // The cast requires the tab layout's parent in fragment_charm to be a RelativeLayout; any
        // other parent makes it throw ClassCastException.
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)tabLayout.getLayoutParams();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tabLayout.setMiniWidth(DensityUtils.dp2px(77.0F));

        tabLayout.setUnselectTabBackground(com.km.live.R.color.pure_white);
        tabLayout.setLayoutParams(lp);
        tabLayout.setPadding(DensityUtils.dp2px(10.0F));
        tabLayout.setStyle(3);
        tabLayout.setAdapter(tabAdapter);
        tabLayout.setOnTabClickListener(this);

        // viewPager must be found before initPages, because initPages configures it right away.
        viewPager=(RTLSupportViewPager)getView().findViewById(com.km.login.R.id.viewpager);
        initPages();
    }

    private void initPages(){
        fragments=new ArrayList<>();
        fragments.add(createChildFragment(0));
        fragments.add(createChildFragment(1));
        fragments.add(createChildFragment(2));

        if (showTotal) {
            fragments.add(createChildFragment(3));
        }

        // Keeps one page on each side alive. Those neighbours are created while hidden, and
        // RichChildFragment stops before any network request while it is not visible.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(),fragments));

        // fragments is already set by the time this call is made, so selectTab does not call
        // initPages again.
        selectTab(selectedTab);
    }

    private void readArguments(){
        // Without arguments every field keeps its declared default, for example showTotal true and
        // selectedTab 0.
        if(getArguments()!=null){
            selectedTab = getArguments().getInt("select_tab",0);
            showTotal = getArguments().getBoolean("extra_show_total", true);
            lazyLoad = getArguments().getBoolean("extra_lazy_load", false);
            showMyData = getArguments().getBoolean("extra_show_my_data", false);
            loadCache = getArguments().getBoolean("extra_load_cache", false);
            top3Type=getArguments().getInt("extra_top3_type",1);
        }
    }

    @Override
    protected void onLazyLoad(boolean setToVisibleFragment) {
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        readArguments();
        initTabs();

    }

    private void selectTab(int tab) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Builds the pages if selectTab runs before initPages has ever done so.
        if (fragments == null) {
            initPages();
        }
        tabLayout.setCurrentItem(tab);
        viewPager.setCurrentItem(tab);
    }

    @Override
    public void onTabClick(int tab) {
        selectTab(tab);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_charm, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the tab bar is updated here; the pager already shows this page after the swipe.
        tabLayout.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
