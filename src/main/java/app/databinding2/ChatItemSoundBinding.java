/*
 * Gives typed access to the views of a sound-message row: a time label, a revoke container and
 * text, a content container, an avatar, a background image, an SVGA view inside a LinearLayout
 * with a text view, a quote line and a popup tool. The protected constructor stores each view it
 * is given, and ChatItemSoundBindingImpl resolves them from the inflated layout.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.WrapSVGAImageView;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public abstract class ChatItemSoundBinding extends ViewDataBinding {

    public final ConstraintLayout clContent;

    public final ConstraintLayout clRevoke;

    public final MsgPopupToolView composeViewMsgPopup;

    public final UserHeadView itemPrivateChatPortrait;

    public final HSingTextXView itemPrivateChatSoundBubble;

    public final ImageView ivChatTextBg;

    public final LinearLayout llItemPrivateChatSoundBubble;

    public final WrapSVGAImageView svga;

    public final TextView tvQuote;

    public final TextView tvRevokeText;

    public final HSingTextXView tvTime;

    /**
     * Parameters carry the field names and follow the field order, so each argument lands in the
     * field of the same name; callers must still pass them in this order.
     */
    protected ChatItemSoundBinding(Object obj, View view, int i, ConstraintLayout clContent, ConstraintLayout clRevoke, MsgPopupToolView composeViewMsgPopup, UserHeadView itemPrivateChatPortrait, HSingTextXView itemPrivateChatSoundBubble, ImageView ivChatTextBg, LinearLayout llItemPrivateChatSoundBubble, WrapSVGAImageView svga, TextView tvQuote, TextView tvRevokeText, HSingTextXView tvTime) {
        super(obj, view, i);
        this.clContent = clContent;
        this.clRevoke = clRevoke;
        this.composeViewMsgPopup = composeViewMsgPopup;
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.itemPrivateChatSoundBubble = itemPrivateChatSoundBubble;
        this.ivChatTextBg = ivChatTextBg;
        this.llItemPrivateChatSoundBubble = llItemPrivateChatSoundBubble;
        this.svga = svga;
        this.tvQuote = tvQuote;
        this.tvRevokeText = tvRevokeText;
        this.tvTime = tvTime;
    }
}
