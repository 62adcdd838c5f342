/*
 * Shows a dismissible panel of recommended rooms as a Compose view, with the fragment's view model
 * passed to RecommendRoomPanel as its state. Tapping a room enters it through one of two
 * controllers, chosen by the item's mode, and then dismisses the panel. In chat rooms the panel
 * also gets a close button and a minimize button. Each one runs a callback the host set on onClose
 * or onMinimize, then dismisses. Callers should build the fragment through create and assign the
 * callbacks after that, and onDestroy resets both callbacks.
 */
package com.km.core.function.chat.ui.widgets.recommend_room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.liveroom.LiveRoomController
import app.media.ui.ProvideFixedDensity
import app.report.EnterSource
import app.util.DisplayUtils
import com.km.core.R
import com.km.core.function.room_common.RoomTypeEnum
import com.therouter.TheRouter

class LiveRoomRecDlgFragment : Hilt_LiveRoomRecDlgFragment() {
    companion object {
        private const val CUR_ROOM_UID = "cur_room_uid"
        private const val ROOM_TYPE = "ROOM_TYPE"

        /**
         * Room type defaults to Live, so create(5) stores uid 5 together with the ordinal of
         * RoomTypeEnum.Live.
         */
        fun create(roomUid: Int, roomTypeEnum: RoomTypeEnum = RoomTypeEnum.Live): LiveRoomRecDlgFragment {
            val fragment = LiveRoomRecDlgFragment()
            // The room type is stored as an enum ordinal, not by name. Any code that reads
            // ROOM_TYPE must map the int back by enum order, so reordering RoomTypeEnum would
            // change what saved arguments mean.
            fragment.arguments = bundleOf(CUR_ROOM_UID to roomUid, ROOM_TYPE to roomTypeEnum.ordinal)
            return fragment
        }
    }

    /**
     * The view model is scoped to this fragment. Its state.roomType alone decides whether the
     * action row is built.
     */
    private val viewModel by viewModels<LiveRoomRecDlgVM>()

    /**
     * This is held in Compose state, and the click lambdas read it when a click happens. A value
     * the host assigns after creation is therefore used, and the default is a no-op.
     */
    var onClose by mutableStateOf<() -> Unit>({})

    var onMinimize by mutableStateOf<() -> Unit>({})

    /**
     * 130dp is converted to pixels here, so the result changes with the screen density.
     */
    override val preferredHeight: Int
        get() = DisplayUtils.dpToPx(130F)

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(inflater.context).apply {
            setContent {
                ProvideFixedDensity {
                    RecommendRoomUi.RecommendRoomPanel(
                        state = viewModel,
                        onRoomItemClick = {
                            if (it.mode == 1) {
                                // Both entry paths report the same source, so the recommendation
                                // list is attributed the same way whichever controller handles the
                                // room.
                                val source = EnterSource.ROOM_RIGHT_MORE_RECOMMEND.value
                                // isLock is nullable, and null counts as unlocked. The voice-room
                                // controller has one entry path for locked and unlocked rooms.
                                if (it.isLock == true) {
                                    LiveRoomController.instance.enterRoom(it.uid, source)
                                } else {
                                    LiveRoomController.instance.enterRoom(it.uid, source)
                                }

                            } else {
                                // TheRouter.get may return null. The safe call then skips
                                // gotoLive, but the panel is still dismissed below, so the tap
                                // closes it without entering a room. Here isLock is also passed as
                                // a strict Boolean, with null treated as false.
                                TheRouter.get(app.live3.LiveRoomController::class.java)
                                    ?.gotoLive(
                                        it.uid,
                                        it.isLock == true,
                                        source = EnterSource.ROOM_RIGHT_MORE_RECOMMEND.value
                                    )
                            }

                            dismissAllowingStateLoss()
                        },
                        // Close and minimize actions are only offered in chat rooms
                        content = if (viewModel.state.roomType == RoomTypeEnum.Chat) {
                            {
                                // SpaceEvenly has almost no leftover width to share, because the
                                // weighted Spacer between the two columns takes it. This pushes
                                // close to the start and minimize to the end.
                                Row(
                                    modifier = Modifier
                                        .padding(bottom = 30.dp)
                                        .padding(horizontal = 14.dp),
                                    horizontalArrangement = Arrangement.SpaceEvenly,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Passing null for both interactionSource and indication makes
                                    // the close button show no press feedback. Minimize uses the
                                    // default clickable, which does show feedback.
                                    Column(
                                        modifier = Modifier.clickable(
                                            interactionSource = null,
                                            indication = null
                                        ) {
                                            // The callback runs before the dismiss, so the host
                                            // can act while this fragment is still attached.
                                            onClose()
                                            dismissAllowingStateLoss()
                                        },
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // This image has no content description, so accessibility
                                        // services get only the text label under it.
                                        Image(
                                            painter = painterResource(id = R.drawable.live_mask_icon_close_def),
                                            contentDescription = null,
                                            modifier = Modifier.size(44.dp)
                                        )

                                        Spacer(modifier = Modifier.height(6.dp))

                                        // The fixed 44dp width matches the icon, so a longer close
                                        // label wraps instead of widening the column.
                                        Text(
                                            text = stringResource(R.string.live_action_close),
                                            modifier = Modifier.width(44.dp),
                                            textAlign = TextAlign.Center,
                                            style = TextStyle(
                                                color = Color.White,
                                                fontSize = 12.sp
                                            )
                                        )
                                    }

                                    // With fill set to false, the weight only caps the width.
                                    // fillMaxWidth then expands the spacer to that cap, filling
                                    // whatever the two columns leave.
                                    Spacer(modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1F, false))

                                    Column(
                                        modifier = Modifier.clickable {
                                            onMinimize()
                                            dismissAllowingStateLoss()
                                        },
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.drawable.live_mask_icon_minimize_def),
                                            contentDescription = null,
                                            modifier = Modifier.size(44.dp)
                                        )

                                        Spacer(modifier = Modifier.height(6.dp))

                                        // Unlike the close label, this one has only a minimum
                                        // width. A longer translation widens the column instead of
                                        // wrapping.
                                        Text(
                                            text = stringResource(R.string.live_action_mini),
                                            modifier = Modifier.defaultMinSize(minWidth = 44.dp),
                                            textAlign = TextAlign.Center,
                                            style = TextStyle(
                                                color = Color.White,
                                                fontSize = 12.sp
                                            )
                                        )
                                    }
                                }
                            }
                        } else null
                    )
                }
            }
        }
    }

    /**
     * Swapping in empty lambdas drops this fragment's references to the host's callbacks. A click
     * that still arrives afterwards does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        onMinimize = {}
        onClose = {}
    }
}
