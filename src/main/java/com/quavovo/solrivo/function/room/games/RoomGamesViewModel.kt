package com.quavovo.solrivo.function.room.games

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.km.core.model.GamesItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.report.SensorsTracker

/**
 * 房间游戏面板（RoomGamesDialogFragment）的 ViewModel。
 *
 * 状态源：
 *   - gamesState — RoomGamesContent.GamesState（游戏列表 games + 当前 Tab pageIndex），由 SavedStateHandle 注入
 *   - roomId / roomMode — 房间信息，由 SavedStateHandle 注入，缺省为 0
 */
@HiltViewModel
class RoomGamesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {


    /** Tab 游戏状态（来源 game_list_key / game_list_index 参数） */
    val gamesState = RoomGamesContent.GamesState().apply {
        // Missing arguments fall back to an empty list and tab 0.
        games.addAll(savedStateHandle.get<List<GamesItem>>("game_list_key") ?: emptyList())
        pageIndex = savedStateHandle["game_list_index"] ?: 0
    }

    /** 房间 id 与房间模式（来源 roomId / roomMode 参数） */
    private val roomId: Int = savedStateHandle["roomId"] ?: 0
    private val roomMode: Int = savedStateHandle["roomMode"] ?: 0

    /** 上报游戏 Tab 点击埋点 */
    fun reportPlayTab(pos: Int) {
        // pos must be a valid index into games or this throws; rid is 0 when no roomId argument
        // was supplied.
        SensorsTracker.trackEventPairs("click_play_tab", "rid" to roomId, "playTabTitle" to gamesState.games[pos].title)
    }
}
