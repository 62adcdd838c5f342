/*
 * Shows a combo button over an animated child that pops in on show() and is reset on hide(). The
 * child grows from 60% to full size over one second while its alpha rises over the first 80% and
 * drops back to zero at the end. Clicks and cancel callbacks go to the inner content view rather
 * than to this frame. Both constructors inflate the binding and build the same animator.
 */
package com.quavovo.solrivo.live.views;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lo.CancelCallback;

import yj.ComboViewBinding;

public final class ComboView extends FrameLayout {
    private final ComboViewBinding binding;
    /**
     * Built once per view and reused by every show() and hide().
     */
    private final Animator animator;

    public ComboView(Context context) {
        super(context);
        binding = ComboViewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // Scale runs from 0.6 to 1.0 on both axes across the whole animation, so at 500 ms the
        // child is drawn at about 0.8 of its size.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", Keyframe.ofFloat(0f, .6f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", Keyframe.ofFloat(0f, .6f),
                Keyframe.ofFloat(1f, 1f));
        // Alpha reaches 1 at fraction 0.8 (800 ms of the 1000 ms run) and falls to 0 in the last
        // 200 ms, so the child is invisible again when the animation ends.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.8f, 1f), Keyframe.ofFloat(1f, 0f));

        // Only the animated child moves; the combo content next to it keeps its own scale and
        // alpha.
        ObjectAnimator comboAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.animatedView, scaleX, scaleY, alpha);
        comboAnimator.setDuration(1000);
        animator = comboAnimator;
    }

    public final void hide() {
        setVisibility(View.GONE);
        // Hiding the inner button also resets its count and notifies the cancel listener.
        binding.comboContent.hideAndReset();
        // Cancelling leaves the child at whatever scale and alpha it had reached; the view is
        // already GONE, so this does not show.
        animator.cancel();
    }

    public final void show() {
        setVisibility(View.VISIBLE);
        // The content is made visible before the animation starts, so both appear together.
        binding.comboContent.showRepeat();
        animator.start();
    }

    public final void setOnCancelListener(@NonNull CancelCallback listener) {
        binding.comboContent.setOnCancelListener(listener);
    }

    /**
     * Overridden so click listeners go to the combo content; this frame itself never receives one.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        binding.comboContent.setOnClickListener(onClickListener);
    }

    /**
     * Keep this setup identical to the one-argument constructor, because inflated and code-built
     * views must animate the same way.
     */
    public ComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ComboViewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", Keyframe.ofFloat(0f, .6f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", Keyframe.ofFloat(0f, .6f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.8f, 1f), Keyframe.ofFloat(1f, 0f));

        ObjectAnimator comboAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.animatedView, scaleX, scaleY, alpha);
        comboAnimator.setDuration(1000);
        animator = comboAnimator;
    }
}
