/*
 * Builds a horizontally scrolling row of tab titles from TitleLayoutModel items and keeps one
 * styled as selected, found by the tab id stored as a view tag. populate inflates one container
 * per item into content_layout and fills parallel lists of containers, titles, line icons and
 * unread markers that share one index. updateSelection records the previous and target index,
 * restyles titles and places the indicator: an underline ImageView moved by setX when typeLine is
 * 0, otherwise a rounded lineTop view sized and placed through RelativeLayout margins.
 * moveIndicator, moveIndicatorReverse and the 200 ms animator interpolate that indicator between
 * two tabs. Style and layout setters take effect on the next populate or selection update.
 */
package com.quavovo.solrivo.widgets.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.core.view.HSingTextXView;
import com.km.tim.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.TitleLayoutModel;

import java.util.ArrayList;

import util.DensityUtils;
import util.ViewStyler;
import config.ApiConfig;

/**
 * SegmentedTitleLayout
 */

public class SegmentedTitleLayout extends HorizontalScrollView implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {


    private ImageView indicatorLine;
    private LinearLayout contentLayout;
    private boolean hideLine;
    /**
     * Parallel lists, one entry per tab in display order; index i in each list refers to the same
     * tab.
     */
    private ArrayList<ViewGroup> titleContainers;
    public ArrayList<HSingTextXView> titleViews;
    private ArrayList<ImageView> lineIconViews;
    private ArrayList<ImageView> unreadViews;
    private ValueAnimator animator;
    /**
     * Set by updateSelection and read by the posted snap in updateTabViews and by
     * onAnimationUpdate: the tab selected before and the tab being selected.
     */
    private int previousIndex;
    private int targetIndex;
    /**
     * In dp; 0 means the 18 dp default.
     */
    private int bottomLineWidth;
    private HSingTextXView.TextWeight selectTextWeight;
    private HSingTextXView.TextWeight unselectTextWeight;
    private boolean weightCenter;


    public interface OnTabChangedListener {
        void onTabChanged(int item);
    }

    /**
     * Indicator used when typeLine is not 0; it sits in a RelativeLayout, so it is placed by width
     * and margin rather than by setX.
     */
    private View lineTop;
    /**
     * 颜色
     */
    private int selectedTextColor = App.getColorRes(R.color.font_black);
    private int normalTextColor = App.getColorRes(R.color.font_gray);
    /**
     * 大小
     */
    private int normalTextSize = 18;  //sp
    private int selectedTextSize = 17;  //sp
    /**
     * 是否选中粗体
     */
    private boolean isSelectedBold = true;
    /**
     * onClick calls this directly, so it has to be set through setCheckedChangedCallback before a
     * tab is clicked.
     */
    private OnTabChangedListener tabListener;
    /**
     * 是否居中
     */
    private boolean isCenter = false;
    /**
     * 0 selects the underline indicator; any other value selects lineTop.
     */
    private int typeLine = 0;
    /**
     * In pixels, applied before every tab but the first; a negative value means the 20 dp default,
     * while 0 is kept as is.
     */
    private int marginStart = -1;//Tab之间的距离
    /**
     * In dp; applied only when greater than 0.
     */
    private int lineMarginTop;

    /**
     * Code-created instances build their lists and animator here; inflated ones get them in
     * onFinishInflate.
     */
    public SegmentedTitleLayout(Context context) {
        super(context);
        initAnimator();
    }

    public SegmentedTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initAnimator() {
        titleContainers = new ArrayList<>();
        titleViews = new ArrayList<>();
        lineIconViews = new ArrayList<>();
        unreadViews = new ArrayList<>();
        // Runs from 0 to 1 over 200 ms; each frame calls onAnimationUpdate, which moves lineTop
        // from previousIndex to targetIndex.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200);
        animator.addUpdateListener(this);
    }

    /**
     * set current page
     *
     * @param tab target page
     */
    public void setTab(int tab) {
        // Direct selection: lineTop, when used, jumps to the target instead of animating.
        updateSelection(tab, false);
    }

