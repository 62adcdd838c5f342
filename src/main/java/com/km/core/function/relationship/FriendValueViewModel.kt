/*
 * Loads intimacy data for one friend into the screen state and saves a rendered image of the
 * screen to storage. Loading runs once in init and maps the repository response into
 * FriendValueBaseInfo and the task list, while isLoading spans the whole coroutine. A missing
 * response emits EmptyCallback so the activity can close. Saving asks for write-storage permission
 * only below Android Q.
 */
package com.km.core.function.relationship

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.locale.DatePatternStyle
import app.locale.LocaleDateFormatCache
import app.navigation.showToastRes
import app.net.api.unwrapData
import com.permissionx.guolindev.PermissionX
import app.util.writeImage
import app.ui.WalletEvent
import app.ui.stub.EmptyCallback
import app.userhead.UserHeadState
import com.km.core.R
import com.km.core.function.relationship.FriendValueView.CommunicationsInfo
import com.km.core.function.relationship.FriendValueView.FadingStatus
import com.km.core.function.relationship.FriendValueView.FriendValueBaseInfo
import com.km.core.function.relationship.FriendValueView.FriendValueState
import com.km.core.function.relationship.FriendValueView.FriendValueTaskBean
import com.km.core.function.relationship.FriendValueView.FriendValueUserHeads
import com.km.core.function.relationship.FriendValueView.NextFriendValueInfo
import com.km.core.function.relationship.FriendValueView.TaskType
import com.km.core.model.RelationType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FriendValueViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The friend id comes from the "uid" saved-state entry. A missing entry falls back to 0, which
     * is still sent to the repository.
     */
    private val friendUid: Int = savedStateHandle["uid"] ?: 0

    /**
     * A single mutable holder that the activity's Compose content reads directly and that init
     * writes into.
     */
    val uiState = FriendValueState()
    private val repository = FriendRepository.create()

    /**
     * With no replay, an event emitted while nothing collects is dropped. While a collector is
     * present, emit suspends until the collector receives it.
     */
    private val _eventFlow = MutableSharedFlow<WalletEvent>()
    val eventFlow: SharedFlow<WalletEvent> = _eventFlow.asSharedFlow()

    init {
        val formatter =
            LocaleDateFormatCache.getFormat(DatePatternStyle.DateOnly)

        viewModelScope.launch {
            uiState.isLoading = true
            // A null result from unwrapData skips all mapping and instead takes the elvis branch
            // that emits EmptyCallback.
            repository.getTaskInfo(friendUid).unwrapData()?.also {
                // Server times are multiplied by 1000 before formatting, so 1700000000 becomes
                // 1700000000000 ms. Relation codes 1, 2 and 3 map to brother, sister and CP. Any
                // other code, including a missing relInfo, gives null.
                uiState.baseInfo = FriendValueBaseInfo(
                    friendDegree = it.currentIntimacy,
                    friendLvDesc = it.slogan,
                    heads = FriendValueUserHeads(
                        self = UserHeadState(it.self.headImg),
                        friend = UserHeadState(it.toUser.headImg),
                        cpLevel = it.relInfo?.level,
                        levelImage = it.relInfo?.rings?.image
                    ),
                    base = CommunicationsInfo(
                        firstMeetDate = formatter.format(it.meetTime * 1000),
                        bindDate = it.relInfo?.time?.let { time -> formatter.format(time * 1000) },
                        relation = it.relInfo?.type.let { relType ->
                            when(relType) {
                                1 -> RelationType.BROTHER
                                2 -> RelationType.SISTER
                                3 -> RelationType.CP
                                else -> null
                            }
                        },
                        textCount = it.sendMsgNum,
                        surpassedPercent = it.exceedRatio
                    ),
                    status = when(it.willDecr) {
                        // Any willDecr value other than 1 or 2 shows no fading status.
                        1 -> FadingStatus.StartingFade
                        2 -> FadingStatus.Fading
                        else -> null
                    },
                    nextInfo = NextFriendValueInfo(
                        current = it.currentIntimacy,
                        next = it.nextIntimacy,
                        nextUnlockContent = it.nextPerms
                    )
                )

                // Clearing first leaves the list holding only this response's tasks.
                uiState.tasks.clear()
                // mapNotNull drops tasks whose type code is not 1, 2 or 3. An empty ruleTips
                // becomes a null desc, and only finished == 1 counts as completed.
                uiState.tasks.addAll(it.tasks.mapNotNull { dto ->
                    when(dto.type) {
                        1 -> TaskType.SEND_MSG_EACH
                        2 -> TaskType.SEND_GIFT
                        3 -> TaskType.BE_FRIEND
                        else -> null
                    }?.let { type ->
                        FriendValueTaskBean(
                            title = dto.name,
                            desc = dto.ruleTips.takeIf { it.isNotEmpty() },
                            current = dto.process,
                            type = type,
                            hasFinished = (dto.finished == 1),
                            limit = dto.limit,
                            gotTips = dto.gainTips,
                            gotButton = dto.button
                        )
                    }
                })
            } ?: _eventFlow.emit(EmptyCallback())
        }.invokeOnCompletion {
            // This runs on success, failure and cancellation alike, so the loading flag is cleared
            // even if the request throws.
            uiState.isLoading = false
        }
    }

    /**
     * Only the overall grant decides whether to save; the lists are ignored.
     */
    private fun onPermissionResult(context: Context, imageBitmap: ImageBitmap, granted: Boolean, denieds: List<String>, permanentDenieds: List<String>) {
        if (granted) saveImage(context, imageBitmap)
    }

    /**
     * The current millisecond time in the file name keeps names distinct across saves. The toast
     * shows only after the write returns.
     */
    private fun saveImage(context: Context, imageBitmap: ImageBitmap) {
        viewModelScope.launch {
            writeImage(context, imageBitmap.asAndroidBitmap(), "image_${System.currentTimeMillis()}")
            showToastRes(context, R.string.save_succ)
        }
    }

    @SuppressLint("MissingPermission")
    fun onSaveClicked(imageBitmap: ImageBitmap, context: Context) {
        // From Android Q on, the image is written without requesting WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The cast requires the passed context to be a FragmentActivity; any other context
            // throws ClassCastException.
            PermissionX.init(context as FragmentActivity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { allGranted, grantedList, deniedList ->
                onPermissionResult(context, imageBitmap, allGranted, grantedList, deniedList)
            }
        }
        else {
            saveImage(context, imageBitmap)
        }
    }

}
