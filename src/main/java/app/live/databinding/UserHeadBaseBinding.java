/*
 * Holds a single avatar view as a public final field, set by subclasses through the protected
 * constructor.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;

public abstract class UserHeadBaseBinding extends ViewDataBinding{



    /**
     * The avatar is the only view stored; everything else goes to ViewDataBinding.
     */
    protected UserHeadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, UserHeadView avatarView) {
        super(_bindingComponent, _root, _localFieldCount);
                this.avatarView = avatarView;
                }


public final UserHeadView avatarView;

}
