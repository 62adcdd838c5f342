/*
 * Emoji picker with paged grids: the first six pages are default emoji grids that write into a
 * bound EditText, and any later pages are bag-emoji grids, one run of pages per unexpired bag tab,
 * whose clicks are throttled, checked and then dispatched. A bottom tab strip gives each tab a
 * page range, highlights the tab whose range holds the current page and jumps the pager when a tab
 * is tapped. The views are looked up in onFinishInflate, so loadBagTabs must run after inflation.
 * An event bus event with code 8014 clears and rebuilds all pages and tabs.
 */
package com.quavovo.solrivo.widgets.views;

import JNI.pack.LiveRoomJNI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.km.core.base.BaseViewPage;
import com.km.core.view.ToastUtils;
import com.km.core.view.emoji.BagEmojiGridView;
import com.km.core.view.emoji.EmojiGridView;
import com.km.core.view.emoji.EmojiUtil;
import com.km.tim.R;
import com.quavovo.solrivo.model.LRoomUserInfo;

import lifecycle2.EventBus;

import app.context.AppContextHolder;
import app.image2.ImageLoader;

import java.util.ArrayList;

import session.UserSession;

import util.DensityUtils;
import app.util.LocalizedStrings;
import util.ViewStyler;

public class EmojiLayout extends BaseViewPage implements EventBus.EventListener {

    private EditText editText;

    /**
     * Wall-clock time of the last bag emoji that got through every check; it starts at 0, so the
     * first send is never throttled.
     */
    private long lastSendTime;
    private long sendIntervalMs = 3000;// 间隔多少发送一次; default:3s

    /**
     * Only the value 2 changes behaviour: it turns on the live room user check and the LiveRoomJNI
     * send. Any other value just notifies the listener.
     */
    private int sendMode;

    private OnEmojiSelectListener emojiListener;

