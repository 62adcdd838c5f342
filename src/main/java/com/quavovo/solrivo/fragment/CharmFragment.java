/*
 * Shows one ranking as a row of period tabs over a ViewPager of CharmChildFragment pages, built
 * only when the lazy-load callback fires. onLazyLoad copies the arguments into fields, then
 * setupTabLayout picks titles and styling from fromType and firstTap and calls setupViewPager,
 * which creates the child pages with matching argument bundles and opens the tab in selectedTab.
 * Tab clicks move the pager through selectPage, and swipes move the tab highlight back through
 * onPageSelected, so tab titles and pages must stay in the same order and count.
 */
package com.quavovo.solrivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.km.core.base.BasicLazyLoadFragment;
import com.km.core.view.SpaceTabLayout2;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import java.util.ArrayList;

import pager.FragmentListPagerAdapter;
import ke.TabItemsData;

import util.DensityUtils;
import util.DeviceUtils;
import app.util.LocalizedStrings;

public class CharmFragment extends BasicLazyLoadFragment implements SpaceTabLayout2.TabClickListener, ViewPager.OnPageChangeListener {

    private SpaceTabLayout2 tabLayout;
    private TabItemsData tabAdapter;
    private ArrayList<Fragment> fragments;
    private CharmChildFragment dailyFragment, weeklyFragment, monthlyFragment, totalFragment;

    private int fromType = 0;//默认为资料卡魅力值，房间-美女榜为1，贡献-美女榜为2,主播贡献榜为3
    private int selectedTab = 0;//选择哪个默认Tab的标志位
    /**
     * Which sub-ranking this instance shows, read from extra_first_tap: CharmTopFragment passes 0
     * for its first page, 2 for its optional middle page and 1 for its last page. Together with
     * fromType it decides how many period tabs and pages exist.
     */
    private int firstTap = 0;
    /**
     * Tab text colour selector, applied only when fromType is 1; setTextColorRes has to run before
     * onLazyLoad for a new value to take effect.
     */
    private int textColorRes = R.color.selector_ff222c_ffffff;
    /**
     * Forwarded unchanged to every child page, except when fromType is 0, where the child bundles
     * carry no ids.
     */
    private int roomId,singerId;
    @Override
    protected void onVisibleChanged(boolean isVisible) {

    }

