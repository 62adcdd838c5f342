/*
 * Declares an abstract ViewDataBinding that exposes twelve views of one inflated layout as public
 * final fields. A subclass finds the views and passes them to the protected constructor, which
 * hands the first three arguments to ViewDataBinding and stores the rest, so the fields never
 * change after construction.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public abstract class ChatMsgItemBinding extends ViewDataBinding {
    public final ConstraintLayout clContent;
    public final ConstraintLayout clPrivateChatTextBubble;
    public final ConstraintLayout clRevoke;
    public final MsgPopupToolView composeViewMsgPopup;
    public final UserHeadView itemPrivateChatPortrait;
    public final ImageView ivFamilyCover;
    public final HSingTextXView tvFamilyDesc;
    public final HSingTextXView tvFamilyName;
    public final HSingTextXView tvFamilyNum;
    public final TextView tvRevokeText;
    public final HSingTextXView tvShareTitle;
    public final HSingTextXView tvTime;

    /**
     * Each view argument must be the matching view from the same inflated tree; nothing here
     * checks for null or type, so a wrong argument order in the subclass call puts views into the
     * wrong fields.
     */
    protected ChatMsgItemBinding(Object bindingComponent, View rootView, int numBindings,
            ConstraintLayout clContent, ConstraintLayout clPrivateChatTextBubble, ConstraintLayout clRevoke,
            MsgPopupToolView composeViewMsgPopup, UserHeadView itemPrivateChatPortrait, ImageView ivFamilyCover,
            HSingTextXView tvFamilyDesc, HSingTextXView tvFamilyName, HSingTextXView tvFamilyNum,
            TextView tvRevokeText, HSingTextXView tvShareTitle, HSingTextXView tvTime) {
        // numBindings is forwarded as ViewDataBinding's count of observed local fields; the
        // subclass in this package passes 0.
        super(bindingComponent, rootView, numBindings);
        this.clContent = clContent;
        this.clPrivateChatTextBubble = clPrivateChatTextBubble;
        this.clRevoke = clRevoke;
        this.composeViewMsgPopup = composeViewMsgPopup;
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.ivFamilyCover = ivFamilyCover;
        this.tvFamilyDesc = tvFamilyDesc;
        this.tvFamilyName = tvFamilyName;
        this.tvFamilyNum = tvFamilyNum;
        this.tvRevokeText = tvRevokeText;
        this.tvShareTitle = tvShareTitle;
        this.tvTime = tvTime;
    }
}
