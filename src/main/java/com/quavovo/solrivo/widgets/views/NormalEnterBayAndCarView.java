/*
 * Plays queued entry effects one at a time. Callers add items with enqueueGift, and a worker
 * thread started on inflation takes one item whenever readyForNext is set and sends it to a
 * main-looper Handler. handleMessage then shows the item in the SVGA view or the anim view, where
 * it slides in from the right, rests and fades out. The end of the fade hides the view, sets
 * readyForNext again and calls the AnimEndListener, so the worker can take the next item.
 * readyForNext and currentGift are shared by the worker and the main thread, release() stops the
 * worker, and attachManager gives the car container to a CarAnimController.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.model.GiftResInfo;
import com.km.solrivo.R;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.quavovo.solrivo.model.LRoomUserInfo;

import car.CarAnimController;

import databinding.EnterBayWindowAndCarNormalBinding;

import gift.GiftAnimQueue;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 飘屏和坐骑礼物
 * 通过队列依次播放
 */
public final class NormalEnterBayAndCarView extends ConstraintLayout implements Runnable, Handler.Callback {
    /**
     * Handler处理路由的消息
     */
    private Handler mHandler;
    /**
     * 是否可以展示下一个
     */
    private boolean readyForNext = true;
    /**
     * 礼物 读写队列
     */
    private final LinkedBlockingQueue<Object> giftQueue = new LinkedBlockingQueue();
    /**
     * 坐骑与 飘屏数据Model
     */
    private Object currentGift;
    /**
     * 线程
     */
    private Thread workerThread;
    /**
     * 是否终止线程的判断
     */
    private boolean stopped;
    /**
     * Set in onFinishInflate. Every play, hide and attach step reaches svgaView, animView and
     * carContainer through it, so it is null until inflation has finished.
     */
    private EnterBayWindowAndCarNormalBinding mBinding;
    /**
     * 透明渐变
     */
    private AlphaAnimation alphaAnimation;
    /**
     * 平移渐变
     */
    private TranslateAnimation translateAnimationEndToMiddle;
    /**
     * 外部管理器
     */
    private CarAnimController manager;
    /**
     * 动画结束回调
     */
    private AnimEndListener animEndListener;

    public NormalEnterBayAndCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalEnterBayAndCarView(Context context) {
        super(context);
    }