    /**
     * Titles are matched by tab id, not index. The selected one gets a bold typeface, the select
     * weight (SEMIBOLD when none is set) and the selected color, and its size changes only when
     * isSelectedBold is set. Every other title gets the normal style, size and color.
     */
    private void updateTabViews(final int titleTabId, boolean isFromViewPagerScroll) {
        for (final HSingTextXView titleTv : titleViews) {
            int tid = (int) titleTv.getTag(R.id.title_tab_Id);
            if (tid == titleTabId) {
                titleTv.setSelected(true);
                titleTv.setTypeface(null, Typeface.BOLD);

                titleTv.setTextWight(selectTextWeight == null ? HSingTextXView.TextWeight.SEMIBOLD : selectTextWeight);
                if (isSelectedBold) {
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
                }
                titleTv.setTextColor(selectedTextColor);
                titleTv.setVisibility(View.VISIBLE);

            } else {
                titleTv.setSelected(false);
                titleTv.setTypeface(null, Typeface.NORMAL);
                titleTv.setTextWight(unselectTextWeight == null ? HSingTextXView.TextWeight.SEMIBOLD : unselectTextWeight);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
                titleTv.setTextColor(normalTextColor);
                titleTv.setVisibility(View.VISIBLE);

            }
        }
        // Underline mode: lineTop is hidden and the underline is moved under the selected tab's
        // line icon.
        if (typeLine == 0) {
            indicatorLine.setVisibility(hideLine ? View.INVISIBLE : View.VISIBLE);
            lineTop.setVisibility(View.GONE);
            for (int i = 0; i < lineIconViews.size(); i++) {
                int tid = (int) lineIconViews.get(i).getTag(R.id.title_tab_Id);
                final int position = i;
                if (tid == titleTabId) {
                    // Posted so that getLeft values come from a finished layout, for example right
                    // after populate has added the containers.
                    titleContainers.get(i).post(new Runnable() {
                        @Override
                        public void run() {

                            // Underline x is the container's left plus the icon's left offset,
                            // e.g. 240 + 36 = 276; the strip then scrolls so the selected
                            // container starts at the left edge.
                            final int indicatorLeft = titleContainers.get(position).getLeft() + lineIconViews.get(position).getLeft();
                            indicatorLine.setX(indicatorLeft);
                            scrollTo(titleContainers.get(position).getLeft(), 0);

                        }
                    });

                    break;
                }
            }
        } else {
            // Paging case: the animator moves lineTop from previousIndex to targetIndex; the loop
            // only checks that the id belongs to a tab before starting it.
            if (isFromViewPagerScroll) {
                indicatorLine.setVisibility(View.INVISIBLE);
                lineTop.setVisibility(View.VISIBLE);
                for (int i = 0; i < titleContainers.size(); i++) {
                    int tid = (int) titleContainers.get(i).getTag(R.id.title_tab_Id);
                    if (tid == titleTabId) {
                        titleContainers.get(i).post(new Runnable() {
                            @Override
                            public void run() {

                                animator.start();

                            }
                        });

                        break;
                    }
                }
            } else {
                indicatorLine.setVisibility(View.INVISIBLE);
                lineTop.setVisibility(View.VISIBLE);
                // Posted so that the positions are read after the next layout pass.
                post(new Runnable() {
                    @Override
                    public void run() {
                        final int prevLeft = titleContainers.get(previousIndex).getLeft();
                        final int targetLeft = titleContainers.get(targetIndex).getLeft();
                        final int w1 = titleViews.get(previousIndex).getWidth();
                        final int w2 = titleViews.get(targetIndex).getWidth();

                        // Each branch ends with the target title width: w1 120 and w2 80 give 120
                        // - 40 = 80, and w1 80 and w2 120 give 120 - 80 + 80 = 120.
                        int width = w1;
                        if (w1 > w2) {
                            width = w1 - (w1 - w2);
                        } else if (w1 < w2) {
                            width = w2 - w1 + w1;
                        }
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineTop.getLayoutParams();
                        params.width = width;

                        // In RTL the line is placed by its distance from the content's right edge,
                        // e.g. content width 900 and target right 700 give a right margin of 200.
                        if (ApiConfig.isRtl()) {
                            params.rightMargin = contentLayout.getWidth() - titleContainers.get(targetIndex).getRight();
                        } else {
                            params.leftMargin = targetLeft;
                        }
                        lineTop.setLayoutParams(params);
                    }
                });
            }
        }
    }

