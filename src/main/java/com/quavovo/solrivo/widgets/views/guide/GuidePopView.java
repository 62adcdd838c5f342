/*
 * Shows a guide bubble made of a text view and an arrow image that bobs up and down. The layout is
 * inflated into this ConstraintLayout at construction. startAnimation builds one ValueAnimator on
 * its first call and restarts that same animator on later calls. The animator moves whichever
 * image currentImage points at, and the margin setters re-anchor that same image against the text
 * view.
 */
package com.quavovo.solrivo.widgets.views.guide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;

import util.DensityUtils;
import util.ViewStyler;

public class GuidePopView extends ConstraintLayout {

    /**
     * Created once by setAnimation and kept; later startAnimation calls reuse it, so changing
     * animSteps or animDuration after that has no effect.
     */
    private ValueAnimator animator;

    private int animSteps = 2;
    private int animDuration = 500;
    private int repeatCount = ValueAnimator.INFINITE;

    private ImageView topImage;
    private ImageView bottomImage;
    private ImageView currentImage;
    private HSingTextXView guideTextView;

    private Context context;

    public GuidePopView(Context context) {
        this(context, null);
    }

    public GuidePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // These values replace the field initialisers, so the image rises by dp2px(4) pixels and
        // comes back over 777 ms, repeating without end.
        this.animSteps = 4;
        this.animDuration = 777;
        this.repeatCount = ValueAnimator.INFINITE;
        LayoutInflater.from(context).inflate(R.layout.view_guide_pop, this);
        topImage = findViewById(R.id.iv_top);
        bottomImage = findViewById(R.id.iv_bottom);
        guideTextView = findViewById(R.id.tv_guide);
        // The top image is the one animated and repositioned until something reassigns
        // currentImage.
        currentImage = topImage;
    }


    /** Starts (or restarts) the bounce: the shown image moves by the animation's value. */
    public void startAnimation() {
        // A second call restarts the kept animator from its first frame instead of adding another
        // listener.
        if (animator != null) {
            animator.start();
            return;
        }
        // The animated value is an Integer because the animator is built with ofInt; it goes from
        // 0 to the peak and back to 0 in each cycle.
        setAnimation(animation -> currentImage.setTranslationY((Integer) animation.getAnimatedValue()));
    }

    public void stopAnimation() {
        if (animator != null) {
            // clearAnimation acts on the View's own animation, so the ValueAnimator has to be
            // stopped separately by cancel.
            clearAnimation();
            animator.cancel();
        }
    }

    public void showTopImage() {
        currentImage = topImage;

        // GONE removes the bottom image from layout, not just from view.
        bottomImage.setVisibility(GONE);

        topImage.setVisibility(VISIBLE);
    }



    public HSingTextXView getGuideTextView() {
        return guideTextView;
    }

    // 添加监听的方法（修改属性后请重新创建）
    public void setAnimation(ValueAnimator.AnimatorUpdateListener listener) {
        // Once the animator exists, later calls are ignored even when they pass a different
        // listener.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofInt(0, DensityUtils.dp2px(animSteps), 0);
        animator.addUpdateListener(listener);
        animator.setDuration(animDuration);  // 动画的执行速度
        animator.setRepeatCount(repeatCount);  // 动画重复次数 -1 代表无限循环
        animator.start();
    }

    public void setMarginEnd(int marginEnd) {
        // Anchors the current image's end edge to the text view's end and clears its start anchor;
        // the margin is given in dp. The params object is changed in place, so the change shows
        // when the view is next laid out.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) currentImage.getLayoutParams();
        params.startToStart = ConstraintLayout.LayoutParams.UNSET;
        params.endToEnd = R.id.tv_guide;
        params.setMarginEnd(DensityUtils.dp2px(marginEnd));
    }

    public void setMarginStart(int marginStart) {
        // Mirror of setMarginEnd: anchors the start edge to the text view's start and clears the
        // end anchor.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) currentImage.getLayoutParams();
        params.startToStart = R.id.tv_guide;
        params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        params.setMarginStart(DensityUtils.dp2px(marginStart));
    }


    public void setText(String text) {
        guideTextView.setText(text);
        // Makes the text fully opaque again after each text change, using ViewStyler.
        new ViewStyler(guideTextView).alpha(1.f);
    }


    public void setTextHeight(int height) {
        // The height is in pixels as given; reapplying the params requests a new layout.
        ViewGroup.LayoutParams params = (LayoutParams) guideTextView.getLayoutParams();
        params.height = height;
        guideTextView.setLayoutParams(params);
    }
}
