/*
 * Loads the sticker list from RoomService into StickerState, marks each entry's download state and
 * selection flag, and applies a tapped sticker through StickerSelection and StickerToolStore. The
 * user flow and the anchor-level flow are copied into StickerState, and the loader reads those
 * copies when it sets the flags. Download results arrive as EventBus events, so the view model
 * registers in init and unregisters in onCleared. Each useSticker call raises the panel-open flag,
 * then clears it and emits StickerIdleState on events when it completes.
 */
package com.km.core.function.live.sticker

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContextHolder
import app.evaluation.RoomService
import app.navigation.showAppToastRes
import app.net.api.ApiException
import app.net.api.isApiException
import app.net.api.showError
import app.net.api.unwrapData
import app.report.PrivilegeType
import app.report.SensorsTracker
import app.resultext.isSuccess
import app.media.ui.VipStatus
import app.util.ChatTargetType
import app.util.FollowHelper
import app.util.UserInfoState
import call.result.Result2
import com.km.core.R
import com.km.core.function.vip.VipCenterDialogFragment
import vip.VipCenterSource
import com.km.core.model.FUTool
import datastore.readKeyOrNull
import datastore.getUserDrivenDataStores
import datastore.withDataStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import lifecycle2.EventBus
import lifecycle2.EventBus.EventListener
import lifecycle2.EventBus.BusEvent

