/*
 * Holds typed references to the views of the background-picture screen and builds that screen's
 * layout through two inflate overloads. Both overloads go through ViewDataBinding.inflateInternal,
 * which creates the implementing subclass; that subclass sets each final field once through the
 * protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public abstract class BackgroundPictureBinding extends ViewDataBinding {

    // views
    public final FrameLayout frameLayout;
    public final LinearLayout optionsLayout;
    public final ComposeView topView;
    public final TextView tvSelectPhotos;
    public final TextView tvTakePhotos;

    /**
     * The implementing subclass passes 0 for localFieldCount, so no observable fields are tracked
     * for this layout.
     */
    protected BackgroundPictureBinding(Object component, View root_, int localFieldCount, FrameLayout frameLayout, LinearLayout optionsLayout, ComposeView topView, TextView tvSelectPhotos, TextView tvTakePhotos) {
        super(component, root_, localFieldCount);
        this.frameLayout = frameLayout;
        this.optionsLayout = optionsLayout;
        this.topView = topView;
        this.tvSelectPhotos = tvSelectPhotos;
        this.tvTakePhotos = tvTakePhotos;
    }

    /**
     * Delegates to the two-argument overload, passing DataBindingUtil's default component.
     */
    public static BackgroundPictureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BackgroundPictureBinding inflate(LayoutInflater inflater,
                                                    Object component) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // root view to a container or window itself.
        return (BackgroundPictureBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.activity_background_picture, null, false, component);
    }
}
