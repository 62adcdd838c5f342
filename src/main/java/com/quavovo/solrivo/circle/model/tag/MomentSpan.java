/*
 * Makes a tapped mention in rich text report its user id to a listener. It also draws the mention
 * without an underline, in an accent color or in plain black. MomentTagHandler builds these spans
 * over a mention's text and hands each one its listener.
 */
package com.quavovo.solrivo.circle.model.tag;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.km.login.R;

import utils.ViewUtils;

public final class MomentSpan extends ClickableSpan {

    /**
     * When true, and the entity has a non-empty uid, the span is drawn in the accent color instead
     * of black.
     */
    private boolean mNeedColorChange;
    private SpanClickListener mSpanClickListener;
    private MomentTagAttribute entity;

    /***
     * Span Option Click Listener
     */
    public interface SpanClickListener {
        public void onSpanClick(String uid);
    }

    public MomentSpan(MomentTagAttribute attribute, boolean needColorChange) {
        this.entity = attribute;
        mNeedColorChange = needColorChange;
    }

    public MomentSpan() {

    }

    public MomentTagAttribute getEntity() {
        return entity;
    }

    /***
     * 点击事件回调
     */
    @Override
    public void onClick(View widget) {
        // With no listener the tap is ignored; the entity's uid is passed as it is, and it may be
        // null or empty.
        if (null != mSpanClickListener) {
            mSpanClickListener.onSpanClick(entity.getUid());
        }
    }

    /***
     * Set Listener
     * @param spanClickListener SpanClickListener
     */
    public void setOnClickListener(SpanClickListener spanClickListener) {
        this.mSpanClickListener = spanClickListener;
    }

    /***
     * 更新span样式
     * @param ds TextPaint
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Remove the underline
        ds.setUnderlineText(false);
        // Both conditions must hold for the accent color, so an empty uid always falls back to
        // font_black whatever the flag says.
        if (!TextUtils.isEmpty(entity.getUid()) && mNeedColorChange) {
            ds.setColor(ViewUtils.getColor(R.color.color_F02436));
        } else {
            ds.setColor(ViewUtils.getColor(com.km.tim.R.color.font_black));
        }
    }


}
