/*
 * Shows a hot-chorus song list in a view pager whose tab strip sits in the toolbar. The "from"
 * extra picks a tab id: 0 gives 2, 1 gives 20, and 2 gives 21. That id becomes the single tab and
 * is passed to one HotMusicRecomFragment as "extra_from_type". onTabChanged and onPageSelected
 * keep the tab strip and the pager on the same entry, matched by tab id. onCreate must run
 * buildTabs before setupTabLayout and setupViewPager, since both read tabs. The options menu opens
 * a ChorusMenuPopup under the toolbar, and EventBus events show toasts for added songs or close
 * the screen.
 */
package com.quavovo.solrivo.group.songbook;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import lifecycle2.EventBus;

import com.km.core.base.BasicActivity;
import com.km.core.model.Song;
import com.km.core.view.RTLSupportViewPager;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.fragment.HotMusicRecomFragment;
import com.quavovo.solrivo.model.TitleLayoutModel;
import com.quavovo.solrivo.widgets.views.SegmentedTitleLayout;

import java.util.ArrayList;

import popup.ChorusMenuPopup;

import pager.FragmentListPagerAdapter;

import util.DensityUtils;
import app.util.LocalizedStrings;
import app.util.StatusBarUtils;
import app.util.ToolbarUtils;

import config.ApiConfig;

public class ChorusRecommendActivity extends BasicActivity implements ViewPager.OnPageChangeListener , SegmentedTitleLayout.OnTabChangedListener, EventBus.EventListener {
    private RTLSupportViewPager viewPager;
    private SegmentedTitleLayout tabLayout;
    private ArrayList<Fragment> fragments;
    private FragmentListPagerAdapter pagerAdapter;
    private ArrayList<TitleLayoutModel> tabs;
    /**
     * Stays 0 when "from" is outside 0 to 2, and the tab then carries id 0.
     */
    private int tabId;
    private ChorusMenuPopup popup;
    private int sourceType;


    private void addFragment(int position){
        HotMusicRecomFragment recomFragment = new HotMusicRecomFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the tab's id as its source type, together with adapter mode 2.
        bundle.putInt("extra_from_type", tabs.get(position).mTitleTabId);
        bundle.putInt("adapter_mode", 2);
        recomFragment.setArguments(bundle);
        fragments.add(recomFragment);
    }

    private void setupViewPager(){
        fragments = new ArrayList<>();
        addFragment(0);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
        // Keeps every page alive offscreen; with one fragment the limit is 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    private void setupTabLayout(){
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because ToolbarUtils places it in the toolbar as the custom
        // title.
        tabLayout = (SegmentedTitleLayout) inflater.inflate(R.layout.segmented_title_layout,null,false);
        tabLayout.populate(tabs, 0, 2);
        tabLayout.hideLineAndReset();
        tabLayout.setIsSelectedBold(false);
        tabLayout.setIsCenter(false);
        tabLayout.setCheckedChangedCallback(this);
        tabLayout.setTab(tabs.get(0).mTitleTabId);
        tabLayout.setLineColor(App.getColorRes(com.km.login.R.color.transparent));
        ToolbarUtils.setupCustomTitle(getToolbar(),this,tabLayout,null, navClickListener, DensityUtils.dp2px(10.0f));
    }

    private void buildTabs(){
        tabs = new ArrayList<>();
        switch (sourceType){
            case 0:
                tabId = 2;
                break;
            case 1:
                tabId = 20;
                break;
            case 2:
                tabId = 21;
                break;
        }
        TitleLayoutModel model = new TitleLayoutModel(LocalizedStrings.getInstance().getString(R.string.hot_chorus),tabId);
        tabs.add(model);
    }


    /**
     * Finds the pager index whose tab has this id by a linear scan; an unknown id leaves the page
     * unchanged.
     */
    @Override
    public void onTabChanged(int tabId) {
        for(int i = 0;i < tabs.size();i++){
            if(tabId == tabs.get(i).mTitleTabId){
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the tab highlight to match a page that was changed by swiping.
        tabLayout.setTab(tabs.get(position).mTitleTabId);
    }


    @Override
    public void onEvent(EventBus.BusEvent event) {
        switch (event.what){
            case 6153:
            case 6154:
                Song song = (Song) event.obj;
                if(song.getType() > 3){//不允许添加MV或伴奏
                    ToastUtils.show(this, R.string.room_toast_mv_error);
                }
                else{
                    // For an allowed song, 6153 shows a confirmation toast, while 6154 shows
                    // nothing.
                    if(event.what == 6153) {
                        ToastUtils.show(this, R.string.already_add);
                    }
                }
            break;
            case 6110:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chorus_recommend);
        StatusBarUtils.setStatusBarColor(getWindow(), true,getResources().getColor(com.km.tim.R.color.color_fafafa));
        ToolbarUtils.setBackButton(getToolbar(),this,"", navClickListener);
        EventBus.getInstance().register(this, 6110,
                                6153,
                                6154);
        // Read before buildTabs, which turns it into tabId.
        sourceType = getIntent().getIntExtra("from",0);

        viewPager = (RTLSupportViewPager)findViewById(com.km.tim.R.id.mRTLSupportViewPager);
        buildTabs();
        setupTabLayout();
        setupViewPager();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chorus_hot, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_chorus_hot){
            if(popup == null){
                popup = new ChorusMenuPopup(this);
            }
            // A ColorDrawable of 0 is fully transparent, so the popup window adds no background of
            // its own.
            popup.setBackgroundDrawable(new ColorDrawable(0));
            // The x offset is screen width minus 173dp, negated under RTL. On a 1080px screen at
            // density 3 that is 1080 − 519 = 561px, or −561px.
            if(ApiConfig.isRtl()) {
                popup.showAsDropDown(getToolbar(), -(DensityUtils.getScreenWidth() - DensityUtils.dp2px(173.0f)), 0);
            }else {
                popup.showAsDropDown(getToolbar(), DensityUtils.getScreenWidth() - DensityUtils.dp2px(173.0f), 0);
            }
        }
        // Always defers to the superclass and returns its result, even after the popup is shown.
        return super.onOptionsItemSelected(item);
    }
}
