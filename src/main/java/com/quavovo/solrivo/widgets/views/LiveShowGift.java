/*
 * Shows incoming live-room gifts as two animated banner bars stacked inside this layout.
 * enqueueGift adds gifts to a deque, and a worker thread started on attach waits for a free bar,
 * marks it busy and hands the gift to mainHandler. mainHandler fills that bar and flies it in.
 * Each bar then counts its number up through a chain of scale animations driven by
 * playGiftRunnable, flies out once the displayed count passes its target, and frees itself. Combo
 * gifts (type 2) from the same sender and session share a ComboRecord, so a bar already showing
 * them raises its target instead of queueing another entry.
 */
package com.quavovo.solrivo.widgets.views;

import android.app.Activity;

import JNI.pack.LiveRoomJNI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.km.core.view.HSingTextXView;
import com.km.core.view.WrapSVGAImageView;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.LGiftInfo;
import com.quavovo.solrivo.model.LRoomUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import session.UserSession;

import no.RouteConstants;
import androidx.fragment.app.FragmentActivity;

import utils.LifecycleUtils;

import app.download.ThreadPools;

import app.util.TextFormatUtils;
import app.util.LocalizedStrings;
import util.DensityUtils;

import app.ui.ActivityTracker;

import imageconfig.ImageLoadOptions;

import vo.LiveViewModel;
import viewmodel.LiveDialogViewModel;

import config.ApiConfig;

import app.image2.ImageLoader;

/**
 * Implements Runnable so that this view is itself the body of the dispatch thread created in
 * onAttachedToWindow.
 */
