package com.km.core.function.chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.km.core.R
import app.media.ui.localCount
import app.search.SearchApi
import app.userhead.UserHeadAvatar
import app.room.role.RoomRole
import app.chat.ChatState
import app.chat.defaultFlag
import app.chat.defaultMode
import app.chat.defaultPlayer
import app.chat.defaultRoomType
import app.chat.rank.MicActionListener

internal object ChatRoomManagePanel {

    @Composable
    fun RoomStatusContent(
        status: RoomMode,
        chatState: ChatState,
        createRoomListener: CreateRoomListener,
        badgeCount: State<Int?>,
        viewFactory: ViewFactory,
        roomListener: RoomEventListener,
        micListener: MicActionListener
    ) {
        when (status) {
            RoomMode.InRoom -> {
                // A null badge count is provided as 0, so readers of localCount never see null.
                CompositionLocalProvider(
                    defaultMode provides chatState.chat.mode,
                    localCount provides (getBadgeCount(
                        badgeCount
                    ) ?: 0),
                    defaultPlayer provides chatState.chat.selectedSeat,
                    defaultRoomType provides chatState.chat.roomType,
                    defaultFlag provides chatState.chat.typing,
                ) {
                    renderRoomContent(
                        userState = chatState.user,
                        chatPanelState = chatState.chat,
                        viewFactory = viewFactory,
                        roomListener = roomListener,
                        micListener = micListener
                    )
                }
            }

            RoomMode.CreateRoom -> {
                // Only the create branch applies Modifier.b(). The in-room branch gets no modifier
                // from here.
                renderCreateRoomContent(
                    roomModifier = Modifier.b(),
                    userState = chatState.user,
                    roomState = chatState.room,
                    createRoomListener = createRoomListener
                )
            }
        }
    }


    class IsOwnerOrHasAccess(
        private val chatPanelState: ChatState.ChatPanelState
    ) : () -> Boolean {
        override fun invoke(): Boolean {
            // Access is granted to the owner or to anyone holding a seat (selectedSeat not null),
            // whatever their role.
            return chatPanelState.mode == RoomRole.RoomOwner || chatPanelState.selectedSeat != null
        }
    }


    class RoomContentList(
        private val chatPanelState: ChatState.ChatPanelState
    ) : (LazyListScope) -> Unit {
        override fun invoke(scope: LazyListScope) {
            // Emits one 24dp avatar per peer. An empty peer list adds no items.
            scope.items(items = chatPanelState.peers, itemContent = { peer ->
                UserHeadAvatar(Modifier.size(24.dp), url = peer.avatarUrl)
            })
        }
    }

    // Draws the content, then fades its top edge out over 10dp.
    fun ContentDrawScope.drawWithFadeEdges() {
        // Content is drawn first because the DstIn rectangle below can only mask pixels already in
        // the layer.
        drawContent()

        // Converted with the current density, so at density 2.0 the fade spans 20px.
        val fadeHeight = 10.dp.toPx()
        val gradient = Brush.verticalGradient(
            colors = listOf(Color.Transparent, Color.Black),
            startY = 0f,
            endY = fadeHeight
        )
        // DstIn keeps the drawn content with the gradient's alpha. The top row becomes fully
        // transparent and it reaches full opacity at fadeHeight. Below endY the gradient clamps to
        // black, so the rest stays unchanged.
        drawRect(brush = gradient, blendMode = BlendMode.DstIn)
    }

