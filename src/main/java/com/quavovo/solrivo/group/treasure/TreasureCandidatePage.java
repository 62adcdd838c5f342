/*
 * Drives one gift's draw screen: a waiting countdown, a spinning roll through candidate avatars,
 * then a result countdown that ends by posting a bus event. setGiftData shows the gift image and a
 * placeholder portrait. startCountdown runs a per-second countdown while the prepared flag is set,
 * and setResultDataReceived stores the result and builds the avatar views. The roll starts from
 * whichever of those two finishes last: the end of the countdown when a result is already in, or
 * the arrival of the result when no countdown is running. All timers are Runnables on the main
 * handler or on this view, and they share the seconds fields, the spin flag and the portrait list.
 */
package com.quavovo.solrivo.group.treasure;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import lifecycle2.EventBus;

import com.bumptech.glide.Glide;
import com.km.core.model.UserInfo;
import com.km.core.view.HSingTextXView;
import com.km.core.view.RoundImageView1;
import com.km.core.view.WrapSVGAImageView;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.GiftTreasureOfMine;
import com.quavovo.solrivo.model.TreasureCandidate;
import com.quavovo.solrivo.model.TreasureResult;

import java.util.ArrayList;
import java.util.List;

import app.download.ThreadPools;

import util.DensityUtils;
import utils.Logger;
import app.util.UserManager;
import util.ViewStyler;
import imageconfig.ImageLoadOptions;
import app.image2.ImageLoader;

/**
 * 富豪礼物选择中/待开奖页面
 */
public class TreasureCandidatePage extends ConstraintLayout {

    private Context context;
    private View circleRight, circleBack;
    private RoundImageView1 portraitView;
    private HSingTextXView titleView, nameView;
    private RelativeLayout portraitLayout;
    private GiftTreasureOfMine gift;
    private UserInfo userInfo;
    private WrapSVGAImageView giftView;
    private int giftId;

    /**
     * Minimum number of avatars to spin; it matches the six entries of defaultAvatars, which fill
     * any gap.
     */
    private int portraitCount = 6;
    private int prepareSeconds = 3;
    private int countdownSeconds = 30;
    private int resultSeconds = 10;

    /**
     * X position of portraitView captured in buildPortraits; animatePortrait slides every view
     * relative to it.
     */
    private float startX;
    /**
     * Slide distance in pixels, 42dp, which is also the avatar size.
     */
    private int portraitOffset;
    /**
     * prepared is true while the waiting countdown runs and stops setResultDataReceived from
     * starting the roll; spinning keeps the spin loop reposting itself.
     */
    private boolean prepared, spinning;
    private int portraitIndex; // 头像闪动序号
    private List<RoundImageView1> portraits;
    private TreasureResult result;
    /**
     * Lets the end of the waiting countdown know whether it may start the roll itself.
     */
    private boolean resultReceived;

    private final int spinInterval = 100;

    private int[] defaultAvatars = {R.drawable.ic_treasure_default0, R.drawable.ic_treasure_default1, R.drawable.ic_treasure_default2,
            R.drawable.ic_treasure_default3, R.drawable.ic_treasure_default4, R.drawable.ic_treasure_default5};

