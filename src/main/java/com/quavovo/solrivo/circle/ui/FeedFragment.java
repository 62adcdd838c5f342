/*
 * Hosts the two-tab feed screen, Following and For You, in a ViewPager2. A MagicIndicator tab
 * strip sits in the toolbar. onCreateView finds the pager and toolbar, adds the indicator and
 * inflates the menu. onActivityCreated then builds the two child fragments and titles, wires pager
 * and indicator, and starts observing refresh events. Page-change callbacks drive the indicator by
 * hand and track currentPage. Tapping the current tab's title scrolls that page's list to the top,
 * but only when the login check passes.
 */
package com.quavovo.solrivo.circle.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.Pair;
import kotlin.Unit;

import com.km.core.base.BasicFragment;
import com.km.core.view.CustomMenuView;
import com.km.core.view.indicator.ThicknessTransitionPagerTitleView;
import com.km.tim.R;
import com.quavovo.solrivo.circle.model.MomentItem;
import com.quavovo.solrivo.circle.model.MomentSimple;

import java.util.ArrayList;
import java.util.List;

import session.UserSession;

import lm.RefreshAware;
import lm.RefreshEvents;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import pe.Router;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import util.DensityUtils;
import rh.LoginGuard;
import app.util.ToolbarUtils;

public class FeedFragment extends BasicFragment implements RefreshAware {

    private ViewPager2 pager;
    private Toolbar toolbar;
    private MagicIndicator indicator;

    private FollowingFeedFragment followingFragment;
    private FeedFlowFragment forYouFragment;
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Set only from onPageSelected; refreshCurrent uses it to pick which child to scroll.
     */
    private int currentPage;
    /**
     * Index the pager opens on: 1 is the For You page, 0 is Following.
     */
    private int initialPage = 1;

    private FeedFlowFragment createForYouFragment() {
        FeedFlowFragment fragment = new FeedFlowFragment();
        Bundle arguments = new Bundle();
        // The For You page is created with from 0 and action "Moment.forYou" as its arguments.
        arguments.putInt("from", 0); //NON-NLS
        arguments.putString("action", "Moment.forYou"); //NON-NLS
        fragment.setArguments(arguments);
        return fragment;
    }

    private void observeEvents() {
        // getViewLifecycleOwner is valid only after onCreateView, so this must run from
        // onActivityCreated or later.
        RefreshEvents.INSTANCE.observe(this, getViewLifecycleOwner());
    }

    @Override
    public void switchToFirstPage() {
        pager.setCurrentItem(0);
    }

    @Override
    public void onMomentItem(MomentItem item) {
        //do nothing currently
    }

    @Override
    public void updateMoment(int position, MomentSimple moment) {
        //do nothing currently
    }

    private void setupFragments() {
        fragments = new ArrayList<>();
        followingFragment = new FollowingFeedFragment();
        fragments.add(followingFragment);
        forYouFragment = createForYouFragment();
        fragments.add(forYouFragment);
        titles = new ArrayList<>();
        titles.add(UserSession.getString(R.string.following));
        titles.add(UserSession.getString(R.string.for_you));
    }

    private void addIndicator() {
        indicator = new MagicIndicator(getActivity());
        // -2 is WRAP_CONTENT for both width and height.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(-2, -2);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.bottomMargin = 0;
        params.topMargin = DensityUtils.dp(4);
        toolbar.addView(indicator, params);
    }

    private void setupToolbar() {
        toolbar.inflateMenu(com.km.solrivo.R.menu.menu_feed);
        ToolbarUtils.setupMenu(toolbar, toolbar.getMenu(), DensityUtils.dp(15), new CustomMenuView.MenuClickListener() {
            @Override
            public void onItemClick(int menuId) {
                // Publishing goes through a login requirement; search opens directly.
                if (menuId == com.km.solrivo.R.id.menu_present) {
                    publishOrLogin();
                } else if (menuId == com.km.solrivo.R.id.menu_search) {
                    Router.navigate(FeedFragment.this, "/circle/search");
                }
            }
        });
    }

    private void setupPager() {
        // The adapters read fragments and titles, so setupFragments must run before this method.
        pager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle()) {
            @Override
            public Fragment createFragment(int index) {
                return fragments.get(index);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dp(3));
                indicator.setLineWidth(DensityUtils.dp(17));
                indicator.setYOffset(DensityUtils.dp(4));
                indicator.setColors(UserSession.getColor(R.color.font_black));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ThicknessTransitionPagerTitleView titleView = new ThicknessTransitionPagerTitleView(context);
                titleView.setNormalColor(UserSession.getColor(R.color.font_black_50));
                titleView.setSelectedColor(UserSession.getColor(R.color.font_black));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on another tab switches to it. A tap on the tab already shown
                        // scrolls that page to the top, and only when LoginGuard's check passes.
                        if (currentPage != index) {
                            pager.setCurrentItem(index);
                        } else if (LoginGuard.INSTANCE.check()) {
                            refreshCurrent();
                        }
                    }
                });
                // The first tab gets a smaller start padding (10dp) than the others (14.5dp on
                // both sides).
                if (index == 0) {
                    titleView.setPaddingRelative(DensityUtils.dp(10), 0, DensityUtils.dp(14.5f), 0);
                } else {
                    titleView.setPaddingRelative(DensityUtils.dp(14.5f), 0, DensityUtils.dp(14.5f), 0);
                }
                return titleView;
            }
        });
        indicator.setNavigator(navigator);

        // ViewPager2 is not bound to the indicator directly, so every pager event is forwarded by
        // hand.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float offset, int pixel) {
                super.onPageScrolled(position, offset, pixel);
                indicator.onPageScrolled(position, offset, pixel);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                indicator.onPageSelected(position);
                // Stops any playing feed video whenever the page changes, so playback does not
                // carry over to the hidden page.
                com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
            }
        });

        // Opens on For You (index 1) by default.
        pager.setCurrentItem(initialPage);
    }

    private void publishOrLogin() {
        // openPublish runs only once the user is logged in.
        Router.requireLogin(this, this::openPublish);
    }

    private Unit openPublish() {
        Router.navigate(
                this,
                "/circle/publish",
                new Pair<>("from", "forYou")
        );
        // Returns null to fill the Unit return type; only the navigation side effect matters.
        return null;
    }

    public void resetToFirstTab() {
        initialPage = 1;
        // Until setupFragments has run, titles is null and the pager is not set up. In that case
        // only initialPage is stored, and setupPager applies it later.
        if (titles != null && titles.size() > 1) {
            pager.setCurrentItem(initialPage);
        }
    }

    private void refreshCurrent() {
        // Pages other than 0 and 1 do nothing.
        switch (currentPage) {
            case 0:
                followingFragment.scrollListToTop();
                break;
            case 1:
                forYouFragment.scrollToTop();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.km.solrivo.R.layout.fragment_feed, container, false);
        pager = root.findViewById(com.km.login.R.id.viewpager);
        toolbar = root.findViewById(R.id.real_tool_bar);
        addIndicator();
        setupToolbar();
        return root;
    }

    private void setupPlaceholder() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here: the lists are built before the pager reads them. Events are observed
        // only once the view exists.
        super.onActivityCreated(savedInstanceState);
        setupFragments();
        setupPager();
        setupPlaceholder();
        observeEvents();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment embedded in its container instead of showing it as a dialog.
        setShowsDialog(false);
    }

    @Override
    public void onFeedPosition(int position) {
        //do nothing currently
    }

}
