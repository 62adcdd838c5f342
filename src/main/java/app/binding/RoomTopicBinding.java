/*
 * Gives direct, unchanging references to the room topic screen's eleven views: the toolbar, the
 * cover with its label, the topic and room label texts with their arrow icons, three row layouts
 * and the loading view, all handed in by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.RoundImageView1;

public abstract class RoomTopicBinding extends ViewDataBinding {

    @NonNull
    public final RoundImageView1 cover;

    @NonNull
    public final TextView coverLabel;

    @NonNull
    public final HSingTextXView roomLabel;

    @NonNull
    public final ConstraintLayout itemCover;

    @NonNull
    public final ConstraintLayout itemLabel;

    @NonNull
    public final ConstraintLayout itemTopic;

    @NonNull
    public final ImageView labelArrow;

    @NonNull
    public final ImageView topicArrow;

    @NonNull
    public final LoadingDialogView loadingView;

    /**
     * Typed as a plain View, so callers get no toolbar-specific methods without a cast.
     */
    @NonNull
    public final View toolBar;

    @NonNull
    public final HSingTextXView topicText;

    /**
     * Subclasses must pass the views in this exact order; the two HSingTextXView arguments,
     * roomLabel then topicText, could be swapped without a type error.
     */
    protected RoomTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               RoundImageView1 cover, TextView coverLabel, ConstraintLayout itemCover,
                               ConstraintLayout itemLabel, ConstraintLayout itemTopic, ImageView labelArrow,
                               ImageView topicArrow, LoadingDialogView loadingView, View toolBar,
                               HSingTextXView roomLabel, HSingTextXView topicText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.coverLabel = coverLabel;
        this.itemCover = itemCover;
        this.itemLabel = itemLabel;
        this.itemTopic = itemTopic;
        this.labelArrow = labelArrow;
        this.topicArrow = topicArrow;
        this.loadingView = loadingView;
        this.toolBar = toolBar;
        this.roomLabel = roomLabel;
        this.topicText = topicText;
    }


}
