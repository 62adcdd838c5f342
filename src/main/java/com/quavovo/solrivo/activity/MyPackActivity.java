/*
 * Two-tab pack screen in which a tab strip and a ViewPager stay in step. The first page is a
 * MyPackGiftFragment with type 5, and the second is a WebFragment opening the pack URL. A tab
 * click moves both the pager and the strip, and a swipe moves the strip through onPageSelected.
 * The starting page comes from the tabPos extra, and the toolbar's question item opens a web page
 * through the router.
 */
package com.quavovo.solrivo.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.km.core.base.BasicActivity;
import com.km.core.view.SpaceTabLayout2;
import com.km.solrivo.R;
import com.quavovo.solrivo.fragment.MyPackGiftFragment;
import com.quavovo.solrivo.fragment.WebFragment;

import java.util.ArrayList;

import pager.FragmentListPagerAdapter;
import ke.TabItemsData;
import router.AppRouter;
import app.util.LocalizedStrings;
import app.util.StatusBarUtils;
import app.util.ToolbarUtils;
import config.ApiConfig;

public class MyPackActivity extends BasicActivity implements SpaceTabLayout2.TabClickListener, ViewPager.OnPageChangeListener {

    //标签布局
    private SpaceTabLayout2 tabLayout;
    //数据
    private TabItemsData tabAdapter;
    //滚动
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pack_gift);
        StatusBarUtils.setLightStatusBar(getWindow(), true);
        // The back button finishes the activity directly.
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.pack, v -> finish());

        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {

        getIntent().getIntExtra("extra_index", 0);
        tabLayout = (SpaceTabLayout2) findViewById(R.id.tab_layout);
        // Titles are given in page order, so tab index i matches fragments.get(i).
        tabAdapter = new TabItemsData(new String[]{LocalizedStrings.getInstance().getString(com.km.tim.R.string.gift), LocalizedStrings.getInstance().getString(R.string.gift_ticket)}, com.km.tim.R.dimen.line_172px);

        tabLayout.setStyle(0);
        tabLayout.setSelectedBold(true);
        tabLayout.setAdapter(tabAdapter);
        tabLayout.setOnTabClickListener(this);

        //创建fragments
        Fragment friends0 = new MyPackGiftFragment();
        // Each fragment gets its settings through its arguments Bundle before it is handed to the
        // pager.
        Bundle arguments0 = new Bundle();
        arguments0.putInt("type", 5);
        friends0.setArguments(arguments0);

        Fragment friends1 = new WebFragment();
        Bundle arguments1 = new Bundle();
        arguments1.putString("base_webview_url", ApiConfig.MY_PACK_URL);
        friends1.setArguments(arguments1);

        fragments = new ArrayList<Fragment>();
        fragments.add(friends0);
        fragments.add(friends1);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(this);
        // An offscreen limit equal to the page count keeps both pages alive, so swiping does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // An out-of-range tabPos falls back to page 0, e.g. tabPos 1 opens the web page and tabPos
        // 5 opens the gift page.
        int tabPos = getIntent().getIntExtra("tabPos", 0);
        if (tabPos < fragments.size()) {
            viewPager.setCurrentItem(tabPos);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTabClick(int index) {
        // The strip is also set directly, because ViewPager fires onPageSelected only when the
        // page actually changes.
        viewPager.setCurrentItem(index);
        tabLayout.setCurrentItem(index);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding the menu_question item handled below.
        getMenuInflater().inflate(R.menu.menu_question4, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //常见问题
        if (item.getItemId() == com.km.tim.R.id.menu_question) {
            // Passes the question URL under the same base_webview_url key that WebFragment reads,
            // and routes to /app/web.
            Bundle bundle = new Bundle();
            bundle.putString("base_webview_url", ApiConfig.QUESTION_URL);
            AppRouter.navigate(this, "/app/web", bundle,-1,false);
        }
        // Every item is reported as handled and the superclass is never called.
        return true;
    }

}