    /**
     * Hides the underline now, and updateTabViews keeps it hidden in underline mode through
     * hideLine; populate must already have found the line view.
     */
    private void setHideLine(boolean flag) {
        hideLine = flag;
        indicatorLine.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds all tabs and then selects tab by id. It looks up its child views by id, so it must
     * run after inflation, and it reads isCenter, weightCenter and marginStart, so those setters
     * must be called first. minWidth is in pixels, and 0 leaves each container's own minimum
     * width.
     */
    public void populate(ArrayList<TitleLayoutModel> tabs, int minWidth, int tab) {
        titleContainers.clear();
        titleViews.clear();
        lineIconViews.clear();
        unreadViews.clear();
        // Reset because old indexes no longer refer to these tabs; the new titles start
        // unselected, so updateSelection leaves it at 0.
        previousIndex = 0;

        contentLayout = (LinearLayout) findViewById(com.km.solrivo.R.id.content_layout);
        indicatorLine = (ImageView) findViewById(com.km.solrivo.R.id.segmented_title_line);
        lineTop = findViewById(com.km.solrivo.R.id.segmented_title_line_top);
        new ViewStyler(lineTop).radius(DensityUtils.dp2px(14.0F));
        contentLayout.removeAllViews();

        // Centers the whole row of titles within the scroll view's frame; the params object is
        // changed in place.
        if (isCenter) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((LinearLayout) findViewById(com.km.solrivo.R.id.ll_title_and_line)).getLayoutParams();
            params.gravity = Gravity.CENTER;
        }

        if (tabs != null) {
            int contentWidth = 0;
            if (weightCenter) {
                int childCount = tabs.size();
                // Splits the screen width, less 10 dp on each side, evenly across the tabs: e.g.
                // 1080 px at 3x density gives (1080 - 60) / 4 = 255 px each for four tabs.
                contentWidth = (DensityUtils.getScreenWidth() - (DensityUtils.dp2px(10.0F) * 2)) / childCount;//左右2边没内容的间隔

            }

            for (int position = 0; position < tabs.size(); position++) {
                TitleLayoutModel tabItem = tabs.get(position);
                ViewGroup container = (ViewGroup) LayoutInflater.from(getContext()).inflate(com.km.solrivo.R.layout.include_seg_title_layout, contentLayout, false);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                if (weightCenter) {
                    params.gravity = Gravity.CENTER;
                    params.width = contentWidth;
                }

                if (position > 0) {
                    int start = marginStart >= 0 ? marginStart : DensityUtils.dp2px(20.0F);
                    params.setMarginStart(start);
                }

                // The tab id goes on the container, title, line icon and unread marker, and every
                // lookup by id goes through these tags.
                container.setTag(R.id.title_tab_Id, tabItem.mTitleTabId);
                container.setOnClickListener(this);
                if (minWidth != 0) {
                    container.setMinimumWidth(minWidth);
                }
                if (weightCenter) {
                    // With equal-width tabs, the inner title layout fills the container and drops
                    // its padding, so each title centers in its slot.
                    LinearLayout titleLayout = (LinearLayout) container.findViewById(com.km.solrivo.R.id.ll_title);
                    FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
                    titleParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    titleLayout.setPaddingRelative(0, 0, 0, 0);
                    titleLayout.setLayoutParams(titleParams);
                }

                HSingTextXView titleTv = (HSingTextXView) container.findViewById(com.km.solrivo.R.id.segmented_title_tv);
                titleTv.setText(tabItem.mTitleText);
                titleTv.setTag(R.id.title_tab_Id, tabItem.mTitleTabId);
                titleViews.add(titleTv);

                ImageView lineIv = (ImageView) container.findViewById(com.km.solrivo.R.id.segmented_title_line_iv);
                lineIv.setTag(R.id.title_tab_Id, tabItem.mTitleTabId);
                lineIconViews.add(lineIv);

                ImageView unreadIv = (ImageView) container.findViewById(com.km.solrivo.R.id.segmented_title_unread);
                unreadIv.setTag(R.id.title_tab_Id, tabItem.mTitleTabId);
                unreadViews.add(unreadIv);

                container.setLayoutParams(params);

                contentLayout.addView(container);

                titleContainers.add(container);
            }
        }
        setTab(tab);
    }

