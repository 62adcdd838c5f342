/*
 * A full-size loading overlay that inflates a spinner layout, starts its frame animation on show
 * and stops it on hide. It sets itself as its own click listener, which makes it clickable, so
 * taps on the overlay are consumed instead of reaching views beneath. setText switches between a
 * bare spinner and one with a label on a dark rounded background.
 */
package com.km.core.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.core.R;

/**
 * 自定义加载布局
 */
public class LoadingDialogView extends FrameLayout implements View.OnClickListener {

    private View loadingLayout;

    private ImageView loadingImage;

    private TextView loadingText;

    private AnimationDrawable loadingAnimation;

    public LoadingDialogView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Leaves initViews to onFinishInflate, which runs after XML inflation.
     */
    public LoadingDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        // In the layout editor preview nothing is inflated and every child field stays null.
        if(isInEditMode()) return;
        LayoutInflater.from(getContext()).inflate(R.layout.loading_dialog,this);
        loadingLayout = findViewById(R.id.loading_layout);
        // The background is empty until setText supplies a non-empty label.
        loadingLayout.setBackground(null);
        loadingImage = findViewById(R.id.loading_iv);
        loadingText = findViewById(R.id.loading_tv);
        // The image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        setOnClickListener(this);
    }

    /**
     * 隐藏
     */
    public void hide() {
        setVisibility(GONE);
        // The null check covers the editor preview case, where initViews set nothing.
        if(loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    /**
     * 是否可见
     */
    public boolean isShowing () {
        return getVisibility() == VISIBLE;
    }

    /**
     * 显示
     */
    public void show() {
        setVisibility(VISIBLE);
        loadingAnimation.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 设置文字
     * @param text 需要展示的文字
     */
    public void setText(String text) {
        // Null or empty text hides the label and removes the dark background, leaving only the
        // spinner.
        if(TextUtils.isEmpty(text)) {
            loadingLayout.setBackground(null);
            loadingText.setVisibility(GONE);
            loadingText.setText("");
        } else {
            loadingLayout.setBackgroundResource(R.drawable.shape_loading_bg_black);
            loadingText.setVisibility(VISIBLE);
            loadingText.setText(text);
        }
    }
}
