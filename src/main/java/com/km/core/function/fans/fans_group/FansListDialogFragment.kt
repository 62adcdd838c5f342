/*
 * Bottom-sheet dialog that lists fans in a Compose screen, where tapping a fan opens that user's
 * card by one of two routes. The route depends on the room type passed to newInstance. That type
 * is stored as a parcelable argument under "extra_room_type" and is read lazily on the first
 * click. In a Live room the card is requested through the fragment's context with the fan's uid;
 * in any other room type an IdEvent carrying the uid is emitted on the live room controller's
 * event flow, inside that controller's own coroutine scope.
 */
package com.km.core.function.fans.fans_group

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.km.core.function.room_common.RoomTypeEnum
import dagger.hilt.android.AndroidEntryPoint
import app.gift.event.IdEvent
import app.live2.postUserCardEvent
import app.liveroom.LiveRoomController
import app.media.ui.setDisposeOnDetach
import app.ui.applyBottomSheetStyle
import kotlinx.coroutines.launch

/**
 * 粉丝列表
 */
@AndroidEntryPoint
class FansListDialogFragment : Hilt_FansListDialogFragment() {

    /**
     * Lazy, so the arguments are read only when a click first needs the room type, after
     * newInstance has set them.
     */
    private val roomType: RoomTypeEnum by lazy { resolveRoomType() }

    companion object {
        fun newInstance(type: RoomTypeEnum) =
            FansListDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_room_type", type)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                WelviLioScreen(
                    onItemClick = { item ->
                        val uid = item.uid
                        if (this@FansListDialogFragment.roomType == RoomTypeEnum.Live) {
                            // A detached fragment has a null context, and in that case the click
                            // does nothing.
                            context?.let { safeContext ->
                                safeContext.postUserCardEvent(uid)
                            }
                        } else {
                            // The voice room screen collects the room events and opens the card.
                            LiveRoomController.scope.launch {
                                LiveRoomController.roomEvents().emit(IdEvent(uid))
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The bottom-sheet style is reapplied on every start of the dialog.
        applyBottomSheetStyle()
    }

    private fun resolveRoomType(): RoomTypeEnum {
        val argument = arguments
        // With no arguments at all, for example when the fragment is built without newInstance,
        // the room type is Live.
        if (argument == null) {
            return RoomTypeEnum.Live
        }

        // Android 13 (TIRAMISU) added the class-typed getParcelable; older releases only have the
        // untyped call.
        val typeFromExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            argument.getParcelable(
                "extra_room_type",
                RoomTypeEnum::class.java
            )
        } else {
            argument.getParcelable<RoomTypeEnum>("extra_room_type")
        }
        // A missing extra reads as null and also falls back to Live.
        return typeFromExtra ?: RoomTypeEnum.Live
    }
}
