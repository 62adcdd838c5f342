/*
 * Compose UI for a chat room that shows either a create-room form or the page inside a live room.
 * ChatRoomContent gets ChatState from a view model and passes it to ChatRoomScreen. ChatRoomScreen
 * composes the state-driven dialogs and a full-screen backdrop, then crossfades on state.tab into
 * RoomStatusContent, which picks CreateRoomPage or InRoomPage. User actions leave through
 * CreateRoomListener and RoomEventListener. Apart from clearing flags such as hint, player and
 * closed, the UI writes no room state itself, so text fields change only once a listener stores
 * the new value back into ChatState. The small classes are function objects that wrap one listener
 * call, one role check or one constraint block.
 */
package com.km.core.function.chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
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
import app.media.ui.LocalCount
import app.search.SearchApi
import app.userhead.UserHeadByUrl
import app.room.role.RoomRole
import app.chat.ChatState
import app.chat.defaultFlag
import app.chat.defaultMode
import app.chat.defaultPlayer
import app.chat.defaultRoomType
import app.chat.rank.MicActionListener
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withAnnotation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat.Player
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcomposition
import com.km.core.composewidget.talk_room_widget.wish_gift.WishGiftSelector
import com.km.core.function.chat.ChatRoomViewModel
import com.km.core.function.chat.ui.dialog.CreateRoomDialog
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.model.RoomMsgRoomBarrage
import app.model.ConfirmDialog
import app.gift.model2.GiftItemBean
import app.chat.rank.FloatingDialog
import datastore.userDrivenFlow
import app.dialog3.LoadingDialog
import app.settings.PendantSetting
import app.settings.RoomDecorationSetting
import livemodel.NodeAppender
import theme.AppTheme
import app.welvilio.ui.FocusButtonAndWelviLioState
import app.media.ui.SvgaUrl
import app.media.ui.ToggleSwitch
import app.media.ui.SwitchButton

/**
 * Holds the chat room composables, the listener interfaces they call and the small function
 * objects built around them. Because it is an object, every member is reached as
 * ChatRoomManagePanel.X without creating an instance.
 */
