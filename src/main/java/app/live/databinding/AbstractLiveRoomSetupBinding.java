/*
 * Exposes the views of the live room setup screen as final fields. They cover the toolbar with
 * close button, the cover image and label, and the room name and notify-text inputs with
 * tvNotifyTextCount. They also cover the fans notify switch, location, protocol text, the beauty
 * preview and camera switch buttons, the start button and a loading view. Views are set only by
 * the protected constructor, after ViewDataBinding receives the component, root and observed-field
 * count.
 */
package app.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.switchbutton.SwitchBtn;

public abstract class AbstractLiveRoomSetupBinding extends ViewDataBinding {

    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeExtraInfo;
    /**
     * The subclass fills coverImage from the view with id cover, slot 4 of its id table, so the
     * field name and the id differ.
     */
    @NonNull
    public final com.km.core.view.RoundImageView1 coverImage;
    @NonNull
    public final TextView coverLabel;
    @NonNull
    public final EditText etNotifyText;
    @NonNull
    public final EditText etRoomName;
    /**
     * Filled from id itemFansNotifySwitch, not from an id named after the field.
     */
    @NonNull
    public final SwitchBtn fansNotifySwitch;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivPreviewBeauty;
    @NonNull
    public final ImageView ivSwitchCamera;
    /**
     * Typed as a plain View, so only View methods are reachable on it without a cast; the subclass
     * fills it from id line.
     */
    @NonNull
    public final View lineView;
    /**
     * Filled from id llNotifyText; it is declared before loadingView, and the constructor keeps
     * that same order.
     */
    @NonNull
    public final LinearLayout notifyTextLayout;
    @NonNull
    public final com.km.core.view.LoadingDialogView loadingView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout toolBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topLayout;
    @NonNull
    public final TextView tvFansNotify;
    @NonNull
    public final com.km.core.view.HSingTextXView tvLocation;
    @NonNull
    public final TextView tvNotifyTextCount;
    @NonNull
    public final TextView tvProtocol;
    @NonNull
    public final com.km.core.view.HSingTextXView tvStartLive;

    /**
     * Nineteen view parameters come in field order. etNotifyText and etRoomName are both EditText,
     * and three ImageView and four TextView parameters also share types, so an argument swap in a
     * subclass compiles yet binds the wrong view.
     */
    protected AbstractLiveRoomSetupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.compose.ui.platform.ComposeView composeExtraInfo
        , com.km.core.view.RoundImageView1 coverImage
        , TextView coverLabel
        , EditText etNotifyText
        , EditText etRoomName
        , SwitchBtn fansNotifySwitch
        , ImageView ivClose
        , ImageView ivPreviewBeauty
        , ImageView ivSwitchCamera
        , View lineView
        , LinearLayout notifyTextLayout
        , com.km.core.view.LoadingDialogView loadingView
        , androidx.constraintlayout.widget.ConstraintLayout toolBar
        , androidx.constraintlayout.widget.ConstraintLayout topLayout
        , TextView tvFansNotify
        , com.km.core.view.HSingTextXView tvLocation
        , TextView tvNotifyTextCount
        , TextView tvProtocol
        , com.km.core.view.HSingTextXView tvStartLive
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeExtraInfo = composeExtraInfo;
        this.coverImage = coverImage;
        this.coverLabel = coverLabel;
        this.etNotifyText = etNotifyText;
        this.etRoomName = etRoomName;
        this.fansNotifySwitch = fansNotifySwitch;
        this.ivClose = ivClose;
        this.ivPreviewBeauty = ivPreviewBeauty;
        this.ivSwitchCamera = ivSwitchCamera;
        this.lineView = lineView;
        this.notifyTextLayout = notifyTextLayout;
        this.loadingView = loadingView;
        this.toolBar = toolBar;
        this.topLayout = topLayout;
        this.tvFansNotify = tvFansNotify;
        this.tvLocation = tvLocation;
        this.tvNotifyTextCount = tvNotifyTextCount;
        this.tvProtocol = tvProtocol;
        this.tvStartLive = tvStartLive;
    }
}