    public void resetPadding() {
        setPadding(0, 0, 0, 0);
    }

    /**
     * Blends the selected color during a swipe: the title at position fades out and the one at
     * index positionOffset fades in, and all others take the normal color. positionOffsetPixels is
     * the blend factor, giving alphas 255 and 140 at 0, and (1 - 0.45) * 255 = 140 and 255 at 1.
     * Every title is unselected first, then only the one at position is marked selected.
     */
    public void updateTextColorsOnScroll(int positionOffset, int position, float positionOffsetPixels) {
        if (position >= titleViews.size()) return;
        int selectedColor = selectedTextColor;
        int unselectedColor = normalTextColor;
        float alpha = positionOffsetPixels * 0.45f;

        for (int i = 0; i < titleViews.size(); i++) {
            TextView title = titleViews.get(i);
            title.setSelected(false);

            if (position == i) {
                title.setTextColor(Color.argb((int) ((1 - alpha) * 255), Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor)));
                title.setSelected(true);
            } else if (positionOffset == i) {
                title.setTextColor(Color.argb((int) ((alpha + 0.55f) * 255), Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor)));
            } else {
                title.setTextColor(unselectedColor);
            }
        }
    }

    /**
     * previousIndex becomes the last title still marked selected before restyling, and targetIndex
     * the index whose tag equals tab; when no tag matches, targetIndex keeps its old value.
     */
    public void updateSelection(int tab, boolean isFromViewPagerScroll) {
        for (int i = 0; i < titleViews.size(); i++) {
            if (titleViews.get(i).isSelected()) {
                previousIndex = i;
            }

            int tid = (int) titleViews.get(i).getTag(R.id.title_tab_Id);
            if (tid == tab) {
                targetIndex = i;
            }
        }
        updateTabViews(tab, isFromViewPagerScroll);
    }

    /**
     * Called from onClick before the listener; it has no body.
     */
    public void onTabClicked(int tab) {

    }

    /**
     * Only stored; used by the next selection update and by updateTextColorsOnScroll.
     */
    public void setTextColors(int selected, int normalTextColor) {
        selectedTextColor = selected;
        this.normalTextColor = normalTextColor;
    }

    public void hideLineAndReset() {
        setHideLine(true);
        resetPadding();
    }

    /**
     * Places the indicator for a swipe from prevPosition toward position, ignoring out-of-range
     * indexes; positionOffsetPixels is the blend factor, 0 at prevPosition and 1 at position.
     */
    public void moveIndicator(int position, int prevPosition, float positionOffsetPixels) {
        if (position + 1 > titleViews.size() || prevPosition + 1 > titleViews.size() || position < 0 || prevPosition < 0)
            return;
        if (typeLine == 0) {
            final int prevLeft = titleContainers.get(prevPosition).getLeft();
            final int prevLineLeft = lineIconViews.get(prevPosition).getLeft();
            final int targetLeft = titleContainers.get(position).getLeft();
            final int targetLineLeft = lineIconViews.get(position).getLeft();
            int indicatorLeft = prevLeft + prevLineLeft;
            int indicatorRight = targetLeft + targetLineLeft;
            // Linear blend of the two underline x values, e.g. 40 and 200 at 0.25 give 40 + 0.25 *
            // 160 = 80.
            float left = indicatorLeft + positionOffsetPixels * (indicatorRight - indicatorLeft);
            indicatorLine.setX(left);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorLine.getLayoutParams();
            // Width and top margin are written into the existing params object without a
            // setLayoutParams call.
            params.width = DensityUtils.dp2px(bottomLineWidth == 0 ? 18 : bottomLineWidth);
            if (lineMarginTop > 0) {
                params.topMargin = DensityUtils.dp2px(lineMarginTop);
            }
        } else {
            final int prevLeft = titleContainers.get(prevPosition).getLeft();
            final int targetLeft = titleContainers.get(position).getLeft();
            float leftDistance = targetLeft - prevLeft;
            float left = prevLeft + positionOffsetPixels * leftDistance;

            // w1 is the target title width and w2 the previous one.
            int w1 = titleViews.get(position).getWidth();
            int w2 = titleViews.get(prevPosition).getWidth();
            int width;
            // In RTL the width uses the unflipped factor; the flip only feeds the right margin
            // below.
            if (ApiConfig.isRtl()) {
                float offset = 0;
                if (w1 > w2) {
                    offset = w1 - (w1 - w2) * (1 - positionOffsetPixels);
                } else {
                    offset = w1 + (w2 - w1) * positionOffsetPixels;
                }
                width = (int) (offset);
                if (position > prevPosition) {
                    positionOffsetPixels = 1 - positionOffsetPixels;
                }
            } else {
                // Moving forward flips the factor, so the width runs from w2 at 0 to w1 at 1: w1
                // 120 and w2 80 at 0.25 flip to 0.75 and give 120 - 40 * 0.75 = 90. Moving
                // backward, the width goes from w1 toward w2.
                if (position > prevPosition) {
                    positionOffsetPixels = 1 - positionOffsetPixels;
                }

                if (w1 > w2) {
                    width = (int) (w1 - (w1 - w2) * positionOffsetPixels);
                } else {
                    width = (int) (w1 + (w2 - w1) * positionOffsetPixels);
                }
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineTop.getLayoutParams();
            params.width = width;

            if (ApiConfig.isRtl()) {
                int targetRight = titleContainers.get(position).getRight();
                int centerDistance = Math.abs(titleContainers.get(prevPosition).getRight() - targetRight);
                // Right margin is the gap from the target's right edge to the content's right
                // edge, plus a (1 - factor) share of the distance between the two tabs' right
                // edges.
                params.rightMargin = contentLayout.getWidth() - targetRight + (int) ((1 - positionOffsetPixels) * centerDistance);
            } else {
                params.leftMargin = (int) left;
            }
            lineTop.setLayoutParams(params);
        }
    }

    /**
     * Same math as moveIndicator, but the blend starts at position: at factor 0 the underline, and
     * lineTop's left margin in LTR, sit at position, and at 1 they sit at prevPosition.
     */
    public void moveIndicatorReverse(int position, int prevPosition, float positionOffsetPixels) {
        if (prevPosition + 1 > titleViews.size() || position + 1 > titleViews.size() || prevPosition < 0 || position < 0)
            return;

        if (typeLine == 0) {
            final int prevLeft = titleContainers.get(prevPosition).getLeft();
            final int prevLineLeft = lineIconViews.get(prevPosition).getLeft();
            final int targetLeft = titleContainers.get(position).getLeft();
            final int targetLineLeft = lineIconViews.get(position).getLeft();
            int indicatorLeft = prevLeft + prevLineLeft;
            int indicatorRight = targetLeft + targetLineLeft;
            float left = indicatorRight + positionOffsetPixels * (indicatorLeft - indicatorRight);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorLine.getLayoutParams();
            params.width = DensityUtils.dp2px(bottomLineWidth == 0 ? 18 : bottomLineWidth);
            if (lineMarginTop > 0) {
                params.topMargin = DensityUtils.dp2px(lineMarginTop);
            }
            indicatorLine.setX(left);
        } else {
            final int prevLeft = titleContainers.get(prevPosition).getLeft();
            final int targetLeft = titleContainers.get(position).getLeft();
            float leftDistance = prevLeft - targetLeft;
            float left = targetLeft + positionOffsetPixels * leftDistance;

            int w1 = titleViews.get(position).getWidth();
            int w2 = titleViews.get(prevPosition).getWidth();
            int width;
            if (ApiConfig.isRtl()) {
                float offset = 0;
                if (w1 > w2) {
                    offset = w1 - (w1 - w2) * (1 - positionOffsetPixels);
                } else {
                    offset = w1 + (w2 - w1) * positionOffsetPixels;
                }
                width = (int) (offset);
                if (position > prevPosition) {
                    positionOffsetPixels = 1 - positionOffsetPixels;
                }
            } else {
                if (position > prevPosition) {
                    positionOffsetPixels = 1 - positionOffsetPixels;
                }

                if (w1 > w2) {
                    width = (int) (w1 - (w1 - w2) * positionOffsetPixels);
                } else {
                    width = (int) (w1 + (w2 - w1) * positionOffsetPixels);
                }
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineTop.getLayoutParams();
            params.width = width;
            if (ApiConfig.isRtl()) {
                int targetRight = titleContainers.get(position).getRight();
                int prevRight = titleContainers.get(prevPosition).getRight();
                int centerDistance = Math.abs(prevRight - targetRight);
                // In RTL this margin starts from prevPosition's right edge and grows by the factor
                // times the distance between the two right edges.
                params.rightMargin = contentLayout.getWidth() - prevRight + (int) ((positionOffsetPixels) * centerDistance);
            } else {
                params.leftMargin = (int) left;
            }
            lineTop.setLayoutParams(params);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        int prevIndex = previousIndex;
        int targetIndex = this.targetIndex;
        final int prevLeft = titleContainers.get(prevIndex).getLeft();
        final int targetLeft = titleContainers.get(targetIndex).getLeft();
        final int indicatorLeft = targetLeft;
        final int indicatorRight = prevLeft;
        float left = indicatorLeft + (1 - fraction) * (indicatorRight - indicatorLeft);

        int w1 = titleViews.get(prevIndex).getWidth();
        int w2 = titleViews.get(targetIndex).getWidth();
        float offset = 0;
        if (w1 > w2) {
            offset = w1 - (w1 - w2) * fraction;
        } else {
            offset = w1 + (w2 - w1) * fraction;
        }
        int width = (int) offset;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineTop.getLayoutParams();
        params.width = width;
        if (ApiConfig.isRtl()) {
            int prevRight = titleContainers.get(prevIndex).getRight();
            int centerDistance = Math.abs(titleContainers.get(targetIndex).getRight() - prevRight);
            // In RTL the right margin starts at the previous tab's and shifts by the right-edge
            // distance times fraction; it shrinks when the target has a lower index and grows
            // otherwise.
            if (prevIndex > targetIndex) {
                params.rightMargin = contentLayout.getWidth() - prevRight - (int) (centerDistance * fraction);
            } else {
                params.rightMargin = contentLayout.getWidth() - prevRight + (int) (centerDistance * fraction);
            }
        } else {
            params.leftMargin = (int) left;
        }

        lineTop.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.km.solrivo.R.id.segmented_title_content_layout) {
            onTabClicked((int) view.getTag(R.id.title_tab_Id));
            tabListener.onTabChanged((int) view.getTag(R.id.title_tab_Id));
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Creates the lists and animator for inflated instances, whose two-argument constructor
        // does not.
        initAnimator();
    }

    public void setBottomLineWidth(int bottomLineWidth) {
        this.bottomLineWidth = bottomLineWidth;
    }


    public void setCheckedChangedCallback(OnTabChangedListener listener) {
        tabListener = listener;
    }

    public void setIsCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public void setIsSelectedBold(boolean isSelectedBold) {
        this.isSelectedBold = isSelectedBold;
    }

    public void setLineColor(int color) {
        // The line view is looked up in populate, so this needs populate to have run.
        indicatorLine.setBackgroundColor(color);
    }

    public void setLineDrawable(int drawableId) {
        indicatorLine.setBackgroundResource(drawableId);
    }


    public void setLineDrawableColor(int drawableColor) {
        // The value goes to setBackgroundResource, so it must be a resource id; nothing happens
        // until populate has found the line view.
        if (indicatorLine != null) {
            indicatorLine.setBackgroundResource(drawableColor);
        }
    }

    public void setLineMarginTop(int value) {
        lineMarginTop = value;
    }

    public void setMarginStart(int marginStart) {
        this.marginStart = marginStart;
    }

    public void setSelectTextWeight(HSingTextXView.TextWeight selectTextWeight) {
        this.selectTextWeight = selectTextWeight;
    }

    public void setTextSizeNormal(int sizeNormal) {
        normalTextSize = sizeNormal;
    }

    public void setTextSizeSelected(int sizeSelected) {
        selectedTextSize = sizeSelected;
    }

    public void setTypeLine(int type) {
        typeLine = type;
    }

    public void setUnSelectTextWeight(HSingTextXView.TextWeight param) {
        unselectTextWeight = param;
    }

    /**
     * Read by populate; when set, tabs share the screen width equally and center their titles.
     */
    public void setWeightCenter(boolean isCenter) {
        weightCenter = isCenter;
    }
}
