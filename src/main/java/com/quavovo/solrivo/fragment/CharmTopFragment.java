/*
 * Builds a two-level ranking screen: a segmented title bar above a ViewPager whose pages are
 * CharmFragment instances, each with period tabs of its own. When the activity is created,
 * setupTitles reads the arguments, fills the titles, creates the child pages with their own
 * extra_first_tap and select_tab values, wires the pager and opens the page encoded in select_tab.
 * Swipes drive the title indicator through the page listener, and title taps drive the pager
 * through onTabChanged. Every page change is written to the activity-scoped TabSelectionViewModel.
 */
package com.quavovo.solrivo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.km.core.base.BasicLazyLoadFragment;
import com.km.core.view.RTLSupportViewPager;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.activity.TabSelectionViewModel;
import com.quavovo.solrivo.model.TitleLayoutModel;
import com.quavovo.solrivo.widgets.views.SegmentedTitleLayout;

import java.util.ArrayList;

import pager.FragmentListPagerAdapter;

import util.DeviceUtils;
import app.util.LocalizedStrings;

import config.ApiConfig;

public class CharmTopFragment extends BasicLazyLoadFragment implements SegmentedTitleLayout.OnTabChangedListener{

    /**
     * Tab text colour selectors handed out by page position in setupChildFragments, wrapping after
     * four.
     */
    private int[] tabColors = {
            R.color.selector_ff222c_ffffff,
            R.color.selector_purple_white,
            R.color.selector_pink_white,
            R.color.selector_yellow_white
    };

    private LinearLayout topLayout;
    private SegmentedTitleLayout titleLayout;
    /**
     * One entry per title with ids 1, 2, 3 in order; list position equals pager position, which
     * onTabChanged and the scroll listener rely on.
     */
    private ArrayList<TitleLayoutModel> titleModels = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Pager position when the last drag began or the last page was selected; onPageScrolled
     * compares it with position to tell which way a drag is heading.
     */
    private int currentPage = 0;
    private int fromType;
    private int roomId,singerId;

    private void setupTitles() {

        // Scoped to the activity, so other users of the same activity provider see the page index
        // written in onPageSelected.
        viewModel = new ViewModelProvider(requireActivity()).get(TabSelectionViewModel.class);

        topLayout = getView().findViewById(R.id.ll_charm_top);

        // Arguments are read without a null check, so this fragment must be created with a bundle.
        fromType = getArguments().getInt("charm_from", 0);
        roomId = getArguments().getInt("extra_rid", 0);
        singerId = getArguments().getInt("extra_singer", 0);
        int selectedTab = getArguments().getInt("select_tab", 0);

        Log.i("TEST", "mFromType " + fromType + ", selcet " + selectedTab);

        String[] titles = null;

        boolean isCenter = false;
        // fromType 1 gets a middle title only when full ranks are enabled, matching the extra page
        // added in setupChildFragments; fromType 3 with singerId -1 gets a single title.
        switch (fromType) {
            case 1:
                if(DeviceUtils.isFullRankEnabled())
                    titles = new String[]{
                            LocalizedStrings.getInstance().getString(R.string.kroom_charm_list),
                            LocalizedStrings.getInstance().getString(R.string.kroom_gift_list),
                            LocalizedStrings.getInstance().getString(R.string.kroom_buzz_list)
                    };
                else
                    titles = new String[]{
                            LocalizedStrings.getInstance().getString(R.string.kroom_charm_list),
                            LocalizedStrings.getInstance().getString(R.string.kroom_buzz_list)
                    };

                break;
            case 2:
                isCenter = true;
                titles = new String[]{
                        LocalizedStrings.getInstance().getString(R.string.kroom_buzz_list),
                        LocalizedStrings.getInstance().getString(R.string.kroom_cont_rank)
                };
                break;
            case 3:
                isCenter = true;
                if(singerId == -1){
                    titles = new String[]{
                            LocalizedStrings.getInstance().getString(R.string.kroom_charm_list)
                    };
                }else {
                    titles = new String[]{
                            LocalizedStrings.getInstance().getString(R.string.kroom_charm_rank),
                            LocalizedStrings.getInstance().getString(R.string.kroom_fans_rank)
                    };
                }
                break;
        }

        // Titles are built first, because the pager listener installed afterwards indexes
        // titleModels in its callbacks.
        setupTitleLayout(titles, isCenter);

        setupChildFragments(selectedTab);

        setupViewPagerListener();

        // select_tab encodes both levels. 0 to 3 is an inner tab on the first page, 4 to 6 opens
        // the second page, and 7 or more opens the last page with inner tab selectedTab - 7;
        // for example, 9 gives the last page, inner tab 2.
        if (selectedTab > 6 && titleModels.size() > 2) {
            // With only two titles, a value above 6 falls to the next branch and opens page 1,
            // which is then the last page. Example: fromType 2 and selectedTab 8 open page 1,
            // whose CharmFragment got select_tab 1. populate runs again so the title highlight
            // matches the opening page.
            viewPager.setCurrentItem(2);
            titleLayout.populate(titleModels, 0, titleModels.get(2).mTitleTabId);
        } else if (selectedTab > 3) {
            viewPager.setCurrentItem(1);
            titleLayout.populate(titleModels, 0, titleModels.get(1).mTitleTabId);
        } else {
            viewPager.setCurrentItem(0);
            titleLayout.populate(titleModels, 0, titleModels.get(0).mTitleTabId);
        }


    }