class StickerViewModel(
    stateHandle: SavedStateHandle,
    private val roomService: RoomService,
) : ViewModel(), EventListener {
    // 道具表情 Key 存储
    val faceClient by lazy(::createFaceClient)


    val stickerState = StickerState()
    /**
     * Used only as the rid value in tracking events, and 0 when the saved state has no roomId.
     */
    private val roomId = stateHandle.get<Int>("roomId") ?: 0

    /**
     * With no replay or buffer, an emit that has no active collector is dropped rather than
     * queued.
     */
    private val mutableEvents = MutableSharedFlow<StickerIdleState>()
    val events: SharedFlow<StickerIdleState> = mutableEvents.asSharedFlow()

    init {
        // Both collectors share one parent coroutine in viewModelScope, so they stop when the view
        // model is cleared.
        viewModelScope.launch {

            launch {
                UserInfoState.userState.collect {
                    stickerState.setPendingJob(it)
                }
            }

            launch {
                UserInfoState.anchorLvState.collect {
                    stickerState.setSelectedIndex(it)
                }
            }
        }
        loadStickers()
        // Paired with unregister in onCleared; onEvent reacts only to this same code, -12.
        EventBus.getInstance().register(this, -12)
    }


    private fun createFaceClient() =
        getUserDrivenDataStores(AppContextHolder.getContext())

    private fun loadStickers() {
        viewModelScope.launch {
            // A null response or a null sticker list returns before the clear, so the panel keeps
            // its previous list.
            val data = roomService.getPropsFaceList().unwrapData() ?: return@launch
            val stickerList = data.getStickers() ?: return@launch
            stickerState.getStickers().clear()
            // If the applied sticker's id is still offered, it stays the draft; otherwise the
            // draft falls back to the default entry, which is always placed first.
            val currentSelectedSticker = stickerList.firstOrNull {
                it.getStickerId() == StickerSelection.getCurrentSticker().getStickerId()
            }
            val defaultBean = StickerBean.createDefault()
            stickerState.setDraftSticker(if (currentSelectedSticker === null) {
                defaultBean
            } else {
                StickerSelection.getCurrentSticker()
            })
            stickerState.getStickers().add(defaultBean)

            stickerList.forEach {
                val futTool = it.toFuTool()
                // usageCount is 0 when no local file exists, 2 while a download runs and 1 when
                // the file is present; onEvent and downloadSticker later update the same values.
                when {
                    FollowHelper.getInstance().getLocalFile(futTool) == null -> it.usageCount =
                        0

                    FollowHelper.getInstance().isDownloading(futTool) -> it.usageCount = 2
                    else -> it.usageCount = 1
                }

                when {

                    it.getStickerId() == -1 -> it.setSelected(false)
                    // Stored flags default to true, so a sticker that has never been toggled
                    // starts out selected.
                    it.getType() == 2 && stickerState.getPendingJob() != VipStatus.Vip -> {
                        val propsFaceKey = booleanPreferencesKey("${it.getStickerId()}")
                        val isSelected = faceClient.readKeyOrNull(propsFaceKey)
                        it.setSelected(isSelected ?: true)
                    }

                    it.getType() == 3 -> {
                        // Missing values count as 0: selectedIndex 3 with charmLimit 5 reads the
                        // stored flag, while both null give 0 < 0 and force false.
                        if ((stickerState.getSelectedIndex() ?: 0) < (it.getCharmLimit() ?: 0)) {
                            val propsFaceKey = booleanPreferencesKey("${it.getStickerId()}")
                            val isSelected = faceClient.readKeyOrNull(propsFaceKey)
                            it.setSelected(isSelected ?: true)
                        } else {
                            it.setSelected(false)
                        }
                    }

                    else -> {
                        it.setSelected(false)
                    }
                }
            }
            // Server stickers follow the default entry, with their flags already set.
            stickerState.getStickers().addAll(stickerList)
        }
    }

    private fun selectSticker(sticker: StickerBean) {
        stickerState.setDraftSticker(sticker)
        StickerSelection.setCurrentSticker(sticker)
        StickerToolStore.addTool(sticker.toFuTool())
    }

    /**
     * Keeps the previously applied sticker as the preview before replacing it, and removes this
     * sticker's tool instead of adding it.
     */
    private fun deselectSticker(sticker: StickerBean) {
        StickerSelection.setPreviewSticker(StickerSelection.getCurrentSticker())
        stickerState.setDraftSticker(sticker)
        StickerSelection.setCurrentSticker(sticker)
        StickerToolStore.removeTool(sticker.toFuTool())
    }

    fun useSticker(bean: StickerBean) {
        viewModelScope.launch {
            stickerState.setPanelOpen(true)
            // The id -1 entry is applied directly, with no tracking and no server check.
            if (bean.getStickerId() == -1) {
                selectSticker(bean)
                return@launch
            }
            if (bean.isSelected()) {
                // 试用特效
                SensorsTracker.trackEventPairs(
                    "try_props_face",
                    "rid" to roomId,
                    "propsFaceId" to bean.getStickerId(),
                    "propsFaceType" to bean.getType(),
                )

                // After this write, loadStickers reads this sticker as unselected instead of using
                // the true default.
                faceClient.withDataStore {
                    it[booleanPreferencesKey("${bean.getStickerId()}")] = false
                }
                bean.setSelected(false)
                deselectSticker(bean)
                return@launch
            }

            // A null id is sent as 0.
            val result = roomService.checkPropsFaceUser(bean.getStickerId() ?: 0)
            if (result.isSuccess()) {
                // 使用特效
                SensorsTracker.trackEventPairs(
                    "use_props_face",
                    "rid" to roomId,
                    "propsFaceId" to bean.getStickerId(),
                    "propsFaceType" to bean.getType(),
                )


                selectSticker(bean)
            } else {
                // Any result that is not a success is taken to be a Result2.Failure.
                val failure = result as Result2.Failure
                failure.showError()
                val error = failure.failureReason.cause
                // Besides the error display, status code 6018002 also opens the VIP center dialog
                // for the sticker privilege.
                if (error.isApiException() && (error as ApiException).statusCode == 6018002) {
                    VipCenterDialogFragment.newInstance(
                        PrivilegeType.STICKER.value,
                        VipCenterSource.VIP_CENTER_VISITOR.ordinal
                    ).showVipCenter()
                }
            }

        }.invokeOnCompletion {
            // Runs after every path, including early returns and cancellation; emit suspends, so
            // it needs its own coroutine, and that coroutine does not start if viewModelScope is
            // already cancelled.
            stickerState.setPanelOpen(false)
            viewModelScope.launch {
                mutableEvents.emit(StickerIdleState)
            }
        }
    }

    override fun onEvent(event: BusEvent) {
        when (event.code) {
            -12 -> {
                val futTool = event.data as FUTool
                // FUTool ids are Long and sticker ids are nullable Int, so each sticker id is
                // widened before the compare; with no match the event is ignored.
                stickerState.getStickers().firstOrNull { it.getStickerId()?.toLong() == futTool.id }
                    ?.run {
                        // On a false or null result, usageCount goes back to 0 and a toast is
                        // shown.
                        if (event.flag) {
                            usageCount = 1
                        } else {
                            usageCount = 0
                            R.string.sticker_download_failure.showAppToastRes()
                        }
                    }
            }
        }
    }

    override fun onCleared() {
        EventBus.getInstance().unregister(this)
        super.onCleared()
    }

    fun downloadSticker(bean: StickerBean) {
        // Marks the entry as downloading at once; the -12 event later sets it to 1 or 0.
        bean.usageCount = 2
        FollowHelper.getInstance()
            .startDownload(bean.toFuTool(), ChatTargetType.STICKER)
    }

}
