/*
 * Shows two swipeable pages under toolbar tabs, each a BlackBlockFragment for the same room id
 * taken from the intent extra "rid". The first page gets type 1 and the second type 0. Tab clicks
 * move the pager and page changes move the tab highlight, so the two stay in step. setupTabs must
 * run before the pager is wired, because the tab layout it stores is used at the end of onCreate
 * and on every page change.
 */
package com.quavovo.solrivo.live.ui;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.km.core.base.BasicActivity;
import com.km.core.view.SpaceTabLayout2;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import java.util.ArrayList;

import pager.FragmentListPagerAdapter;

import app.util.ToolbarUtils;

import databinding.ActivityBlackBlockBinding;

public final class BlackBlockActivity extends BasicActivity implements SpaceTabLayout2.TabClickListener, ViewPager.OnPageChangeListener {

    public static final Companion Companion;
    /**
     * Set only by setupTabs. It is null before that, and both onCreate's last step and
     * onPageSelected dereference it.
     */
    private SpaceTabLayout2 tabLayout;
    public ActivityBlackBlockBinding binding;

    private static final String KEY_RID = "rid";
    /** The room id's extra, as the pages read it from their arguments. */
    public static final String key = KEY_RID;

    /**
     * Title order must match the pager's fragment order: index 0 is the type 1 page and index 1
     * the type 0 page.
     */
    private final void setupTabs() {
        tabLayout = ToolbarUtils.setupTabTitle(getToolbar(), this, navClickListener, this,
                new String[]{App.getStringRes(R.string.black), App.getStringRes(com.km.tim.R.string.block)});
    }

    public final ActivityBlackBlockBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(ActivityBlackBlockBinding activityBlackBlockBinding) {
        this.binding = activityBlackBlockBinding;
    }

    @Override
    public void onTabClick(int position) {
        // Only the pager is moved here; the tab highlight follows through onPageSelected once the
        // pager reports the new page.
        getBinding().viewPager.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView inflates the layout and returns its binding. The cast relies on this
        // layout producing an ActivityBlackBlockBinding.
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_live_black_block);
        setBinding((ActivityBlackBlockBinding) contentBinding);
        setupTabs();
        ViewPager viewPager = getBinding().viewPager;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ArrayList<Fragment> arrayList = new ArrayList<>();
        BlackBlockFragment blackBlockFragment = new BlackBlockFragment();
        // A newly constructed fragment has no arguments, so a Bundle is attached first;
        // requireArguments would throw otherwise.
        Bundle arguments = blackBlockFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        blackBlockFragment.setArguments(arguments);
        // The room id defaults to 0 when the intent has no "rid" extra, and is boxed into an
        // Integer for the Bundle.
        blackBlockFragment.requireArguments().putSerializable(KEY_RID, getIntent().getIntExtra(KEY_RID, 0));
        blackBlockFragment.requireArguments().putSerializable("type", 1);
        arrayList.add(blackBlockFragment);
        BlackBlockFragment blackBlockFragment2 = new BlackBlockFragment();
        Bundle arguments2 = blackBlockFragment2.getArguments();
        if (arguments2 == null) {
            arguments2 = new Bundle();
        }
        blackBlockFragment2.setArguments(arguments2);
        blackBlockFragment2.requireArguments().putSerializable(KEY_RID, getIntent().getIntExtra(KEY_RID, 0));
        blackBlockFragment2.requireArguments().putSerializable("type", 0);
        arrayList.add(blackBlockFragment2);
        // List order fixes the index mapping: the tab at index 0 shows the type 1 fragment, and
        // index 1 shows type 0.
        viewPager.setAdapter(new FragmentListPagerAdapter(supportFragmentManager, arrayList));
        getBinding().viewPager.addOnPageChangeListener(this);
        // Pager and tab are both set to page 0 explicitly, so they agree from the first frame.
        getBinding().viewPager.setCurrentItem(0);
        SpaceTabLayout2 spaceTabLayout2 = this.tabLayout;
        spaceTabLayout2.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        SpaceTabLayout2 spaceTabLayout2 = this.tabLayout;
        // Keeps the tab highlight aligned when the user swipes rather than taps.
        spaceTabLayout2.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    static {
        Companion = new Companion();
    }

    /**
     * Gives callers the extra key to use when starting this screen with a room id.
     */
    public static final class Companion {

        private Companion() {
        }

        // Intent extra key under which the room id is passed to this screen
        public final String getRid() {
            return BlackBlockActivity.KEY_RID;
        }
    }
}
