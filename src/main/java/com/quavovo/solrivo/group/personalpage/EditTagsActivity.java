/*
 * Lets the user edit a list of picked tags. The incoming tags fill a removable list at the top,
 * and once TagManager's tag table arrives over EventBus, one TagsFragment tab per category is
 * built for picking more. Changes come from two sides: removals in the top list go through the
 * adapter's listener, and toggles in the tabs go through this activity's onResult. Both update
 * pickedTags, refresh the adapter and redraw the progress text. The EventBus registration made in
 * initData is undone in onDestroy, and event 10496 either toasts a failure or closes the page.
 */
package com.quavovo.solrivo.group.personalpage;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import navigator.TitleTagNavigatorAdapter;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.km.core.base.BasicActivity;
import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogUtils;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.ContentTagBO;
import com.quavovo.solrivo.model.TitleTagBO;

import java.util.ArrayList;
import java.util.List;

import listener.RareGiftListener;
import lifecycle2.EventBus;
import profile.TagAdapter;
import profile.TagManager;
import pager.FragmentListPagerAdapter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import session.UserSession;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.util.TextFormatUtils;
import app.util.ToolbarUtils;

/**
 * 编辑标签
 */
public class EditTagsActivity extends BasicActivity implements EventBus.EventListener, RareGiftListener {

    /**
     * Filled only by setupTabs and stays null until the tag table arrives, which the removal
     * listener checks before walking it.
     */
    private ArrayList<Fragment> fragments; // 标签表对应的fragment

    private List<ContentTagBO> pickedTags; // 已选标签
    private List<TitleTagBO> titleTags; // 请求到的标签表

    private TagManager tagManager; // 有关标签的业务

    private boolean tagsChanged; // 标签是否发生了变化
    private MenuItem saveMenuItem; // 保存菜单项
    private HSingTextXView progressText;
    private RecyclerView tagsRecyclerView; // 展示已选标签
    private TagAdapter tagAdapter; // 已选标签的adapter

    private RtlViewPager viewPager;
    private MagicIndicator magicIndicator;

