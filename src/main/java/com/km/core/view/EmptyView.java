/*
 * A placeholder shown when a list is empty or loading failed, with an icon, a message, an optional
 * refresh line and a click target. initViews inflates the layout, caches its children, loads the
 * default message and hides the view. The single-argument constructor calls it, and XML inflation
 * reaches it through onFinishInflate. showNoData, showConnectFailed and showSpannableNoData each
 * make the view visible and swap the icon, text and click listener. The overridden
 * setOnClickListener remembers the last non-null listener so showConnectFailed can attach it again
 * after another mode cleared it.
 */
package com.km.core.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.DisplayUtils;
import app.util.LocalizedStrings;

import com.km.core.R;

import app.text.CustomMovementMethod;

/**
 * <p> Description:  空布局 </p>
 */
public class EmptyView extends RelativeLayout {

    private ImageView iconView;
    private TextView noDataTextView;
    private TextView refreshTextView;

    /**
     * The message that showNoData restores. It is replaced by setNoDataText and therefore also by
     * setErrorMsg.
     */
    private String noDataMessage;
    private SpannableString spannableNoData;
    private LinearLayout rootLayout;

    public EmptyView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Does not call initViews, because onFinishInflate runs it after XML inflation.
     */
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Last non-null listener passed to setOnClickListener. Clearing the listener leaves this value
     * in place.
     */
    private OnClickListener refreshClickListener;


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data_view, this);
        rootLayout = findViewById(R.id.no_data_root_layout);
        noDataTextView = findViewById(R.id.layout_no_data_text);
        noDataMessage = LocalizedStrings.getInstance().getString(R.string.no_data);
        noDataTextView.setText(noDataMessage);
        iconView = findViewById(R.id.layout_no_data_iv);
        refreshTextView = findViewById(R.id.layout_no_data_text_refresh);
        // Starts hidden until a show method runs.
        hide();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void showNoData() {
        setVisibility(View.VISIBLE);
        iconView.setBackgroundResource(R.drawable.ic_no_data);

        // Shows the last text passed to setNoDataText(String), or the default text if none was set. This
        // restores the message after showConnectFailed replaced it.
        noDataTextView.setText(noDataMessage);
        setOnClickListener(null);
    }

    public void showConnectFailed() {
        setVisibility(View.VISIBLE);
        iconView.setBackgroundResource(R.drawable.ic_connect_failed);
        noDataTextView.setText(LocalizedStrings.getInstance().getString(R.string.load_fail));
        // If no listener was ever set, this passes null, which leaves the root not clickable.
        setOnClickListener(refreshClickListener);
    }

    public void showSpannableNoData() {
        setVisibility(View.VISIBLE);
        iconView.setBackgroundResource(R.drawable.ic_no_data);
        setOnClickListener(null);
        noDataTextView.setText(spannableNoData);
        // Needs a movement method so clickable spans in the text respond to taps.
        noDataTextView.setMovementMethod(CustomMovementMethod.getInstance());
    }

    public TextView getmTvRefresh() {
        return refreshTextView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours the inner root layout, not this RelativeLayout.
        rootLayout.setBackgroundColor(color);
    }

    public void setBackgroundImg(int id) {
        iconView.setBackgroundResource(id);
    }

    @Deprecated
    public void setBtnText(int textId) {

    }

    /**
     * Also overwrites noDataMessage, so a later showNoData shows errMsg instead of the default
     * text.
     */
    public void setErrorMsg(String errMsg) {
        setBackgroundImg(R.drawable.ic_connect_failed);
        setRefreshTextVisiable(VISIBLE);
        setNoDataText(errMsg);
        setRefreshText(LocalizedStrings.getInstance().getString(R.string.click_to_refresh));
    }

    /**
     * 通过顶部内边距设置内容距顶部的距离
     */
    public void setLayoutMarginTop(float margin) {
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts the dp value to pixels and puts it into top padding, so the content moves down
        // inside the root.
        rootLayout.setPaddingRelative(0, DisplayUtils.dpToPx(getContext(), margin), 0, 0);
    }

    public void setNoDataText(int textId) {
        String text = LocalizedStrings.getInstance().getString(textId);
        setNoDataText(text);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        rootLayout.setOnClickListener(l);
        if (l != null) {
            refreshClickListener = l;
        } else {
            // Clears clickable by hand, because removing a listener does not undo the clickable
            // flag that setting one turned on.
            rootLayout.setClickable(false);
        }
    }

    public void setRefreshText(String text) {
        refreshTextView.setText(text);
    }

    public void setRefreshTextVisiable(int visiable) {
        refreshTextView.setVisibility(visiable);
    }


    public void setSpannableNoDataText(SpannableString text) {
        this.spannableNoData = text;
    }

    public void setTextColor(int colorId) {
        // Takes a packed colour value, as TextView.setTextColor(int) does.
        noDataTextView.setTextColor(colorId);
    }

    public void setTextSize(int size) {
        // The size is read in dip units.
        noDataTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setNoDataText(String message) {
        this.noDataMessage = message;
        noDataTextView.setText(this.noDataMessage);
    }


}
