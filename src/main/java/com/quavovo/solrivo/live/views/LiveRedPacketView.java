/*
 * Shows a red-packet icon in a live room, with a count badge, and opens a dialog when tapped. A
 * styled attribute picks anchor mode or viewer mode, which sets the icon and which LiveData list
 * is observed. Each list that arrives replaces the local copy in setRedPacketList. That call shows
 * or hides the view and picks between a delayed entrance, a repeating shake or a badge update.
 * Attach and detach set the attached flag that gates animations, and detaching clears every
 * pending handler post. The binding is created in onFinishInflate, so the view must be inflated
 * before it is attached.
 */
package com.quavovo.solrivo.live.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.km.solrivo.R;
import com.quavovo.solrivo.live.bean.LiveRoomRedPacket;

import common.LiveDialogType;
import common.ViewModelFactoryProducer;
import common.ViewModelStoreProducer;

import databinding.LayoutLiveRedPacketBinding;

import ext.ActivityActions;
import ext.ViewContexts;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import tracking.PageTracker;

import viewmodel.LiveDialogViewModel;
import vo.RedPacketViewModel;

public final class LiveRedPacketView extends FrameLayout {
  /**
   * Null until onFinishInflate inflates the layout; every method that touches the icon or badge
   * relies on that having run.
   */
  private LayoutLiveRedPacketBinding binding;

  /**
   * Resolved on the first getValue call through the shared store and factory producers set up in
   * the constructor.
   */
  private final Lazy redPacketViewModel;

  private final Lazy liveDialogViewModel;

  private final Handler mainHandler;

  /**
   * Local copy of the last list received; its size drives visibility, the badge, the dialog choice
   * and the growth check.
   */
  private final List<LiveRoomRedPacket> redPackets;

  private boolean anchorMode;

  /**
   * Set when the list goes from empty to non-empty and cleared only when the delayed entrance
   * actually runs, so a detach before that keeps it set for the next attach.
   */
  private boolean pendingAnimation;

  /**
   * Keeps repeated attaches from registering a second observer on the same LiveData.
   */
  private boolean observing;

  private boolean attached;

  /**
   * Blocks a second entrance from starting while one runs; the animation listener clears it on end
   * or cancel.
   */
  private boolean animating;

  /**
   * One shared instance, so removeCallbacks can drop the earlier repeat before a new one is
   * posted.
   */
  private final Runnable shakeLoopRunnable = () -> repeatShakeLoop(this);

  public LiveRedPacketView(Context context) {
    this(context, (AttributeSet)null);
  }

  private final LiveDialogViewModel getLiveDialogViewModel() {
    return (LiveDialogViewModel)this.liveDialogViewModel.getValue();
  }

  private final RedPacketViewModel getLiveRedPacketViewModel() {
    return (RedPacketViewModel)this.redPacketViewModel.getValue();
  }

  /**
   * Both branches send the list to setRedPacketList; they differ only in which view-model list is
   * watched, by anchorMode.
   */
  private final void observeRedPackets() {
    if (this.observing)
      return; 
    this.observing = true;
    if (this.anchorMode) {
      LiveData data = getLiveRedPacketViewModel().getAnchorRedPackets();
      LifecycleOwner owner = ViewContexts.getLifecycleOwner(this);
      data.observe(owner, new FunctionObserver((Function1<List<LiveRoomRedPacket>, Unit>)list -> {
        setRedPacketList(list);
        return Unit.INSTANCE;
      }));
    } else {
      LiveData data = getLiveRedPacketViewModel().getRoomRedPackets();
      LifecycleOwner owner = ViewContexts.getLifecycleOwner(this);
      data.observe(owner, new FunctionObserver((Function1<List<LiveRoomRedPacket>, Unit>)list -> {
        setRedPacketList(list);
        return Unit.INSTANCE;
      }));
    } 
  }

  /**
   * Visibility 0 is VISIBLE and 8 is GONE, so an empty list hides the badge entirely.
   */
  private final void updateBadge() {
    int size = this.redPackets.size();
    if (size > 0) {
      this.binding.countText.setText(String.valueOf(size));
      this.binding.countText.setVisibility(0);
    } else {
      this.binding.countText.setText("");
      this.binding.countText.setVisibility(8);
    } 
  }

