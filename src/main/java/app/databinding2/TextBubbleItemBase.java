/*
 * Abstract ViewDataBinding that keeps two HSingTextXView references, a bubble text and a time
 * text, in public final fields. A subclass passes them in this order.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextBubbleItemBase extends ViewDataBinding {

    public final com.km.core.view.HSingTextXView itemPrivateChatTextBubble;
    public final com.km.core.view.HSingTextXView tvTime;

    protected TextBubbleItemBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.km.core.view.HSingTextXView itemPrivateChatTextBubble
        , com.km.core.view.HSingTextXView tvTime
        ) {
        // Both parameters share a type, so swapped arguments compile and bind the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemPrivateChatTextBubble = itemPrivateChatTextBubble;
        this.tvTime = tvTime;
    }

}
