/*
 * Captures every argument of one GiftPanel content call so Compose can run that call again later.
 * As a Function2, invoke takes a Composer and an Integer and forwards them, after all captured
 * values, to GiftPanel.renderContentWithDefaults. All fields are final and set only in the
 * constructor, so each invocation passes the same captured values.
 */
package com.km.core.composewidget.gift_panel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GiftPanelContentLambda implements Function2 {
    public final GiftPanel contentOwner;
    public final Modifier modifier;
    public final GiftPanel.GiftPanelState panelState;
    public final Function2 body;
    public final Function0 onDismiss;
    public final Function2 header;
    public final Function1 onGiftSelect;
    public final Function0 onRecharge;
    public final Function0 onClose;
    public final Function1 onTabChange;
    public final Function1 onItemClick;
    public final Function1 onPageChange;
    /**
     * This flag and the two below are captured as given and passed through unchanged.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int recomposeFlags;

    public GiftPanelContentLambda(GiftPanel contentOwner, Modifier modifier, GiftPanel.GiftPanelState panelState,
                                  Function2 body, Function0 onDismiss, Function2 header, Function1 onGiftSelect,
                                  Function0 onRecharge, Function0 onClose, Function1 onTabChange, Function1 onItemClick,
                                  Function1 onPageChange, int changedFlags, int defaultFlags, int recomposeFlags) {
        this.contentOwner = contentOwner;
        this.modifier = modifier;
        this.panelState = panelState;
        this.body = body;
        this.onDismiss = onDismiss;
        this.header = header;
        this.onGiftSelect = onGiftSelect;
        this.onRecharge = onRecharge;
        this.onClose = onClose;
        this.onTabChange = onTabChange;
        this.onItemClick = onItemClick;
        this.onPageChange = onPageChange;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.recomposeFlags = recomposeFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 an Integer, or the casts throw ClassCastException. Those
        // two arguments follow the fifteen captured values in the call.
        return GiftPanel.renderContentWithDefaults(this.contentOwner, this.modifier, this.panelState,
                this.body, this.onDismiss, this.header, this.onGiftSelect, this.onRecharge, this.onClose,
                this.onTabChange, this.onItemClick, this.onPageChange, this.changedFlags, this.defaultFlags,
                this.recomposeFlags, (Composer) p1, (Integer) p2);
    }
}