  /**
   * Clipping is turned off so the scale and rotation animations can draw past the view's bounds.
   */
  private final void setupBinding() {
    setClipChildren(false);
    setClipToPadding(false);
    this.binding.redPacketIcon.setOnClickListener(view -> onRedPacketClick(this, view));
    this.binding.redPacketIcon.setImageResource(this.anchorMode ? R.drawable.live_anchor_red_packet_icon : R.drawable.live_red_packet_icon);
  }

  /**
   * The tracking source is set before the dialog opens; with no FragmentActivity behind the view,
   * nothing happens.
   */
  private static final void onRedPacketClick(LiveRedPacketView this$0, View it) {
    PageTracker.source = "直播間內";
    FragmentActivity activity = ViewContexts.getFragmentActivity(this$0);
    if (activity != null)
      ActivityActions.runAction(activity, new DialogOpenAction(this$0)); 
  }

  /**
   * Example: 0 to 2 packets shows the view and schedules the entrance; 2 to 3 replays the shake,
   * which also refreshes the badge; 3 to 1 only sets the badge to 1; 1 to 0 hides the view with
   * setVisibility 8.
   */
  private final void setRedPacketList(List<LiveRoomRedPacket> packets) {
    int previousCount = this.redPackets.size();
    this.redPackets.clear();
    this.redPackets.addAll(packets);
    int newCount = this.redPackets.size();
    setVisibility((newCount > 0) ? 0 : 8);
    if (newCount > previousCount) {
      if (previousCount > 0) {
        playShakeLoop();
      } else {
        this.pendingAnimation = true;
        // When detached, scheduleAnimation does nothing, and the still-set flag lets
        // onAttachedToWindow schedule the entrance later.
        scheduleAnimation();
      } 
    } else {
      updateBadge();
    } 
  }

  private final void scheduleAnimation() {
    if (this.attached && this.pendingAnimation) {
      // The badge stays hidden through the one-second wait and the entrance, and comes back when
      // the shake loop calls updateBadge.
      this.binding.countText.setVisibility(8);
      this.mainHandler.postDelayed(() -> runPendingAnimation(this), 1000L);
    } 
  }

  private static final void runPendingAnimation(LiveRedPacketView this$0) {
    this$0.pendingAnimation = false;
    this$0.playRedPacketAnimation();
  }

  private final void showRedPacketDialog() {
    // Two or more packets open the list dialog with the mode flag; exactly one opens its detail;
    // an empty list opens nothing.
    if (this.redPackets.size() > 1) {
      getLiveDialogViewModel().showDialog(LiveDialogType.Companion.getRedPacketList(), this.anchorMode);
    } else if (this.redPackets.size() == 1) {
      getLiveDialogViewModel().showDialog(LiveDialogType.Companion.getRedPacketDetail(), this.redPackets.get(0));
    } 
  }

  /**
   * The icon is reset to scale 1 and alpha 0. For 200ms it then scales 1 to 1.1 to 1 and fades 0
   * to 1. Alpha has no ordering rule in the set, so it starts together with the scaling.
   */
  private final void playRedPacketAnimation() {
    if (this.animating)
      return; 
    this.animating = true;
    ImageView imageView = this.binding.redPacketIcon;
    imageView.setScaleX(1.0F);
    imageView.setScaleY(1.0F);
    imageView.setAlpha(0.0F);
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", new float[] { 1.0F, 1.1F, 1.0F });
    scaleX.setDuration(200L);
    scaleX.setStartDelay(0L);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", new float[] { 1.0F, 1.1F, 1.0F });
    scaleY.setDuration(200L);
    scaleY.setStartDelay(0L);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", new float[] { 0.0F, 1.0F });
    alpha.setStartDelay(0L);
    alpha.setDuration(200L);
    // The listener makes the icon visible at the start and hands over to the shake loop at the
    // end.
    animatorSet.addListener(new RedPacketAnimationListener(imageView, this));
    animatorSet.playTogether(new Animator[] { scaleX, scaleY });
    animatorSet.play(alpha);
    animatorSet.start();
  }

  // Shakes the icon and repeats every 10 seconds.
  private final void playShakeLoop() {
    // Returning when detached stops the loop from posting itself again after onDetachedFromWindow
    // has cleared the handler.
    if (!this.attached)
      return; 
    shakeView(this.binding.redPacketIcon, 1.0F, 1.0F, 10.0F, 500L);
    updateBadge();
    // Removing first means repeated calls, such as the list growing twice, leave only one pending
    // repeat.
    this.mainHandler.removeCallbacks(this.shakeLoopRunnable);
    this.mainHandler.postDelayed(this.shakeLoopRunnable, 10000L);
  }