    private int openType; // 打开来源，为 1 时结束前发送刷新事件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tags);
        // initViews must run first, because initData writes to progressText and sets the adapter
        // on tagsRecyclerView, and both are null until found.
        initViews();
        initData();
    }

    private void initData() {
        openType = getIntent().getIntExtra("openType",0);
        pickedTags = (List<ContentTagBO>) getIntent().getSerializableExtra("tags");
        // A missing extra becomes an empty list so later size, add and remove calls work; a
        // present list has every entry marked picked.
        if(pickedTags == null) {
            pickedTags = new ArrayList<>();
        } else {
            for(int i = 0; i < pickedTags.size(); i++) {
                pickedTags.get(i).setPicked(true); // 进入此页面时都是已选中
            }
        }
        // The progress string gets the picked count and 10, for example "3" and "10" when three
        // tags were passed in; the same call is repeated after every change.
        progressText.setText(TextFormatUtils.format2(UserSession.getString(R.string.my_tag_progress),String.valueOf(pickedTags.size()),String.valueOf(10)));
        setupTagList();

        // Registered before requestTagList so a reply event posted by that request reaches
        // onEvent.
        EventBus.getInstance().register(this, 10496, 10495, 10494);

        // 获取标签表
        tagManager = TagManager.getInstance();
        tagManager.requestTagList();
    }

    private void setupTagList() {
        FlexboxLayoutManager layout = new FlexboxLayoutManager(this);
        tagsRecyclerView.setLayoutManager(layout);

        tagAdapter = new TagAdapter(pickedTags,this);

        /*
         * 在已选标签中删除数据时回调；
         * 依次在各 tab 中取消该标签的选中状态
         * */
        tagAdapter.setOnTagRemoveListener(new RareGiftListener() {
            // This runs when a tag is removed from the top list; onResult below handles taps
            // in the tabs.
            @Override
            public void onResult(Object object) {
                tagsChanged = true;
                ContentTagBO tag = (ContentTagBO) object;
                // Removes by the list's equals check on this object, whereas onResult matches tags
                // by id ignoring case.
                pickedTags.remove(tag);
                // Before the tabs exist, fragments is null and only the top list changes. Once
                // built, the loop stops at the first fragment whose unpickTag returns true, so
                // later tabs are not visited; the cast holds because setupTabs adds only
                // TagsFragment.
                if(fragments != null && fragments.size() > 0) {
                    for (Fragment f : fragments) {
                        if (((TagsFragment) f).unpickTag(tag)) break;
                    }
                }
                tagAdapter.notifyDataSetChanged();
                progressText.setText(TextFormatUtils.format2(UserSession.getString(R.string.my_tag_progress),String.valueOf(pickedTags.size()),String.valueOf(10)));
            }
        });
        tagAdapter.setRemovable(true);
        tagsRecyclerView.setAdapter(tagAdapter);
    }

    /**
     * 获取标签表成功后，设置 viewpager 与 tabs
     * */
    private void setupTabs() {
        // Each call builds a fresh fragment list, one TagsFragment per entry of titleTags in
        // order, so tab i matches title i.
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for(int i = 0 ; i < titleTags.size() ; i++) {
            titles.add(titleTags.get(i).getTypeName());
            TagsFragment tagsFragment = new TagsFragment(titleTags.get(i));
            tagsFragment.setSelectedTags(pickedTags);
            tagsFragment.setTagClickListener(this);
            fragments.add(tagsFragment);
        }
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the tab count, so the pager keeps every tab's fragment instead of
        // dropping far-off ones while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        TitleTagNavigatorAdapter mainNavigatorAdapter = new TitleTagNavigatorAdapter(viewPager,titles, 0);
        commonNavigator.setAdapter(mainNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator,viewPager);
    }

    private void initViews() {
        ToolbarUtils.setBackButton(getToolbar(),this,UserSession.getString(R.string.add_tags),navClickListener);
        progressText = findViewById(R.id.tv_my_tags);
        tagsRecyclerView = findViewById(R.id.rv_myTags);

        viewPager = findViewById(com.km.tim.R.id.mRTLSupportViewPager);
        magicIndicator = findViewById(R.id.mMagicIndicator);
    }

    /**
     * 每次增加数据后，将已选标签的列表滚动到最后一项
     * 确保新增的一项一直处于已选标签的最下方；
     */
    private void scrollToLastTag() {
        // Only called right after an add, so the index is at least 0.
        if(pickedTags != null) tagsRecyclerView.scrollToPosition(pickedTags.size() - 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        saveMenuItem = menu.add(UserSession.getString(R.string.save));
        MenuItemCompat.setShowAsAction(saveMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        saveMenuItem.setEnabled(true);
        return true;
    }

    @Override
    public void onResult(Object object) {
        tagsChanged = true;
        ContentTagBO tag = (ContentTagBO) object;
        // A tab reports an unpicked tag with isPicked false. The picked entry is found by id
        // ignoring case, so a different object with the same id still matches.
        if(!tag.isPicked()) { //若未被选中
            for(ContentTagBO t : pickedTags) {
                if(t.getId().equalsIgnoreCase(tag.getId())) {
                    pickedTags.remove(t);
                    // Breaking right after remove is needed: advancing a for-each iterator after a
                    // structural change throws ConcurrentModificationException on fail-fast lists
                    // such as ArrayList.
                    break;
                }
            }
            tagAdapter.notifyDataSetChanged();
        } else {
            // The new tag is appended at the end, so the list is scrolled to show the new last
            // item.
            pickedTags.add(tag);
            tagAdapter.notifyDataSetChanged();
            scrollToLastTag();
        }
        progressText.setText(TextFormatUtils.format2(UserSession.getString(R.string.my_tag_progress),String.valueOf(pickedTags.size()),String.valueOf(10)));
    }

    /**
     * openType 为 1 时，结束前发送刷新标签事件
     */
    @Override
    public void finish() {
        // For example, when opened with openType 1, any path that calls finish, including a
        // successful save, posts event 10505 with success true before closing; other values close
        // without posting.
        if(openType == 1) {
            EventBus.BusEvent be = new EventBus.BusEvent(10505);
            be.success = true;
            EventBus.getInstance().post(be);
        }
        super.finish();
    }

    @Override
    public void onEvent(EventBus.BusEvent msg) {
        // The loading dialog is dismissed for every received event, before the type is checked.
        LoadingDialogUtils.dismiss();
        switch (msg.type) {
            case 10495:
                if (msg.success) {
                    titleTags = (List<TitleTagBO>) msg.data;
                    // A null or empty table leaves the tab area unbuilt.
                    if(titleTags != null && titleTags.size() > 0) setupTabs();
                }
                break;
            case 10496:
                if(msg.success) {
                    ToastUtils.show(this,UserSession.getString(R.string.save_success));
                    // Closing goes through the overridden finish, so openType 1 still posts the
                    // refresh event.
                    finish();
                } else {
                    ToastUtils.show(this,UserSession.getString(R.string.save_failed));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }
}