    private void setupChildFragments(int selectedTab) {
        CharmFragment charmFragmentFromPk = new CharmFragment();
        Bundle pkBundle = new Bundle();
        pkBundle.putInt("charm_from", fromType);
        // The first page only takes inner tabs 0 to 3, so larger codes reset it to its first tab.
        if (selectedTab > 3) {
            pkBundle.putInt("select_tab", 0);
        } else {
            pkBundle.putInt("select_tab", selectedTab);
        }
        pkBundle.putInt("extra_first_tap", 0);
        pkBundle.putInt("extra_rid",roomId);
        pkBundle.putInt("extra_singer",singerId);
        charmFragmentFromPk.setArguments(pkBundle);
        fragments.add(charmFragmentFromPk);

        // The middle page exists only for fromType 1 with full ranks enabled, the same case that
        // gets three titles; extra_first_tap 2 marks it.
        if((fromType == 1) && DeviceUtils.isFullRankEnabled()){
            CharmFragment charmFragmentFromGift = new CharmFragment();
            Bundle giftBundle = new Bundle();
            giftBundle.putInt("charm_from", fromType);
            if (selectedTab > 3) {
                giftBundle.putInt("select_tab", 0);
            } else {
                giftBundle.putInt("select_tab", selectedTab);
            }
            giftBundle.putInt("extra_first_tap", 2);
            giftBundle.putInt("extra_rid",roomId);
            giftBundle.putInt("extra_singer",singerId);
            charmFragmentFromGift.setArguments(giftBundle);
            fragments.add(charmFragmentFromGift);
        }

        CharmFragment charmFragmentNotFromPk = new CharmFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("charm_from", fromType);
        // Example: selectedTab 9 gives the last page select_tab 2, while 4 to 6 give 0.
        if (selectedTab > 6) {
            bundle.putInt("select_tab", selectedTab - 7);
        } else {
            bundle.putInt("select_tab", 0);
        }
        bundle.putInt("extra_first_tap", 1);
        bundle.putInt("extra_rid",roomId);
        bundle.putInt("extra_singer",singerId);
        charmFragmentNotFromPk.setArguments(bundle);
        fragments.add(charmFragmentNotFromPk);

        // Every entry is a CharmFragment added above; colours are set now because each child reads
        // its colour only when it lazily builds its tabs.
        for (int i = 0; i < fragments.size(); i++) {
            CharmFragment fragment = (CharmFragment) fragments.get(i);
            fragment.setTextColorRes(tabColors[i % tabColors.length]);
        }
    }

