/*
 * Draws a scrollable row of tabs: a HorizontalScrollView holding a LinearLayout of TabView
 * children, with a bar view placed under it. Callers set the style and appearance fields first,
 * then setAdapter, which calls populateTabs to build one tab per adapter title, apply the layout
 * for the chosen style and select currentIndex. A tap goes through tabClickListener to
 * setCurrentItem and updateSelection, which mark one child selected and scroll the row, and then
 * to the TabClickListener callback. currentIndex is shared by all three methods and always holds a
 * view index, while the public API takes and reports adapter positions. Each nested TabView
 * subclass shows selection in its own setLineVisible.
 */
package com.km.core.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.km.core.R;

import ke.TabItemsData;

import config.ApiConfig;

import session.UserSession;

import util.DensityUtils;
import util.ViewStyler;

/**
 * 废弃
 * 顶部分类标签
 */
@Deprecated
public class SpaceTabLayout2 extends RelativeLayout {

    /**
     * Its id is the anchor for the BELOW rule on tabLine, and populateTabs rewrites its layout
     * params and padding per style.
     */
    private final HorizontalScrollView scrollView;
    /**
     * Holds exactly one TabView per adapter title, in index order; updateSelection and
     * setTextColorStyle cast every child to TabView, so no other view may be added here.
     */
    private final LinearLayout tabContainer;
    /**
     * Placed under the scroll view; styles 1 to 4 hide it in populateTabs.
     */
    private final View tabLine;


    /**
     * Source of tab count, titles and dot flags; populateTabs, setCurrentItem, updateSelection and
     * tab clicks all call it, so it must be set through setAdapter first.
     */
    private TabItemsData adapter;
    /**
     * Still true when the constructor reads it, so the scroll view always starts with 14dp side
     * padding; style 1 reads it again at populateTabs to decide on vertical padding.
     */
    private boolean hasPadding = true;
    /**
     * Picks the TabView subclass in getTabView and the layout branch in populateTabs; tabs already
     * built keep their class, so it must be set before setAdapter.
     */
    private int style = 0;

    /**
     * A null page title is shown as this empty text, so a tab is still created and view indices
     * stay aligned with adapter positions.
     */
    private static final CharSequence EMPTY_TEXT = "";

    /**
     * Taps on the tab that is already selected are ignored. In right-to-left mode the tapped view
     * index is mirrored before setCurrentItem, which mirrors it back, so the tapped view is the
     * one selected, while the callback receives the mirrored adapter position. Example with 5
     * tabs: tapping view 1 selects view 1 and reports 3. onTabClickListener must be set before a
     * tap reaches this code.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            TabView tabView = (TabView) v;
            int oldSelected = currentIndex;
            int newSelected = tabView.getIndex();
            if (oldSelected != newSelected) {
                setCurrentItem(ApiConfig.isRtl() ? adapter.getCount() - 1 - newSelected : newSelected);
                int selectedNum = newSelected;
                if (ApiConfig.isRtl()) {
                    selectedNum = adapter.getCount() - 1 - newSelected;
                }
                onTabClickListener.onTabClick(selectedNum);
            }
        }
    };
    /**
     * Drawable ids given to TabViewRound (style 1) and TabViewRoundShort (style 3); 0 makes those
     * views use their own fallback backgrounds.
     */
    private int selectTabBackground;
    private int unselectTabBackground;
    private TabClickListener onTabClickListener;
    /**
     * View index of the selected tab. -1 means nothing is selected yet, and populateTabs then
     * picks the first view, or the last one in right-to-left mode.
     */
    private int currentIndex = -1;
    /**
     * Text appearance style id for the tabs; 0 lets each TabView choose its own default style.
     */
    private int tabTextStyle;
    private boolean selectedBold;
    /**
     * Non-zero makes the default style use the TabView constructor that takes a line drawable, in
     * which case lineWidth and averageTab are not used.
     */
    private int lineResId;
    /**
     * Read only by the style 0 width spread in populateTabs, where true hands the division
     * remainder to the last tab.
     */
    private boolean autoSize = true;
    private boolean tabMarginEnabled;
    private float tabMarginStart;
    private float tabMarginEnd;
    /**
     * -1 selects the 8dp default vertical scroll view padding for styles 1 and 4; here 0 is a real
     * value, whereas a tabInPadding of 0 selects 2dp.
     */
    private int tabOutPadding = -1;
    private int tabInPadding;
    private int lineWidth = DensityUtils.dp2px(15);
    private int tabTextSize;
    /**
     * Passed as tabsPerScreen to the default TabView, which then makes each text view one screen
     * width divided by this count; 0 keeps wrap content.
     */
    private int averageTab = 0;
    private int bottomLineColor;
    /**
     * Minimum text width for style 3 tabs, applied only when above 0.
     */
    private int miniWidth;

    public SpaceTabLayout2(Context context) {
        this(context, null);
    }