    private void setupTabLayout() {
        tabLayout = (SpaceTabLayout2) getView().findViewById(R.id.activity_user_space_tab_layout);

        // Two tabs, day and total, when fromType is 2 or 3 and this is not the first page
        // (firstTap 1, for example); setupViewPager drops the week and month pages under the same
        // test, so tab index and page index line up.
        if ((fromType == 3 || fromType == 2) && firstTap != 0) {
            tabAdapter = new TabItemsData(new String[]{
                    LocalizedStrings.getInstance().getString(R.string.rank_day),
                    LocalizedStrings.getInstance().getString(R.string.rank_total)}, com.km.tim.R.dimen.line_172px);
        } else {
            // Otherwise four tabs for fromType 1 unless firstTap is 2, and for fromType 2 or 3 on
            // the first page; every other case, including fromType 0 and the fromType 1 page with
            // firstTap 2, gets three tabs and no total.
            if ((fromType == 1 && firstTap != 2) || fromType == 2 || fromType == 3)
                tabAdapter = new TabItemsData(new String[]{
                        LocalizedStrings.getInstance().getString(R.string.rank_day),
                        LocalizedStrings.getInstance().getString(R.string.rank_week),
                        LocalizedStrings.getInstance().getString(R.string.rank_month),
                        LocalizedStrings.getInstance().getString(R.string.rank_total)}, com.km.tim.R.dimen.line_172px);
            else
                tabAdapter = new TabItemsData(new String[]{
                        LocalizedStrings.getInstance().getString(R.string.rank_day),
                        LocalizedStrings.getInstance().getString(R.string.rank_week),
                        LocalizedStrings.getInstance().getString(R.string.rank_month)}, com.km.tim.R.dimen.line_172px);
        }

        if (fromType != 0) {
            tabLayout.enableTabBackground();
        }

        if (fromType == 1) {
            tabLayout.setSelectTabBackground(R.drawable.shape_ffffff_round_13);
            tabLayout.setUnselectTabBackground(R.drawable.shape_20_ffffff_round_13);
        } else if (fromType == 0) {
            // A translucent theme or skin uses the same drawable for the selected and unselected
            // states.
            if(DeviceUtils.isTranslucentTheme() || DeviceUtils.isTranslucentSkin()){
                tabLayout.setSelectTabBackground(R.drawable.shape_bg_tran_tab_round);
                tabLayout.setUnselectTabBackground(R.drawable.shape_bg_tran_tab_round);
            }else {
                tabLayout.setSelectTabBackground(R.drawable.shape_ffffff_round_13);
                tabLayout.setUnselectTabBackground(R.drawable.shape_20_ffffff_round_13);
            }
        }


        if (fromType == 0 || fromType == 2 || fromType == 3) {
            tabLayout.setStyle(1);
            tabLayout.setTabInPadding(DensityUtils.dp2px(1.0F));
        } else {
            tabLayout.setStyle(3);
        }

        if (fromType == 0) {
            tabLayout.setHasPadding(false);
        } else {
            tabLayout.setHasPadding(true);
        }

        tabLayout.setAdapter(tabAdapter);
        tabLayout.setOnTabClickListener(this);
        if (fromType == 1) {
            tabLayout.setTextColorStyle(textColorRes);
            tabLayout.setTabLayoutBackgroundColor(0);
        } else if (fromType == 0) {
            if(DeviceUtils.isTranslucentTheme() || DeviceUtils.isTranslucentSkin()){
                tabLayout.setTabLinearLayoutColor(App.getColorRes(com.km.tim.R.color.color_0854493F));
                tabLayout.setBackgroundColor(App.getColorRes(com.km.login.R.color.transparent));
            }else{
                tabLayout.setTabLinearLayoutColor(App.getColorRes(com.km.login.R.color.white));
            }

        } else if (fromType == 2 || fromType == 3) {
            tabLayout.setTextColorStyle(R.color.selector_fc3a3a_2a2a2a);
        }

        //如果是主播贡献榜，且该榜单隐藏了，就隐藏 Tab 栏。
        if(!DeviceUtils.isFullRankEnabled() && ((fromType == 2 || fromType == 3) && firstTap == 1))
            tabLayout.setVisibility(View.GONE);

        // The pager must be found before setupViewPager runs, because that method attaches the
        // listener and adapter to it.
        viewPager = getView().findViewById(com.km.login.R.id.viewpager);

        setupViewPager();
    }

