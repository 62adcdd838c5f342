/*
 * Shows a block of text limited to a set number of lines, with a separate operate view shown only
 * when the text runs past that limit. The layout comes from a view binding. onConfigureAttrs reads
 * the line limit and the label strings, and onConfigView applies the limit. setContent refreshes
 * the toggle once the new text is laid out, and clicks on the operate view go to the caller's
 * listener and are logged.
 */
package com.quavovo.solrivo.widgets.views.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.km.solrivo.R;
import com.quavovo.solrivo.widgets.views.base.AbstractMVVMCoreViewBindingLayout;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import utils.Logger;
import app.util.LocalizedStrings;

import xr.StringUtils;

import yj.ComposeExpandableTextviewLayBinding;

public final class ExpandableTextView extends AbstractMVVMCoreViewBindingLayout<ComposeExpandableTextviewLayBinding> {

    public static final Companion Companion = new Companion();
    private static final Map<Object, LinkedList<Integer>> queueMap = new LinkedHashMap<>();

    /**
     * The line limit; the operate view appears when the laid-out text has more lines than this.
     */
    private int maxLines = 4;
    private String openText = "";
    private String closeText = "";

    public ExpandableTextView(Context context) {
        this(context, null, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.compose_expandable_textview_lay;
    }

    private boolean isOverflowing() {
        // The line count is only valid after layout, which is why setContent posts this check.
        return this.getMBinding().contentText.getLineCount() > this.maxLines;
    }

    private static void onOperateClick(View.OnClickListener listener, View view) {
        // The caller's listener runs first, then the click is logged.
        listener.onClick(view);
        Logger.log("ExpandableTextView", "operation");
    }

    @Override
    public void onConfigureAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // Index 0 is the line limit (default 4); 1 and 2 are resource ids for the open and
            // close labels, resolved through LocalizedStrings with library defaults.
            TypedArray dataArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.HSingComposeExpandableTextView);
            this.maxLines = dataArray.getInt(0, 4);
            String s = LocalizedStrings.getInstance().getString(dataArray.getResourceId(1, com.km.tim.R.string.text_open));
            this.openText = s;
            s = LocalizedStrings.getInstance().getString(dataArray.getResourceId(2, com.km.tim.R.string.text_close));
            this.closeText = s;
            dataArray.recycle();
        }
    }

    @Override
    public void onConfigView() {
        this.getMBinding().contentText.setMaxLines(this.maxLines);
        // Toggle visibility is worked out here and again after setContent lays out new text, so it
        // follows the current content.
        this.updateToggleVisibility();
    }

    public void setContent(CharSequence content) {
        // Null, blank and empty content all hide the whole view, and the text view keeps its old
        // text in that case.
        boolean blank = true;
        if (content != null) {
            if (!StringUtils.isBlank(content)) {
                blank = false;
            }
        }

        if (!blank && content.length() != 0) {
            this.getMBinding().contentText.setText(content);
            // Posted so the toggle check runs after the text view has laid out the new text.
            this.getMBinding().contentText.post(this::updateToggleVisibility);
            this.setVisibility(View.VISIBLE);
            return;
        }

        this.setVisibility(View.GONE);
    }

    public void setOperateListener(View.OnClickListener listener) {
        // Wraps the listener so every click is also logged; a new call replaces the previous
        // wrapper.
        this.getMBinding().operateView.setOnClickListener((v) -> onOperateClick(listener, v));
    }

    private void updateToggleVisibility() {
        if (this.isOverflowing()) {
            this.getMBinding().operateView.setVisibility(View.VISIBLE);
            return;
        }

        // Text within the limit hides the operate view with GONE, so it takes no space.
        this.getMBinding().operateView.setVisibility(View.GONE);
    }

    public static final class Companion {

        private Companion() {}
    }
}
