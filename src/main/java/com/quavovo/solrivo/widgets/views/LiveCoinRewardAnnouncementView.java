/*
 * Shows queued coin-reward announcements one at a time. Each incoming message is queued, and a
 * background worker hands the next item to the main thread only once the previous one has
 * finished. The main thread then fills in the text, gift icon, avatar and an SVGA animation. The
 * idle flag is the handshake between the threads: the worker clears it when it takes an item, and
 * the animation's first repeat sets it again. Attaching registers the LiveData observers once and
 * restarts a stopped worker, while detaching drops pending items and stops the worker. While
 * clean-screen is on, items whose sender uid differs from UserSession's uid are hidden.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.opensource.svgaplayer.SVGACallback;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.live.bean.LiveMsgItem;

import java.util.concurrent.LinkedBlockingQueue;

import session.UserSession;

import databinding.LiveCoinRewardAnnouncementBinding;

import utils.LifecycleUtils;
import utils.ViewUtils;

import app.image2.ImageLoader;
import app.image2.ImageRequest;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import spans.GiftIconSpanTarget;

import util.DensityUtils;
import app.util.TextFormatUtils;
import util.ViewStyler;

import viewmodel.LiveMsgViewModel;
import vo.LiveViewModel;

public final class LiveCoinRewardAnnouncementView extends ConstraintLayout
        implements Runnable,
        Handler.Callback {

    private final Lazy<LiveViewModel> liveViewModelLazy;
    private Thread workerThread;
    private Handler handler;
    private boolean stopped;
    private boolean observing;

    /**
     * True when nothing is playing; the worker takes the next item only while it is true, and the
     * worker, the main thread and the animation callback all read or write it.
     */
    private boolean idle;

    /**
     * The item being announced, set by the worker before posting and cleared when playback ends or
     * the view detaches; the clean-screen check reads it.
     */
    private LiveMsgItem currentItem;

    /**
     * Gift icon size: 36 × 0.64 = 23.04 dp converted to pixels, used both for the image request
     * and for the span.
     */
    private final int coinIconSize = DensityUtils.dpToPx(36 * 0.64f);

    /**
     * Created without a capacity, so its limit is Integer.MAX_VALUE and put from the observer
     * effectively never waits; take in the worker blocks until an item arrives.
     */
    private final LinkedBlockingQueue<LiveMsgItem> itemQueue = new LinkedBlockingQueue<>();

    private LiveCoinRewardAnnouncementBinding binding;

    private final Lazy<LiveMsgViewModel> liveMsgViewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveMsgViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);

    public LiveCoinRewardAnnouncementView(@NonNull Context context) {
        super(context);
        idle = true;

        this.liveViewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);

    }

    private LiveViewModel getLiveViewModel() {
        return liveViewModelLazy.getValue();
    }

    private LiveMsgViewModel getLiveMsgViewModel() {
        return liveMsgViewModelLazy.getValue();
    }


    private void startObserving() {
        // Observers are registered only once per view, even if it is attached several times.
        if (observing) {
            return;
        }
        observing = true;
        getLiveMsgViewModel().getCoinRewardMsg().observe(LifecycleUtils.getLifecycleOwner(this), msgItem -> {
            try {
                itemQueue.put(msgItem);
            } catch (InterruptedException e) {
                // The lambda cannot declare InterruptedException, so it is rethrown unchecked.
                throw sneakyThrow(e);
            }
        });
        LiveData<Boolean> cleanScreen = getLiveViewModel().getCleanScreenData();
        LifecycleOwner owner = LifecycleUtils.getLifecycleOwner(this);
        Function1<Boolean, Unit> onCleanScreenChanged = b -> {
            // No item is playing, so a clean-screen change leaves the visibility as it is.
            if (idle || currentItem == null) {
                System.out.print("不在发送礼物");
                return Unit.INSTANCE;
            }
            System.out.print("正在发送礼物");

            boolean isSelf;

            // An item whose sender uid matches UserSession's uid is left unchanged by clean-screen
            // changes.
            if (currentItem != null && currentItem.fromUser != null && currentItem.fromUser.uid == UserSession.getUid()) {
                isSelf = true;
            } else {
                isSelf = false;
            }

            if (isSelf) {
                System.out.print("是自己发送的礼物");
                return Unit.INSTANCE;
            }


            System.out.print("不是自己发送的礼物");
            // This toggles the whole view; showItem shows the view again and toggles layoutCoinReward.
            setVisibility(b ? View.GONE : View.VISIBLE);
            return Unit.INSTANCE;
        };
        cleanScreen.observe(owner, new FunctionObserver(onCleanScreenChanged));
    }


    /**
     * Runs on the main looper through handleMessage; the sender check reads currentItem, which the
     * worker set to this same item before posting.
     */
    private synchronized void showItem(LiveMsgItem item) {
        idle = false;
        setVisibility(View.VISIBLE);
        binding.layoutCoinReward.setVisibility(View.VISIBLE);

        boolean isSelf;

        if (currentItem != null && currentItem.fromUser != null && currentItem.fromUser.uid == UserSession.getUid()) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        if (isSelf) {
            System.out.print("是自己发送的礼物2");
        } else {
            System.out.print("不是自己发送的礼物2");
            // For another user's item, the current clean-screen value decides whether the inner
            // layout is made invisible while the whole view still shows; false is the fallback
            // value.
            boolean isCleanScreen = ViewUtils.getValueNotNull(getLiveViewModel().getCleanScreenData(), false);
            if (isCleanScreen) {
                binding.layoutCoinReward.setVisibility(View.INVISIBLE);
                System.out.print("清屏2");
            } else {
                binding.layoutCoinReward.setVisibility(View.VISIBLE);
                System.out.print("非清屏2");
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(App.getStringRes(com.km.solrivo.R.string.lucky_gift_send));
        builder.append("  ");

        // The range covers the last of the two appended spaces: with a 10-character string the
        // builder has length 12, so the range is 11 to 12, and it is handed to GiftIconSpanTarget
        // for the gift icon.
        int replaceStart = builder.length() - 1;
        int replaceEnd = builder.length();

        // Set before the later appends, so the tag holds the prefix text followed by the gift URL,
        // or "null" when there is no item.
        binding.tvCoinRewardGift.setTag(builder + (item != null ? item.giftUrl : null));

        ImageRequest request = new ImageRequest.Builder()
                .url(item != null ? item.giftUrl : null)
                .size(coinIconSize, coinIconSize).build();


        ImageLoader.getInstance().load(request, new GiftIconSpanTarget(binding.tvCoinRewardGift, builder,
                replaceStart, replaceEnd, coinIconSize, com.km.tim.R.drawable.ic_default_gift));

        binding.tvCoinRewardUserName.setText(item != null && item.fromUser != null ? item.fromUser.nick : null);

        binding.avatarCoinReward.setUserInfo(item != null ? item.fromUser : null);

        long now = System.currentTimeMillis();
        System.out.print("OnCommMsg " + "开始加载 " + now + "\n");

        binding.svgaCoinReward.play("lucky_gift_lottery.svga");
        binding.svgaCoinReward.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                System.out.print("OnCommMsg " + "onPause " + System.currentTimeMillis() + "\n");
            }

            @Override
            public void onRepeat() {
                long l = System.currentTimeMillis();
                System.out.print("OnCommMsg " + "onRepeat " + l + "\n");
                // The first repeat marks the end of this item: it frees the worker to take the
                // next one within its 500 ms poll, hides the layout and stops the animation. The
                // idle check keeps later repeats from doing this again.
                if (idle == false) {
                    System.out.print("OnCommMsg " + "结束加载 " + l + "\n");
                    System.out.print("OnCommMsg " + "耗时 " + (l - now) + "\n");
                    idle = true;
                    currentItem = null;
                    binding.layoutCoinReward.setVisibility(View.GONE);
                    binding.svgaCoinReward.stopAnimation();
                }
            }

            @Override
            public void onStep(int frame, final double percentage) {
                System.out.print("OnCommMsg " + "onStep " + System.currentTimeMillis() + " ---------- " + frame + " --------------- " + percentage + " " + "\n");
            }

            @Override
            public void onFinished() {
                System.out.print("OnCommMsg " + "onFinished " + System.currentTimeMillis() + "\n");
            }
        });

        // The reward amount is appended after the icon range, so the indices given to the span
        // target stay valid.
        builder.append(" ");
        builder.append(TextFormatUtils.format(App.getStringRes(com.km.solrivo.R.string.lucky_gift_get_1), item != null ? item.coinNum : null));
        binding.tvCoinRewardGift.setText(builder);
    }

    private void initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), com.km.solrivo.R.layout.layout_live_coin_reward_announcement, this, true);
        new ViewStyler(binding.tvCoinRewardUserName)
                .gradient(new int[]{
                                App.getColorRes(com.km.tim.R.color.color_00b55744),
                                App.getColorRes(com.km.tim.R.color.color_e6b55744),
                                App.getColorRes(com.km.tim.R.color.color_00b55744)
                        }, GradientDrawable.Orientation.LEFT_RIGHT,
                        0, 0.0f, 0, 0);

        new ViewStyler(binding.tvCoinRewardGift)
                .gradient(new int[]{
                                App.getColorRes(com.km.tim.R.color.color_00000000),
                                App.getColorRes(com.km.tim.R.color.black_30),
                                App.getColorRes(com.km.tim.R.color.color_00000000)
                        }, GradientDrawable.Orientation.LEFT_RIGHT,
                        0, 0.0f, 0, 0);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Each message carries the LiveMsgItem posted by the worker; returning true marks it
        // handled.
        showItem((LiveMsgItem) msg.obj);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new worker starts only after a detach stopped the old one and once onFinishInflate has
        // created the handler; the first attach reuses the worker started there.
        if (stopped && handler != null) {
            stopped = false;
            idle = true;
            workerThread = new Thread(this, "LiveCoinReward");
            workerThread.start();
        }
        startObserving();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the queue and interrupting the worker ends delivery until the view is
        // attached again, which starts a new worker.
        itemQueue.clear();
        currentItem = null;
        stopped = true;
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initBinding();
        // The handler runs handleMessage on the main looper, which is how the worker's items reach
        // showItem.
        handler = new Handler(Looper.getMainLooper(), this);
        workerThread = new Thread(this, "LiveCoinReward");
        workerThread.start();
    }

    @Override
    public void run() {
        LiveMsgItem liveMsgItem;
        try {
            // Comparing with workerThread makes an older worker exit once a reattach has replaced
            // it.
            while (!stopped && Thread.currentThread() == workerThread) {
                if (idle) {
                    // Cleared before the blocking take so that only one item is in flight until
                    // the animation callback sets it again.
                    idle = false;
                    try {
                        liveMsgItem = itemQueue.take();
                        if (liveMsgItem != null) {
                            currentItem = liveMsgItem;
                            Message msg = Message.obtain();
                            msg.obj = liveMsgItem;
                            handler.sendMessage(msg);
                        }
                    } catch (InterruptedException e) {
                        // thread will be quit
                        Log.w("LiveCoinReward", Thread.currentThread().getName() + " was interrupted");
                        // Only the current worker marks the view stopped, so an interrupted old
                        // worker does not stop its replacement.
                        if (Thread.currentThread() == workerThread) {
                            stopped = true;
                            idle = true;
                        }
                    }
                }
                // Polls the idle flag every 500 ms; an interrupt during this sleep throws out of
                // the loop to the outer catch, ending the thread.
                Thread.sleep(500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each constructor marks the view idle and builds the lazy LiveViewModel from the shared store
     * and factory providers.
     */
    public LiveCoinRewardAnnouncementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        idle = true;

        this.liveViewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);

    }


    public LiveCoinRewardAnnouncementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        idle = true;

        this.liveViewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveViewModel.class), ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
    }

    // rethrows a checked exception unchanged from code that cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
