/*
 * Shows incoming gift notices in a single inflated row. A background thread started on attach
 * polls the pending queue every 30 ms, claims a free slot and hands the queued gift to a
 * main-looper handler, which binds the sender, gift image and counts and then slides the row in.
 * When the entry animation ends, a per-slot runnable counts the number label up, holds it, then
 * fades the row out and frees the slot, so the polling thread can dispatch the next gift. Combo
 * gifts resume counting from a stored record keyed by user and session, and the polling thread
 * prunes those records after five minutes.
 */
package com.quavovo.solrivo.widgets.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.GiftBean;
import com.quavovo.solrivo.model.KRoomUserInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.LocalizedStrings;

import app.image2.ImageLoader;
import imageconfig.ImageLoadOptions;
import app.download.ThreadPools;

public class ShowGift extends LinearLayout implements Runnable {
    /**
     * Every per-slot array holds one entry and is indexed by the slot that findFreeSlot returns;
     * each loop over slots uses the same bound of 1.
     */
    private View[] views = new View[1];
    private Context context;
    /**
     * The number shown or about to be shown in each slot; once it exceeds baseCounts, the slot's
     * runnable animates the row out.
     */
    private int[] currentCounts = new int[1];
    private int[] baseCounts = new int[1];
    /**
     * True while a slot can take a new gift; the polling thread clears it before dispatch and the
     * exit animation sets it again.
     */
    private boolean[] slotFree = new boolean[1];
    private Runnable[] countRunnables = new Runnable[1];
    private OnGiftEmptyListener emptyListener;
    private ArrayList<QueuedGift> pendingGifts = new ArrayList<>();
    /**
     * volatile so the worker loop sees a replacement thread, or the stopped flag written on attach
     * and detach.
     */
    private volatile Thread worker;
    private volatile boolean stopped = false;
    private HeadPortraitView[] avatarViews = new HeadPortraitView[1];
    private TextView[] contentViews = new TextView[1];
    private TextView[] numberViews = new TextView[1];
    private ImageView[] giftImages = new ImageView[1];
    /**
     * Combo state keyed by uid, underscore and session; handleMessage reads and advances it, and
     * the worker prunes entries whose lastTime is five minutes old.
     */
    private ArrayList<ComboRecord> comboRecords = new ArrayList<>();
    private List<String> finishedSessions = new ArrayList<>();
    private int[] uids = new int[1];
    private String[] sessions = new String[1];
    private boolean[] hasResource = new boolean[1];
    private boolean[] isGlobal = new boolean[1];
    private int[] globalTimes = new int[1];
    /**
     * Set on each dispatch and cleared when the empty listener is notified, so onEmpty fires once
     * per drained queue rather than on every 30 ms poll.
     */
    private boolean dispatching = false;

    /**
     * Runs on the main looper because it touches views; msg.arg1 carries the slot and msg.obj the
     * QueuedGift.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int slot = msg.arg1;
            QueuedGift item = (QueuedGift) msg.obj;
            avatarViews[slot].bindKRoomUser(item.user);
            requestLayout();
            // A non-null, non-empty resource URL selects the long hold after counting; otherwise
            // the hold is 1000 ms.
            hasResource[slot] = item.gift.getResource_url() != null && !"".equals(item.gift.getResource_url());
            isGlobal[slot] = item.gift.isGlobalGift();
            if (isGlobal[slot]) {
                // For global gifts the count also multiplies the hold time, e.g. count 3 holds
                // 15000 ms.
                globalTimes[slot] = item.count;
            }
            sessions[slot] = item.gift.getSession();
            uids[slot] = item.user.getUid();
            views[slot].setVisibility(VISIBLE);
            // Without a matching combo record the label starts at the final count, so it shows
            // once and then holds.
            baseCounts[slot] = item.count;
            currentCounts[slot] = baseCounts[slot];
            // Type 2 gifts continue from the record for this user and session, e.g. nextCount 4
            // and baseCount 6 count 4, 5, 6 and leave nextCount at 7.
            if (item.gift.getType() == 2) {
                for (ComboRecord rec : comboRecords) {
                    if (rec.key.equals(item.user.getUid() + "_" + item.gift.getSession())) {
                        currentCounts[slot] = rec.nextCount;
                        baseCounts[slot] = rec.baseCount;
                        rec.nextCount = baseCounts[slot] + 1;
                    }
                }
                finishedSessions.remove(item.gift.getSession());
            }
            contentViews[slot].setText(LocalizedStrings.getInstance().getString(R.string.post_gift));
            ImageLoader.getInstance().displayUrl(giftImages[slot], item.gift.getUrl(), ImageLoadOptions.DEFAULT);
            animateIn(views[slot], slot);
        }
    };
    /**
     * Counts worker iterations; with a 30 ms sleep each, 10000 ticks means at least 300 seconds
     * between prunes.
     */
    private int tick = 0;

