/*
 * Holds typed references to the moment-publishing screen's views, from the text editor and emoji
 * panel to the upload progress views. A protected click listener is kept for the layout's
 * clickable views. The implementing subclass sets each field once through the protected
 * constructor. It also implements setClickListener, which stores the listener and schedules a
 * rebind that hands it to those views. Setting the listener through setClickListener or
 * setVariable marks it dirty; writing the field alone does not, so the views keep the old listener
 * until another rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.DrawableCenterTextView;
import com.km.core.view.EditTextWithScrollView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.emoji.EmojiPanelLayout;
import com.quavovo.solrivo.function.moment.publish.MomentPublishTopicView;
import com.quavovo.solrivo.widgets.views.MultiCircleProgressView;

public abstract class MomentPublishBinding extends ViewDataBinding {

    // click listener bound to the layout's clickable views
    protected View.OnClickListener clickListener;

    public final MomentPublishTopicView topicView;
    // views
    public final EditTextWithScrollView editText;
    public final FrameLayout frameContainer;
    public final ImageView emojiButton;
    public final ImageView imageButton;
    public final ImageView topicButton;
    public final ImageView atButton;
    public final ImageView videoButton;
    public final EmojiPanelLayout emojiPanel;
    public final ConstraintLayout topBar;
    public final MultiCircleProgressView progressView;
    public final RelativeLayout uploadingLayout;
    public final RecyclerView recyclerView;
    public final ConstraintLayout otherLayout;
    public final DrawableCenterTextView limitText;
    public final TextView progressText;
    public final HSingTextXView publishText;
    public final TextView publishingText;
    public final TextView titleText;

    /**
     * Parameter order differs from the layout's slot order. The subclass matches each slot to its
     * parameter purely by the position of its cast.
     */
    protected MomentPublishBinding(Object component, View root_, int localFieldCount, MomentPublishTopicView topicView, EditTextWithScrollView editText, FrameLayout frameContainer, ImageView emojiButton, ImageView imageButton, ImageView topicButton, ImageView atButton, ImageView videoButton, EmojiPanelLayout emojiPanel, ConstraintLayout topBar, MultiCircleProgressView progressView, RelativeLayout uploadingLayout, RecyclerView recyclerView, ConstraintLayout otherLayout, DrawableCenterTextView limitText, TextView progressText, HSingTextXView publishText, TextView publishingText, TextView titleText) {
        super(component, root_, localFieldCount);
        this.topicView = topicView;
        this.editText = editText;
        this.frameContainer = frameContainer;
        this.emojiButton = emojiButton;
        this.imageButton = imageButton;
        this.topicButton = topicButton;
        this.atButton = atButton;
        this.videoButton = videoButton;
        this.emojiPanel = emojiPanel;
        this.topBar = topBar;
        this.progressView = progressView;
        this.uploadingLayout = uploadingLayout;
        this.recyclerView = recyclerView;
        this.otherLayout = otherLayout;
        this.limitText = limitText;
        this.progressText = progressText;
        this.publishText = publishText;
        this.publishingText = publishingText;
        this.titleText = titleText;
    }

    /**
     * MomentPublishBindingImpl stores the listener, sets its dirty bit and requests a rebind. That
     * rebind sets the listener on frameContainer and the five toolbar buttons.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
