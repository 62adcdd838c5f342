/*
 * Holds the views of a banner with a seek bar: an overlay, a pager frame, an indicator, top and
 * bottom containers, the seek bar, a divider, a title and a ViewPager2. It also keeps one click
 * listener that subclasses set through setClickListener. The constructor only stores the views it
 * is given.
 */
package app.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.km.core.view.CustomIndicator;
import com.km.core.view.HSingTextXView;
import com.km.core.view.RTLSeekBar;

public abstract class SeekBannerBaseBinding extends ViewDataBinding{

    /**
     * Each subclass decides how the listener is stored and applied; mClickListener is the field
     * available for it.
     */
    public abstract void setClickListener(View.OnClickListener value);



    /**
     * Three parameters share the View or ConstraintLayout types (overlayView and dividerView,
     * layoutTop and layoutBottom), so their order is the only guard against a swap.
     */
    protected SeekBannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, View overlayView, FrameLayout pagerFrame, CustomIndicator indicator, ConstraintLayout layoutTop, ConstraintLayout layoutBottom, RTLSeekBar seekBar, View dividerView, HSingTextXView titleView, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
                this.overlayView = overlayView;
                this.pagerFrame = pagerFrame;
                this.indicator = indicator;
                this.layoutTop = layoutTop;
                this.layoutBottom = layoutBottom;
                this.seekBar = seekBar;
                this.dividerView = dividerView;
                this.titleView = titleView;
                this.viewPager = viewPager;
                }


/**
 * Every view field is final and assigned once in the constructor.
 */
public final View overlayView;
public final FrameLayout pagerFrame;
public final CustomIndicator indicator;
public final ConstraintLayout layoutTop;
public final ConstraintLayout layoutBottom;
public final RTLSeekBar seekBar;
public final View dividerView;
public final HSingTextXView titleView;
public final ViewPager2 viewPager;
/**
 * Not set by the constructor, so it stays null until setClickListener stores a value.
 */
protected View.OnClickListener mClickListener;

}
