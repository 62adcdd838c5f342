/*
 * Keeps one argument set for RelationShipContent.invokeRelationShipContent inside a Kotlin
 * Function2, so the call can be repeated with only a new Composer and Integer. Its eleven object
 * fields and three integers are set once in the constructor and forwarded by invoke in declaration
 * order.
 */
package com.km.core.function.relationship.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.km.core.function.relationship.viewmodel.RelationShipViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the relationship content with the captured arguments.
 */
public final class RelationShipScreenLambda implements Function2 {
    public final RelationShipContent screen;
    public final Modifier modifier;
    /**
     * All three states share one type and are passed in this order, so swapping them in the
     * constructor still compiles but hands the wrong state to each slot.
     */
    public final RelationShipViewModel.SubTypeState contactState;
    public final RelationShipViewModel.SubTypeState friendState;
    public final RelationShipViewModel.SubTypeState inviteState;
    /**
     * Five Function1 callbacks share a raw type, so the compiler cannot catch them being passed in
     * the wrong order.
     */
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function1 onConfirm;
    public final Function1 onCancel;
    public final Function1 onChange;
    public final Function0 onBack;
    /**
     * Forwarded as is; this class never inspects them.
     */
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public RelationShipScreenLambda(RelationShipContent screen, Modifier modifier, RelationShipViewModel.SubTypeState contactState, RelationShipViewModel.SubTypeState friendState, RelationShipViewModel.SubTypeState inviteState, Function1 onSelect, Function1 onDismiss, Function1 onConfirm, Function1 onCancel, Function1 onChange, Function0 onBack, int changedBits, int changedBits2, int defaultBits) {
        this.screen = screen;
        this.modifier = modifier;
        this.contactState = contactState;
        this.friendState = friendState;
        this.inviteState = inviteState;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onChange = onChange;
        this.onBack = onBack;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 an Integer, or the casts throw ClassCastException; whatever
        // invokeRelationShipContent returns becomes the result of invoke.
        return RelationShipContent.invokeRelationShipContent(this.screen, this.modifier, this.contactState, this.friendState, this.inviteState, this.onSelect, this.onDismiss, this.onConfirm, this.onCancel, this.onChange, this.onBack, this.changedBits, this.changedBits2, this.defaultBits, (Composer) p1, (Integer) p2);
    }
}