    /**
     * Builds the fixed view tree once: the scroll view pinned to the top, the tab container inside
     * it and tabLine below it. Later setters change these views only through their own calls, so
     * any field read here uses its initial value.
     */
    public SpaceTabLayout2(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Container height taken from the tab_height dimension; styles 1, 2 and 4 later switch it
        // to wrap content, and style 3 sets it to 36dp.
        int height = context.getResources().getDimensionPixelSize(R.dimen.tab_height);
        // Layout direction is forced to left-to-right, so tabs are always laid out left to
        // right. Right-to-left locales are handled by mirroring indices in the click listener, in
        // setCurrentItem and in populateTabs.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        scrollView = new HorizontalScrollView(context);
        final int tabLayoutId = R.id.tab_layout_id;
        scrollView.setId(tabLayoutId);
        // fillViewport stretches the container to at least the scroll view's width when the tabs
        // are narrower, which is what gives the weighted tabs from addTab room to share.
        scrollView.setFillViewport(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        if (hasPadding) {
            scrollView.setPadding(DensityUtils.dp2px(14), 0, DensityUtils.dp2px(14), 0);
        }
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Because layout direction is forced to left-to-right, ALIGN_PARENT_RIGHT here is the
        // physical right edge.
        if (ApiConfig.isRtl()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        addView(scrollView, params);

        tabContainer = new LinearLayout(context);
        tabContainer.setBackgroundResource(R.color.transparent);
        scrollView.addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));

        tabLine = new View(context);
        if (bottomLineColor == 0) {
            tabLine.setBackgroundResource(R.color.pure_white);
        } else {
            tabLine.setBackgroundResource(bottomLineColor);
        }
        tabLine.setId(R.id.tab_layout_line_id);
        // The bar spans the full width and is 8dp tall; the BELOW rule only works because the
        // scroll view got its id above.
        LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(8));
        lineParams.addRule(RelativeLayout.BELOW, tabLayoutId);

