/*
 * A vertical loading indicator: an image centered above a label placed 12 dp below it. The
 * children are built in code, either from the one-argument constructor or in onFinishInflate after
 * XML inflation, so imageView and textView exist only after one of those has run. The view starts
 * hidden; showLoading shows it and starts an animation on the image, and hideLoading hides it and
 * clears that animation.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;

import util.DensityUtils;

public class LoadingTextView extends LinearLayout {
    private ImageView imageView;
    private TextView textView;

    /**
     * Clears the animation set by showLoading so it does not keep running while the view is gone.
     */
    public void hideLoading() {
        setVisibility(View.GONE);
        imageView.clearAnimation();
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        // The animation is loaded again from the resource on each call and started on the image.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.set_progressbar);
        imageView.startAnimation(anim);
    }

    public TextView getTextView() {
        return textView;
    }

    public LoadingTextView(Context context) {
        super(context);
        initViews();
    }

    /**
     * These constructors build no children; onFinishInflate does that after XML inflation.
     */
    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        // Hidden until showLoading is called.
        setVisibility(View.GONE);

        imageView = new ImageView(getContext());
        LayoutParams ivParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(ivParams);
        addView(imageView);

        textView = new HSingTextXView(getContext());
        LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER_HORIZONTAL;
        // 12 dp gap between image and label, converted to pixels for the current density.
        tvParams.topMargin = DensityUtils.dp2px(getContext(), 12.0f);
        textView.setLayoutParams(tvParams);
        addView(textView);
    }

    public void setImageSrc(int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(int resid) {
        textView.setText(resid);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setTextVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden label frees its space and the layout shrinks to
        // the image.
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
