/*
 * Captures every argument of one RoomNoticeDialog2.renderNoticeDialog call and replays it as a
 * two-argument function. The constructor stores the values in final fields. Each invoke passes the
 * same stored values, plus the composer and flags it is given. The output therefore changes only
 * with those two inputs and with any mutable state reached through the stored objects.
 */
package com.km.core.function.chat.ui.dialog;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatNoticeContentLambda implements Function2 {
    public final RoomNoticeDialog2 state;
    public final Function0 $onConfirm;
    public final Function0 $onDismiss;
    public final Function2 $content;
    public final boolean $dismissible;
    public final boolean $enabled;
    public final int $key;
    public final Modifier $modifier;
    public final Function1 $onItemClick;
    public final Function1 $onValueChange;
    public final List $items;
    public final String $title;
    public final int $$changed;
    public final int $$default;
    public final int $$changed1;

    /**
     * Argument order differs from field order: changed, changed1 and defaultFlags come last and go
     * into $$changed, $$changed1 and $$default.
     */
    public ChatNoticeContentLambda(RoomNoticeDialog2 state, int key, Modifier modifier, String title, List items, boolean enabled, boolean dismissible, Function0 onDismiss, Function1 onValueChange, Function1 onItemClick, Function0 onConfirm, Function2 content, int changed, int changed1, int defaultFlags) {
        this.state = state;
        this.$key = key;
        this.$modifier = modifier;
        this.$title = title;
        this.$items = items;
        this.$enabled = enabled;
        this.$dismissible = dismissible;
        this.$onDismiss = onDismiss;
        this.$onValueChange = onValueChange;
        this.$onItemClick = onItemClick;
        this.$onConfirm = onConfirm;
        this.$content = content;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // The casts require a Composer and an Integer; any other argument type throws
        // ClassCastException before rendering starts.
        return RoomNoticeDialog2.renderNoticeDialog(this.state, this.$key, this.$modifier, this.$title, this.$items, this.$enabled, this.$dismissible, this.$onDismiss, this.$onValueChange, this.$onItemClick, this.$onConfirm, this.$content, this.$$changed, this.$$changed1, this.$$default, (Composer) composer, (Integer) changedFlags);
    }
}
