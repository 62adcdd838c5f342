/*
 * Provides a RelativeLayout that pages through a list of GridViews in a ViewPager, with a
 * PointerLayout showing one dot per page. A subclass fills pages and then calls initViews on a
 * layout that contains the pager and pointer ids. Page swipes update currentPage and the selected
 * dot. updatePages rebuilds every page after the list changes and redraws the dots. In
 * right-to-left layouts the adapter mirrors positions, so the first page appears on the right.
 */
package com.km.core.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.km.core.R;
import com.km.core.view.PointerLayout;
import com.km.core.view.RTLSupportViewPager;

import java.util.ArrayList;

import config.ApiConfig;

public class BaseViewPage extends RelativeLayout implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {
    /**
     * Must be filled before initViews attaches the adapter, because getCount reads pages.size()
     * without a null check.
     */
    protected ArrayList<GridView> pages;
    protected PointerLayout pointerLayout;
    /**
     * Set only by onPageSelected; updatePages reads it to mark the selected dot.
     */
    public int currentPage = 0;
    /**
     * Passed to resetDots as the starting dot; nothing in this class changes it.
     */
    protected int initialPage = 0;
    protected int selectedDotRes = R.drawable.ic_dot_selected;
    protected int normalDotRes = R.drawable.ic_dot_normal;
    protected RTLSupportViewPager viewPager;

    public BaseViewPage(Context context) {
        super(context);
    }

    public BaseViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view ids looked up here must already be inflated into this view, or findViewById returns
     * null and the calls that follow fail. Turning clipping off lets neighbouring pages draw
     * outside the pager's bounds.
     */
    protected void initViews() {
        this.viewPager = findViewById(R.id.chat_bottombar_page);
        this.pointerLayout = findViewById(R.id.chat_bottombar_pointer_layout);
        this.pointerLayout.setDotResources(this.selectedDotRes, this.normalDotRes);
        this.viewPager.setClipChildren(false);
        this.viewPager.setClipToPadding(false);
        this.viewPager.setOnPageChangeListener(this);
        this.viewPager.setAdapter(new ViewPagerAdapter());
        this.viewPager.setCurrentItem(0);
    }

    public void refreshPages() {
        updatePages(false, true);
    }

    /**
     * When isCall is true the current page is kept; when false the pager jumps back to page 0. The
     * dots are then rebuilt from initialPage and marked at currentPage.
     */
    public void updatePages(boolean isCall, boolean isAnim) {
        this.viewPager.getAdapter().notifyDataSetChanged();
        if (!isCall) {
            this.viewPager.setCurrentItem(0);
        }
        this.pointerLayout.setVisibility(View.VISIBLE);
        this.pointerLayout.resetDots(this.initialPage, isAnim);
        this.pointerLayout.updateSelection(this.currentPage);
    }

    private final class ViewPagerAdapter extends PagerAdapter {
        public ViewPagerAdapter() {
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            return BaseViewPage.this.pages.size();
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public Object instantiateItem(View container, int position) {
            int inx = position;
            if (ApiConfig.isRtl()) {
                // In right-to-left layouts the position is mirrored: with 3 pages, position 0
                // shows pages.get(2) and position 2 shows pages.get(0).
                inx = (getCount() - 1) - inx;
            }
            ((ViewPager) container).addView(BaseViewPage.this.pages.get(inx), 0);
            return BaseViewPage.this.pages.get(inx);
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getItemPosition(Object object) {
            // With POSITION_NONE, every notifyDataSetChanged() destroys and
            // rebuilds all pages.
            return POSITION_NONE;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeping currentPage in step here lets later updatePages calls restore the right dot.
        this.currentPage = position;
        this.pointerLayout.updateSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    public void setViewPagerHeight(int height) {
        // The cast requires the pager to be a direct child of a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.viewPager.getLayoutParams();
        lp.height = height;
        this.viewPager.setLayoutParams(lp);
    }
}
