/*
 * Adapts a call to ChatRoomManagePanel.renderPanel into a Kotlin Function2. It stores the panel,
 * modifier, view model, listeners, factory and two int flags at construction. Each invoke forwards
 * them together with the composer and flags it is given.
 */
package com.km.core.function.chat.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.km.core.function.chat.ChatRoomViewModel;

import kotlin.jvm.functions.Function2;

import app.chat.rank.MicActionListener;

/**
 * The nine fields are final and are forwarded unchanged, so every invoke renders with the same
 * captured values.
 */
public final class ChatRoomContentLambda implements Function2 {
    public final ChatRoomManagePanel owner;
    public final Modifier modifier;
    public final ChatRoomViewModel viewModel;
    public final ChatRoomManagePanel.CreateRoomListener uiState;
    public final ChatRoomManagePanel.RoomEventListener actions;
    public final MicActionListener interaction;
    public final ChatRoomManagePanel.ViewFactory dialogState;
    /**
     * changed and changedDefault are passed to renderPanel unchanged, along with the values
     * supplied per call.
     */
    public final int changed;
    public final int changedDefault;

    public ChatRoomContentLambda(ChatRoomManagePanel owner, Modifier modifier, ChatRoomViewModel viewModel, ChatRoomManagePanel.CreateRoomListener uiState, ChatRoomManagePanel.RoomEventListener actions, MicActionListener interaction, ChatRoomManagePanel.ViewFactory dialogState, int changed, int changedDefault) {
        this.owner = owner;
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.uiState = uiState;
        this.actions = actions;
        this.interaction = interaction;
        this.dialogState = dialogState;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public Object invoke(Object container, Object flags) {
        // The first argument must be an Composer and the second an Integer. Any other type fails with
        // ClassCastException before renderPanel runs.
        return ChatRoomManagePanel.renderPanel(owner, modifier, viewModel, uiState, actions, interaction, dialogState, changed, changedDefault, (Composer) container, (Integer) flags);
    }
}