    private void setupTitleLayout(String[] titles, boolean isCenter) {

        // Tab ids start at 1 and follow title order.
        int index = 1;
        for (String title : titles) {
            titleModels.add(new TitleLayoutModel(title, index));
            index++;
        }

        titleLayout = getView().findViewById(R.id.segmented_title_layout);

        titleLayout.setIsCenter(isCenter);
        if(fromType == 1) {
            // fromType 1 uses white text with a white underline; all other types use dark selected
            // text on grey.
            titleLayout.setTextColors(App.getColorRes(com.km.live.R.color.pure_white), App.getColorRes(com.km.tim.R.color.pure_white_60));
        }else {
            titleLayout.setTextColors(App.getColorRes(com.km.tim.R.color.color_0c0c0c),Color.parseColor("#999999"));
        }
        titleLayout.setTextSizeSelected(15);
        titleLayout.setTextSizeNormal(15);
        // This first pass selects the first title; setupTitles populates again once the opening
        // page is known.
        titleLayout.populate(titleModels, 0, titleModels.get(0).mTitleTabId);
        titleLayout.setCheckedChangedCallback(this);
        if(fromType == 1)
            titleLayout.setLineDrawable(R.drawable.shape_4px_round_white);
    }

    private void setupViewPagerListener() {

        viewPager = (RTLSupportViewPager) getView().findViewById(com.km.login.R.id.viewpager);
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        // The limit equals the page count, so every page stays attached once created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Recording the page at drag start lets onPageScrolled tell which neighbour the
                // drag is heading toward.
                if(state== ViewPager.SCROLL_STATE_DRAGGING){
                    currentPage= viewPager.getCurrentItem();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Step to the next title in order: -1 under a right-to-left layout, 1 otherwise.
                int positionReverse=ApiConfig.isRtl()?-1:1;

                // Drops callbacks whose position or remembered page falls outside the title list,
                // such as a page that has no title.
                if (viewPager.getCurrentItem()>=titleModels.size()||position >= titleModels.size() || position < 0 || currentPage < 0 || currentPage + 1 > titleModels.size() || position< 0 || position+1 > titleModels.size()) {
                    return;
                }

                // At rest, the tab snaps to the page at position.
                if (positionOffset == 0.0) {
                    titleLayout.setTab(titleModels.get(position).mTitleTabId);
                } else {//有偏移量，则移动下划标的位置
                    // When position differs from currentPage, the indicator moves from currentPage
                    // toward position, as when a drag from page 1 reports position 0. Otherwise
                    // the target is the neighbour position + positionReverse, and the colour
                    // fraction is flipped to 1 - positionOffset.
                    if (currentPage != position) {
                        titleLayout.moveIndicator(currentPage, position, positionOffset);
                        titleLayout.updateTextColorsOnScroll(currentPage, position, positionOffset);
                    } else {

                        titleLayout.updateTextColorsOnScroll(currentPage, position+ positionReverse, 1.0f - positionOffset);
                        titleLayout.moveIndicatorReverse(currentPage, position + positionReverse, positionOffset);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                //仅记录当前页面的位置
                currentPage= viewPager.getCurrentItem();
                //当前页面改变为实际的页面
                if (position < titleModels.size()) {
                    // A page change also selects its title, whether it came from a swipe or from
                    // setCurrentItem; the current index is then published to the view model.
                    titleLayout.onTabClicked(titleModels.get(position).mTitleTabId);
                }
                // 外层ViewModel。记录了当前页面位置。
                viewModel.setCurrentPage(currentPage);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_charm_top, container, false);

    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {

    }

    @Override
    public void onTabChanged(int tabId) {
        // Linear search from tab id to list position; the jump happens without animation, and an
        // unknown id changes nothing.
        for (int i = 0, size = titleModels.size(); i < size; i++) {
            if (tabId == titleModels.get(i).mTitleTabId) {
                viewPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the view exists, which setupTitles needs for its findViewById calls.
        setupTitles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Assigned at the start of setupTitles, before the page listener that writes to it can fire.
     */
    private TabSelectionViewModel viewModel;
}