    private void setupViewPager() {
        // Pages are appended in tab order: daily, then weekly and monthly when they have tabs,
        // then total; a fresh list replaces any earlier one.
        fragments = new ArrayList<Fragment>();

        // 日榜
        dailyFragment = new CharmChildFragment();
        Bundle args1 = new Bundle();

        // For fromType 1 to 3 the child gets a numeric period type plus room and singer ids, and
        // extra_canload is true only for the page whose index equals selectedTab, so just the
        // opening page starts loading at once. fromType 0 gets a named period and no
        // extra_canload.
        if (fromType == 1 || fromType == 2 || fromType == 3) {
            args1.putString("type", "1");
            args1.putInt("charm_from", fromType);
            args1.putInt("extra_rid",roomId);
            args1.putInt("extra_singer",singerId);
            args1.putBoolean("extra_canload", selectedTab == 0);
        } else {
            args1.putString("type", "daily");
            args1.putInt("charm_from", 0);
        }

        args1.putInt("extra_first_tap", firstTap);

        dailyFragment.setArguments(args1);
        fragments.add(dailyFragment);

        // 周榜
        weeklyFragment = new CharmChildFragment();
        Bundle args2 = new Bundle();

        if (fromType == 1 || fromType == 2 || fromType == 3) {
            args2.putString("type", "2");
            args2.putInt("charm_from", fromType);
            args2.putInt("extra_rid",roomId);
            args2.putInt("extra_singer",singerId);
            args2.putBoolean("extra_canload", selectedTab == 1);
        } else {
            args2.putString("type", "weekly");
            args2.putInt("charm_from", 0);
        }

        args2.putInt("extra_first_tap", firstTap);

        weeklyFragment.setArguments(args2);
        // The weekly and monthly bundles are always built, but the pages are added only when the
        // week and month tabs exist, matching the test in setupTabLayout.
        if (!(fromType == 3 || fromType == 2) || firstTap == 0) {
            fragments.add(weeklyFragment);
        }


        // 月榜
        monthlyFragment = new CharmChildFragment();
        Bundle args3 = new Bundle();

        if (fromType == 1 || fromType == 2 || fromType == 3) {
            args3.putString("type", "3");
            args3.putInt("charm_from", fromType);
            args3.putInt("extra_rid",roomId);
            args3.putInt("extra_singer",singerId);
            args3.putBoolean("extra_canload", selectedTab == 2);
        } else {
            args3.putString("type", "monthly");
            args3.putInt("charm_from", 0);
        }

        args3.putInt("extra_first_tap", firstTap);

        monthlyFragment.setArguments(args3);
        if (!(fromType == 3 || fromType == 2) || firstTap == 0) {
            fragments.add(monthlyFragment);
        }
        // Java binds && before ||, so this reads (fromType 1 and firstTap not 2) or fromType 2 or
        // fromType 3, the same cases that get a total tab. When the inner test fails, only the
        // daily page is added and the tab row is hidden.
        if ((fromType == 1) && (firstTap != 2) || fromType == 2 || fromType == 3) {
            //如果是主播贡献榜，且该榜单隐藏了，就不添加总榜页面。
            if(DeviceUtils.isFullRankEnabled() || !((fromType == 2 || fromType == 3) && firstTap == 1)) {
                // 总榜
                totalFragment = new CharmChildFragment();
                Bundle args4 = new Bundle();
                args4.putString("type", "4");
                args4.putInt("charm_from", fromType);
                args4.putInt("extra_rid",roomId);
                args4.putInt("extra_singer",singerId);
                // The total page sits at index 1 when week and month were skipped, else at index
                // 3. Example: fromType 3, firstTap 1 and selectedTab 1 give 1 == 1, so the total
                // page loads at once.
                args4.putBoolean("extra_canload", selectedTab == (((fromType == 3 || fromType == 2) && firstTap != 0) ? 1 : 3));

                args4.putInt("extra_first_tap", firstTap);

                totalFragment.setArguments(args4);
                fragments.add(totalFragment);
            }
        }

        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps one neighbouring page on each side attached besides the current page.
        viewPager.setOffscreenPageLimit(1);

        //加载到指定的页面
        selectPage(selectedTab);
    }

    private void readArguments() {

        // Without arguments every field keeps its default, which gives the fromType 0 layout
        // opening on the daily tab.
        if (getArguments() != null) {
            fromType = getArguments().getInt("charm_from", 0);
            selectedTab = getArguments().getInt("select_tab", 0);
            firstTap = getArguments().getInt("extra_first_tap", 0);
            roomId = getArguments().getInt("extra_rid", 0);
            singerId = getArguments().getInt("extra_singer", 0);
        }
    }

    private void selectPage(final int index) {

        // Does nothing while the fragment has no live activity. setupViewPager assigns fragments
        // before it calls back here, so the rebuild below cannot recurse; tabLayout and viewPager
        // are used unchecked, so setupTabLayout must already have run.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (fragments == null) {
            setupViewPager();
        }

        tabLayout.setCurrentItem(index);
        viewPager.setCurrentItem(index);
    }

    private boolean initialLoad = true;

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Arguments must be read first, because setupTabLayout branches on fromType, firstTap and
        // selectedTab.
        readArguments();
        setupTabLayout();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_charm, container, false);
    }

    public void setTextColorRes(int res) {
        textColorRes = res;
    }

    @Override
    public void onTabClick(int index) {
        selectPage(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe in the tab row; tab clicks go the other way through onTabClick.
        tabLayout.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
