/*
 * Captures the arguments of one mic-seat click and replays them as a no-argument function, so the
 * call can be handed around as a callback and run later. Each invoke forwards the eleven stored
 * fields, in constructor order, to MicSeatPanelKt.onMicSeatClick and returns its result.
 */
package app.chat.rank;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import android.content.Context;

import androidx.compose.animation.core.MutableTransitionState;

import fans.FansDispatcher;

import kotlin.jvm.functions.Function0;

import app.room.role.RoomRole;

import live.seat.SeatState;

public final class ChatRoomLoader implements Function0 {
    public final SeatState viewModel;
    public final MicSeatPanelState uiState;
    public final RoomRole repository;
    public final State navigator;
    public final MutableTransitionState scope;
    /**
     * isVisible is a plain boolean copied at construction, so invoke sees the value from when this
     * object was built, while the MutableState fields are shared holders whose contents can change
     * between construction and the call.
     */
    public final boolean isVisible;
    public final Context context;
    public final SeatState dataSource;
    public final FansDispatcher dispatcher;
    public final MutableState onSuccess;
    public final MutableState onError;

    public ChatRoomLoader(SeatState viewModel, MicSeatPanelState uiState, RoomRole repository, State navigator, MutableTransitionState scope, boolean isVisible, Context context, SeatState dataSource, FansDispatcher dispatcher, MutableState onSuccess, MutableState onError) {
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
        // viewModel and dataSource share a type, so only their position here keeps them apart;
        // swapping them would still compile.
        return MicSeatPanelKt.onMicSeatClick(this.viewModel, this.uiState, this.repository, this.navigator, this.scope, this.isVisible, this.context, this.dataSource, this.dispatcher, this.onSuccess, this.onError);
    }
}
