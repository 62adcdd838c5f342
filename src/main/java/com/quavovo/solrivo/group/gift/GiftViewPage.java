/*
 * Lays out a gift list as grid pages in a ViewPager with a line indicator, and turns taps into a
 * send-or-block decision. setGifts copies the list into gifts, buildPages slices it into
 * GiftInputGridView pages and reuses existing grids, and refreshPages sends the pager back to page
 * 0. A tap arrives through onItemClick with a position within one page. onGiftClicked turns that
 * into a list index from pageSize and currentPage, checks resources and special gift kinds, and
 * reports to the GiftSendCallback. The child views are looked up in onFinishInflate, so the
 * inflated layout must contain them before any other method runs.
 */
package com.quavovo.solrivo.group.gift;


import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import lifecycle2.EventBus;

import adapter.GiftPagerAdapter;

import com.km.core.view.EmptyView;
import com.km.core.view.ToastUtils;
import com.km.tim.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.FriendsSongMenuGiftItem;
import com.quavovo.solrivo.model.RareGiftItem;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import util.DensityUtils;
import app.util.LocalizedStrings;

import resource.AnimResourceCache;
import gift.GiftResourceManager;

import giftgrid.GiftGridAdapter;

public class GiftViewPage extends RelativeLayout implements GiftInputGridView.ItemClickListener, ViewPager.OnPageChangeListener {
    /**
     * onGiftSelected gets the tapped gift once every check passes. onGiftBlocked is called when a
     * tap is refused, either for missing resources or for a global gift.
     */
    public static interface GiftSendCallback{
        void onGiftSelected(GiftViewPage page, GiftInputGridView grid, int position, FriendsSongMenuGiftItem gift, boolean withAnimation);

        void onGiftBlocked();
    }

    /** Told the first new rare gift of a rare-gift page (pageType 8), or null when there is none. */
    public interface RareGiftListener {
        void onNewRareGift(RareGiftItem item);
    }

    private CommonNavigator commonNavigator;
    private RecyclerView recyclerView;  // 当前选中的RecyclerView
    private EmptyView noDataEmptyView;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private GiftPagerAdapter<GiftInputGridView> pagerAdapter;
    /**
     * Index of the page last reported by onPageSelected. It is combined with pageSize to turn an
     * in-page position into an index in gifts.
     */
    private int currentPage;
    /**
     * Shared by reference with pagerAdapter and read by the indicator's getCount, so changes here
     * show only after refreshPages notifies both.
     */
    private final List<GiftInputGridView> gridViews = new ArrayList<>();
    /**
     * Holds the last list accepted by setGifts. Both the click index lookup and the same-list
     * check read it.
     */
    private final List<FriendsSongMenuGiftItem> gifts = new ArrayList<>();

    private GiftSendCallback callback;
    private Context mContext;
    private int pageRows;
    /**
     * Set by setPageParams. The value 8 turns on new-rare-gift tracking.
     */
    private int pageType;
    /**
     * Items per page, read by getPageItems and onGiftClicked. buildPages overwrites it on every
     * rebuild.
     */
    private int pageSize = 4 * 2;
    private RareGiftListener rareGiftListener;