    public ShowGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Returns the first free slot, or -1 when every slot is busy so the worker leaves the gift
     * queued.
     */
    private int findFreeSlot() {
        for (int i = 0; i < 1; i++) {
            if (slotFree[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Slides the row up from one parent height below while fading it in over 200 ms; fillAfter
     * keeps the final state, and the end callback starts the slot's count runnable.
     */
    private void animateIn(final View view, final int slot) {
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(fadeIn);
        set.setDuration(200);
        set.setInterpolator(new LinearInterpolator());
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ThreadPools.getInstance().getHandler().post(countRunnables[slot]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(set);
    }

    /**
     * Called from onFinishInflate; builds each slot's hidden row, cached child views and count
     * runnable before the worker can dispatch into it.
     */
    private void initViews() {
        removeAllViews();
        for (int i = 0; i < 1; i++) {
            final int slot = i;
            views[slot] = LayoutInflater.from(context).inflate(R.layout.item_song_showgift, this, false);
            views[slot].setVisibility(View.GONE);
            addView(views[slot]);
            avatarViews[slot] = (HeadPortraitView) views[slot].findViewById(R.id.item_showgift_showerIcon);
            avatarViews[slot].setHeadBorder(1.0F, App.getColorRes(com.km.live.R.color.pure_white));
            contentViews[slot] = (TextView) views[slot].findViewById(R.id.item_showgift_content);
            numberViews[slot] = (TextView) views[slot].findViewById(R.id.item_showgift_num);
            giftImages[slot] = (ImageView) views[slot].findViewById(R.id.item_showgift_gift);
            slotFree[slot] = true;
            // Reposts itself 150 ms apart while counting, holds once when the label has just
            // passed baseCounts, and exits on the following run.
            countRunnables[slot] = new Runnable() {
                @Override
                public void run() {
                    // Example: base 3 and current 3 shows "3", current becomes 4 = base + 1, the
                    // slot waits 1000 ms with no resource, and this branch then runs.
                    if (currentCounts[slot] > baseCounts[slot]) {
                        // Clearing uid and session detaches the slot from the sender whose gift it
                        // showed.
                        uids[slot] = -1;
                        sessions[slot] = null;
                        animateOut(views[slot], slot);
                    } else {
                        numberViews[slot].setText(currentCounts[slot] + "");
                        currentCounts[slot]++;
                        if (currentCounts[slot] == baseCounts[slot] + 1) {
                            // Used only for gifts with a resource: 5000 ms, or 5000 times the
                            // stored count for global gifts.
                            int delay = isGlobal[slot] ? 5000 * globalTimes[slot] : 5000;
                            ThreadPools.getInstance().getHandler().postDelayed(countRunnables[slot], hasResource[slot] ? delay : 1000);
                        } else {
                            ThreadPools.getInstance().getHandler().postDelayed(countRunnables[slot], 150);
                        }
                    }
                }
            };
        }
    }

    private void notifyEmpty() {
        if (emptyListener != null) {
            emptyListener.onEmpty();
        }
    }

    /**
     * Fades the row out over 200 ms; the end callback resets the label to "1", frees the slot and
     * hides the row as INVISIBLE so it keeps its space.
     */
    private void animateOut(final View view, final int slot) {
        TranslateAnimation unused = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(fadeOut);
        set.setDuration(200);
        set.setInterpolator(new LinearInterpolator());
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                avatarViews[slot].setOnClickListener(null);
                numberViews[slot].setText("1");
                // Freeing the slot only after the fade keeps the worker from reusing a row that is
                // still animating.
                setSlotIdle(slot, true);
                views[slot].setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(set);
    }

    /**
     * synchronized because the worker thread and the animation callback both write slot state.
     */
    private synchronized void setSlotIdle(int slot, boolean idle) {
        slotFree[slot] = idle;
    }

    public int getQueueSize() {
        return pendingGifts.size();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new worker starts on each attach. The previous worker ends through the stopped flag
        // set on detach, or once it is no longer the current worker.
        stopped = false;
        worker = new Thread(this);
        worker.start();
        // Hides any row left from before detach and frees every slot, so an interrupted row does
        // not block dispatch after reattach.
        for (int i = 0; i < 1; i++) {
            if (views[i] != null) {
                views[i].setVisibility(View.GONE);
            }
            slotFree[i] = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued bind messages and empty notifications so none run after detach.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopped = true;
        // Gifts queued before detach, and their combo state, are discarded rather than shown after
        // reattach.
        pendingGifts.clear();
        comboRecords.clear();
        finishedSessions.clear();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void run() {
        // The loop ends on detach, or when a later attach has replaced worker with another thread.
        while (!stopped && worker == Thread.currentThread()) {
            if (!pendingGifts.isEmpty()) {
                int slot = findFreeSlot();
                if (slot != -1) {
                    setSlotIdle(slot, false);
                    Message msg = Message.obtain();
                    msg.arg1 = slot;
                    // Taking the head keeps gifts in arrival order.
                    msg.obj = pendingGifts.remove(0);
                    handler.sendMessage(msg);
                    dispatching = true;
                }
            } else if (dispatching && emptyListener != null) {
                dispatching = false;
                // Posted to the main handler so the listener runs on the UI thread.
                handler.post(() -> notifyEmpty());
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
            tick++;
            // Periodically drop combo records older than five minutes
            if (tick % 10000 == 0) {
                long now = System.currentTimeMillis();
                // Scans a clone for expired records and removes them from the live list in one
                // removeAll call.
                List<ComboRecord> recordsCopy = (ArrayList) comboRecords.clone();
                List<ComboRecord> toRemove = new ArrayList<>();
                for (int i = recordsCopy.size() - 1; i >= 0; i--) {
                    if (now - recordsCopy.get(i).lastTime >= 300000L) {
                        toRemove.add(recordsCopy.get(i));
                    }
                }
                comboRecords.removeAll(toRemove);
                recordsCopy.clear();
                toRemove.clear();
            }
        }
    }

    public void setOnGiftEmptyListener(OnGiftEmptyListener listener) {
        emptyListener = listener;
    }

    public interface OnGiftEmptyListener {
        void onEmpty();
    }

    /**
     * One queued gift: the bean, sender and count that handleMessage binds to a slot.
     */
    static class QueuedGift {
        public GiftBean gift;
        public KRoomUserInfo user;
        public int count;
    }

    /**
     * nextCount is where the next combo display starts, baseCount the count it runs up to, and
     * lastTime the timestamp the prune checks.
     */
    static class ComboRecord {
        public String key;
        public int nextCount;
        public int baseCount;
        public long lastTime;
    }
}
