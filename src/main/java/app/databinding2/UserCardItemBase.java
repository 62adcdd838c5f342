/*
 * Abstract ViewDataBinding that keeps six view references for one layout in public final fields:
 * two HSingTextXView texts, an avatar view, two TextViews and a ConstraintLayout. A subclass casts
 * the views and passes them in the constructor's order.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class UserCardItemBase extends ViewDataBinding {

    public final com.km.core.view.HSingTextXView cardInfoText;
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView cardUserHead;
    /**
     * Typed TextView, so a subclass cast to this type fails if the view under this name is a
     * different class.
     */
    public final android.widget.TextView clInfo;
    public final androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble;
    public final android.widget.TextView tvTime;
    public final com.km.core.view.HSingTextXView tvTxt;

    /**
     * Parameters are alphabetical by name. cardInfoText and tvTxt share a type, as do clInfo and
     * tvTime, so a swap within either pair compiles.
     */
    protected UserCardItemBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.km.core.view.HSingTextXView cardInfoText
        , com.km.core.composewidget.user_widget.user_head.UserHeadView cardUserHead
        , android.widget.TextView clInfo
        , androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble
        , android.widget.TextView tvTime
        , com.km.core.view.HSingTextXView tvTxt
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardInfoText = cardInfoText;
        this.cardUserHead = cardUserHead;
        this.clInfo = clInfo;
        this.clPrivateChatTextBubble = clPrivateChatTextBubble;
        this.tvTime = tvTime;
        this.tvTxt = tvTxt;
    }

}