        addView(tabLine, lineParams);

    }

    /**
     * Finds tabLine by its id and removes it; the field still refers to the view, so later
     * visibility calls in populateTabs no longer show anything.
     */
    public void removeTabLine() {
        removeView(findViewById(R.id.tab_layout_line_id));
    }

    /**
     * Creates the TabView for one title, stores its index for the click listener and adds it with
     * layout params that depend on style and tabMarginEnabled.
     */
    private void addTab(int index, CharSequence title) {
        TabView tabView = getTabView();
        TabView.setIndex(tabView, index);
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(title);

        // Style 7 tabs keep their content width plus 8dp on each side; setStyle centers the
        // container, so these tabs group in the middle.
        if (style == 7) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.leftMargin = DensityUtils.dp2px(8);
            params.rightMargin = DensityUtils.dp2px(8);
            tabContainer.addView(tabView, params);
        } else if (tabMarginEnabled) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.setMarginEnd((int) tabMarginEnd);
            params.setMarginStart((int) tabMarginStart);
            tabContainer.addView(tabView, params);
        } else {
            // Weight 1 with wrap content splits any extra container width equally among the tabs,
            // on top of their content widths.
            tabContainer.addView(tabView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Picks the class by style: 1 TabViewRound, 2 TabViewRect, 3 TabViewRoundShort, 4
     * TabViewRoundGift, 5 and 6 TabViewLineWrap, 7 and 8 a TabView that bolds the selected tab;
     * every other value gets a plain TabView. Protected, so a subclass can supply a different tab.
     */
    protected TabView getTabView() {
        TabView tabView;
        switch (style) {
            case 1:
                tabView = new TabViewRound(getContext(), 0, tabTextSize, selectTabBackground, unselectTabBackground);
                break;
            case 2:
                tabView = new TabViewRect(getContext());
                break;
            case 3:
                tabView = new TabViewRoundShort(getContext(), selectTabBackground, unselectTabBackground);
                if (this.miniWidth > 0) {
                    ((TabViewRoundShort) tabView).setMiniWidth(this.miniWidth);
                }
                break;
            case 4:
                tabView = new TabViewRoundGift(getContext(), 0, tabTextSize);
                break;
            case 5:
            case 6:
                tabView = new TabViewLineWrap(getContext(), tabTextStyle, selectedBold);
                break;
            case 7:
            case 8:
                // lineResId is used as the underline drawable even when it is 0, which leaves the
                // underline with no background.
                tabView = new TabView(getContext(), tabTextStyle, true, lineResId);
                break;
            default:
                if (lineResId == 0) {
                    // The varargs constructor takes tabTextStyle, lineWidth and averageTab as
                    // textStyle, lineWidth and tabsPerScreen.
                    tabView = new TabView(getContext(), tabTextStyle, lineWidth, averageTab);
                } else {
                    tabView = new TabView(getContext(), tabTextStyle, false, lineResId);
                }
        }
        return tabView;
    }

    /**
     * Clears and rebuilds every tab, applies the layout for the current style and reselects
     * currentIndex. All style and appearance fields are read here, so setters must run before it.
     * Styles 0, 5 and 6 attach a listener to the last child, so they need at least one title.
     */
    public void populateTabs() {
        tabContainer.removeAllViews();
        final TabItemsData adapter = this.adapter;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence pageTitle = adapter.getPageTitle(i);
            if (pageTitle == null) {
                pageTitle = EMPTY_TEXT;
            }
            addTab(i, pageTitle);
        }
        // A previous selection survives when still in range; with 3 titles, a stored index of 5
        // becomes 2. An empty adapter turns it into -1, which the code below resets.
        if (currentIndex >= count) {
            currentIndex = count - 1;
        }
        switch (style) {
            case 0:
                // Wrap content makes the strip exactly as wide as its tabs, so the listener below
                // can measure them and spread the spare screen width.
                scrollView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                final TabView child = (TabView) tabContainer.getChildAt(count - 1);
                ViewTreeObserver vto = child.getViewTreeObserver();
                // Tab widths are only known after a layout pass, so the listener waits until the
                // last tab has a non-zero width, removes itself so it runs once, then widens the
                // tabs.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (child.getWidth() != 0) {
                            child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int width = 0, i = 0;
                            for (; i < count; i++) {
                                width += tabContainer.getChildAt(i).getWidth();
                            }
                            // Spare room is screen width minus the tab widths minus the scroll
                            // view's width beyond the container, such as its padding. Example:
                            // screen 1080, tabs totalling 800 and 28 of padding leave 252, so each
                            // of 3 tabs gains 84.
                            int scrSpace = DensityUtils.getScreenWidth() - width - (scrollView.getWidth() - tabContainer.getWidth());
                            if (scrSpace > 0) {
                                for (i = 0; i < count; i++) {
                                    tabContainer.getChildAt(i).getLayoutParams().width = tabContainer.getChildAt(i).getWidth() + scrSpace / count;
                                }
                                // With autoSize the remainder also goes to the last tab: 280 spare
                                // pixels over 3 tabs give 93 each, 279 in all, so the last tab
                                // gets one extra pixel.
                                if (autoSize) {
                                    int sub = scrSpace / count;
                                    int left = sub * count;
                                    for (i = 0; i < count; i++) {
                                        View v = tabContainer.getChildAt(i);
                                        v.getLayoutParams().width = v.getWidth() + sub;
                                    }
                                    child.getLayoutParams().width += scrSpace - left;
                                }
                                // Changed layout params only take effect after a new layout pass.
                                tabContainer.requestLayout();
                            }
                        }
                    }
                });
                break;
            case 1:
                // Style 1 centers the scroll view vertically with 14.67dp side margins; passing 0
                // as the subject removes the ALIGN_PARENT_TOP rule set in the constructor.
                LayoutParams layoutParams = (LayoutParams) scrollView.getLayoutParams();
                layoutParams.setMarginStart(DensityUtils.dp2px(14.67f));
                layoutParams.setMarginEnd(DensityUtils.dp2px(14.67f));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                // tabOutPadding -1 selects 8dp. Either branch also sets the horizontal padding to
                // 0, replacing the 14dp from setHasPadding.
                int outP = tabOutPadding == -1 ? DensityUtils.dp2px(8.0f) : tabOutPadding;
                if (hasPadding) {
                    scrollView.setPaddingRelative(0, outP, 0, outP);
                } else {
                    scrollView.setPaddingRelative(0, 0, 0, 0);
                }

                tabContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                // tabInPadding 0 selects 2dp; the same inset pads all four sides of the container,
                // and that inset plus 15dp is passed to ViewStyler along with the gray color.
                int inP = tabInPadding == 0 ? DensityUtils.dp2px(2.0f) : tabInPadding;
                tabContainer.setPaddingRelative(inP, inP, inP, inP);
                new ViewStyler(tabContainer).solid(UserSession.getColor(R.color.light_gray), inP + DensityUtils.dp2px(15));
                tabLine.setVisibility(GONE);

                this.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
                break;
            case 2:
                tabContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                tabContainer.setPaddingRelative(DensityUtils.dp2px(2.0f), DensityUtils.dp2px(2.0f), DensityUtils.dp2px(2.0f), DensityUtils.dp2px(2.0f));
                tabContainer.setBackgroundResource(R.drawable.shape_f8f8f8_r3);
                tabLine.setVisibility(GONE);
                break;
            case 3:
                // Style 3 uses a fixed 36dp row and gives every tab after the first a 10dp start
                // margin.
                tabContainer.getLayoutParams().height = DensityUtils.dp2px(36);
                scrollView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                for (int i = 1; i < tabContainer.getChildCount(); i++) {
                    ((LinearLayout.LayoutParams) tabContainer.getChildAt(i).getLayoutParams()).setMarginStart(DensityUtils.dp2px(10));
                }
                tabLine.setVisibility(GONE);
                this.setBackgroundColor(0x00000000);
                break;
            case 4:
                // Style 4 repeats style 1's placement and padding defaults, but always applies the
                // vertical padding and uses a drawable for the container.
                layoutParams = (LayoutParams) scrollView.getLayoutParams();
                layoutParams.setMarginStart(DensityUtils.dp2px(14.67f));
                layoutParams.setMarginEnd(DensityUtils.dp2px(14.67f));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                outP = tabOutPadding == -1 ? DensityUtils.dp2px(8.0f) : tabOutPadding;
                scrollView.setPaddingRelative(0, outP, 0, outP);

                tabContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                inP = tabInPadding == 0 ? DensityUtils.dp2px(2.0f) : tabInPadding;
                tabContainer.setPaddingRelative(inP, inP, inP, inP);
                tabContainer.setBackgroundResource(R.drawable.shape_10_ffffff_round_15);
                tabLine.setVisibility(GONE);

                // A null literal resolves to View.setBackground(Drawable), not the int overload in
                // this class, so this clears this layout's own background.
                setBackground(null);
                break;
            case 5:
                scrollView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                final TabViewLineWrap child2 = (TabViewLineWrap) tabContainer.getChildAt(count - 1);
                ViewTreeObserver vto2 = child2.getViewTreeObserver();
                // Style 5 spreads spare width like style 0, but through each tab's minimum width,
                // without subtracting scroll view padding and dropping the remainder: 100 spare
                // pixels over 3 tabs add 33 to each.
                vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (child2.getWidth() != 0) {
                            child2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int width = 0, i = 0;
                            for (; i < count; i++) {
                                width += tabContainer.getChildAt(i).getWidth();
                            }
                            int scrSpace = DensityUtils.getScreenWidth() - width;
                            if (scrSpace > 0) {
                                for (int i1 = 0; i1 < count; i1++) {
                                    tabContainer.getChildAt(i1).setMinimumWidth(tabContainer.getChildAt(i1).getWidth() + scrSpace / count);
                                }
                                tabContainer.requestLayout();
                            }
                        }
                    }
                });
                break;
            case 6:
                scrollView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                final TabViewLineWrap child3 = (TabViewLineWrap) tabContainer.getChildAt(count - 1);
                ViewTreeObserver vto3 = child3.getViewTreeObserver();
                // Style 6 widens each tab by a fixed amount once widths are known, 16dp for the
                // first and 24dp for every later one, regardless of screen width.
                vto3.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (child3.getWidth() != 0) {
                            child3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            for (int i = 0; i < count; i++) {
                                View view = tabContainer.getChildAt(i);
                                int width = tabContainer.getChildAt(i).getWidth();
                                if (i == 0) {
                                    view.getLayoutParams().width = width + DensityUtils.dp2px(16);
                                } else {
                                    view.getLayoutParams().width = width + DensityUtils.dp2px(24);
                                }
                            }
                            tabContainer.requestLayout();
                        }
                    }
                });
                break;
        }
        requestLayout();
        if (currentIndex == -1) {
            // A view index of count - 1 in right-to-left mode is adapter position 0 once mirrored,
            // so both directions start on the first title.
            currentIndex = ApiConfig.isRtl() ? this.adapter.getCount() - 1 : 0;
        }
        // With both direction flags false the width sum stays 0, so only selection state is
        // refreshed, apart from the right-to-left scroll below.
        updateSelection(currentIndex, false, false);
    }

    /**
     * Takes a view index, not an adapter position. forwardDirection sums the widths of tabs 0 to
     * position and reverseDirection those from position to the end, each plus 16dp; the sum
     * decides whether the row scrolls. Every child gets its selected state, line or background,
     * dot and typeface refreshed on each call.
     */
    private void updateSelection(int position, boolean forwardDirection, boolean reverseDirection) {
        currentIndex = position;
        View selectedView = null;
        int itemTotalWidth = 0;
        final int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = tabContainer.getChildAt(i);
            int tmpTotalWidth = child.getWidth();
            if (forwardDirection) {
                if (i <= position) {
                    itemTotalWidth += tmpTotalWidth + DensityUtils.dp2px(16);
                }
            } else if (reverseDirection) {
                // 反向滑动
                if (i >= position) {
                    itemTotalWidth += tmpTotalWidth + DensityUtils.dp2px(16);
                }
            }
            // setSelected drives the selectors of text views that duplicate their parent's state.
            boolean selected = i == position;
            child.setSelected(selected);
            if (selected) {
                ((TabView) child).setLineVisible(true);
                selectedView = child;
            } else {
                ((TabView) child).setLineVisible(false);
            }

            // Only TabViewLineWrap tabs have a dot; its visibility follows adapter.showDot for
            // this index.
            if (child instanceof TabViewLineWrap) {
                ((TabViewLineWrap) child).setDotVisible(adapter.showDot(i));
            }

            ((TabView) child).updateTypeface(selected);
        }
        if (selectedView != null) {

            // Example: moving forward to index 3 over tabs 300 px wide sums 4 × (300 + 16dp); when
            // that is above the screen width, the selected tab's left edge is scrolled to the
            // start. Moving backward scrolls to screen width minus the sum.
            if (itemTotalWidth > DensityUtils.getScreenWidth()) {
                if (forwardDirection) {
                    scrollView.scrollTo(selectedView.getLeft(), 0);
                } else {
                    scrollView.scrollTo(DensityUtils.getScreenWidth() - itemTotalWidth, 0);
                }

            }

            // In right-to-left mode, selecting either of the last two views scrolls to an x offset
            // of one screen width, replacing any scroll set above.
            if (ApiConfig.isRtl()) {
                if (position == childCount - 1 || position == childCount - 2) {
                    scrollView.scrollTo(DensityUtils.getScreenWidth(), 0);
                }
            }
        }
    }

    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Replaces the data source and rebuilds the tabs at once, so style and appearance setters must
     * be called before this.
     */
    public void setAdapter(TabItemsData adapter) {
        this.adapter = adapter;
        populateTabs();
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    /**
     * Read only by the default style when lineResId is 0, and only at the next populateTabs.
     */
    public void setAverageTab(int averageTab) {
        this.averageTab = averageTab;
    }

    /**
     * Overloads View.setBackground(Drawable) with an int: the scroll view and container turn
     * transparent, and the argument is applied to tabLine as a color value through
     * setBackgroundColor.
     */
    public void setBackground(int resId) {
        scrollView.setBackgroundResource(R.color.transparent);
        tabContainer.setBackgroundResource(R.color.transparent);
        tabLine.setBackgroundColor(resId);
    }

    public void setBottomLineColor(int bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
    }


    /**
     * Takes an adapter position; in right-to-left mode it becomes a view index, so with 5 tabs
     * position 0 becomes 4. forward is set when moving to a higher index, reverse when moving to a
     * lower one, and both stay false for the current index.
     */
    public void setCurrentItem(int position) {
        if (ApiConfig.isRtl()) {
            position = adapter.getCount() - 1 - position;
        }
        boolean forward = currentIndex < position;
        boolean reverse = currentIndex <= position;
        updateSelection(position, forward, !reverse);
    }

    /**
     * Only the horizontal scroll view padding changes here; style 1 also reads the flag at the
     * next populateTabs for its vertical padding.
     */
    public void setHasPadding(boolean hasPadding) {
        this.hasPadding = hasPadding;
        if (hasPadding) {
            scrollView.setPadding(DensityUtils.dp2px(14), 0, DensityUtils.dp2px(14), 0);
        } else {
            scrollView.setPadding(DensityUtils.dp2px(0), 0, DensityUtils.dp2px(0), 0);
        }
    }

    public void setLineResId(int lineResId) {
        this.lineResId = lineResId;
    }


    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Applied only to style 3 tabs, when getTabView creates them.
     */
    public void setMiniWidth(int miniWidth) {
        this.miniWidth = miniWidth;
    }

    /**
     * Receives adapter positions; it must be set before a tap on an unselected tab.
     */
    public void setOnTabClickListener(TabClickListener tabClickListener) {
        onTabClickListener = tabClickListener;
    }


    /**
     * A one-argument overload, unlike View.setPadding with four ints: it pads all four sides of
     * the scroll view, not this layout.
     */
    public void setPadding(int padding_1px) {
        scrollView.setPadding(padding_1px, padding_1px, padding_1px, padding_1px);
    }

    /**
     * The legacy rank pages' switch for tab backgrounds: the round styles (1 and 3) always draw the
     * select and unselect backgrounds, so there is nothing more to turn on.
     */
    public void enableTabBackground() {
    }

    /**
     * Read when style 1 and style 3 tabs are built, so it must be set before setAdapter.
     */
    public void setSelectTabBackground(int selectTabBackground) {
        this.selectTabBackground = selectTabBackground;
    }

    /**
     * Only TabViewLineWrap tabs (styles 5 and 6) receive this flag; styles 7 and 8 always bold the
     * selected tab.
     */
    public void setSelectedBold(boolean selectedBold) {
        this.selectedBold = selectedBold;
    }

    /**
     * Container gravity changes at once: centered for styles 7 and 8 and start-aligned otherwise.
     * Tab classes and style layout follow only at the next populateTabs.
     */
    public void setStyle(int style) {
        this.style = style;

        if (style == 7 || style == 8) {
            tabContainer.setGravity(Gravity.CENTER);
        } else {
            tabContainer.setGravity(Gravity.START);
        }
    }

    public void setTabInPadding(int tabInPadding) {
        this.tabInPadding = tabInPadding;
    }

    /**
     * One color is applied to the scroll view, the container, the bar and this layout, so the row
     * appears as a single block.
     */
    public void setTabLayoutBackgroundColor(int color) {
        scrollView.setBackgroundColor(color);
        tabContainer.setBackground(null);
        tabContainer.setBackgroundColor(color);
        tabLine.setBackgroundColor(color);
        this.setBackgroundColor(color);
    }

    public void setTabLinearLayoutColor(int color) {
        new ViewStyler(tabContainer).solid(color, DensityUtils.dp2px(29), 0, 0);
    }

    public void setTabOutPadding(int tabOutPadding) {
        this.tabOutPadding = tabOutPadding;
    }

    /**
     * Passed only to TabViewRound and TabViewRoundGift (styles 1 and 4), which apply it in pixels
     * when non-zero.
     */
    public void setTabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
    }

    public void setTabTextStyle(int tabTextStyle) {
        this.tabTextStyle = tabTextStyle;
    }

    /**
     * The argument goes to getColorStateList and is applied to the tabs that exist now, so this
     * must run after setAdapter; tabs rebuilt later do not get it.
     */
    public void setTextColorStyle(int stringRes) {
        int size = tabContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            ((TabView) tabContainer.getChildAt(i)).textView.setTextColor(getResources().getColorStateList(stringRes));
        }
    }

    public void setUnselectTabBackground(int unselectTabBackground) {
        this.unselectTabBackground = unselectTabBackground;
    }

    /**
     * Base tab: a centered text view over a small underline ImageView. Every constructor stores
     * its fields and then calls setupViews, which subclasses override to build a different view
     * tree, so fields setupViews reads must be assigned before that call. setLineVisible shows
     * selection, and updateTypeface bolds it when boldOnSelect is true.
     */
    public static class TabView extends RelativeLayout {
        /**
         * Set by addTab through setIndex; equals this tab's position in the container.
         */
        private int index;
        protected HSingTextXView textView;
        protected ImageView lineView;
        protected int lineWidth = DensityUtils.dp2px(15);
        /**
         * Number of tabs that fit across the screen; 0 leaves the text view at wrap content.
         */
        protected int tabsPerScreen = 0;
        protected boolean boldOnSelect = false;
        protected int lineBackgroundRes = R.drawable.shape_bg_theme_round;
        protected int textStyle;
        protected int textSize;
        protected int height;

        public TabView(Context context) {
            super(context);
            setupViews();
        }


        /**
         * textStyle and lineBackgroundRes are assigned before setupViews because it reads both.
         */
        public TabView(Context context, int textStyle, boolean boldOnSelect, int lineResId) {
            super(context);
            this.textStyle = textStyle;
            this.boldOnSelect = boldOnSelect;
            this.lineBackgroundRes = lineResId;
            setupViews();
        }

        /**
         * Needs at least two values, text style and line width; a third sets tabsPerScreen. With
         * fewer than two, reading params[1] throws ArrayIndexOutOfBoundsException.
         */
        public TabView(Context context, int... params) {
            super(context);
            this.textStyle = params[0];
            this.lineWidth = params[1];
            if (params.length > 2) {
                this.tabsPerScreen = params[2];
            }
            setupViews();
        }

        /**
         * Stores height and textSize for subclasses before setupViews runs; the base setupViews
         * reads neither.
         */
        public TabView(Context context, int height, int textSize) {
            super(context);
            this.height = height;
            this.textSize = textSize;
            setupViews();
        }

        protected void setupViews() {
            textView = new HSingTextXView(getContext());
            int width = LayoutParams.WRAP_CONTENT;
            if (tabsPerScreen != 0) {
                // Example: a 1080 px screen and 4 tabs per screen make each text view 270 px wide.
                width = DensityUtils.getScreenWidth() / tabsPerScreen;
            }
            LayoutParams params = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            // Lets the text colors follow the selected state that updateSelection sets on the tab.
            textView.setDuplicateParentStateEnabled(true);
            textView.setFakeBold(true);
            // textStyle 0 selects TabTextStyle2.
            textView.setTextAppearance(getContext(), textStyle == 0 ? R.style.TabTextStyle2 : textStyle);
            int padding = getResources().getDimensionPixelSize(R.dimen._14px);
            textView.setCompoundDrawablePadding(padding);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setPaddingRelative(DensityUtils.dp2px(6), 0, DensityUtils.dp2px(6), DensityUtils.dp2px(0));
            this.addView(textView, params);

            lineView = new ImageView(getContext());
            lineView.setBackgroundResource(lineBackgroundRes);
            // The underline is lineWidth wide and 3dp tall, centered and 5dp above the tab's
            // bottom.
            params = new RelativeLayout.LayoutParams(lineWidth, DensityUtils.dp2px(3));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.bottomMargin = DensityUtils.dp2px(5);
            this.addView(lineView, params);
        }

        /**
         * When boldOnSelect is false the typeface is left as the text appearance set it.
         */
        public void updateTypeface(boolean selected) {
            if (boldOnSelect) {
                if (selected) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    textView.setTypeface(Typeface.DEFAULT);
                }
            }
        }

        public int getIndex() {
            return index;
        }

        public CharSequence getText() {
            return textView.getText();
        }

        /**
         * Base tabs show selection with the underline; subclasses override this to swap
         * backgrounds instead.
         */
        public void setLineVisible(boolean visible) {
            if (visible) {
                lineView.setVisibility(VISIBLE);
            } else {
                if (textStyle == R.style.TabTextStyleInvisible) {
                    // 底部底线占位
                    lineView.setVisibility(INVISIBLE);
                } else {
                    lineView.setVisibility(GONE);
                }

            }
        }

        public void setText(CharSequence text) {
            textView.setText(text);
        }

        /**
         * Static and package-private, so code outside this package cannot change a tab's index.
         */
        static void setIndex(TabView tab, int index) {
            tab.index = index;
        }

    }

    /**
     * Single-line text with a small dot at its top right corner and a short underline; used by
     * styles 5 and 6.
     */
    public static class TabViewLineWrap extends TabView {
        /**
         * Has no initializer, so the value set while the super constructor runs setupViews is
         * kept.
         */
        private View dotView;

        public TabViewLineWrap(Context context) {
            super(context);
        }

        public TabViewLineWrap(Context context, int textStyle, boolean boldOnSelect) {
            super(context);
            this.textStyle = textStyle;
            // boldOnSelect is assigned after super(context) has already run setupViews; it is only
            // read later, by updateTypeface.
            this.boldOnSelect = boldOnSelect;
        }

        @Override
        protected void setupViews() {
            textView = new HSingTextXView(getContext());
            LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            textView.setDuplicateParentStateEnabled(true);
            // textStyle 0 selects TabTextStyle7.
            textView.setTextAppearance(getContext(), textStyle == 0 ? R.style.TabTextStyle7 : textStyle);
            int padding = getResources().getDimensionPixelSize(R.dimen._14px);
            textView.setCompoundDrawablePadding(padding);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setId(R.id.tv_tab_item);
            textView.setMaxLines(1);
            // Applied in pixels, and only when positive.
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            textView.setPaddingRelative(DensityUtils.dp2px(6), DensityUtils.dp2px(3), DensityUtils.dp2px(6), DensityUtils.dp2px(3));
            this.addView(textView, params);

            dotView = new View(getContext());
            new ViewStyler(dotView).solid(Color.parseColor("#FF3737"), DensityUtils.dp2px(6));
            LayoutParams dotParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dotParam.width = DensityUtils.dp2px(6);
            dotParam.height = DensityUtils.dp2px(6);
            // The dot aligns to the text view's right and top edges, which needs the tv_tab_item
            // id set above.
            dotParam.addRule(RelativeLayout.ALIGN_RIGHT, textView.getId());
            dotParam.addRule(RelativeLayout.ALIGN_TOP, textView.getId());
            this.addView(dotView, dotParam);

            lineView = new ImageView(getContext());
            new ViewStyler(lineView).solid(UserSession.getColor(R.color.color_E1AB4F), DensityUtils.dp2px(1));
            // The underline is 15dp by 2.67dp, centered and 6.67dp above the bottom.
            LayoutParams lineParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(15), DensityUtils.dp2px(2.67f));
            lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lineParams.addRule(ALIGN_PARENT_BOTTOM);
            lineParams.bottomMargin = DensityUtils.dp2px(6.67f);
            this.addView(lineView, lineParams);
        }

        public void setDotVisible(boolean visible) {
            if (dotView == null) {
                return;
            }
            if (visible) {
                dotView.setVisibility(VISIBLE);
            } else {
                dotView.setVisibility(GONE);
            }
        }
    }

    /**
     * Has no underline; selection is shown by swapping the text view's background.
     */
    public static class TabViewRound extends TabView {


        /**
         * Java runs these initializers after the super constructor, and the constructor then
         * assigns the real values; this works because only setLineVisible reads them, and it runs
         * later.
         */
        private int selectedBackgroundRes = 0;
        private int unselectedBackgroundRes = 0;

        public TabViewRound(Context context, int height, int textSize, int selectedBackgroundRes, int unselectedBackgroundRes) {
            super(context, height, textSize);
            this.selectedBackgroundRes = selectedBackgroundRes;
            this.unselectedBackgroundRes = unselectedBackgroundRes;
        }

        @Override
        protected void setupViews() {
            textView = new HSingTextXView(getContext());
            // height is assigned by the TabView(Context, int, int) constructor before setupViews,
            // so it is usable here; 0, which getTabView passes, means 24dp.
            LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height == 0 ? DensityUtils.dp2px(24) : height);
            params.addRule(CENTER_IN_PARENT);
            textView.setDuplicateParentStateEnabled(true);
            textView.setTextAppearance(getContext(), R.style.TabTextStyle3);
            if (textSize != 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            this.addView(textView, params);
        }

        @Override
        public void setLineVisible(boolean visible) {
            if (visible) {
                // A selected background id of 0 falls back to shape_bg_white_tab_round; an
                // unselected id of 0 leaves the text transparent.
                if (selectedBackgroundRes != 0) {
                    textView.setBackgroundResource(selectedBackgroundRes);
                } else {
                    textView.setBackgroundResource(R.drawable.shape_bg_white_tab_round);
                }
            } else {
                if (unselectedBackgroundRes != 0) {
                    textView.setBackgroundResource(unselectedBackgroundRes);
                } else {
                    textView.setBackgroundColor(0);
                }
            }
        }
    }


    /**
     * Used by style 4; like TabViewRound, but 26dp by default and with fixed selected and
     * unselected backgrounds.
     */
    public static class TabViewRoundGift extends TabView {
        public TabViewRoundGift(Context context, int height, int textSize) {
            super(context, height, textSize);
        }

        @Override
        protected void setupViews() {
            textView = new HSingTextXView(getContext());
            LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height == 0 ? DensityUtils.dp2px(26) : height);
            params.addRule(CENTER_IN_PARENT);
            textView.setDuplicateParentStateEnabled(true);
            textView.setTextAppearance(getContext(), R.style.TabTextStyleRoundGift);
            if (textSize != 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            this.addView(textView, params);
        }

        @Override
        public void setLineVisible(boolean visible) {
            if (visible) {
                textView.setBackgroundResource(R.drawable.shape_30_000000_round_14);
            } else {
                textView.setBackgroundColor(0);
            }
        }
    }

    /**
     * Used by style 2; a 22.67dp text strip whose background switches between a white shape and
     * the bg_color color.
     */
    private static class TabViewRect extends TabView {
        public TabViewRect(Context context) {
            super(context);
        }

        @Override
        protected void setupViews() {
            textView = new HSingTextXView(getContext());
            LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(22.67f));
            params.addRule(CENTER_IN_PARENT);
            textView.setDuplicateParentStateEnabled(true);
            textView.setTextAppearance(getContext(), R.style.TabTextStyle2);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            this.addView(textView, params);
        }

        @Override
        public void setLineVisible(boolean visible) {
            if (visible) {
                textView.setBackgroundResource(R.drawable.shape_ffffff_r8);
            } else {
                textView.setBackgroundColor(getResources().getColor(R.color.bg_color));

            }
        }
    }

    /**
     * Used by style 3: text at least 62dp wide and 26dp tall, with the background swapped on
     * selection.
     */
    public static class TabViewRoundShort extends TabView {
        private int selectedBackgroundRes = 0;
        private int unselectedBackgroundRes = 0;

        public TabViewRoundShort(Context context, int selectedBackgroundRes, int unselectedBackgroundRes) {
            super(context);
            this.selectedBackgroundRes = selectedBackgroundRes;
            this.unselectedBackgroundRes = unselectedBackgroundRes;
        }

        @Override
        protected void setupViews() {
            textView = new HSingTextXView(getContext());
            textView.setMinimumWidth(DensityUtils.dp2px(62));
            textView.setPaddingRelative(DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10), 0);
            LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(26));
            params.addRule(CENTER_IN_PARENT);
            textView.setDuplicateParentStateEnabled(true);
            textView.setTextAppearance(getContext(), R.style.TabTextStyleRoundShort);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            this.addView(textView, params);
        }

        @Override
        public void setLineVisible(boolean visible) {
            // A background id of 0 falls back to a ViewStyler fill: the two accent colors as a
            // left-to-right gradient when selected, and a solid color when not.
            if (visible) {
                if (selectedBackgroundRes != 0) {
                    textView.setBackgroundResource(selectedBackgroundRes);
                } else {
                    new ViewStyler(textView).gradient(new int[]{UserSession.getColor(R.color.accent_color_start), UserSession.getColor(R.color.accent_color_end)},
                            GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(13.0f), 0, 0);
                }
            } else {
                if (unselectedBackgroundRes != 0) {
                    textView.setBackgroundResource(unselectedBackgroundRes);
                } else {
                    new ViewStyler(textView).solid(UserSession.getColor(R.color.color_0854493F), DensityUtils.dp2px(13));
                }
            }
        }

        /**
         * Replaces the 62dp minimum from setupViews; getTabView calls it after construction when
         * miniWidth is above 0.
         */
        public void setMiniWidth(int miniWidth) {
            textView.setMinimumWidth(miniWidth);
        }
    }

    /**
     * Called with the adapter position, mirrored in right-to-left mode, of a tapped tab that was
     * not already selected.
     */
    public interface TabClickListener {
        void onTabClick(int position);
    }
}