  private static final void repeatShakeLoop(LiveRedPacketView this$0) {
    this$0.playShakeLoop();
  }

  /**
   * With s and e both 1, the scale part holds size for t, 500ms here. The rotation swings between
   * -a and a degrees about the center (type 1 is relative to self, 0.5 is the middle). It runs in
   * t/2, 250ms, with REVERSE mode (2) and 2 repeats, so it makes three passes, 750ms in all.
   */
  private final void shakeView(View view, float s, float e, float a, long t) {
    if (view == null)
      return; 
    Animation animation1 = new ScaleAnimation(s, e, s, e);
    Animation animation2 = new RotateAnimation(-a, a, 1, 0.5F, 1, 0.5F);
    animation1.setDuration(t);
    animation2.setDuration(t / 2L);
    animation2.setRepeatMode(2);
    animation2.setRepeatCount(2);
    // false lets each animation keep its own interpolator.
    AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(animation1);
    animationSet.addAnimation(animation2);
    view.startAnimation(animationSet);
  }

  /**
   * A pending first appearance is scheduled first. Otherwise, packets kept from before resume the
   * shake. Observing comes last, and a LiveData that already holds a list then delivers it to
   * setRedPacketList.
   */
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    this.attached = true;
    scheduleAnimation();
    if (!this.pendingAnimation && !this.redPackets.isEmpty())
      playShakeLoop(); 
    observeRedPackets();
  }

  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    this.attached = false;
    getLiveRedPacketViewModel().release();
    // A null token removes every post, both the delayed entrance and the next shake repeat.
    this.mainHandler.removeCallbacksAndMessages(null);
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
    // Inflated with attachToParent true, so the layout's views become children of this
    // FrameLayout.
    ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_live_red_packet, this, true);
    this.binding = (LayoutLiveRedPacketBinding)viewDataBinding;
    // anchorMode is already read in the constructor, so the right icon is chosen here.
    setupBinding();
  }

  public LiveRedPacketView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiveRedPacketView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    ViewModelStoreProducer storeProducer;
    ViewModelFactoryProducer factoryProducer;
    this.redPacketViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(RedPacketViewModel.class), storeProducer = ViewModelStoreProducer.INSTANCE, factoryProducer = ViewModelFactoryProducer.INSTANCE);
    // Both lazies share the same store and factory producers, so both view models come from the
    // same store.
    this.liveDialogViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveDialogViewModel.class), storeProducer, factoryProducer);
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.redPackets = new ArrayList<>();
    if (attrs != null) {
      // Only the exact value "anchor" in the first attribute turns on anchor mode. A missing
      // value, or a view built without attrs, leaves viewer mode.
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveRedPacketView, defStyle, 0);
      this.anchorMode = Intrinsics.areEqual(typedArray.getString(0), "anchor");
      typedArray.recycle();
    } 
  }

  /**
   * Passed to ActivityActions.runAction; invoking it opens the red-packet dialog on the owning
   * view.
   */
  static final class DialogOpenAction extends Lambda implements Function0 {
    final LiveRedPacketView this$0;

    public Object invoke() {
      invokeAction();
      return Unit.INSTANCE;
    }

    public final void invokeAction() {
      this.this$0.showRedPacketDialog();
    }

    DialogOpenAction(LiveRedPacketView view) {
      super(0);
      this.this$0 = view;
    }
  }

  public static final class RedPacketAnimationListener extends AnimatorListenerAdapter {
    final ImageView icon;

    final LiveRedPacketView this$0;

    RedPacketAnimationListener(ImageView icon, LiveRedPacketView this$0) {
      this.icon = icon;
      this.this$0 = this$0;
    }

    public void onAnimationStart(Animator animation) {
      this.icon.setVisibility(0);
      this.this$0.binding.countText.setVisibility(8);
    }

    /**
     * Ending leads into the shake loop, which then repeats every 10 seconds until detach.
     */
    public void onAnimationEnd(Animator animation) {
      this.this$0.animating = false;
      this.this$0.playShakeLoop();
    }

    /**
     * Cancelling only clears the flag so a later entrance can run.
     */
    public void onAnimationCancel(Animator animation) {
      this.this$0.animating = false;
    }
  }
}
