/*
 * Packages one argument set for RelationWallScreen.invokeWallContent as a Kotlin Function2, so the
 * call can be repeated with only a new Composer and Integer. The constructor stores twelve objects
 * and three integers, and invoke forwards them in field order followed by its own two arguments.
 */
package com.km.core.function.relationship.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.km.core.function.relationship.viewmodel.RelationShipViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the relationship wall content with the captured arguments.
 */
public final class RelationShipPanelLambda implements Function2 {
    public final RelationWallScreen panel;
    public final Modifier modifier;
    public final RelationShipViewModel.WallState rootState;
    public final RelationShipViewModel.WallState detailState;
    /**
     * These three callbacks are Function2 and take two arguments, unlike the Function1 callbacks
     * after them; keep that shape in step with invokeWallContent.
     */
    public final Function2 onAccept;
    public final Function2 onReject;
    public final Function2 onReport;
    public final Function1 onItemClick;
    public final Function1 onStatusChange;
    public final Function1 onLabelChange;
    public final Function1 onHide;
    public final Function0 onDismissRequest;
    /**
     * Passed unchanged to invokeWallContent; nothing here reads them.
     */
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public RelationShipPanelLambda(RelationWallScreen panel, Modifier modifier, RelationShipViewModel.WallState rootState, RelationShipViewModel.WallState detailState, Function2 onAccept, Function2 onReject, Function2 onReport, Function1 onItemClick, Function1 onStatusChange, Function1 onLabelChange, Function1 onHide, Function0 onDismissRequest, int changedBits, int changedBits2, int defaultBits) {
        this.panel = panel;
        this.modifier = modifier;
        this.rootState = rootState;
        this.detailState = detailState;
        this.onAccept = onAccept;
        this.onReject = onReject;
        this.onReport = onReport;
        this.onItemClick = onItemClick;
        this.onStatusChange = onStatusChange;
        this.onLabelChange = onLabelChange;
        this.onHide = onHide;
        this.onDismissRequest = onDismissRequest;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Casts p1 to Composer and p2 to Integer, so other argument types fail with
        // ClassCastException; the result of invokeWallContent is returned as is.
        return RelationWallScreen.invokeWallContent(this.panel, this.modifier, this.rootState, this.detailState, this.onAccept, this.onReject, this.onReport, this.onItemClick, this.onStatusChange, this.onLabelChange, this.onHide, this.onDismissRequest, this.changedBits, this.changedBits2, this.defaultBits, (Composer) p1, (Integer) p2);
    }
}
