/*
 * Navigation item built from a bound layout holding an animation view and an unread badge. The
 * attribute constructor loads the animation from a required string attribute, with autoplay off
 * and the last frame kept after stopping. setChecked starts the animation when the item becomes
 * checked and steps it to frame 0 when unchecked. While checked, the badge stays hidden.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.solrivo.R;

import utils.ViewUtils;

import yj.NavigationBinding;

public final class NavigationView extends ConstraintLayout {
    private final NavigationBinding binding;
    private boolean checked;

    /**
     * Checking hides the badge, but unchecking does not bring it back; setUnreadVisible must be
     * called again for that. Repeated setChecked(true) calls do not restart the animation.
     */
    public final void setChecked(boolean checked) {
        if (checked) {
            if (!this.checked) {
                this.binding.navSvga.setAutoPlay(true);
                this.binding.navSvga.startAnimation();
            }
            View unread = this.binding.unread;
            ViewUtils.hide(unread);
        } else {
            this.binding.navSvga.stepToFrame(0, false);
        }
        this.checked = checked;
    }

    public final void setUnreadVisible(boolean visible) {
        View unread = this.binding.unread;
        // The badge never shows while checked.
        unread.setVisibility((!this.checked && visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * This constructor loads no animation into the view.
     */
    public NavigationView(Context context) {
        super(context);
        NavigationBinding inflate = NavigationBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.binding = inflate;
    }

    public NavigationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NavigationBinding inflate = NavigationBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.binding = inflate;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.NavigationView);
        // A missing or empty value throws IllegalArgumentException, so the view cannot be inflated
        // without this attribute.
        String string = obtainStyledAttributes.getString(29);
        if (!(string == null || string.length() == 0)) {
            this.binding.navSvga.setAutoPlay(false);
            this.binding.navSvga.loadSvga(string);
            this.binding.navSvga.setClearsAfterStop(false);
            obtainStyledAttributes.recycle();
            return;
        }
        throw new IllegalArgumentException(" invalid params 'nav_svga' ");
    }
}
