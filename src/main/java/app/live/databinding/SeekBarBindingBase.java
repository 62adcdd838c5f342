/*
 * Holds the seek-bar layout's views as public final fields set once through the constructor, plus
 * a mutable click listener. SeekBarBinding writes that listener in setClickListener and reads it
 * in executeBindings; the base itself adds no binding logic.
 */
package app.live.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.km.core.view.CustomIndicator;
import com.km.core.view.HSingTextXView;
import com.km.core.view.RTLSeekBar;

public abstract class SeekBarBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Not final; assigning it without going through setClickListener sets no dirty bit, so the
     * views keep the old listener until something else triggers a rebind.
     */
    protected android.view.View.OnClickListener clickListener;
    public final View defaultPoint;
    public final FrameLayout seekBarContainer;
    public final CustomIndicator indicator;
    public final ConstraintLayout seekBarLayout;
    public final ConstraintLayout defaultLayout;
    public final RTLSeekBar seekBar;
    public final View defaultArea;
    public final HSingTextXView valueView;
    public final ViewPager2 viewPager;

    protected SeekBarBindingBase(Object bindingComponent, View root, int localFieldCount
        , View defaultPoint
        , FrameLayout seekBarContainer
        , CustomIndicator indicator
        , ConstraintLayout seekBarLayout
        , ConstraintLayout defaultLayout
        , RTLSeekBar seekBar
        , View defaultArea
        , HSingTextXView valueView
        , ViewPager2 viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.defaultPoint = defaultPoint;
        this.seekBarContainer = seekBarContainer;
        this.indicator = indicator;
        this.seekBarLayout = seekBarLayout;
        this.defaultLayout = defaultLayout;
        this.seekBar = seekBar;
        this.defaultArea = defaultArea;
        this.valueView = valueView;
        this.viewPager = viewPager;
    }

}
