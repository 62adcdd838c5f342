/*
 * Holds five item views as public final fields, which a concrete binding such as GiftItemBinding
 * supplies once through the protected constructor. Nothing is bound here.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class GiftItemBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout frame;
    @NonNull public final android.widget.ImageView giftIcon;
    @NonNull public final android.widget.TextView costText;
    @NonNull public final android.widget.TextView giftNameText;
    @NonNull public final android.widget.ImageView tagIcon;

    /**
     * Parameter order (frame, giftIcon, tagIcon, costText, giftNameText) differs from field order.
     * The two ImageView and two TextView parameters share types, so a swapped argument compiles
     * but fills the wrong field.
     */
    protected GiftItemBaseBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout frame, @NonNull android.widget.ImageView giftIcon, @NonNull android.widget.ImageView tagIcon, @NonNull android.widget.TextView costText, @NonNull android.widget.TextView giftNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.giftIcon = giftIcon;
        this.tagIcon = tagIcon;
        this.costText = costText;
        this.giftNameText = giftNameText;
    }

}