    public GiftViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    private void initViewPager() {
        viewPager = findViewById(R.id.chat_bottombar_page);
        // Page changes come back to this view so that currentPage follows swipes.
        viewPager.addOnPageChangeListener(this);

        // The adapter holds the gridViews list itself, so pages added or removed later appear
        // after notifyDataSetChanged.
        pagerAdapter = new GiftPagerAdapter<GiftInputGridView>(gridViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        initIndicator();

        noDataEmptyView = (EmptyView) findViewById(com.km.solrivo.R.id.no_data);
        noDataEmptyView.setBackgroundColor(getResources().getColor(com.km.login.R.color.transparent));
        noDataEmptyView.setNoDataText(App.getStringRes(com.km.solrivo.R.string.no_gifts));
        noDataEmptyView.setBackgroundImg(com.km.solrivo.R.drawable.load_gift_no_data);
        // The empty view starts visible. buildPages hides it once a non-empty list arrives.
        noDataEmptyView.setVisibility(VISIBLE);
    }

    private void initIndicator() {
        magicIndicator = (MagicIndicator) findViewById(R.id.chat_bottombar_pointer_layout);
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One indicator slot for each grid page.
                return gridViews.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                // Titles are placeholder views; only the line indicator is drawn.
                return new DummyPagerTitleView(context);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(DensityUtils.dp2px(8.64f));
                linePagerIndicator.setLineHeight(DensityUtils.dp2px(2.88f));
                linePagerIndicator.setRoundRadius(DensityUtils.dp2px(2));
                linePagerIndicator.setColors(Color.parseColor("#FFFFFF"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the ViewPager's scrolling and page selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void updateIndicator() {
        magicIndicator.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = magicIndicator.getLayoutParams();
        // Width is one 8.64 dp slot per page, e.g. 3 pages give 3 * dp2px(8.64f). One page or none
        // gives a width of 0.
        layoutParams.width = gridViews.size() > 1 ? gridViews.size() * DensityUtils.dp2px(8.64f) : 0;
        magicIndicator.setLayoutParams(layoutParams);
        // The navigator reads getCount again here, so this must run after gridViews has been
        // updated.
        commonNavigator.notifyDataSetChanged();
    }

    /**
     * Drops grids from the end until at most targetSize remain and clears each removed grid's
     * items. A list already that short is left unchanged, and buildPages adds the missing grids.
     */
    private void trimGridViews(List<GiftInputGridView> gridViews, int targetSize){
        if(gridViews == null){
            gridViews = new ArrayList<>();
        }
        if(gridViews.size() > targetSize){
            while (gridViews.size() > targetSize){
                // Removing at index targetSize each time takes the tail off one grid at a time,
                // e.g. 5 grids with a target of 2 remove index 2 three times.
                GiftInputGridView gridView = gridViews.remove(targetSize);
                gridView.clearItems();
            }
        }
    }

    private boolean updateRareGiftState(List<FriendsSongMenuGiftItem> giftItemList){
        // Only rare-gift pages that have a listener are scanned; in every other case the result is
        // false.
        if(pageType == 8 && rareGiftListener != null){
            for(FriendsSongMenuGiftItem giftItem : giftItemList){
                // The scan stops at the first gift with rare_new equal to 1, so each call tells
                // the listener either that one gift or null.
                if(giftItem instanceof RareGiftItem && ((RareGiftItem) giftItem).rare_new == 1) {
                    rareGiftListener.onNewRareGift((RareGiftItem) giftItem);
                    return true;
                }
            }
            rareGiftListener.onNewRareGift(null);
        }
        return false;
    }

    /**
     * Order matters: a reordered list of the same gifts counts as different, and setGifts then
     * rebuilds the pages.
     */
    private boolean isSameGifts(List<FriendsSongMenuGiftItem> list) {
        // List.equals compares element by element using each item's equals, so the lists need the
        // same size, the same order and equal items.
        if(gifts != null && list != null && gifts.equals(list)) {
            return true;
        }
        return false;
    }

    /**
     * Clears the new-rare flag on the tapped gift, then rescans the list. If another gift is still
     * new, the rescan has already given it to the listener; otherwise it is given null.
     */
    private void markRareGiftRead(FriendsSongMenuGiftItem selectedItem){
        if(pageType == 8 && selectedItem instanceof RareGiftItem){
            if(((RareGiftItem) selectedItem).rare_new == 1){
                ((RareGiftItem) selectedItem).rare_new = 0;
                boolean stillRare = updateRareGiftState(gifts);
                if(rareGiftListener != null && !stillRare){
                    if(stillRare){
                        rareGiftListener.onNewRareGift((RareGiftItem) selectedItem);
                    }else{
                        rareGiftListener.onNewRareGift(null);
                    }
                }
            }
        }
    }

    private void onGiftClicked(GiftInputGridView gridView, int position, boolean withAnimation){
        // Maps the tapped cell to an index in gifts, e.g. pageSize 8 on page 1 with position 3
        // gives 8 * 1 + 3 = 11.
        int idx = pageSize * currentPage + position;
        // A tap past the end of gifts is ignored and no callback is made.
        if(idx >= gifts.size()){
            return;
        }
        FriendsSongMenuGiftItem giftItem = gifts.get(idx);
        // The new-rare flag is cleared before the checks below, so it is cleared even when the tap
        // ends up blocked.
        markRareGiftRead(giftItem);

        // A gift with a resource_url needs its resource in GiftResourceManager. Until it is there,
        // the tap shows a loading toast and reports onGiftBlocked, so callback must be set before
        // any tap reaches this point.
        if (!TextUtils.isEmpty(giftItem.resource_url)) {
            if (!GiftResourceManager.getInstance().hasResource(giftItem.resource_idx)) {
                ToastUtils.show(getContext(), LocalizedStrings.getInstance().getString(R.string.resources_loading));
                callback.onGiftBlocked();
                return;
            }
        }
        // A resource_new animation must already be in AnimResourceCache unless flag is 1 or the
        // gift is a spoof; otherwise the tap is blocked in the same way.
        if (!TextUtils.isEmpty(giftItem.resource_new)
                && !AnimResourceCache.getInstance().contains(giftItem.mId) && giftItem.flag != 1) {
            if (!giftItem.isSpoof()) {
                ToastUtils.show(getContext(), LocalizedStrings.getInstance().getString(R.string.resources_loading));
                callback.onGiftBlocked();
                return;
            }
        }

        // Global gifts post bus event -112 and are reported as blocked. Room red envelopes post
        // event 6505 and return with no callback at all.
        if(giftItem.isGlobalGift()){
            EventBus.BusEvent event = new EventBus.BusEvent(-112);
            EventBus.getInstance().post(event);
            callback.onGiftBlocked();
            return;
        }else if(giftItem.isRoomRedEnvelope()){
            EventBus.BusEvent event = new EventBus.BusEvent(6505);
            EventBus.getInstance().post(event);
            return;
        }
        // Only a gift that passed every check reaches onGiftSelected. It receives the in-page
        // position, not the list index.
        callback.onGiftSelected(this, gridView, position, giftItem, withAnimation);
    }

    /**
     * A null or empty list removes all pages and shows the empty view.
     */
    private void buildPages(List<FriendsSongMenuGiftItem> infoList, boolean useAnimation) {
        if(infoList == null || infoList.isEmpty()){
            // Every grid is removed and cleared, which leaves the pager with no pages.
            trimGridViews(gridViews, 0);
            noDataEmptyView.setVisibility(VISIBLE);
            return;
        }
        int initSize = infoList.size();
        pageSize = initSize;
        int lastPageCount = initSize % pageSize;
        noDataEmptyView.setVisibility(initSize == 0?VISIBLE:GONE);
        int needPageNum = initSize / pageSize + (lastPageCount == 0 ? 0 : 1);
        trimGridViews(gridViews, needPageNum);

        for(int pageNo = 0; pageNo < needPageNum; ++pageNo){
            List<FriendsSongMenuGiftItem> pageItems = getPageItems(pageNo, infoList);
            // Existing grids are reused in page order and only the missing ones are created. Each
            // new grid is registered so its taps come back through onItemClick.
            if(gridViews.size() > pageNo){
                GiftInputGridView gridView = gridViews.get(pageNo);
                gridView.setGifts(pageItems);
            }else{
                GiftInputGridView gridView = new GiftInputGridView(getContext());
                gridView.setOnItemClickListener(this);
                gridView.setGifts(pageItems);
                gridViews.add(gridView);
            }
        }
    }

    private List<FriendsSongMenuGiftItem> getPageItems(int pageNo, List<FriendsSongMenuGiftItem> infoList) {
        int remaingSize = infoList.size();
        int targetSize = pageSize * pageNo;
        // Returns a subList view of infoList, not a copy. It starts at pageSize * pageNo and ends
        // at the next page start or at the list size, whichever is smaller.
        return infoList.subList(targetSize, Math.min(targetSize + pageSize, remaingSize));
    }

    private void refreshPages(){
        // The indicator is resized and recounted before the pager adapter is notified, and then
        // the pager returns to page 0.
        updateIndicator();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Taps from a grid always go through the checks with no animation.
        onGiftClicked((GiftInputGridView) v, position, false);
    }


    public int getPageType(){
        return pageType;
    }

    public void notifyGridChanged() {
        // Refreshes only the grid last passed to selectGrid; before any selection it does nothing.
        if(recyclerView != null && recyclerView.getAdapter() != null){
            ((GiftGridAdapter)recyclerView.getAdapter()).notifyDataSetChanged();
        }
    }

    public void notifyPagerChanged() {
        if(pagerAdapter != null){
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false for null or for the same gifts in the same order, and true once the pages have been
     * rebuilt.
     */
    public boolean setGifts(List<FriendsSongMenuGiftItem> infoList, int sortType) {
        if(infoList == null){
            return false;
        }
        // An unchanged list returns early and leaves the pages, the pager position and the
        // rare-gift state as they are.
        if(isSameGifts(infoList)) {
            return false;
        }
        // Entries are copied into gifts, so later changes to the caller's list do not affect click
        // lookups, although the gift objects themselves are shared.
        gifts.clear();
        if(infoList.size() != 0) {
            gifts.addAll(infoList);
        }
        buildPages(gifts, sortType == 1);
        refreshPages();

        // After the rebuild, the listener hears about the first new rare gift, or gets null if
        // there is none.
        updateRareGiftState(infoList);
        return true;
    }

    public void selectGrid(GiftInputGridView gridView, int position, boolean withAnimation){
        // Stored for use by notifyGridChanged.
        recyclerView = gridView;
        for(GiftInputGridView giftGrid : gridViews){
            if(giftGrid == gridView){
                // The chosen grid shows the position, and every other page is given -1.
                giftGrid.setSelection(position, withAnimation);
            }else{
                giftGrid.setSelection(-1, withAnimation);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the pager, the indicator and the empty view
        // are looked up here.
        initViewPager();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPage in step with the visible page for the index calculation in
        // onGiftClicked.
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Call this before setGifts, because pageType decides whether rare-gift tracking runs during
     * the rebuild.
     */
    public void setPageParams(int rows, int type) {
        pageRows = rows;
        pageType = type;
    }

    public void setCallback(GiftSendCallback callback){
        this.callback = callback;
    }

    public void setNewRareGiftListener(RareGiftListener listener){
        rareGiftListener = listener;
    }

    public void setNoDataText(String text){
        // Works only after onFinishInflate has found the empty view.
        noDataEmptyView.setNoDataText(text);
    }
}
