/*
 * Holds final references to an icon, a label, a red point image and the RelativeLayout around the
 * icon, set once by the subclass constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBaseBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView label;
    public final RelativeLayout rlIcon;
    public final ImageView redPoint;

    /**
     * Parameters run icon, label, redPoint, rlIcon, which differs from the field declaration
     * order; IconLabelBinding2 passes slots 2, 3, 4 and 1 to match.
     */
    protected IconLabelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label, ImageView redPoint, RelativeLayout rlIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
        this.redPoint = redPoint;
        this.rlIcon = rlIcon;
    }
}