object ChatRoomManagePanel {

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
                // Values provided here can be read anywhere below InRoomPage: the role (mode), the
                // badge count, the selected seat, the room type and the typing flag. A null badge
                // count is provided as 0, so readers of LocalCount never see null.
                CompositionLocalProvider(
                    defaultMode provides chatState.chat.mode,
                    LocalCount provides (badgeCount.value ?: 0),
                    defaultPlayer provides chatState.chat.selectedSeat,
                    defaultRoomType provides chatState.chat.roomType,
                    defaultFlag provides chatState.chat.typing,
                ) {
                    // roomName is taken from the create form's title (room.settings.text), so the
                    // title typed on CreateRoomPage is the name InRoomPage passes on to RoomPanel.
                    InRoomPage(
                        commonState = chatState.user,
                        state = chatState.chat,
                        roomName = chatState.room.settings.text,
                        viewGetter = viewFactory,
                        inRoomInterface = roomListener,
                        micInterface = micListener
                    )
                }
            }

            RoomMode.CreateRoom -> {
                // Only the create branch applies Modifier.statusBarsPadding(). The in-room branch gets no modifier
                // from here.
                CreateRoomPage(
                    modifier = Modifier.statusBarsPadding(),
                    commonState = chatState.user,
                    state = chatState.room,
                    createRoomInterface = createRoomListener
                )
            }
        }
    }


    /**
     * Returns true for the room owner, or for anyone whose selectedSeat is non-null, whatever
     * their role. It reads chatPanelState on every call, so the answer follows later changes to
     * that state object. IsOwnerOrManager differs because it ignores the seat.
     */
    class IsOwnerOrHasAccess(
        private val chatPanelState: ChatState.ChatPanelState
    ) : () -> Boolean {
        override fun invoke(): Boolean {
            return chatPanelState.mode == RoomRole.RoomOwner || chatPanelState.selectedSeat != null
        }
    }


    class RoomContentList(
        private val chatPanelState: ChatState.ChatPanelState
    ) : (LazyListScope) -> Unit {
        override fun invoke(scope: LazyListScope) {
            // Adds one 24dp head per entry in peers, in list order, and an empty list adds no
            // items. No key is given, so items are identified by their position.
            scope.items(items = chatPanelState.peers, itemContent = { peer ->
                UserHeadByUrl(Modifier.size(24.dp), url = peer.url)
            })
        }
    }

    // Draws the content, then fades its top edge out over 10dp.
    fun ContentDrawScope.drawWithFadeEdges() {
        // The content is drawn first so the DstIn rect below has pixels to mask.
        drawContent()

        val fadeHeight = 10.dp.toPx()
        val gradient = Brush.verticalGradient(
            colors = listOf(Color.Transparent, Color.Black),
            startY = 0f,
            endY = fadeHeight
        )
        // With DstIn the content survives only where the gradient is opaque, scaled by the
        // gradient's alpha. At y = 0 nothing shows, at 5dp about half shows, and from 10dp down
        // the clamped end colour (black) keeps the content whole. The rect covers the full draw
        // area, but only the top band is faded.
        drawRect(brush = gradient, blendMode = BlendMode.DstIn)
    }

    /**
     * Holds no state of its own. The icon follows the isMicOn value from the caller, and a tap
     * only reports the state the user wants.
     */
    class MicToggleButton(private val roomListener: RoomEventListener) {
        @Composable
        fun renderToggleButton(isMicOn: Boolean) {
            val icon = if (isMicOn) {
                R.drawable.video_bottom_icon_micro_on
            } else {
                R.drawable.video_bottom_icon_micro_off
            }
            val painter = painterResource(icon)
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Reports the opposite of the shown state, for example true when the off
                        // icon is tapped. The icon changes only after the caller recomposes with a
                        // new isMicOn.
                        roomListener.onBroadcastChanged(!isMicOn)
                    }
            )
        }
    }

    /**
     * Pins the constrained item to the parent's bottom-end corner, 15dp up from the bottom and 8dp
     * in from the end.
     */
    object ConstraintsBottomLayout : (ConstrainScope) -> Unit {
        override fun invoke(scope: ConstrainScope) {
            scope.bottom.linkTo(scope.parent.bottom, margin = 15.dp)
            scope.end.linkTo(scope.parent.end, margin = 8.dp)
        }
    }

    /**
     * Runs the in-room close action with the state and listener it was built with. The
     * MutableState given as isInChat is the one that gets written. When that is InRoomPage's
     * exitBarState, setting it to true makes FloatingDialog visible there.
     */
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

    // The close action of the in-room page: the room owner gets the exit bar (showExitBar), everyone
    // else leaves directly, as InRoomPage's back handling does.
    private fun updateOwnerExitState(
        chatPanelState: ChatState.ChatPanelState,
        roomListener: RoomEventListener,
        showExitBar: MutableState<Boolean>
    ) {
        // Only RoomOwner gets the bar. A Manager leaves through onExit like every other user.
        if (chatPanelState.mode == RoomRole.RoomOwner) {
            showExitBar.value = true
        } else {
            roomListener.onExit()
        }
    }

    /**
     * Returns true for RoomOwner or Manager only. Unlike IsOwnerOrHasAccess, holding a seat does
     * not count.
     */
    class IsOwnerOrManager(private val chatPanelState: ChatState.ChatPanelState) : () -> Boolean {
        override fun invoke(): Boolean {
            return chatPanelState.mode == RoomRole.RoomOwner || chatPanelState.mode == RoomRole.Manager
        }
    }

    /**
     * CallbackAction5 down to CallbackAction1 each hold a listener and forward one call with no
     * arguments on every invocation. They check neither role nor state, so any gating has to
     * happen where they are attached.
     */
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

    /**
     * Ties the item to another reference rather than to the parent. Its end lines up with the
     * reference's end, and its top is linked to the reference's top with a margin of -7dp. The
     * reference must belong to the same ConstraintLayout as the item.
     */
    class ConstraintsTopBarLayout(
        private val chainRefs: ConstrainedLayoutReference,
    ) : (ConstrainScope) -> Unit {
        override fun invoke(scope: ConstrainScope) {
            scope.top.linkTo(chainRefs.top, margin = (-7).dp)
            scope.end.linkTo(chainRefs.end)
        }
    }


    /**
     * Forwards the chosen banner unchanged to onMessageReceived.
     */
    class ItemSelectedAction(private val roomListener: RoomEventListener) : (SearchApi.BannerBean) -> Unit {
        override fun invoke(banner: SearchApi.BannerBean) {
            roomListener.onMessageReceived(banner)
        }
    }

    /**
     * Passes the whole TextFieldValue, so the listener gets the selection and composition along
     * with the text. InputOpenTipRef below does the same for the notice.
     */
    class InputTitleChangeRef(private val createRoomListener: CreateRoomListener) : (TextFieldValue) -> Unit {
        override fun invoke(value: TextFieldValue) {
            createRoomListener.onTitleChanged(value)
        }
    }



    class InputOpenTipRef(private val createRoomListener: CreateRoomListener) : (TextFieldValue) -> Unit {
        override fun invoke(value: TextFieldValue) {
            createRoomListener.onNoticeChanged(value)
        }
    }

    class InputFieldDecorator(private val roomState: ChatState.RoomState) {
        @Composable
        fun decorateInputField(innerTextField: @Composable () -> Unit) {
            // The hint shows only while the stored title text is empty, whatever the field is
            // showing right now. The hint and innerTextField are emitted one after the other into
            // the layout that holds this call: in a Box they overlap, in a Column they stack.
            if (roomState.settings.text.isEmpty()) {
                Text(
                    text = stringResource(R.string.chat_room_title_hint),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Color.Black.copy(alpha = 0.6f), fontSize = 16.sp, fontWeight = FontWeight.Normal)
                )
            }
            innerTextField.invoke()
        }
    }

    /**
     * InRoomPage passes each method to an AndroidView factory. That factory runs when its
     * AndroidView enters composition, and the returned View is kept across recompositions. Each
     * call should build a new View, because a View that already has a parent cannot be added
     * again.
     */
    interface ViewFactory {
        fun createHeaderView(context: Context): android.view.View
        fun createBodyView(context: Context): android.view.View
        fun createFooterView(context: Context): android.view.View
    }

    /**
     * Receives every in-room action from this file. The exit flow calls onExit, onExitConfirm and
     * onLeaveRoom. The hint dialog calls onRoomAction and the invite dialog calls setMicState.
     * MicToggleButton calls onBroadcastChanged. The CallbackAction and ItemSelectedAction wrappers
     * each make one other call.
     */
    interface RoomEventListener {
        fun onRoomStart()
        fun onBarrageClear()
        fun onRoomAction()
        fun onExit()
        fun onExitConfirm()
        fun onFollow()
        fun onMessageReceived(data: SearchApi.BannerBean)
        fun onLiveMessage(model: LiveMsgItem)
        fun onRefresh()
        fun onUserClick(data: FocusButtonAndWelviLioState)
        fun onLinkClick(url: String)
        fun onUserBlock(data: FocusButtonAndWelviLioState)
        fun onMenuOpen()
        fun onPrivateChat()
        fun onBarrageReceived(data: RoomMsgRoomBarrage)
        fun onMute()
        fun onMicToggle()
        fun onLeaveRoom()
        /**
         * Called with the invite's Player and true on confirm, or false on dismiss. The invite is
         * cleared from state right after either call.
         */
        fun setMicState(data: Player, isOpen: Boolean)
        fun onShare()
        fun onReport()
        fun onGiftSend(data: GiftItemBean)
        fun onSettingsOpen()
        fun onCloseRoom()
        fun onRoomOpen()
        /**
         * Receives the negation of the mic state MicToggleButton was showing when it was tapped.
         */
        fun onBroadcastChanged(isInBackstage: Boolean)
    }

    /**
     * Receives every action from the create form. The title and notice callbacks get the full
     * TextFieldValue. The listener has to store it back into ChatState.RoomState (settings for the
     * title, pending for the notice), or the fields keep their old text.
     */
    interface CreateRoomListener {
        /**
         * Receives the id of the item picked in RoomBackgroundDialog.
         */
        fun onBackgroundSelected(id: String)
        fun onWishGiftClick()
        fun onTitleChanged(value: TextFieldValue)
        fun onNoticeChanged(value: TextFieldValue)
        fun onSetBackground()
        fun onOpenRules()
        fun onTagClick()
        fun onChangeCover()
        fun onDismiss()
        fun onPrimaryOptionClick()
        fun onStartLive()
        fun onNotifyFansChanged(value: Boolean)
        fun onTagSelected(tag: NodeAppender)
        fun onSecondaryOptionClick()
    }


    /**
     * The type of state.tab. ChatRoomScreen crossfades between the two pages whenever it changes.
     */
    enum class RoomMode {
        CreateRoom,
        InRoom
    }

    /**
     * Shared by the notify-fans label and the set-background label.
     */
    private val LabelTextStyle = TextStyle(
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )

    /**
     * The same colour ChatRoomScreen paints under the SVGA backdrop.
     */
    val PanelColor = Color(0xFF110B2C)



    /**
     * Entry point that reads state from the view model and hands it, with the listeners, to
     * ChatRoomScreen. By default the view model comes from Hilt for the current
     * ViewModelStoreOwner. ChatRoomScreen can also be called directly with any ChatState.
     */
    @Composable
    fun ChatRoomContent(
        modifier: Modifier = Modifier,
        viewModel: ChatRoomViewModel = hiltViewModel(),
        createRoomInterface: CreateRoomListener,
        inRoomInterface: RoomEventListener,
        micInterface: MicActionListener,
        viewGetter: ViewFactory
    ) {
        ChatRoomScreen(modifier, viewModel.state, createRoomInterface, inRoomInterface, micInterface, viewGetter)
    }

    /**
     * Dialogs driven by ChatState, composed ahead of the page content.
     */
    @Composable
    private fun RoomDialogs(state: ChatState, createRoomInterface: CreateRoomListener) {
        // The loading dialog shows while the room form is busy. Its empty onDismissRequest keeps
        // it up until loading goes back to false.
        if (state.room.loading) {
            LoadingDialog(onDismissRequest = {})
        }
        // user.closed is passed first, and the lambda after it resets that flag to false. notices
        // and popup are passed through as they are. The last lambda forwards the id of the chosen
        // item to the listener.
        RoomBackgroundDialog(
            state.user.closed,
            { state.user.closed = false },
            state.user.notices,
            state.user.popup,
            { createRoomInterface.onBackgroundSelected(it.id) }
        )
    }

    /**
     * Composes the dialogs first, then a full-screen box with the animated backdrop underneath and
     * the current page on top.
     */
    @Composable
    fun ChatRoomScreen(
        modifier: Modifier = Modifier,
        state: ChatState,
        createRoomInterface: CreateRoomListener,
        inRoomInterface: RoomEventListener,
        micInterface: MicActionListener,
        viewGetter: ViewFactory
    ) {
        RoomDialogs(state, createRoomInterface)
        Box(modifier = modifier.fillMaxSize()) {
            // The popup's url feeds the animation and is null when there is no popup. The
            // background modifier paints the panel colour under whatever gets drawn. CENTER_CROP
            // fills the box while keeping the image's aspect ratio.
            SvgaUrl(
                state.user.popup?.url,
                Modifier.fillMaxSize().background(Color(0xFF110B2C)),
                { it.scaleType = ImageView.ScaleType.CENTER_CROP }
            )
            // The signed-in user's id, provided to the in-room page as LocalCount.
            val roomCount = userDrivenFlow.collectAsState()
            // While the fade runs, both the old page and the new page are composed. Effects such
            // as InRoomPage's BackHandler can therefore stay active for a moment during the
            // switch. The label only names the animation for tooling.
            Crossfade(targetState = state.tab, label = "") { mode ->
                RoomStatusContent(mode, state, createRoomInterface, roomCount, viewGetter, inRoomInterface, micInterface)
            }
        }
    }

    /**
     * The create form has a close icon, then a card holding the cover, title, notify-fans switch,
     * notice field and a scrolling list of settings. The start button and the rules link are
     * pinned at the bottom. The page writes nothing to state; every change goes out through
     * createRoomInterface.
     */
    @OptIn(ExperimentalGlideComposeApi::class, ExperimentalTextApi::class)
    @Composable
    fun CreateRoomPage(
        modifier: Modifier = Modifier,
        commonState: ChatState.SessionState,
        state: ChatState.RoomState,
        createRoomInterface: CreateRoomListener
    ) {
        Box(modifier = modifier.fillMaxSize()) {
            // Close icon at the top end, 12dp down and 8dp in. A tap calls onDismiss, with no
            // ripple since indication is null.
            Image(
                painter = painterResource(R.drawable.live_nav_icon_close_def),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 12.dp, end = 8.dp)
                    .size(25.dp)
                    .align(Alignment.TopEnd)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { createRoomInterface.onDismiss() }
            )
            // The 58dp top padding keeps the card below the close icon (12dp + 25dp). The 128dp
            // bottom padding leaves room for the bottom column. The padding after background
            // insets the contents inside the rounded, translucent card.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .padding(top = 58.dp, bottom = 128.dp)
                    .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(16.dp))
                    .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 16.dp)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Row {
                        Box(modifier = Modifier.size(62.dp).clip(RoundedCornerShape(8.dp))) {
                            // Loads the cover from commonState.token, and painter inside is the
                            // Glide scope's painter for the current load. The 62dp box clips it to
                            // 8dp corners, and the image is the tap target for onChangeCover.
                            GlideSubcomposition(
                                model = commonState.token,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) { createRoomInterface.onChangeCover() }
                            ) {
                                Image(
                                    painter = painter,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop
                                )
                            }
                            // Drawn after the image, so this 20dp label strip sits over the
                            // image's bottom edge.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .fillMaxWidth()
                                    .height(20.dp)
                                    .background(AppTheme.colors.secondary.copy(alpha = 0.4f)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(R.string.change_cover),
                                    style = TextStyle(color = Color.White, fontSize = 11.sp)
                                )
                            }
                        }
                        Spacer(modifier = Modifier.width(15.dp))
                        Column {
                            Spacer(modifier = Modifier.height(6.dp))
                            // This is a controlled field: it shows state.settings, so typed text
                            // appears only after onTitleChanged stores the new value. It is
                            // limited to one line with a Done action, and the decoration box adds
                            // no hint.
                            BasicTextField(
                                value = state.settings,
                                onValueChange = createRoomInterface::onTitleChanged,
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = TextStyle(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium
                                ),
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                maxLines = 1,
                                cursorBrush = SolidColor(Color.White),
                                decorationBox = { innerTextField ->
                                    Box { innerTextField() }
                                }
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            // Shows state.name under the title field.
                            Text(
                                text = state.name,
                                style = TextStyle(color = Color.White, fontSize = 12.sp)
                            )
                        }
                    }
                    // Divider line
                    Box(
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(Color.White.copy(alpha = 0.3f))
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = stringResource(R.string.notify_fans_broadcast), style = LabelTextStyle)
                        Spacer(modifier = Modifier.fillMaxWidth().weight(1f, fill = false))
                        // The switch shows state.connected, and its change goes to
                        // onNotifyFansChanged. The switch moves only when the listener updates
                        // connected.
                        SwitchButton(
                            Modifier.size(40.dp, 22.dp),
                            state.connected,
                            { checked -> createRoomInterface.onNotifyFansChanged(!checked) }
                        )
                    }
                    // The notice field exists only while connected is true. Its text lives in
                    // state.pending, so switching off and back on shows the same text again.
                    if (state.connected) {
                        Column {
                            Spacer(modifier = Modifier.height(10.dp))
                            BasicTextField(
                                value = state.pending,
                                onValueChange = createRoomInterface::onNoticeChanged,
                                textStyle = TextStyle(
                                    color = Color.White.copy(alpha = 0.92f),
                                    fontSize = 14.sp
                                ),
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                cursorBrush = SolidColor(Color.White),
                                decorationBox = { innerTextField ->
                                    Box { innerTextField() }
                                }
                            )
                        }
                    }
                    // Inside the card's Column this is measured after the rows above it. It gets
                    // the height they leave and scrolls when its settings don't fit.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                    ) {
                        Spacer(modifier = Modifier.height(20.dp))
                        // The wish gifts shown come from commonState.chats. The settings tap goes
                        // to onWishGiftClick.
                        WishGiftSelector(
                            selectedList = commonState.chats,
                            onClickSetting = createRoomInterface::onWishGiftClick
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        RoomBackgroundButton(onClickSet = createRoomInterface::onSetBackground)
                        Spacer(modifier = Modifier.height(20.dp))
                        // Gets the whole RoomState. Tag taps go to onTagClick, and a chosen
                        // NodeAppender goes to onTagSelected.
                        CreateRoomDialog(
                            onClickSet = createRoomInterface::onTagClick,
                            createRoomState = state,
                            onSetRoomLabel = createRoomInterface::onTagSelected
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        // With no room pendant set (self is null) the row is drawn without a preview.
                        // The room-list decoration row below works the same way with opponent.
                        PendantSetting(
                            imageUrl = commonState.self?.picUrl,
                            onClickSetting = createRoomInterface::onPrimaryOptionClick
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        RoomDecorationSetting(
                            imageUrl = commonState.opponent?.picUrl,
                            onClickSetting = createRoomInterface::onSecondaryOptionClick
                        )
                    }
                }
            }
            // Stays at the bottom centre of the page, outside the card and outside the scrolling
            // list.
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The checked value passed to onClick is not inspected. Any click calls
                // onStartLive.
                ToggleSwitch(
                    modifier = Modifier.width(222.dp),
                    content = { Text(text = stringResource(R.string.start_live)) },
                    onClick = { createRoomInterface.onStartLive() }
                )
                Spacer(modifier = Modifier.height(18.dp))
                val protocol = stringResource(R.string.live_start_live_protocol)
                val rules = stringResource(R.string.live_manager_rules)
                // The protocol line carries no annotation. The line break after it puts the rules
                // text on its own line, inside the annotated span.
                val annotatedString = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)) {
                        append(protocol)
                        append("\n")
                    }
                    // The tag and the item are the same string, and the click handler compares the
                    // item against that same string. Changing one copy without the others stops
                    // the rules link from working.
                    withAnnotation(
                        "\u5e73\u53f0\u76f4\u64ad\u7ba1\u7406\u6761\u4f8b",
                        "\u5e73\u53f0\u76f4\u64ad\u7ba1\u7406\u6761\u4f8b"
                    ) {
                        withStyle(SpanStyle(color = Color.White, fontSize = 13.sp)) {
                            append(rules)
                        }
                    }
                }
                // getStringAnnotations(offset, offset) returns the annotations that cover the
                // tapped character. Taps on the protocol line find none and do nothing.
                ClickableText(
                    text = annotatedString,
                    style = TextStyle(textAlign = TextAlign.Center),
                    onClick = { offset ->
                        annotatedString.getStringAnnotations(offset, offset).firstOrNull()?.item?.let { tag ->
                            if (tag == "\u5e73\u53f0\u76f4\u64ad\u7ba1\u7406\u6761\u4f8b") {
                                createRoomInterface.onOpenRules()
                            }
                        }
                    }
                )
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }

    /**
     * The in-room page places three Android views from viewGetter in a ConstraintLayout, draws
     * RoomPanel over them, and adds the dialogs for prompts, mic invites and leaving. exitBarState
     * is shared by the back handling, RoomPanel and FloatingDialog, so any of them can open or
     * close the exit bar.
     */
    @Composable
    fun InRoomPage(
        modifier: Modifier = Modifier,
        commonState: ChatState.SessionState,
        state: ChatState.ChatPanelState,
        roomName: String = "",
        viewGetter: ViewFactory,
        inRoomInterface: RoomEventListener,
        micInterface: MicActionListener
    ) {
        // The prompt (hint, empty when none) is cleared on confirm, on cancel and on dismiss, so it
        // never reappears after any answer. onRoomAction runs only when the user confirms.
        state.hint.takeIf { it.isNotEmpty() }?.let { prompt ->
            ConfirmDialog.show(
                onDismissRequest = { state.hint = "" },
                title = { Text(text = prompt) },
                dismissAction = { state.hint = "" },
                confirmAction = {
                    inRoomInterface.onRoomAction()
                    state.hint = ""
                }
            )
        }
        // The second step of leaving, shown after the exit bar's close action.
        var isShowExitRoomDialog by remember { mutableStateOf(false) }
        if (isShowExitRoomDialog) {
            // Confirm hides the dialog before calling onExitConfirm. Dismiss and outside taps only
            // hide it.
            ConfirmDialog.show(
                onDismissRequest = { isShowExitRoomDialog = false },
                title = { Text(text = stringResource(R.string.exit_room_tip)) },
                dismissAction = { isShowExitRoomDialog = false },
                confirmAction = {
                    isShowExitRoomDialog = false
                    inRoomInterface.onExitConfirm()
                }
            )
        }
        // Kept as a MutableState object so that the same state can be handed to RoomPanel. The var
        // on the next line reads and writes it.
        val exitBarState = remember { mutableStateOf(false) }
        var isShowExitRoomHorizontalBar by exitBarState
        // A pending mic invite, present while player is non-null. Its onDismissRequest does
        // nothing, so back and outside taps leave it open and only an answer clears it.
        // invite.state fills the format argument of the invite text.
        state.player?.let { invite ->
            ConfirmDialog.show(
                onDismissRequest = {},
                title = { Text(text = stringResource(R.string.invite_you_to_join_mic_d, invite.state)) },
                dismissAction = {
                    inRoomInterface.setMicState(invite, false)
                    state.player = null
                },
                confirmAction = {
                    inRoomInterface.setMicState(invite, true)
                    state.player = null
                }
            )
        }

        // The room owner gets the exit bar, everyone else leaves directly
        fun onBackPressed() {
            if (state.mode == RoomRole.RoomOwner) {
                isShowExitRoomHorizontalBar = true
            } else {
                inRoomInterface.onExit()
            }
        }

        // Back first closes an open exit bar, and only a back press with the bar closed runs
        // onBackPressed. For the owner, the first back opens the bar and the second closes it.
        // Everyone else leaves on the first back.
        BackHandler {
            if (isShowExitRoomHorizontalBar) {
                isShowExitRoomHorizontalBar = false
            } else {
                onBackPressed()
            }
        }
        // Status-bar padding is applied here, so the 84dp header offset below is measured from
        // under the status bar.
        ConstraintLayout(modifier = modifier.fillMaxSize().statusBarsPadding()) {
            // Three refs: the header and the body hold the listener-built views, and the footer
            // holds the bottom view.
            val (header, body, footer) = createRefs()
            // The header and the body keep to the area RoomPanel leaves free: below the rank and
            // notice entries (5dp padding + 55dp down + 24dp tall = 84dp) and left of the 110dp
            // seat column. The body is placed under the header.
            AndroidView(
                factory = { context -> viewGetter.createHeaderView(context) },
                modifier = Modifier.constrainAs(header) {
                    top.linkTo(parent.top, margin = 84.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end, margin = 110.dp)
                    width = Dimension.fillToConstraints
                }
            )
            // fillToConstraints stretches the body between the header bottom and the footer top,
            // so it takes whatever height the other two views leave. It ends 60dp above the footer
            // top (the parent's bottom while no big gift plays), clear of the tool bar (56dp tall,
            // 4dp above the bottom). Its rows may draw outside themselves (clipChildren is off in
            // the list), so the body clips them to its bounds: rows scrolled up stay off the header
            // and the top bar.
            AndroidView(
                factory = { context -> viewGetter.createBodyView(context) },
                modifier = Modifier.constrainAs(body) {
                    top.linkTo(header.bottom)
                    bottom.linkTo(footer.top, margin = 60.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end, margin = 110.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }.clipToBounds()
            )
            // Only the footer's bottom is linked. Its height comes from the view itself, and the
            // body's bottom follows its top.
            AndroidView(
                factory = { context -> viewGetter.createFooterView(context) },
                modifier = Modifier.constrainAs(footer) {
                    bottom.linkTo(parent.bottom)
                }
            )
            // Over them: the top bar, the seats and the tool bar.
            ChatRoomPanelLambda.RoomPanel(state, roomName, inRoomInterface, micInterface, exitBarState)
        }
        // FloatingDialog reads the shared bar state. Close swaps the bar for the confirm dialog,
        // so leaving needs a second confirmation. Mini hides the bar and calls onLeaveRoom with no
        // confirmation.
        FloatingDialog(
            visible = isShowExitRoomHorizontalBar,
            onDismissRequest = { isShowExitRoomHorizontalBar = false },
            onClickClose = {
                isShowExitRoomHorizontalBar = false
                isShowExitRoomDialog = true
            },
            onClickMini = {
                isShowExitRoomHorizontalBar = false
                inRoomInterface.onLeaveRoom()
            }
        )
    }


    /**
     * The label sits on the left and the pill button on the right. The Spacer's weight with fill =
     * false takes the free width between them and pushes the button to the end.
     */
    @Composable
    private fun RoomBackgroundButton(modifier: Modifier = Modifier, onClickSet: () -> Unit) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(R.string.set_room_background), style = LabelTextStyle)
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f, fill = false))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(AppTheme.colors.primary)
                    .height(24.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onClickSet() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.setting),
                    modifier = Modifier.padding(horizontal = 14.dp),
                    style = TextStyle(color = Color.White, fontSize = 12.sp)
                )
            }
        }
    }
}
