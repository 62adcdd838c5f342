/*
 * Shows a centered tip dialog built from a data-binding layout and closes it when its label is
 * tapped. The binding is inflated lazily, only once, and shared by onCreateView, which returns its
 * root, and by applyStyles, which paints the root and label backgrounds and puts a click throttle
 * on the label.
 */
package com.km.live.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.databinding.DataBindingUtil;

import com.km.core.dialog.base.CenterDialogFragment;
import com.km.core.view.HSingTextXView;

import app.live.databinding.AbstractLabeledItemBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import util.ViewStyler;

import utils.LifecycleUtils;
import utils.ViewUtils;

/**
 * 开播提示
 */
public final class LiveStartTipDialog extends CenterDialogFragment {

    /**
     * Inflated on first read with no parent and attach set to false, so the root comes back
     * detached; getLayoutInflater needs the fragment attached, so this lazy must not be read
     * earlier.
     */
    private final Lazy binding = LazyKt.lazy(
            new Function0<AbstractLabeledItemBinding>() {
                @Override
                public final AbstractLabeledItemBinding invoke() {
                    return DataBindingUtil.inflate(getLayoutInflater(), com.km.live.R.layout.dialog_live_start_tip, (ViewGroup) null, false);
                }
            }
    );

    private final AbstractLabeledItemBinding getBinding() {
        Object value = binding.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (AbstractLabeledItemBinding)value;
    }
    @Override
    public void applyStyles() {
        super.applyStyles();
        View comBtn = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(comBtn, "getRoot(...)");
        new ViewStyler(comBtn)
                   .solid(ViewUtils.getColor(com.km.live.R.color.white), ViewUtils.dpToPxF(15));
        HSingTextXView confirm = getBinding().label;
        Intrinsics.checkNotNullExpressionValue(confirm, "confirm");
        // 45 / 2.0 gives 22.5 because the division is done in double; an integer 45 / 2 would give
        // 22.
        new ViewStyler((View)confirm)
                        .solid(ViewUtils.getColor(com.km.live.R.color.color_111520), ViewUtils.dpToPxF(45 / 2.0d));
        View confirmView = getBinding().label;
        // 700ms 内的重复点击被忽略
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long nowTime = System.currentTimeMillis();
                long lastTime = LifecycleUtils.getLastClickTime(confirmView);
                // A click counts only when more than 700 ms have passed since the last accepted
                // one. For example, a click accepted at 0 means a tap at 500 is dropped and a tap
                // at 900 passes. Views that implement Checkable skip the check entirely.
                if ((nowTime - lastTime <= 700) && (confirmView instanceof Checkable == false)) {
                    return;
                }
                // The time is stored only for accepted clicks, so dropped taps do not extend the
                // blocked window.
                LifecycleUtils.setLastClickTime(confirmView, nowTime);
                HSingTextXView target = (HSingTextXView) confirmView;
                dismiss();
            }

        });
    }

    @Override
    public int getDialogHeight() {
       // Fixed height of 280 passed through ViewUtils.dpToPx, whatever the layout content.
       return ViewUtils.dpToPx(280);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Returns the root of the lazily inflated binding, creating it on the first call; the
        // inflater and container passed in are not used for it.
        return getBinding().getRoot();
    }
}
