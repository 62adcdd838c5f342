/*
 * Holds one argument set for RelationShipContent.invokeRelationPager as a Kotlin Function2, so the
 * call can be repeated later with only a fresh Composer and Integer. Nothing is computed here: the
 * constructor stores each value, and invoke forwards all fifteen fields in declaration order
 * followed by its two invocation arguments.
 */
package com.km.core.function.relationship.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.km.core.function.relationship.viewmodel.RelationShipViewModel;

import compose.ListState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the relationship pager with the captured arguments.
 */
public final class RelationShipListLambda implements Function2 {
    public final RelationShipContent content;
    public final Modifier modifier;
    public final ListState listState;
    public final RelationShipViewModel.SubTypeState selectedState;
    public final RelationShipViewModel.SubTypeState detailState;
    public final RelationShipViewModel.SubTypeState editState;
    public final Function1 onPick;
    public final Function1 onSelect;
    public final Function1 onRemove;
    public final Function1 onUpdate;
    public final Function1 onClose;
    public final Function0 onDismiss;
    /**
     * These bit masks go through untouched to invokeRelationPager; this class never reads or
     * changes them.
     */
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    /**
     * References are stored exactly as given, without null checks.
     */
    public RelationShipListLambda(RelationShipContent content, Modifier modifier, ListState listState, RelationShipViewModel.SubTypeState selectedState, RelationShipViewModel.SubTypeState detailState, RelationShipViewModel.SubTypeState editState, Function1 onPick, Function1 onSelect, Function1 onRemove, Function1 onUpdate, Function1 onClose, Function0 onDismiss, int changedBits, int changedBits2, int defaultBits) {
        this.content = content;
        this.modifier = modifier;
        this.listState = listState;
        this.selectedState = selectedState;
        this.detailState = detailState;
        this.editState = editState;
        this.onPick = onPick;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
        this.onUpdate = onUpdate;
        this.onClose = onClose;
        this.onDismiss = onDismiss;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // p1 is cast to Composer and p2 to Integer, so calling invoke with other types throws
        // ClassCastException; the value returned by invokeRelationPager becomes the result of
        // invoke.
        return RelationShipContent.invokeRelationPager(this.content, this.modifier, this.listState, this.selectedState, this.detailState, this.editState, this.onPick, this.onSelect, this.onRemove, this.onUpdate, this.onClose, this.onDismiss, this.changedBits, this.changedBits2, this.defaultBits, (Composer) p1, (Integer) p2);
    }
}
