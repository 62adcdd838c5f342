/*
 * Holds one argument set for RelationShipScreen.renderRelationTabsStatic in a Kotlin Function2, so
 * the call can be repeated with only a new Composer and Integer. The constructor stores nine
 * objects and two integers, and invoke forwards them in field order.
 */
package com.km.core.function.relationship.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.km.core.function.relationship.viewmodel.RelationShipViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the relationship tabs with the captured arguments.
 */
public final class RelationShipSheetLambda implements Function2 {
    public final RelationShipScreen sheet;
    public final Modifier modifier;
    public final RelationShipViewModel.SubTypeState primaryState;
    public final RelationShipViewModel.SubTypeState secondaryState;
    public final RelationShipViewModel.SubTypeState tertiaryState;
    public final Function1 onAction;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function1 onChange;
    /**
     * Unlike the other relationship lambdas, this one has only one changed mask, matching the
     * shorter parameter list of renderRelationTabsStatic.
     */
    public final int changedBits;
    public final int defaultBits;

    public RelationShipSheetLambda(RelationShipScreen sheet, Modifier modifier, RelationShipViewModel.SubTypeState primaryState, RelationShipViewModel.SubTypeState secondaryState, RelationShipViewModel.SubTypeState tertiaryState, Function1 onAction, Function1 onSelect, Function1 onDismiss, Function1 onChange, int changedBits, int defaultBits) {
        this.sheet = sheet;
        this.modifier = modifier;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Casts p1 to Composer and p2 to Integer, so any other argument types throw
        // ClassCastException; the return value of the call is passed back.
        return RelationShipScreen.renderRelationTabsStatic(this.sheet, this.modifier, this.primaryState, this.secondaryState, this.tertiaryState, this.onAction, this.onSelect, this.onDismiss, this.onChange, this.changedBits, this.defaultBits, (Composer) p1, (Integer) p2);
    }
}
