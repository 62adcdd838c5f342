package com.km.tim.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.im2.MessageNoticeManager;
import app.im2.ImUnreadHelper;
import app.state.PushStateManager;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;

import com.google.android.material.tabs.TabLayout;
import com.km.core.base.BasicActivity;
import com.km.tim.R;
import com.km.tim.model.IMTimEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapter.TabFragmentAdapter;

/**
 * tabs, tabTypes and the pager fragments are index-aligned: REFER_ME, COMMENT, LIKE. Reordering
 * one list without the others mislabels tabs and clears the wrong unread counts.
 */
@Deprecated
public class InteractMessageActivity extends BasicActivity implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<TabLayout.Tab> tabs;
    private List<Integer> tabTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_messages);
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.interact_message, navClickListener);
        setupTabsAndPager();
    }

    /**
     * Types other than the three tab types count as 0, so their dot stays hidden.
     */
    private int unreadCountFor(int type){
        int count=0;
        switch (type){
            case IMTimEnum.CUSTOM_TYPE.REFER_ME:
                count = MessageNoticeManager.getInstance().getCount300();
                break;
            case IMTimEnum.CUSTOM_TYPE.LIKE:
                count = MessageNoticeManager.getInstance().getCount301();
                break;
            case IMTimEnum.CUSTOM_TYPE.COMMENT:
                count = MessageNoticeManager.getInstance().getCount302();
                break;
        }
        return count;
    }

    private void setupTabsAndPager() {
        tabLayout = (TabLayout) findViewById(R.id.tab_view);
        tabs = new ArrayList<>();
        tabs.add(tabLayout.newTab().setText(LocalizedStrings.getInstance().getString(R.string.interact_mention_me)));
        tabs.add(tabLayout.newTab().setText(LocalizedStrings.getInstance().getString(R.string.interact_comment)));
        tabs.add(tabLayout.newTab().setText(LocalizedStrings.getInstance().getString(R.string.interact_like)));

        tabTypes = new ArrayList<>();
        tabTypes.add(IMTimEnum.CUSTOM_TYPE.REFER_ME);
        tabTypes.add(IMTimEnum.CUSTOM_TYPE.COMMENT);
        tabTypes.add(IMTimEnum.CUSTOM_TYPE.LIKE);

        // The listener is added before the tabs. Adding the first tab selects it and calls
        // onTabSelected while viewPager is still null, which that method guards against.
        tabLayout.addOnTabSelectedListener(this);

        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab unreadTab = tabs.get(i).setCustomView(R.layout.layout_tab_unread_custom_view);
            TextView tvText = Objects.requireNonNull(unreadTab.getCustomView()).findViewById(R.id.tvText);
            // The custom view replaces the default tab label, so the text is copied into it.
            tvText.setText(unreadTab.getText());
            unreadTab.getCustomView().findViewById(R.id.ivUnRead).setVisibility(unreadCountFor(tabTypes.get(i)) > 0 ? View.VISIBLE : View.GONE);
            tabLayout.addTab(unreadTab);
        }

        List<Fragment> fragments = new ArrayList<>();

        Fragment refer_me_fragment = new InteractMessageFragment();
        Bundle refer_me_bundle = new Bundle();
        refer_me_bundle.putInt(InteractMessageFragment.EXTRA_TYPE, IMTimEnum.CUSTOM_TYPE.REFER_ME);
        refer_me_fragment.setArguments(refer_me_bundle);

        fragments.add(refer_me_fragment);

        Fragment comment_fragment = new InteractMessageFragment();
        Bundle comment_bundle = new Bundle();
        comment_bundle.putInt(InteractMessageFragment.EXTRA_TYPE, IMTimEnum.CUSTOM_TYPE.COMMENT);
        comment_fragment.setArguments(comment_bundle);

        fragments.add(comment_fragment);

        Fragment like_fragment = new InteractMessageFragment();
        Bundle like_bundle = new Bundle();
        like_bundle.putInt(InteractMessageFragment.EXTRA_TYPE, IMTimEnum.CUSTOM_TYPE.LIKE);
        like_fragment.setArguments(like_bundle);

        fragments.add(like_fragment);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));

        viewPager.addOnPageChangeListener(this);

        // A page extra at or beyond the page count falls back to the first page.
        int page = getIntent().getIntExtra("page", 0);
        if(page<viewPager.getAdapter().getCount()){
            viewPager.setCurrentItem(page);
        }else{
            viewPager.setCurrentItem(0);
        }

        // onPageSelected does not fire when the start page is already current (page 0), so the
        // first page's unread state is cleared here.
        if(tabTypes!=null && tabTypes.size()>viewPager.getCurrentItem()){
            refreshTabUnread(tabTypes.get(viewPager.getCurrentItem()),tabLayout.getTabAt(viewPager.getCurrentItem()));
        }
    }

    /**
     * Clears the stored counts for this type first, then recomputes the dot from the cleared
     * state.
     */
    private void refreshTabUnread(int type, TabLayout.Tab currentTab){
        PushStateManager.reset();
        MessageNoticeManager.getInstance().clearByType(type);
        ImUnreadHelper.clearUnread(type);

        if(currentTab.getCustomView()!=null){
            currentTab.getCustomView().findViewById(R.id.ivUnRead).setVisibility(unreadCountFor(type) > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the pager has exactly as many pages as there are tabs.
        TabLayout.Tab tab = tabs.get(position);
        if (tabLayout != null) {
            // This fires onTabSelected, which sets the pager to the same position again. That call
            // does not re-select a page.
            tabLayout.selectTab(tab);
        }
        if(tabTypes!=null && tabTypes.size()>position){
            refreshTabUnread(tabTypes.get(position),tab);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tab.getPosition(), true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