    public NormalEnterBayAndCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化平移动画：起点 -> 中间位置
     */
    private void startSlideIn(int type) {
        // RELATIVE_TO_SELF 1.0 to 0.0 moves the view from one full own width to the right back to
        // its laid-out place, and Y stays fixed. The animation is built fresh on each play so that
        // its listener captures the current type.
        translateAnimationEndToMiddle = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,  // X轴起始位置
                Animation.RELATIVE_TO_SELF, 0.0f, // X轴结束位置
                Animation.ABSOLUTE, 0f,               // Y轴起始位置
                Animation.ABSOLUTE, 0f                // Y轴结束位置
        );
        //动画的执行时间
        translateAnimationEndToMiddle.setDuration(500);
        //动画监听事件
        translateAnimationEndToMiddle.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view rests 2100 ms after the 500 ms slide before the fade starts. Posting
                // through the main-looper handler keeps the fade on the UI thread; for example, if
                // the slide ends at uptime 10000, the fade begins at 12100.
                final long showTime = SystemClock.uptimeMillis() + 2100;
                mHandler.postAtTime(() -> startAlphaAnimation(type, NormalEnterBayAndCarView.this), showTime);
            }
        });

    }

    /**
     * 初始化透明渐变
     */
    private void startFadeOut(int type) {
        // 初始化渐变动画
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(400); // 动画持续时间，单位：毫秒
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // readyForNext stays false for the whole play, so this guard lets the
                // hide-and-advance step run once per item. Setting it true lets the worker take
                // the next item on its next 500 ms poll.
                if (!readyForNext) {
                    if (type == 1) {
                        mBinding.svgaView.stopSvga();
                        mBinding.svgaView.setVisibility(View.INVISIBLE); // 设置视图不可见
                    } else {
                        mBinding.animView.stopPlay();
                        mBinding.animView.setVisibility(View.INVISIBLE); // 设置视图不可见
                    }
                    currentGift = null;
                    readyForNext = true;
                    // 切边队列到下一个
                    if (animEndListener != null) {
                        animEndListener.onAnimEnd();
                    }
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * 平移结束后开始透明渐变
     */
    private static void startAlphaAnimation(int type, NormalEnterBayAndCarView view) {
        // Reads the alphaAnimation field, so startFadeOut must have built it before this posted
        // call runs. Type 1 targets the SVGA view and any other value targets the anim view.
        if (type == 1) {
            view.mBinding.svgaView.startAnimation(view.alphaAnimation);
        } else {
            view.mBinding.animView.startAnimation(view.alphaAnimation);
        }
    }


    /**
     * 启动动画：平移 -> 渐变
     *
     * @param type 1:SVGA 2:动画视图
     */
    private void playEnterAnimation(int type) {
        //平移
        startSlideIn(type);
        //渐变
        startFadeOut(type);
        //开始动画
        if (type == 1) {
            // Both animations are built before the slide starts because the slide's end callback
            // later runs the fade held in alphaAnimation. One item stays on screen for about 500 +
            // 2100 + 400 = 3000 ms.
            mBinding.svgaView.startAnimation(translateAnimationEndToMiddle);
        } else {
            mBinding.animView.startAnimation(translateAnimationEndToMiddle);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the main thread for each item the worker sends. A GiftResInfo always plays as
        // SVGA from getPath(). A GiftTask plays as SVGA when its url ends with "svga"; otherwise
        // its path is opened as a File for the anim view. Any other object starts nothing.
        if (msg.obj instanceof GiftResInfo) {
            GiftResInfo model = (GiftResInfo) msg.obj;
            //播放动画
            mBinding.svgaView.setVisibility(VISIBLE);
            mBinding.svgaView.playSvga(model.getPath());
            playEnterAnimation(1);
        } else if (msg.obj instanceof GiftAnimQueue.GiftTask) {
            GiftAnimQueue.GiftTask model = (GiftAnimQueue.GiftTask) msg.obj;
            if (model.url.endsWith("svga")) {
                //播放动画
                mBinding.svgaView.setVisibility(VISIBLE);
                mBinding.svgaView.playSvga(model.path);
                playEnterAnimation(1);
            } else {
                //播放动画
                mBinding.animView.setVisibility(VISIBLE);
                File gifFile = new File(model.path);
                mBinding.animView.startPlay(gifFile);
                playEnterAnimation(2);
            }

        }
        return true;
    }

    /**
     * 对外开放通知数据的接口
     */
    public final void notifyUserInfo(LRoomUserInfo userInfo) {
        if (manager != null) {
            manager.updateUserInfo(userInfo);
        }
    }

    /**
     * 对外开放数据接口
     */
    public final void enqueueGift(Object giftCar) {
        try {
            // The queue is unbounded, so put does not wait for space. A null item makes
            // LinkedBlockingQueue throw NullPointerException.
            giftQueue.put(giftCar);
        } catch (Throwable e) {
            // rethrow never returns; it passes a checked exception such as InterruptedException on
            // unchanged, and the throw keyword only satisfies the compiler.
            throw rethrow(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.out.print("onDetachedFromWindow");
        clearAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handler uses this view as its callback on the main looper, so messages sent from the
        // worker thread are handled in handleMessage on the UI thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.enter_bay_window_and_car_normal, this, true);
        mBinding = (EnterBayWindowAndCarNormalBinding) inflate;
        // 初始状态下隐藏两个布局
        mBinding.svgaView.setVisibility(INVISIBLE); // 设置视图不可见
        // Both views stay hidden until a message makes one visible, and the end of the fade hides
        // it again.
        mBinding.animView.setVisibility(INVISIBLE); // 设置视图不可见
        //todo:坐骑播放完成回调
        mBinding.animView.setAnimListener(new IAnimListener() {
            @Override
            public void onFailed(int errorType, String errorMsg) {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoDestroy() {

            }

            @Override
            public void onVideoRender(int frameIndex, AnimConfig config) {

            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public boolean onVideoConfigReady(AnimConfig animConfig) {
                return true;
            }
        });
        // Started on every inflation. The worker needs mHandler and mBinding, which are set above,
        // and runs until release() stops it.
        workerThread = new Thread(this, "NormalEnterBayAndCar");
        workerThread.start();
    }


    public final void release() {
        // Clearing first drops pending items. interrupt wakes a worker blocked in take(), whose
        // catch sets stopped, or one in sleep, whose InterruptedException ends the loop through
        // the outer catch. The stopped flag ends a worker that is between those calls.
        giftQueue.clear();
        currentGift = null;
        if (workerThread != null) {
            workerThread.interrupt();
        }
        stopped = true;
    }

    /**
     * 挂载
     */
    public final void attachManager(CarAnimController manager, CarAnimController.AnimPosition type) {
        this.manager = manager;
        // Position is set before the container is attached. mBinding must already exist, so this
        // needs to be called after inflation. A null manager leaves the field null and attaches
        // nothing.
        if (manager != null) {
            manager.setPosition(type);
        }
        if (this.manager != null) {
            this.manager.attachContainer(mBinding.carContainer);
        }
    }


    /**
     * 子线程运行
     */
    @Override
    public void run() {
        try {
            while (!stopped) {
                if (readyForNext) {
                    // Cleared before take() so that only one item is in flight at a time; the end
                    // of the fade on the main thread sets it back. take() blocks while the queue
                    // is empty.
                    readyForNext = false;
                    //切边至下一个
                    try {
                        currentGift = giftQueue.take();
                        if (currentGift != null) {
                            // Handler 重新路由消息
                            Message msg = Message.obtain();
                            msg.obj = currentGift;
                            mHandler.sendMessage(msg);
                        }
                    } catch (InterruptedException e) {
                        Log.w("NormalEnterBayAndCar", Thread.currentThread().getName() + " was interrupted");
                        stopped = true;
                        // After this the loop ends following one more 500 ms sleep.
                        readyForNext = true;
                    }
                }
                // Polling interval: after a fade ends, the next item is taken within about 500 ms.
                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置动画结束回调
     */
    public final void setOnAniEndListener(AnimEndListener listener) {
        // Called on the main thread once for each finished item, after its view has been hidden.
        this.animEndListener = listener;


    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is.
        // Callers infer T as RuntimeException and need no throws clause.
        throw (T) thrown;
    }

    public interface AnimEndListener {
        void onAnimEnd();
    }

    public static final int MAX_VISIBLE_COUNT = 8;
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion companion = new Companion();
}
