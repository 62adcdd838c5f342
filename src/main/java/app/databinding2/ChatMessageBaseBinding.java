/*
 * Holds final references to the nine views of a chat message row, with no behavior of its own; a
 * concrete subclass looks each view up from the inflated layout and hands it to the protected
 * constructor exactly once.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.ui.chat.holder.MsgPopupToolView;
import com.km.tim.view.IMFileView;

public abstract class ChatMessageBaseBinding extends ViewDataBinding {
    public final ConstraintLayout clContent;
    public final ConstraintLayout clRevoke;
    public final MsgPopupToolView composeViewMsgPopup;
    public final UserHeadView itemPrivateChatPortrait;
    public final TextView ivRead;
    public final IMFileView mIMFileView;
    public final TextView tvQuote;
    public final TextView tvRevokeText;
    public final HSingTextXView tvTime;

    /**
     * Parameters follow the alphabetical field order, not the layout's id order, so a subclass
     * must cast each array slot into the matching position. Three TextView parameters sit next to
     * each other by type, so passing two of them in swapped order still compiles but wires the
     * wrong views.
     */
    protected ChatMessageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clContent, ConstraintLayout clRevoke, MsgPopupToolView composeViewMsgPopup, UserHeadView itemPrivateChatPortrait, TextView ivRead, IMFileView mIMFileView, TextView tvQuote, TextView tvRevokeText, HSingTextXView tvTime) {
        // The local field count goes to ViewDataBinding; the subclass shown here passes zero
        // because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.clRevoke = clRevoke;
        this.composeViewMsgPopup = composeViewMsgPopup;
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.ivRead = ivRead;
        this.mIMFileView = mIMFileView;
        this.tvQuote = tvQuote;
        this.tvRevokeText = tvRevokeText;
        this.tvTime = tvTime;
    }
}
