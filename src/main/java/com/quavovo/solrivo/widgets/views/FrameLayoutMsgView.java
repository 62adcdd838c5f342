/*
 * A header tile that shows a picture, a title and a numeric badge. Outside the layout editor it
 * inflates `layout_msg_top_item_view` into itself, starts with the badge hidden and styled, and
 * each setter writes its value straight into the matching child view.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import util.DensityUtils;
import util.ViewStyler;

/**
 * 消息记录界面的顶部的标识了,通过传递图片和标题,以及一个真实的数据
 */
public class FrameLayoutMsgView extends FrameLayout {

    private ImageView picView;
    private HSingTextXView tipsView;
    private HSingTextXView titleView;
    private View layout;
    // 图片的id
    private int picId;
    private String title;
    private String tips;

    public FrameLayoutMsgView(Context context) {
        // Delegates with null attributes so both constructors go through initView.
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // In the layout editor preview nothing is inflated, and the child fields stay null.
        if (isInEditMode()) {
            return;
        }
        layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_msg_top_item_view, this);
        picView = (ImageView) layout.findViewById(R.id.iv_pic);
        tipsView = (HSingTextXView) layout.findViewById(R.id.tv_tips);
        titleView = (HSingTextXView) layout.findViewById(com.km.tim.R.id.tv_title);
        tipsView.setVisibility(GONE);
        // Styles the badge with the `color_ff3838` fill, 10 dp and 1.5 dp size values, and opaque
        // white as the last color.
        new ViewStyler(tipsView).solid(App.getColorRes(com.km.tim.R.color.color_ff3838), DensityUtils.dp2px(10), DensityUtils.dp2px(1.5f), 0xffffffff);
    }

    public void setPicId(int picId) {
        this.picId = picId;
        // Set as the background rather than the image source, so the drawable is stretched to the
        // view's bounds.
        picView.setBackgroundResource(picId);
    }

    /**
     * Zero hides the badge. Any other value, negatives included, shows its decimal text, so 5
     * shows "5". The text is updated even while the badge is hidden.
     */
    public void setTips(int tips) {
        if (tips == 0) {
            tipsView.setVisibility(GONE);
        } else {
            tipsView.setVisibility(VISIBLE);
        }
        this.tips = String.valueOf(tips);
        tipsView.setText(this.tips);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public FrameLayoutMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
}