    private View shadowLine;
    private View bottomTab;
    private LinearLayout bottomTabContent;

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true, after showing a toast, when the current user may not post; for any mode other
     * than 2 nothing is checked and it returns false.
     */
    private boolean isSendBlocked() {
        // mode 2 sends through the live room
        if (sendMode == 2) {
            LRoomUserInfo info = LiveRoomJNI.getRoomUserInfo(UserSession.getUid());
            if (info == null) {
                ToastUtils.showToast(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.net_is_invalid_tip));
                return true;
            }
            // role 2000 is banned from posting
            if (info.getRole() == 2000) {
                ToastUtils.showToast(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(com.km.solrivo.R.string.you_ban_to_post));
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregister in onDetachedFromWindow, so rebuild events only
        // arrive while the view is attached.
        EventBus.getInstance().register(this, 8014);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initPages();
    }

    /**
     * Builds default pages 0 to 5, each grid getting its page index and this layout. It then adds
     * the default tab covering those six pages and hands the list to the base class. Bag pages are
     * not added here; loadBagTabs appends them after index 5.
     */
    private void initPages() {
        initialPage = 6;
        pages = new ArrayList<>();
        for (int i = 0; i < initialPage; i++) {
            pages.add(new EmojiGridView(getContext(), i, this));
        }
        initViews2();
        super.initViews();
        super.refreshPages();
    }

    private void initViews2() {
        shadowLine = findViewById(com.km.solrivo.R.id.shadow_line);
        bottomTab = findViewById(com.km.solrivo.R.id.bottom_tab);
        bottomTabContent = (LinearLayout) findViewById(com.km.solrivo.R.id.bottom_tab_content_layout);
        // Tab id 0 marks the default tab: no start margin, an indicator that starts visible and
        // the built-in icon.
        bottomTabContent.addView(new EmojiTab(0, null, 0, 6));
    }

    /**
     * In mode 2 the emoji goes out through LiveRoomJNI with the session uid; the listener is told
     * afterwards in every mode.
     */
    private void dispatchEmojiSend(EmojiUtil.BagEmoji bagEmoji) {
        if (sendMode == 2) {
            LiveRoomJNI.sendEmoji(bagEmoji.packageId, bagEmoji.emojiId, UserSession.getUid());
        }
        if (emojiListener != null) {
            emojiListener.onEmojiSelected(bagEmoji);
        }
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        if (event.code == 8014) {
            // Tabs and pages are cleared before initPages re-adds them, otherwise the default
            // pages and tab would be duplicated; loadBagTabs then appends bag pages after them.
            bottomTabContent.removeAllViews();
            pages.clear();
            initPages();
            loadBagTabs();
        }
    }

    public void setModeAndListener(int mode, OnEmojiSelectListener listener) {
        this.sendMode = mode;
        this.emojiListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = viewPager.getCurrentItem();
        // the first 6 pages hold the default emojis, the rest are bag emojis
        if (index < 6) {
            if (editText != null) {
                // 如果点击的不是 delete
                EmojiGridView page = (EmojiGridView) pages.get(index);
                // Positions at or past emojiCount are the delete cell, which is sent to the
                // EditText as a DEL key press.
                if (position < page.emojiCount) {
                    EmojiUtil.SmileTag emoji = page.getEmojis().get(position);
                    // The span is inserted at the selection start, so a selected range is kept and
                    // the emoji lands before it.
                    int start = editText.getSelectionStart();
                    editText.getText().insert(start, EmojiUtil.createEmojiSpan(getContext(), emoji.tag, emoji.code, 24));
                } else {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL);
                    editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                }
            }
        } else {
            // With the default 3000 ms, a send at 10000 and a click at 12500 gives 2500 < 3000, so
            // a toast shows and nothing is sent. lastSendTime is updated only after a dispatch, so
            // rejected clicks don't restart the wait.
            if (System.currentTimeMillis() - lastSendTime < sendIntervalMs) {
                ToastUtils.showToast(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.too_often));
                return;
            }
            if (isSendBlocked()) {
                return;
            }
            // Pager indexes map straight into pages, where bag grids follow the six defaults in
            // the order loadBagTabs added them.
            BagEmojiGridView bagEmojiGridView = (BagEmojiGridView) pages.get(index);
            dispatchEmojiSend(bagEmojiGridView.getBagEmoji(position));
            lastSendTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Each tab checks the position against its own range; the cast relies on bottomTabContent
        // holding only EmojiTab children.
        for (int i = 0; i < bottomTabContent.getChildCount(); i++) {
            EmojiTab child = (EmojiTab) bottomTabContent.getChildAt(i);
            child.updateForPage(position);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    /**
     * Shows the tab strip and skips tabs whose expireTime is not in the future. It appends without
     * clearing, so onEvent clears before calling it again.
     */
    public void loadBagTabs() {
        shadowLine.setVisibility(VISIBLE);
        bottomTab.setVisibility(VISIBLE);

        int firstPage = 6;
        for (EmojiUtil.BagTab bagTab : EmojiUtil.getBagTabs()) {
            if (bagTab.expireTime > System.currentTimeMillis()) {
                int count = bagTab.count;
                // 8 emojis per page
                int pageSize = count / 8;
                // Rounds up: count 17 gives 17/8 = 2 plus 1 for the remainder, so 3 pages; count
                // 16 gives 2.
                int pageCount = pageSize + (count % 8 == 0 ? 0 : 1);
                bottomTabContent.addView(new EmojiTab(bagTab.id, bagTab.iconUrl, firstPage, pageCount));
                for (int page = 0; page < pageCount; page++) {
                    pages.add(new BagEmojiGridView(getContext(), page, bagTab.bagId, EmojiLayout.this));
                }
                // The next tab starts right after this one: tabs of 3 and 2 pages cover pages 6 to
                // 8 and 9 to 10.
                firstPage += pageCount;
            }
        }
        super.refreshPages();
    }

    /**
     * One icon in the bottom strip covering pages firstPage to firstPage + pageCount - 1; it also
     * drives the base class dot indicator while its range is active.
     */
    private class EmojiTab extends FrameLayout {
        private int firstPage;
        private int pageCount;
        private View indicator;
        private ImageView icon;

        public EmojiTab(int tabId, String iconUrl, int firstPage, int pageCount) {
            super(AppContextHolder.getContext());

            this.firstPage = firstPage;
            this.pageCount = pageCount;

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(38.67f), DensityUtils.dp2px(25));
            if (tabId != 0) {
                lp.setMarginStart(DensityUtils.dp2px(8));
            }
            setLayoutParams(lp);
            setOnClickListener(this::onTabClick);
            indicator = new View(getContext());
            if (tabId != 0) {
                indicator.setVisibility(INVISIBLE);
            }
            // The rounded background drawn by the indicator is visible only on the active tab.
            new ViewStyler(indicator)
                    .solid(0xFFE9E9EB, DensityUtils.dp2px(17), 0, 0);
            addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (tabId == 0) {
                icon.setImageResource(R.drawable.emoji_default);
            } else {
                icon.setImageResource(R.drawable.emoji_gray);
                ImageLoader.getInstance().displayUrl(icon, iconUrl);
            }
            addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        private void onTabClick(View view) {
            int currentPage = viewPager.getCurrentItem();
            // Jumps only when the pager is outside this tab's range, so tapping the active tab
            // keeps the current sub-page; for a tab on pages 6 to 8 at page 7 nothing happens, and
            // at page 2 it goes to 6.
            if (firstPage > currentPage || currentPage >= firstPage + pageCount) {
                viewPager.setCurrentItem(firstPage);
            }
        }

        public void updateForPage(int page) {
            if (firstPage <= page && page < firstPage + pageCount) {
                // The hidden-to-visible change happens only when the pager enters this tab's
                // range, so dots are reset to pageCount once per entry, not on every page turn
                // inside it.
                if (indicator.getVisibility() != VISIBLE) {
                    indicator.setVisibility(VISIBLE);
                    initialPage = pageCount;
                    pointerLayout.resetDots(initialPage, false);
                }
                currentPage = page;
                // The dot index is relative to the tab: firstPage 6 and page 8 select dot 2.
                pointerLayout.updateSelection(currentPage - firstPage);
            } else {
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Without an EditText, clicks on default pages do nothing.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * Interval in milliseconds checked against the wall clock; 0 lets every click through.
     */
    public void setEmojiSendFrequency(long sendMs) {
        this.sendIntervalMs = sendMs;
    }

    /**
     * Gets bag emoji clicks only; default emojis go into the EditText.
     */
    public interface OnEmojiSelectListener {
        void onEmojiSelected(EmojiUtil.BagEmoji emoji);
    }
}
