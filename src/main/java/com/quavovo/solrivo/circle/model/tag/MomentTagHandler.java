/*
 * Turns mention elements met during HTML parsing into clickable MomentSpans. An opening tag leaves
 * a zero-width MomentTagAttribute marker at the current end of the output. The closing tag swaps
 * that marker for a MomentSpan covering the text written in between. Each span gets the listener
 * held at the moment it is created, so set the listener before parsing.
 */
package com.quavovo.solrivo.circle.model.tag;

import android.text.Editable;
import android.text.Spanned;

import nm.HtmlUtils;

import org.xml.sax.Attributes;

public final class MomentTagHandler implements HtmlUtils.TagHandler {

    private final boolean mNeedColorChange;
    private MomentSpan.SpanClickListener mSpanClickListener;

    public MomentTagHandler(boolean needColorChange) {
        mNeedColorChange = needColorChange;
    }

    public MomentTagHandler(){
        this(true);
    }

    /***
     * 点击事件回调
     */
    public void setOnClickListener(MomentSpan.SpanClickListener spanClickListener) {
        this.mSpanClickListener = spanClickListener;
    }

    /**
     * 支持html标签
     * @param opening 是否是开始标签
     * @param tag 标签名
     * @param output 文本
     * @param attributes 标签内属性
     * @return true
     */

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        // Any tag name containing "mention" is matched, not only an exact one; every other tag
        // returns false.
        if (tag.contains("mention")) {
            //解析用户信息
            if (opening) {
                String uid = attributes.getValue("uid");
                MomentTagAttribute attribute = new MomentTagAttribute();
                attribute.setUid(uid);
                if (tag.contains("mention")) {
                    attribute.setTag("mention");//NON-NLS
                }
                // SPAN_MARK_MARK keeps the zero-width marker at the element's start while the
                // element's text is appended after it.
                output.setSpan(attribute, output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            } else {
                MomentTagAttribute attribute = getLast(output, MomentTagAttribute.class);
                int where = output.getSpanStart(attribute);
                output.removeSpan(attribute);
                // An empty mention (start equals current length) produces no span, and its marker
                // is simply dropped.
                if (where != output.length()) {
                    MomentSpan span = new MomentSpan(attribute, mNeedColorChange);
                    output.setSpan(span, where, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (null != mSpanClickListener) {
                        span.setOnClickListener(mSpanClickListener);//解析需要点击的文本，添加点击事件
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the last span of the given type over the whole text, or null when there is none.
     */
    private <T> T getLast(Spanned text, Class<T> kind) {
        T[] objs = text.getSpans(0, text.length(), kind);
        return objs.length == 0 ? null : objs[objs.length - 1];
    }

}