    public TreasureCandidatePage(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_treasure_candidate_page, this);
        userInfo = UserManager.getInstance().getCurrentUser();
        initViews();
    }

    /**
     * Slides the spinning avatar row out to the left and the lucky portrait in from the right over
     * 490 ms, then counts down ten seconds before posting the finish event.
     */
    private void showResult() {
        animatePortrait(portraitLayout, false, 490);
        animatePortrait(portraitView, true, 490);

        resultSeconds = 10;
        titleView.setText(App.getStringRes(R.string.treasure_result_title));
        if (result.getLucky_uid() > 0) {
            nameView.setText(result.getLucky_name());
        }

        ThreadPools.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // With no winner (uid 0) the name line shows the seconds left; otherwise it keeps
                // showing the winner's name.
                if (result.getLucky_uid() == 0) {
                    nameView.setText(resultSeconds + "s");
                } else {
                    nameView.setText(result.getLucky_name());
                }

                // Ticks run at 10, 9 … 0, so the event is sent about ten seconds after the first
                // tick; the repost goes through this view's own postDelayed.
                if (resultSeconds == 0) {
                    sendTreasureEvent();
                } else {
                    --resultSeconds;
                    postDelayed(this, 1000);
                }
            }
        });
    }

    private void buildPortraits() {
        // Without a result or candidate list, no avatars are built here.
        if (result == null || result.getLists() == null) {
            return;
        }

        portraits = new ArrayList<>();
        // Each avatar is 42dp square, the same size used as the slide offset.
        portraitOffset = DensityUtils.dp2px(42);
        startX = portraitView.getX();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(portraitOffset, portraitOffset);

        for (int i = 0; i < result.getLists().size(); i++) {
            TreasureCandidate candidate = result.getLists().get(i);
            RoundImageView1 portrait = new RoundImageView1(context);
            portrait.setType(0);
            portrait.setLayoutParams(params);
            portraits.add(portrait);

            // 头像下载
            ImageLoader.getInstance().displayUrl(portrait, candidate.getAvatar(), ImageLoadOptions.AVATAR);
        }

        // 候选头像不足则填充默认头像
        int fillCount = 0;
        if (portraits.size() < portraitCount) {
            // Fewer candidates than the target are padded with default avatars. For example, 2
            // candidates need 4 defaults, giving 6 portraits.
            fillCount = portraitCount - portraits.size();
        }
        // fillCount is at most portraitCount (6), so the defaultAvatars indexes stay within 0 to
        // 5.
        for (int i = 0; i < fillCount; i++) {
            RoundImageView1 portrait = new RoundImageView1(context);
            portrait.setType(0);
            portrait.setLayoutParams(params);
            portrait.setImageDrawable(context.getResources().getDrawable(defaultAvatars[i]));
            portraits.add(portrait);
        }

        Logger.e("TreasurePage", "头像数:" + portraits.size());
    }

    private void initViews() {
        circleBack = findViewById(R.id.v_circle_back);
        giftView = findViewById(R.id.iv_gift);
        circleRight = findViewById(R.id.v_circle_right);
        nameView = findViewById(R.id.tv_name);
        titleView = findViewById(com.km.tim.R.id.tv_title);
        portraitView = findViewById(R.id.iv_portrait);
        portraitLayout = findViewById(R.id.rl_portraits);

        new ViewStyler(titleView).solid(context.getResources().getColor(com.km.tim.R.color.pure_white_30), DensityUtils.dpToPxF(2), 0, 0);
        new ViewStyler(circleBack).solid(Color.parseColor("#0095ee"), DensityUtils.dpToPxF(22.5f), DensityUtils.dp2px(1), Color.WHITE);
        new ViewStyler(circleRight).solid(0, DensityUtils.dpToPxF(22.5f), DensityUtils.dp2px(1), Color.WHITE);

        // 默认头像
        portraitView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_treasure_prepare));
        titleView.setText(App.getStringRes(R.string.treasure_candidate));
        nameView.setText(userInfo.nick);
    }

    /**
     * 显示中/终奖头像
     */
    private void showLuckyAvatar() {
        // Loads the final portrait now, while it is hidden, so that showResult can slide it in;
        // uid 0 falls back to the placeholder drawable.
        if (result.getLucky_uid() == 0) {
            portraitView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_treasure_prepare));
        } else {
            // 头像下载
            ImageLoader.getInstance().displayUrl(portraitView, result.getLucky_avatar(), ImageLoadOptions.AVATAR);
        }
        portraitView.setVisibility(GONE);
    }

    /**
     * 开奖动画倒数
     */
    private void startRollCountdown() {
        // Nothing is rolled when no avatars were built.
        if (portraits == null || portraits.size() == 0) {
            return;
        }

        showLuckyAvatar();
        portraitView.setVisibility(GONE);
        startSpin();

        // Ticks show 3s, 2s, 1s and 0s one second apart; at 0 the spin stops and the result is
        // shown, about three seconds after the roll starts.
        prepareSeconds = 3;
        ThreadPools.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                nameView.setText(prepareSeconds + "s");

                if (prepareSeconds == 0) {
                    stopSpin();
                    showResult();
                } else {
                    --prepareSeconds;
                    ThreadPools.getInstance().getMainHandler().postDelayed(this, 1000);
                }
            }
        });
    }

    /**
     * 头像切闪
     */
    private void startSpin() {
        if (portraits == null || portraits.size() == 0) {
            return;
        }

        // Every avatar is added to portraitLayout, but only the first stays visible; the loop
        // below reveals them one at a time.
        for (int i = 0; i < portraits.size(); i++) {
            RoundImageView1 portrait = portraits.get(i);
            portrait.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dp2px(42), DensityUtils.dp2px(42)));
            if (i != 0) {
                portrait.setVisibility(GONE);
            }
            portraitLayout.addView(portrait);
        }

        spinning = true;
        portraitIndex = 0;
        ThreadPools.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                View current = portraits.get(portraitIndex);
                animatePortrait(current, false, 100);

                // Cycles through the list: with six avatars the index runs from 0 to 5 and wraps
                // back to 0, and each step slides the current avatar out and the next one in over
                // 100 ms.
                portraitIndex = (portraitIndex + 1) % portraits.size();
                View next = portraits.get(portraitIndex);
                animatePortrait(next, true, 100);

                // stopSpin only clears this flag, so a tick that is already posted still runs once
                // and then stops reposting.
                if (spinning) {
                    ThreadPools.getInstance().getMainHandler().postDelayed(this, spinInterval);
                }
            }
        });
    }

    private void stopSpin() {
        spinning = false;
    }

    /**
     * 头像更换动画
     */
    private void animatePortrait(View view, boolean isIn, int duration) {
        // Incoming views translate from startX plus offset to startX, outgoing ones from startX to
        // startX minus offset; for example, startX 100 and offset 126 give 226 to 100 in, and 100
        // to -26 out.
        float startX = isIn ? this.startX + portraitOffset : this.startX;
        float endX = isIn ? this.startX : this.startX - portraitOffset;
        TranslateAnimation animation = new TranslateAnimation(startX, endX, 0, 0);
        animation.setDuration(duration);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Incoming views become visible when their slide starts, and outgoing ones are
                // hidden when their slide ends.
                if (isIn) {
                    view.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isIn) {
                    view.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    private void sendTreasureEvent() {
        this.clearAnimation();
        // Posts event code 6167 tagged with this page's giftId, so listeners can tell which gift's
        // draw has ended.
        EventBus.BusEvent event = new EventBus.BusEvent(6167);
        event.giftId = giftId;
        EventBus.getInstance().post(event);
    }

    /**
     * 倒计时
     */
    public void startCountdown(int seconds) {
        // While prepared is true, a result that arrives only builds the avatars; the roll waits
        // until this countdown reaches zero.
        prepared = true;
        portraitView.setVisibility(VISIBLE);
        portraitView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_treasure_prepare));

        countdownSeconds = seconds;
        nameView.setText(countdownSeconds + "s");
        // The first tick comes after one second: startCountdown(5) shows 5s at once, then 4s down
        // to 0s, ending five seconds later.
        ThreadPools.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                --countdownSeconds;
                nameView.setText(countdownSeconds + "s");
                if (countdownSeconds <= 0) {
                    prepared = false;
                    // If the result has not arrived yet, setResultDataReceived starts the roll
                    // itself once it finds prepared false.
                    if (resultReceived) {
                        startRollCountdown();
                    }
                } else {
                    postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * 设置富豪数据和状态
     */
    public void setGiftData(GiftTreasureOfMine gift, int position) {
        this.giftId = gift.getGift_id();
        Logger.e("treasure", "setData   position:" + position + "   giftId:" + giftId);
        this.gift = gift;
        // Any exception from loading the gift image is caught, so the placeholder portrait below
        // is still set.
        try {
            // 礼物下载
            Glide.with(context).load(gift.getGift_img()).into(giftView);
        } catch (Exception e) {
        }

        portraitView.setVisibility(VISIBLE);
        portraitView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_treasure_prepare));
    }

    /**
     * 设置开奖结果数据
     */
    public void setResultDataReceived(TreasureResult resultData) {
        resultReceived = true;
        this.result = resultData;

        buildPortraits();
        // When no waiting countdown is running the roll starts at once; otherwise the last tick of
        // startCountdown starts it.
        if (!prepared) {
            startRollCountdown();
        }
    }

}
