package app.chat.rank;

import a2.t3_2;

import android.content.Context;

import b1.u0_2;

import fans.FansDispatcher;

import kotlin.jvm.functions.Function0;

import app.room.role.RoomRole;

import live.seat.SeatState;

public final class ChatRoomLoader implements Function0 {
    public final SeatState viewModel;
    public final MicSeatPanelState uiState;
    public final RoomRole repository;
    public final t3_2 navigator;
    public final u0_2 scope;
    public final boolean isVisible;
    public final Context context;
    public final SeatState dataSource;
    public final FansDispatcher dispatcher;
    public final a2.s1_2 onSuccess;
    public final a2.s1_2 onError;

    public ChatRoomLoader(SeatState viewModel, MicSeatPanelState uiState, RoomRole repository, t3_2 navigator, u0_2 scope, boolean isVisible, Context context, SeatState dataSource, FansDispatcher dispatcher, a2.s1_2 onSuccess, a2.s1_2 onError) {
        this.viewModel = viewModel;
        this.uiState = uiState;
        this.repository = repository;
        this.navigator = navigator;
        this.scope = scope;
        this.isVisible = isVisible;
        this.context = context;
        this.dataSource = dataSource;
        this.dispatcher = dispatcher;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MicSeatPanelKt.onMicSeatClick(this.viewModel, this.uiState, this.repository, this.navigator, this.scope, this.isVisible, this.context, this.dataSource, this.dispatcher, this.onSuccess, this.onError);
    }
}