    class MicToggleButton(private val roomListener: RoomEventListener) {
        @Composable
        fun renderToggleButton(isMicOn: Boolean) {
            val icon = if (isMicOn) {
                R.drawable.video_bottom_icon_micro_on
            } else {
                R.drawable.video_bottom_icon_micro_off
            }
            val painter = painterResource(icon)
            // A null indication disables the press ripple. The remembered interaction source keeps
            // one instance across recompositions.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Requests the opposite of the state this button was composed with. The
                        // icon changes only when the caller recomposes with the new isMicOn.
                        roomListener.onBroadcastChanged(!isMicOn)
                    }
            )
        }
    }

    object ConstraintsBottomLayout : (ConstrainScope) -> Unit {
        override fun invoke(scope: ConstrainScope) {
            // Anchors the bottom-end corner 15dp above the parent's bottom and 8dp in from its
            // end.
            scope.bottom.linkTo(scope.parent.bottom, margin = 15.dp)
            scope.end.linkTo(scope.parent.end, margin = 8.dp)
        }
    }

    class CallbackAction6(
        private val chatPanelState: ChatState.ChatPanelState,
        private val roomListener: RoomEventListener,
        private val isInChat: MutableState<Boolean>

    ) : () -> Unit {
        override fun invoke() {
            updateOwnerExitState(
                chatPanelState,
                roomListener,
                isInChat
            )
        }
    }

    class IsOwnerOrManager(private val chatPanelState: ChatState.ChatPanelState) : () -> Boolean {
        override fun invoke(): Boolean {
            // Unlike IsOwnerOrHasAccess, a seat does not count here: only the owner or manager
            // roles pass.
            return chatPanelState.mode == RoomRole.RoomOwner || chatPanelState.mode == RoomRole.Manager
        }
    }

    class CallbackAction5(private val roomListener: RoomEventListener) : () -> Unit {
        override fun invoke() {
            roomListener.onRoomOpen()
        }
    }

    class CallbackAction4(private val roomListener: RoomEventListener) : () -> Unit {
        override fun invoke() {
            roomListener.onMute()
        }
    }

    class CallbackAction3(private val roomListener: RoomEventListener) : () -> Unit {
        override fun invoke() {
            roomListener.onMenuOpen()
        }
    }

    class CallbackAction2(private val roomListener: RoomEventListener) : () -> Unit {
        override fun invoke() {
            roomListener.onShare()
        }
    }

    class CallbackAction1(private val roomListener: RoomEventListener) : () -> Unit {
        override fun invoke() {
            roomListener.onRoomStart()
        }
    }

    class ConstraintsTopBarLayout(
        private val chainRefs: ConstrainedLayoutReference,
    ) : (ConstrainScope) -> Unit {
        override fun invoke(scope: ConstrainScope) {
            // The negative margin pulls this top edge 7dp past chainRefs' top instead of below it.
            scope.top.linkTo(chainRefs.top, margin = (-7).dp)
            scope.end.linkTo(chainRefs.end)
        }
    }


    class ItemSelectedAction(private val roomListener: RoomEventListener) : (SearchApi.BannerBean) -> Unit {
        override fun invoke(banner: SearchApi.BannerBean) {
            roomListener.onMessageReceived(banner)
        }
    }

    class InputTitleChangeRef(private val createRoomListener: CreateRoomListener) : (TextFieldValue) -> Unit {
        override fun invoke(value: TextFieldValue) {
            createRoomListener.onInputTitleChange(value)
        }
    }



    class InputOpenTipRef(private val createRoomListener: CreateRoomListener) : (TextFieldValue) -> Unit {
        override fun invoke(value: TextFieldValue) {
            createRoomListener.onInputOpenTipChange(value)
        }
    }

    class InputFieldDecorator(private val roomState: ChatState.RoomState) {
        @Composable
        fun decorateInputField(innerTextField: @Composable () -> Unit) {
            // The hint shows only while the title is empty and disappears as soon as one character
            // is typed.
            if (roomState.settings.title().length == 0) {
                Text(
                    text = stringResource(R.string.chat_room_title_hint),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Color.Black.copy(alpha = 0.6f), fontSize = 16.sp, fontWeight = FontWeight.Normal)
                )
            }
            // Called on every path, after the hint, because a text field decoration box must
            // invoke innerTextField exactly once. Otherwise the editable field would not appear.
            innerTextField.invoke()
        }
    }



}
