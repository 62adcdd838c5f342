/*
 * Banner that announces a user entering a room. Its layout is inflated in onFinishInflate, and the
 * view starts invisible. Each of the three show methods fills the tip text, avatar and effect (a
 * static image or an SVGA) from its kind of user info and then plays a slide: in from the right
 * over 500 ms, a 2100 ms hold posted on the main handler, then out to the left over 400 ms. At the
 * end the view is hidden and the finish listener is called. Because the binding only exists after
 * onFinishInflate, the show methods must not be called before it.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.model.UserInfo;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.KRoomUserInfo;
import com.quavovo.solrivo.model.LRoomUserInfo;

import databinding.LayoutEnterBayWindowBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import utils.ViewUtils;

import app.util.TextFormatUtils;

// Banner that slides in to announce a user entering the room
public final class EnterBayWindowView extends ConstraintLayout {
    public static final int defaultCount = 8;
    public static final Companion Companion = new Companion(null);
    /**
     * Bound to the main looper, so the delayed exit started from onAnimationEnd runs on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnFinishListener onFinishListener;
    /**
     * Both animation fields are replaced with new instances on every show through
     * startEnterAnimation.
     */
    private TranslateAnimation endToMiddleAnimation;
    private TranslateAnimation middleToStartAnimation;
    private LayoutEnterBayWindowBinding binding;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private void setupEndToMiddleAnimation() {
        // Type 1 is Animation.RELATIVE_TO_SELF and 0 is ABSOLUTE, so X moves from one own width
        // right of the resting place to the resting place and Y stays put.
        endToMiddleAnimation = new TranslateAnimation(1, 1f, 1, 0f, 0, 0f, 0, 0f);
        endToMiddleAnimation.setDuration(500);

        if (endToMiddleAnimation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("translateAnimationEndToMiddle");
        }
        endToMiddleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                // stay in the middle for a while before sliding out
                long atTime = SystemClock.uptimeMillis() + 2100;
                mainHandler.postAtTime(() -> {
                    // The field is read when the runnable fires, so it uses whichever exit
                    // animation is current at that moment.
                    startAnimation(middleToStartAnimation);
                }, atTime);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }
        });
    }


    private void setupMiddleToStartAnimation() {
        // Slides from the resting place to one own width to the left, off the start edge.
        middleToStartAnimation = new TranslateAnimation(1, 0f, 1, -1f, 0, 0f, 0, 0f);
        middleToStartAnimation.setDuration(400);
        if (middleToStartAnimation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("translateAnimationMiddleToStart");
        }
        middleToStartAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            // The listener is read when the slide ends, so a listener set while the banner is
            // showing still gets the callback.
            public void onAnimationEnd(Animation animation) {
                ViewUtils.hide(EnterBayWindowView.this);
                OnFinishListener mOnFinishListener = getMOnFinishListener();
                if (mOnFinishListener != null) {
                    mOnFinishListener.onFinish();
                }
            }
        });
    }

    /**
     * Both animations are built before the entry starts, so the entry's end callback always has an
     * exit animation to post.
     */
    private void startEnterAnimation() {
        setupEndToMiddleAnimation();
        setupMiddleToStartAnimation();
        if (endToMiddleAnimation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("translateAnimationEndToMiddle");
        }
        startAnimation(endToMiddleAnimation);
    }

    public final void showUserEntry(UserInfo userInfo) {
        ViewUtils.show(this);
        // A null userInfo gives a null nick to the formatter; this path always uses the normal
        // effect image.
        String format = TextFormatUtils.format(App.getStringRes(R.string.enter_bay_window_tips), userInfo != null ? userInfo.nick : null);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        this.binding.tipsView.setText(format);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        this.binding.avatarView.setUserInfo(userInfo);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        this.binding.effectView.setImageResource(R.drawable.ic_enter_bay_window_normal);
        startEnterAnimation();
    }

    public final OnFinishListener getMOnFinishListener() {
        return this.onFinishListener;
    }

    /**
     * Effect priority: on-mic flag gives the polaris image, then MVP SVGA, then noble SVGA, then
     * VIP image, else the normal image. The on-mic tip replaces the entry tip only when info is
     * non-null and the flag is set.
     */
    public final void showKRoomEntry(KRoomUserInfo kRoomUserInfo) {
        String str;
        ViewUtils.show(this);
        if (kRoomUserInfo == null || !kRoomUserInfo.isPolarisOnMic()) {
            str = TextFormatUtils.format(App.getStringRes(R.string.enter_bay_window_tips), kRoomUserInfo != null ? kRoomUserInfo.getNick() : null);
        } else {
            str = TextFormatUtils.format(App.getStringRes(R.string.on_mic_bay_window_tips), kRoomUserInfo.getNick());
        }
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        this.binding.tipsView.setText(str);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        this.binding.avatarView.setKRoomUserInfo(kRoomUserInfo);
        if (kRoomUserInfo != null ? kRoomUserInfo.isPolarisOnMic() : false) {
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            }
            this.binding.effectView.setImageResource(R.drawable.ic_polaris_on_mic);
        } else {
            KRoomUserInfo.Propers propers;
            if (kRoomUserInfo != null) {
                propers = kRoomUserInfo.getPropers();
            } else {
                propers = null;
            }
            // Missing info or propers counts as not MVP, so the branch falls through to the noble
            // and VIP checks.
            if (propers != null ? propers.isMvp() : false) {
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }
                this.binding.effectView.playSvga("svga/live_enter_mvp.svga");
            } else {
                Boolean isNoble = Boolean.FALSE;
                if (kRoomUserInfo != null && (propers = kRoomUserInfo.getPropers()) != null) {
                    isNoble = Boolean.TRUE.equals(propers.getIs_noble());
                }

                // A missing info, propers or is_noble counts as not noble, so isNoble is never
                // null here.
                Intrinsics.checkNotNull(isNoble);
                if (isNoble.booleanValue()) {
                    if (this.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    }
                    this.binding.effectView.playSvga("svga_enter_bay_window_noble.svga");
                } else {
                    boolean orDefault = kRoomUserInfo != null ? kRoomUserInfo.isVip() : false;
                    if (orDefault) {
                        if (this.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        }
                        this.binding.effectView.setImageResource(R.drawable.ic_enter_bay_window_vip);
                    } else {
                        if (this.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        }
                        this.binding.effectView.setImageResource(R.drawable.ic_enter_bay_window_normal);
                    }
                }
            }
        }
        // The on-mic flag is cleared after use, so showing the same object again gives the plain
        // entry tip and effect unless the flag is set again.
        if (kRoomUserInfo != null) {
            kRoomUserInfo.setPolarisOnMic(false);
        }
        startEnterAnimation();
    }

    /**
     * Effect priority: guard_type 1 plays the platinum SVGA, guard_type 2 the silver SVGA, then
     * MVP, noble, VIP, else the normal image. The tip is always the entry text.
     */
    public final void showLRoomEntry(LRoomUserInfo lRoomUserInfo) {
        ViewUtils.show(this);
        String format = TextFormatUtils.format(App.getStringRes(R.string.enter_bay_window_tips), lRoomUserInfo != null ? lRoomUserInfo.nick : null);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        this.binding.tipsView.setText(format);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        this.binding.avatarView.setLRoomUserInfo(lRoomUserInfo);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // Only this path sets this; no path sets it back, so it stays in effect for later shows of
        // any kind.
        this.binding.effectView.setClearsAfterDetached(false);
        LRoomUserInfo.KProperty propers;
        // A null info or propers counts as no guard and goes on to the next check.
        if ((lRoomUserInfo == null || (propers = lRoomUserInfo.getPropers()) == null) ? false : propers.getGuard_type() == 1) {
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            }
            this.binding.effectView.playSvga("svga_enter_bay_window_platinum.svga");
        } else {
            if ((lRoomUserInfo == null || (propers = lRoomUserInfo.getPropers()) == null) ? false : propers.getGuard_type() == 2) {
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }
                this.binding.effectView.playSvga("svga_enter_bay_window_silver.svga");
            } else {
                if (lRoomUserInfo != null) {
                    propers = lRoomUserInfo.getPropers();
                } else {
                    propers = null;
                }
                boolean orDefault = propers != null ? propers.isMvp() : false;
                if (orDefault) {
                    if (this.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    }
                    this.binding.effectView.playSvga("svga/live_enter_mvp.svga");
                } else {
                    Boolean isNoble = Boolean.FALSE;
                    if (lRoomUserInfo != null && (propers = lRoomUserInfo.getPropers()) != null) {
                        isNoble = Boolean.TRUE.equals(propers.getIs_noble());
                    }

                    // Missing propers or an unset is_noble counts as not noble, so isNoble is
                    // never null here.
                    Intrinsics.checkNotNull(isNoble);
                    if (isNoble.booleanValue()) {
                        if (this.binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        }
                        this.binding.effectView.playSvga("svga_enter_bay_window_noble.svga");
                    } else {
                        // A null info counts as not VIP, which leaves the normal image.
                        boolean isVip = false;
                        if (lRoomUserInfo != null) {
                            isVip = lRoomUserInfo.isVip();
                        }
                        if (isVip) {
                            if (this.binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            }
                            this.binding.effectView.setImageResource(R.drawable.ic_enter_bay_window_vip);
                        } else {
                            if (this.binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            }
                            this.binding.effectView.setImageResource(R.drawable.ic_enter_bay_window_normal);
                        }
                    }
                }
            }
        }
        startEnterAnimation();
    }

    /**
     * These constructors don't create the binding; it appears only in onFinishInflate, so a view
     * built in code without inflation throws from the show methods.
     */
    public EnterBayWindowView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public EnterBayWindowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public EnterBayWindowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any slide still running when the view leaves the window.
        clearAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // INVISIBLE keeps the banner's layout space while it stays unseen until a show method
        // runs.
        setVisibility(INVISIBLE);
        // attachToParent is true, so the inflated layout becomes a child of this view and the
        // returned binding points at it.
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_enter_bay_window, this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = (LayoutEnterBayWindowBinding) inflate;
    }

    /**
     * Takes effect for the next exit that ends, since the exit callback reads the field at that
     * point.
     */
    public final void setMOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }
}
