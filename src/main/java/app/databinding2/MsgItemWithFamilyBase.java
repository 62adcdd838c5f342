/*
 * Abstract ViewDataBinding that keeps fifteen view references for one layout in public final
 * fields. A subclass finds the views, casts them and passes them in the constructor's parameter
 * order, which is alphabetical by name. The constructor copies each argument into the field of the
 * same name and adds no behaviour of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.km.tim.ui.chat.holder.MsgPopupToolView;

public abstract class MsgItemWithFamilyBase extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    public final androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble;
    public final androidx.constraintlayout.widget.ConstraintLayout clRevoke;
    public final MsgPopupToolView composeViewMsgPopup;
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait;
    public final android.widget.ImageView itemPrivateChatTextSendFailed;
    public final android.widget.ProgressBar itemPrivateChatTextSendProgress;
    public final android.widget.ImageView ivFamilyCover;
    /**
     * Typed TextView, so the view a subclass passes here must be a TextView or its cast fails.
     */
    public final android.widget.TextView ivRead;
    /**
     * Five fields of this class share the HSingTextXView type (three family texts, tvShareTitle
     * and tvTime), so swapped arguments among them compile; only the parameter names keep them
     * apart.
     */
    public final com.km.core.view.HSingTextXView tvFamilyDesc;
    public final com.km.core.view.HSingTextXView tvFamilyName;
    public final com.km.core.view.HSingTextXView tvFamilyNum;
    public final android.widget.TextView tvRevokeText;
    public final com.km.core.view.HSingTextXView tvShareTitle;
    public final com.km.core.view.HSingTextXView tvTime;

    /**
     * Java requires the super call first. The fifteen assignments after it follow parameter order
     * but do not depend on one another.
     */
    protected MsgItemWithFamilyBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble
        , androidx.constraintlayout.widget.ConstraintLayout clRevoke
        , MsgPopupToolView composeViewMsgPopup
        , com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
        , android.widget.ImageView itemPrivateChatTextSendFailed
        , android.widget.ProgressBar itemPrivateChatTextSendProgress
        , android.widget.ImageView ivFamilyCover
        , android.widget.TextView ivRead
        , com.km.core.view.HSingTextXView tvFamilyDesc
        , com.km.core.view.HSingTextXView tvFamilyName
        , com.km.core.view.HSingTextXView tvFamilyNum
        , android.widget.TextView tvRevokeText
        , com.km.core.view.HSingTextXView tvShareTitle
        , com.km.core.view.HSingTextXView tvTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.clPrivateChatTextBubble = clPrivateChatTextBubble;
        this.clRevoke = clRevoke;
        this.composeViewMsgPopup = composeViewMsgPopup;
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.itemPrivateChatTextSendFailed = itemPrivateChatTextSendFailed;
        this.itemPrivateChatTextSendProgress = itemPrivateChatTextSendProgress;
        this.ivFamilyCover = ivFamilyCover;
        this.ivRead = ivRead;
        this.tvFamilyDesc = tvFamilyDesc;
        this.tvFamilyName = tvFamilyName;
        this.tvFamilyNum = tvFamilyNum;
        this.tvRevokeText = tvRevokeText;
        this.tvShareTitle = tvShareTitle;
        this.tvTime = tvTime;
    }

}