public class LiveShowGift extends LinearLayout implements Runnable {
    private final Context context;
    private LiveDialogViewModel roomViewModel = null;
    private LiveViewModel modeViewModel = null;
    /**
     * Every two-element array below is indexed 0 and 1, one entry per banner bar.
     */
    private final View[] itemView = new View[2];
    /**
     * lastSendGiftIndex holds the next number a bar will display and nowSendGiftIndex holds its
     * target; the bar leaves once the first exceeds the second.
     */
    private final int[] lastSendGiftIndex = new int[2];
    private final int[] nowSendGiftIndex = new int[2];
    /**
     * One count-step runnable per bar, built in initViews and removed from the main handler on
     * detach.
     */
    private final Runnable[] playGiftRunnable = new Runnable[2];
    /**
     * Filled at the tail by enqueueGift and drained from the head by run with a one-second timed
     * poll.
     */
    private final LinkedBlockingDeque<GiftInfoItem> giftInfoBeans = new LinkedBlockingDeque<>();
    private final HeadPortraitView[] imv_gift_image = new HeadPortraitView[2];
    private final TextView[] tv_gift_name = new TextView[2];
    private final TextView[] tv_gift_desc = new TextView[2];
    private final WrapSVGAImageView[] svga_imageView = new WrapSVGAImageView[2];
    private final HSingTextXView[] tvTreasure = new HSingTextXView[2];
    private final RelativeLayout[] rlTreasure = new RelativeLayout[2];
    private final StrokeTextView[] num_main = new StrokeTextView[2];
    private final StrokeTextView[] num_x = new StrokeTextView[2];
    private final ImageView[] imv_image = new ImageView[2];
    private final LinearLayout[] ll_name_desc = new LinearLayout[2];
    private final LinearLayout[] item_showgift_ll = new LinearLayout[2];
    private final LinearLayout[] ll_show_gift_head = new LinearLayout[2];
    /**
     * 两个条展示
     */
    private final int[] senderUids = new int[2];
    private final String[] sessions = new String[2];
    /**
     * True when the shown gift has a resource URL; it stretches the final hold before fly-out from
     * 1000 to 5000 ms.
     */
    private final boolean[] svgaFLag = new boolean[2];
    /**
     * Combo records keyed "uid_session", newest inserted first; run prunes those whose creation
     * time is five or more minutes old.
     */
    private final ArrayList<ComboRecord> gifCurrent = new ArrayList<>();
    /**
     * Sessions of combo gifts that sit in the deque but are not yet shown; enqueueGift skips
     * queueing a session already listed here.
     */
    private final List<String> sessionList = new ArrayList<>();
    private Thread drawGiftInfoThread;
    private boolean isStop = false;
    /**
     * Bar-free flags, read by currentShowView on the worker thread and written through
     * setBarStatus from both threads.
     */
    private boolean slot1Free = true;
    private boolean slot2Free = true;
    /**
     * 处理舞台动画播放ui
     */
    @SuppressLint("HandlerLeak")
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {

        private void onGiftClick(GiftInfoItem giftInfoBean, View view) {
            if (roomViewModel != null) {
                roomViewModel.showDialog(RouteConstants.USER_CARD, giftInfoBean.sender);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 carries the 1-based bar number from currentShowView, so bar 1 maps to array
            // index 0.
            int index = msg.arg1 - 1;
            GiftInfoItem giftBean = (GiftInfoItem) msg.obj;
            ll_show_gift_head[index].setBackgroundResource(R.drawable.shape_gradient_kroom_pk_gift);
            ll_show_gift_head[index].setBackgroundResource(R.drawable.shape_gradient_kroom_pk_gift3);
            imv_gift_image[index].setVisibility(View.VISIBLE);
            // A non-empty resource URL marks the gift as having an effect, which lengthens the
            // final hold in playScalBackAnimation.
            svgaFLag[index] = !TextUtils.isEmpty(giftBean.gift.getResource_url());

            sessions[index] = giftBean.gift.getSession();
            senderUids[index] = giftBean.sender.getUid();


            // Stays false when no view model was found, and getValue may return null before the
            // clean-screen data is set, hence the null check below.
            Boolean bool = false;
            if (modeViewModel != null) {
                bool = modeViewModel.getCleanScreenData().getValue();
            }
            // In clean-screen mode only bars carrying the local user's own gifts are made visible.
            if (bool != null && bool) {
                if (giftBean.sender.getUid() == LiveRoomJNI.getMyUid()) {
                    itemView[index].setVisibility(View.VISIBLE);
                } else {
                    itemView[index].setVisibility(View.GONE);
                }
            } else {
                itemView[index].setVisibility(View.VISIBLE);
            }
            // Non-combo case: a gift with sendNum 3 gives last=3 and now=3, so the bar shows "3"
            // once and then leaves.
            nowSendGiftIndex[index] = giftBean.sendNum;
            lastSendGiftIndex[index] = nowSendGiftIndex[index];
            // For a combo, count from the record's displayedCount up to its total; displayedCount
            // jumps past the target so a later merge in enqueueGift continues from the right
            // place.
            if (giftBean.gift.getType() == 2) {
                for (ComboRecord gift : gifCurrent) {
                    if (gift.key.equals(giftBean.sender.getUid() + "_" + giftBean.gift.getSession())) {
                        lastSendGiftIndex[index] = gift.displayedCount;
                        nowSendGiftIndex[index] = gift.count;
                        gift.displayedCount = nowSendGiftIndex[index] + 1;
                    }
                }
                // The session is now on screen, so a later send of it is merged through sessions[]
                // or, once the bar leaves, queued afresh.
                sessionList.remove(giftBean.gift.getSession());
            }
            updateGiftSvga(index, giftBean);

            // A positive comboNum shows the treasure badge with that number; zero or less hides
            // it.
            if (giftBean.comboNum > 0) {
                tvTreasure[index].setText("" + giftBean.comboNum);
                rlTreasure[index].setVisibility(View.VISIBLE);
            } else {
                rlTreasure[index].setVisibility(View.GONE);
            }

            tv_gift_name[index].setText(giftBean.sender.getNick());
            tv_gift_desc[index].setText(TextFormatUtils.format2(LocalizedStrings.getInstance().getString(R.string.post_gift2), giftBean.gift.getName()));

            imv_gift_image[index].bindLRoomUser(giftBean.sender);
            ImageLoader.getInstance().displayUrl(imv_image[index], giftBean.gift.getUrl(), ImageLoadOptions.DEFAULT);
            // Tapping the avatar opens the sender's user card; the listener is cleared again when
            // the bar flies out.
            imv_gift_image[index].setOnClickListener(view -> onGiftClick(giftBean, view));
            playEnterAnimation(itemView[index], index);
        }
    };
    /**
     * Time of the last combo-record prune, compared against a 60-second interval in run.
     */
    private long clearCounftTime = 0;
    private int slot = 1;
    private boolean observing = false;

    /**
     * Reads the first attribute of the LiveShowGift styleable into slot, defaulting to 1 when
     * absent.
     */
    public LiveShowGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveShowGift);
            slot = typedArray.getInt(0, 1); // 获取属性值，默认为1
            typedArray.recycle();
        }
    }

    /**
     * Returns the 1-based number of the first free bar, preferring bar 1, or 0 when both are busy.
     */
    private int currentShowView() {
        if (slot1Free) {
            return 1;
        } else if (slot2Free) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 飞入；
     */
    private void playEnterAnimation(View view, int index) {
        // Slides in from one full width to the left, or from the right when the layout is
        // right-to-left, while fading in over 200 ms.
        TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation animation2 = animation1;
        if (ApiConfig.isRtl()) {
            animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animationset = new AnimationSet(true);
        animationset.addAnimation(animation2);
        animationset.addAnimation(alphaAnimation);
        animationset.setDuration(200);
        animationset.setInterpolator(new LinearInterpolator());
        animationset.setFillAfter(true);
        animationset.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Clears any top margin on the second bar when an entry starts; the layout is only
                // rewritten when the margin is non-zero.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) itemView[1].getLayoutParams();
                if (linearParams.topMargin == 0) {
                    return;
                }
                linearParams.topMargin = DensityUtils.dp2px(0);
                itemView[1].setLayoutParams(linearParams);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The first count step runs only after the bar has fully arrived.
                ThreadPools.getInstance().getMainHandler().post(playGiftRunnable[index]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animationset);
    }

    private void initViews() {
        // The view models come from the topmost activity when it is a FragmentActivity; otherwise
        // both stay null, and user-card clicks and clean-screen handling are skipped.
        Activity top = ActivityTracker.getTopActivity();
        if (top instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) top;
            roomViewModel = new ViewModelProvider(activity).get(LiveDialogViewModel.class);
            modeViewModel = new ViewModelProvider(activity).get(LiveViewModel.class);
        }
        View view;
        for (int i = 0; i < 2; i++) {
            // Inflated with attachToRoot false and added explicitly, so each bar is a direct child
            // of this layout and starts hidden.
            view = LayoutInflater.from(context).inflate(R.layout.item_showgift, this, false);
            itemView[i] = view;
            view.setVisibility(View.GONE);
            this.addView(itemView[i]);

            imv_gift_image[i] = view.findViewById(R.id.item_showgift_showerIcon);
            imv_gift_image[i].setHeadBorder(1, App.getColorRes(com.km.live.R.color.pure_white));
            tv_gift_name[i] = view.findViewById(R.id.item_showgift_name);
            tv_gift_desc[i] = view.findViewById(R.id.item_showgift_content);
            num_main[i] = view.findViewById(R.id.item_showgift_num);
            num_x[i] = view.findViewById(com.km.live.R.id.item_showgift_x);
            setStrokeText(num_main[i]);
            setStrokeText(num_x[i]);
            imv_image[i] = view.findViewById(R.id.item_showgift_gift);
            item_showgift_ll[i] = view.findViewById(R.id.item_showgift_ll);
            ll_name_desc[i] = view.findViewById(R.id.ll_name_desc);
            svga_imageView[i] = view.findViewById(R.id.iv_svga);
            tvTreasure[i] = view.findViewById(R.id.tv_treasure);
            rlTreasure[i] = view.findViewById(R.id.rl_treasure);
            ll_show_gift_head[i] = view.findViewById(R.id.item_showgift_top);

            // Copies the loop counter into an effectively final local so each runnable captures
            // its own bar index.
            int index = i;
            playGiftRunnable[i] = () -> {
                advanceCount(index);
            };
        }
        tv_gift_name[0].setTextColor(context.getResources().getColor(com.km.live.R.color.pure_white));
        tv_gift_name[1].setTextColor(context.getResources().getColor(com.km.live.R.color.pure_white));

        tv_gift_desc[0].setTextColor(context.getResources().getColor(com.km.live.R.color.pure_white));
        tv_gift_desc[1].setTextColor(context.getResources().getColor(com.km.live.R.color.pure_white));
        ll_show_gift_head[0].setBackgroundResource(R.drawable.shape_gradient_kroom_pk_gift3);
        ll_show_gift_head[1].setBackgroundResource(R.drawable.shape_gradient_kroom_pk_gift3);
    }

    private void updateGiftSvga(int index, GiftInfoItem giftBean) {
        // The quantity picks the effect: 120 plays send_over100, 999 or more plays send_over999,
        // and anything under 10 hides the effect view.
        int effectIndex = giftBean.sendNum;
        svga_imageView[index].stopAnimation();
        svga_imageView[index].setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) ll_name_desc[index].getLayoutParams();
        if (effectIndex >= 999) {
            svga_imageView[index].play("svga/present/send_over999.svga");
        } else if (effectIndex >= 500) {
            svga_imageView[index].play("svga/present/send_over500.svga");
        } else if (effectIndex >= 300) {
            svga_imageView[index].play("svga/present/send_over300.svga");
        } else if (effectIndex >= 100) {
            svga_imageView[index].play("svga/present/send_over100.svga");
        } else if (effectIndex >= 50) {
            svga_imageView[index].play("svga/present/send_over50.svga");
        } else if (effectIndex >= 10) {
            svga_imageView[index].play("svga/present/send_over10.svga");
        } else {
            svga_imageView[index].setVisibility(INVISIBLE);
        }

        // Below 10 the count is blue on the bg_showgift background with a wrap-content name block;
        // from 10 up it is white, the head background is removed and the name block is fixed at
        // 102 dp.
        if (effectIndex < 10) {
            num_x[index].setTextColor(UserSession.getColor(com.km.tim.R.color.color_50adff));
            num_main[index].setTextColor(UserSession.getColor(com.km.tim.R.color.color_50adff));
            ll_show_gift_head[index].setBackground(context.getResources().getDrawable(R.drawable.bg_showgift));
            linearParams1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            num_x[index].setTextColor(UserSession.getColor(com.km.live.R.color.pure_white));
            num_main[index].setTextColor(UserSession.getColor(com.km.live.R.color.pure_white));
            linearParams1.width = DensityUtils.dp2px(102);
            ll_show_gift_head[index].setBackground(null);
        }
        ll_name_desc[index].setLayoutParams(linearParams1);
    }

    private void observeViewModel() {
        // Guards against registering a second observer when the view is attached again.
        if (observing) {
            return;
        }
        observing = true;
        if (modeViewModel != null) {
            modeViewModel.getCleanScreenData().observe(LifecycleUtils.getLifecycleOwner(this), bool -> LiveShowGift.this.onModeChanged(bool));
        }
    }


    /**
     * One count step: while last ≤ now it shows last, increments it and starts the bump chain.
     * When last has passed now, the bar's identity is cleared and it flies out.
     */
    private void advanceCount(int index) {
        if (lastSendGiftIndex[index] > nowSendGiftIndex[index]) {
            senderUids[index] = -1;
            sessions[index] = null;
            playExitAnimation(itemView[index], index);
        } else {
            num_main[index].setText("" + lastSendGiftIndex[index]);
            lastSendGiftIndex[index]++;
            playBumpAnimation(item_showgift_ll[index], index);
        }
    }

    private void onModeChanged(Boolean aBoolean) {
        // When clean-screen mode turns on, bars not sent by the local user are hidden. When it
        // turns off, only bars with a positive sender uid are shown again, which leaves out
        // never-used (0) and departed (-1) bars.
        if (aBoolean) {
            int uid = LiveRoomJNI.getMyUid();
            if (senderUids[0] != uid) {
                itemView[0].setVisibility(View.GONE);
            }
            if (senderUids[1] != uid) {
                itemView[1].setVisibility(View.GONE);
            }
        } else {
            if (senderUids[0] > 0) {
                itemView[0].setVisibility(View.VISIBLE);
            }
            if (senderUids[1] > 0) {
                itemView[1].setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 飞出；
     */
    private void playExitAnimation(View view, int index) {
        // The mirror of the entry animation: slides out to the left, or to the right in
        // right-to-left layouts, while fading out over 200 ms.
        TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation animation2 = animation1;
        if (ApiConfig.isRtl()) {
            animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationset = new AnimationSet(true);
        animationset.addAnimation(animation2);
        animationset.addAnimation(alphaAnimation);
        animationset.setDuration(200);
        animationset.setInterpolator(new LinearInterpolator());
        animationset.setFillAfter(true);
        animationset.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops the click listener so a departed bar no longer opens the old sender's
                // card.
                imv_gift_image[index].setOnClickListener(null);
                num_main[index].setText("" + 1);
                // Frees the bar only after the fly-out ends, so the worker thread cannot reuse it
                // mid-animation; index + 1 converts back to the 1-based bar number.
                setBarStatus(index + 1, true);
                // INVISIBLE rather than GONE keeps the bar's space in the layout.
                itemView[index].setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animationset);
    }

    /**
     * 点击数字的抖动动画
     */
    private void playBumpAnimation(View numview, int index) {
        //点击数字的抖动动画
        ScaleAnimation numAnimation = new ScaleAnimation(1.8f, .8f, 1.8f, .8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // First of three chained scales, shrinking from 1.8× to 0.8× in 100 ms; together with the
        // 50 ms and 100 ms steps after it, each count takes about 250 ms of animation.
        numAnimation.setDuration(100);
        numAnimation.setInterpolator(new LinearInterpolator());
        numAnimation.setFillAfter(true);
        numAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each stage starts the next from its end callback, so a count step is strictly
                // bump, then overshoot, then settle.
                playComboAnimation(numview, index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        numview.startAnimation(numAnimation);
    }

    private void playComboAnimation(View numview, int index) {
        //点击数字的抖动动画
        ScaleAnimation numAnimation = new ScaleAnimation(0.8f, 1.3f, 0.8f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Overshoots from 0.8× to 1.3× before the settle stage.
        numAnimation.setDuration(50);
        numAnimation.setInterpolator(new LinearInterpolator());
        numAnimation.setFillAfter(true);
        numAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playScalBackAnimation(numview, index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        numview.startAnimation(numAnimation);
    }

    private void playScalBackAnimation(View numview, int index) {
        //点击数字的抖动动画
        ScaleAnimation numAnimation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Settles from 1.3× back to normal size.
        numAnimation.setDuration(100);
        numAnimation.setInterpolator(new LinearInterpolator());
        numAnimation.setFillAfter(true);
        numAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // last equals now + 1 only after the target number has just been shown, so the bar
                // holds for 1 or 5 seconds before the step that flies it out. Otherwise the next
                // number follows after 150 ms.
                if (lastSendGiftIndex[index] == nowSendGiftIndex[index] + 1) {
                    ThreadPools.getInstance().getMainHandler().postDelayed(playGiftRunnable[index], svgaFLag[index] ? 5000 : 1000);
                } else {
                    ThreadPools.getInstance().getMainHandler().postDelayed(playGiftRunnable[index], 150);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        numview.startAnimation(numAnimation);
    }

    /**
     * Synchronized because the worker thread marks bars busy while the exit animation's callback
     * frees them on the main thread; numbers other than 1 and 2 are ignored.
     */
    synchronized private void setBarStatus(int i, boolean isFree) {
        if (i == 1) {
            slot1Free = isFree;
        } else if (i == 2) {
            slot2Free = isFree;
        }
    }

    private void setStrokeText(StrokeTextView strokeText) {
        strokeText.setStrokeWidth(DensityUtils.dp2px(1)); // 描边宽度
        strokeText.setStrokeColor(Color.WHITE);
    }

    /**
     * 放入礼物进入队列；
     *
     * @param gift     礼物信息
     * @param sendNum  礼物数量
     * @param sender   发送方
     * @param receiver 接收方
     */
    public void enqueueGift(LGiftInfo gift, int sendNum, LRoomUserInfo sender, LRoomUserInfo receiver, int comboNum) {
        // Combo gifts are merged by the key "uid_session". A record is reused or created, then
        // either an on-screen bar is extended or a new item is queued.
        if (gift.getType() == 2) {
            boolean contained = false;
            boolean giftRecored = false;
            int comboGiftNum2 = 1;
            ComboRecord comboGift2 = null;
            // A session already waiting in the deque is not queued again; its count still grows in
            // the record below.
            if (sessionList.contains(gift.getSession())) {
                contained = true;
            }
            for (ComboRecord comboGift : gifCurrent) {
                // Reusing a record adds exactly one to its count, whatever sendNum is passed in.
                if (comboGift.key.equals(sender.getUid() + "_" + gift.getSession())) {
                    comboGiftNum2 = comboGift.count + 1;
                    comboGift.count = comboGiftNum2;
                    giftRecored = true;
                    comboGift2 = comboGift;
                    break;
                }
            }


            // A new record starts its count at sendNum with displayedCount 1; its creation time is
            // what the periodic prune measures against.
            if (!giftRecored) {
                comboGift2 = new ComboRecord();
                comboGift2.count = sendNum;
                comboGift2.slot = comboNum;
                comboGift2.displayedCount = 1;
                comboGift2.lastTime = System.currentTimeMillis();
                comboGift2.key = sender.getUid() + "_" + gift.getSession();
                gifCurrent.add(0, comboGift2);
            }


            // When a bar already shows this sender and session, its target is raised instead of
            // queueing. Example: a bar showing count 2 with a record at 2 becomes 3 here, and
            // displayedCount becomes 4.
            for (int index = 0; index < 2; index++) {
                if (senderUids[index] == sender.getUid()) {
                    if (sessions[index] != null && sessions[index].equals(gift.getSession())) {
                        contained = true;
                        // When the record had been pruned but the bar still shows the session, the
                        // count continues from the bar's current target.
                        if (!giftRecored) {
                            comboGiftNum2 = nowSendGiftIndex[index] + 1;
                            comboGift2.count = comboGiftNum2;
                        }
                        nowSendGiftIndex[index] = comboGiftNum2;
                        comboGift2.displayedCount = nowSendGiftIndex[index] + 1;
                        break;
                    }
                }
            }

            if (!contained) {
                GiftInfoItem giftInfoBean = new GiftInfoItem();
                giftInfoBean.gift = gift;
                giftInfoBean.sendNum = sendNum;
                giftInfoBean.comboNum = comboNum;
                giftInfoBean.sender = sender;
                giftInfoBean.receiver = receiver;
                sessionList.add(gift.getSession());
                giftInfoBeans.offerLast(giftInfoBean);
            }
        } else {
            // Non-combo gifts are always queued, each as its own bar entry.
            GiftInfoItem giftInfoBean = new GiftInfoItem();
            giftInfoBean.gift = gift;
            giftInfoBean.sendNum = sendNum;
            giftInfoBean.comboNum = comboNum;
            giftInfoBean.sender = sender;
            giftInfoBean.receiver = receiver;
            giftInfoBeans.offerLast(giftInfoBean);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both bars are free again on each attach, since a detach can interrupt fly-out animations
        // that would free them.
        slot1Free = true;
        slot2Free = true;
        isStop = false;
        // Starts a fresh dispatch thread on every attach; isStop is cleared first so the new loop
        // runs.
        drawGiftInfoThread = new Thread(this);
        drawGiftInfoThread.start();
        if (itemView[0] != null) {
            itemView[0].setVisibility(View.GONE);
        }
        if (itemView[1] != null) {
            itemView[1].setVisibility(View.GONE);
        }
        // Clean-screen observation is set up once, after the view has a window and therefore a
        // lifecycle owner.
        observeViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isStop = true;
        // The interrupt wakes the worker out of its timed poll or sleep so it sees isStop
        // promptly.
        drawGiftInfoThread.interrupt();
        // Removes pending count steps so no bar keeps animating after detach.
        ThreadPools.getInstance().getMainHandler().removeCallbacks(playGiftRunnable[0]);
        ThreadPools.getInstance().getMainHandler().removeCallbacks(playGiftRunnable[1]);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void run() {
        // Loops until detach sets isStop or the thread is interrupted.
        while (!isStop && !Thread.currentThread().isInterrupted()) {
            try {
                long nowTime = System.currentTimeMillis();
                // At most once a minute, the prune is posted to the main thread, where gifCurrent
                // is otherwise read and changed.
                if (nowTime - clearCounftTime >= 60000) {
                    clearCounftTime = nowTime;
                    mainHandler.post(() -> {
                        // Collects expired records from a clone and removes them afterwards, so
                        // the list is never modified while it is being iterated.
                        ArrayList<ComboRecord> gifHistory2 = (ArrayList<ComboRecord>) gifCurrent.clone();
                        ArrayList<ComboRecord> needRmove = new ArrayList<>();
                        for (int i = gifHistory2.size() - 1; i >= 0; i--) {
                            ComboRecord gift = gifHistory2.get(i);
                            if (nowTime - gift.lastTime >= 60 * 5 * 1000) {
                                needRmove.add(gift);
                            }
                        }
                        gifCurrent.removeAll(needRmove);
                        gifHistory2.clear();
                        needRmove.clear();
                    });
                }
                // Only waits for a gift when a bar is free; a gift is never taken from the deque
                // without a bar to show it.
                int index = currentShowView();
                if (index > 0) {
                    //等待礼物bean，最多1秒；
                    GiftInfoItem info = giftInfoBeans.pollFirst(1000, TimeUnit.MILLISECONDS);
                    // A timeout leaves the deque untouched and loops, so the prune check and
                    // isStop are re-evaluated at least every second.
                    if (info == null) {
                        continue;
                    }
                    // Marks the bar busy on this thread before posting, so the next loop iteration
                    // cannot pick the same bar.
                    setBarStatus(index, false);
                    Message message = Message.obtain();
                    message.arg1 = index;
                    message.obj = info;
                    mainHandler.sendMessage(message);
                } else {
                    // Both bars busy: polls again every 50 ms until a fly-out frees one.
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag cleared by the exception so the loop condition ends
                // the thread.
                Thread.currentThread().interrupt();
            }
        }
        // Pending bar messages are dropped before the clear below is posted, so the clear itself
        // is not removed.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(() -> {
            gifCurrent.clear();
            sessionList.clear();
        });
        // Gifts still queued at detach are discarded rather than shown on the next attach.
        giftInfoBeans.clear();
    }

    /**
     * One queued gift entry, created in enqueueGift and consumed in handleMessage.
     */
    private static class GiftInfoItem {
        public LGiftInfo gift;

        public int sendNum;
        public int comboNum;
        public LRoomUserInfo sender;
        public LRoomUserInfo receiver;

    }

    /**
     * Combo progress per sender and session: count is the total to reach, displayedCount the next
     * number to show, slot keeps the comboNum of the first send, and lastTime the creation time
     * used for pruning.
     */
    private static class ComboRecord {
        public String key;
        public int count;//总数
        public int displayedCount;//当前显示的数量
        public int slot;
        public long lastTime;
    }
}
