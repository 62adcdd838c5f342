/*
 * Base binding that holds seventeen view references: a cover image and its label, five
 * ConstraintLayout rows, an avatar, two arrow images, a loading view, a toolbar view and five text
 * views. A subclass passes every view once through the constructor, and the fields never change
 * afterwards.
 */
package app.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.RoundImageView1;

public abstract class LiveInfoBinding extends ViewDataBinding {
    public final RoundImageView1 cover;
    public final TextView coverLabel;
    public final ConstraintLayout itemAnchor;
    public final ConstraintLayout itemCover;
    public final ConstraintLayout itemLabel;
    public final ConstraintLayout itemRoomId;
    public final ConstraintLayout itemTopic;
    public final RoundImageView1 anchorAvatar;
    public final ImageView labelArrow;
    public final ImageView topicArrow;
    public final LoadingDialogView loadingView;
    public final View toolBar;
    public final HSingTextXView labelTitle;
    public final HSingTextXView topicTitle;
    public final HSingTextXView roomId;
    public final HSingTextXView roomLabel;
    public final HSingTextXView topicText;

    /**
     * The parameters include two same-typed runs, five ConstraintLayouts and five HSingTextXViews,
     * so reordering within a run still compiles. Keep the argument order equal to the field order.
     * The int goes to ViewDataBinding, and LiveInfoBindingImpl passes 0.
     */
    protected LiveInfoBinding(Object bindingComponent, View view, int version, RoundImageView1 cover, TextView coverLabel, ConstraintLayout itemAnchor, ConstraintLayout itemCover, ConstraintLayout itemLabel, ConstraintLayout itemRoomId, ConstraintLayout itemTopic, RoundImageView1 anchorAvatar, ImageView labelArrow, ImageView topicArrow, LoadingDialogView loadingView, View toolBar, HSingTextXView labelTitle, HSingTextXView topicTitle, HSingTextXView roomId, HSingTextXView roomLabel, HSingTextXView topicText) {
        super(bindingComponent, view, version);
        this.cover = cover;
        this.coverLabel = coverLabel;
        this.itemAnchor = itemAnchor;
        this.itemCover = itemCover;
        this.itemLabel = itemLabel;
        this.itemRoomId = itemRoomId;
        this.itemTopic = itemTopic;
        this.anchorAvatar = anchorAvatar;
        this.labelArrow = labelArrow;
        this.topicArrow = topicArrow;
        this.loadingView = loadingView;
        this.toolBar = toolBar;
        this.labelTitle = labelTitle;
        this.topicTitle = topicTitle;
        this.roomId = roomId;
        this.roomLabel = roomLabel;
        this.topicText = topicText;
    }
}
