/*
 * Holds the observable UI state of a chat room screen as Compose snapshot state. A top-level
 * holder contains three nested holders: session data, room connection and input fields, and the
 * chat panel. Most properties are thin getters and setters over a private mutableStateOf,
 * mutableIntStateOf or snapshot list or map, so reads during composition subscribe to changes and
 * writes trigger recomposition. The top-level tab, user, room and chat slots are state themselves,
 * so swapping a whole nested holder is observed, as are changes inside one. No call order is
 * enforced, and callers mutate fields directly.
 */
package app.chat

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.text.input.TextFieldValue
import app.award.AwardState
import app.chat.input.MessageMode
import app.fans2.RoomLevel
import app.welvilio.ui.FocusButtonAndWelviLioState
import app.gift.model2.GiftItemHolder
import app.gift2.SeatInfo
import app.live.model.ChatRoomNotice
import app.live.model.ContributionUser
import livemodel.NodeAppender
import app.notice.NoticeState
import app.room.RoomBubble
import app.room.RoomSetting
import app.room.role.RoomRole
import app.search.SearchApi
import app.zalvavo.SharingState
import barrage.state.BarrageStateHolder
import com.km.core.function.chat.ui.ChatRoomManagePanel
import com.km.core.function.chat.ui.RoomBackgroundUiBean
import com.km.core.model.GamesItem
import fans.upgrade.FansLevelUpgradeState
import live.seat.SeatState
import room.panel.RoomPanel

/**
 * Root holder; each nested holder is built eagerly with its defaults when ChatState is
 * constructed.
 */
class ChatState {
    /**
     * The screen starts on the CreateRoom mode until a caller assigns tab.
     */
    private val _tab = mutableStateOf(ChatRoomManagePanel.RoomMode.CreateRoom)
    private val _room = mutableStateOf(RoomState())
    private val _chat = mutableStateOf(ChatPanelState())
    private val _user = mutableStateOf(SessionState())
    /**
     * mutableStateOf uses structural equality by default, so assigning a value equal to the
     * current one does not notify readers.
     */
    var tab: ChatRoomManagePanel.RoomMode
        get() = _tab.value
        set(value) {
            _tab.value = value
        }
    var user: SessionState
        get() = _user.value
        set(value) {
            _user.value = value
        }
    /**
     * Assigning a new RoomState replaces every room field at once; code that kept a reference to
     * the old holder keeps reading the old, now detached, values.
     */
    var room: RoomState
        get() = _room.value
        set(value) {
            _room.value = value
        }
    var chat: ChatPanelState
        get() = _chat.value
        set(value) {
            _chat.value = value
        }

    /**
     * Per-session data: scalar fields are state-backed, list fields are snapshot lists exposed for
     * in-place edits, and four helper holders are created once per instance with no setter.
     */
    class SessionState {
        /**
         * Both decoration items stay null until assigned, so readers must handle the absent case.
         */
        private val _self = mutableStateOf<RoomSetting.RoomDecorationItem?>(null)
        private val _opponent = mutableStateOf<RoomSetting.RoomDecorationItem?>(null)
        /**
         * Exposed through a val, so the list reference never changes; add or remove items instead
         * of replacing it.
         */
        private val _notices = mutableStateListOf<RoomBackgroundUiBean>()
        private val _popup = mutableStateOf<RoomBackgroundUiBean?>(null)
        private val _closed = mutableStateOf(false)
        private val _token = mutableStateOf("")
        private val _room = mutableStateOf<RoomBubble?>(null)
        private val _chats = mutableStateListOf<GiftItemHolder>()
        /**
         * sessionId and nonce are nullable and start null, which separates "not yet received" from
         * any string value.
         */
        private val _sessionId = mutableStateOf<String?>(null)
        private val _nonce = mutableStateOf<String?>(null)
        /**
         * These four holders are plain objects, not wrapped in state; whether their changes are
         * observable depends on their own internals, and replacing user creates fresh ones.
         */
        private val _cache = NoticeState()
        private val _gifts = BarrageStateHolder()
        private val _emotes = AwardState()
        private val _stickers = SharingState()

        var self: RoomSetting.RoomDecorationItem?
            get() = _self.value
            set(value) {
                _self.value = value
            }
        var opponent: RoomSetting.RoomDecorationItem?
            get() = _opponent.value
            set(value) {
                _opponent.value = value
            }
        val notices: SnapshotStateList<RoomBackgroundUiBean>
            get() = _notices
        var popup: RoomBackgroundUiBean?
            get() = _popup.value
            set(value) {
                _popup.value = value
            }
        var closed: Boolean
            get() = _closed.value
            set(value) {
                _closed.value = value
            }
        var token: String
            get() = _token.value
            set(value) {
                _token.value = value
            }
        var room: RoomBubble?
            get() = _room.value
            set(value) {
                _room.value = value
            }
        val chats: SnapshotStateList<GiftItemHolder>
            get() = _chats
        var sessionId: String?
            get() = _sessionId.value
            set(value) {
                _sessionId.value = value
            }
        var nonce: String?
            get() = _nonce.value
            set(value) {
                _nonce.value = value
            }
        val cache: NoticeState
            get() = _cache
        val gifts: BarrageStateHolder
            get() = _gifts
        val emotes: AwardState
            get() = _emotes
        val stickers: SharingState
            get() = _stickers
    }

    /**
     * Room connection and input state; two TextFieldValue fields keep text together with selection
     * and composition ranges.
     */
    class RoomState {
        /**
         * This field backs the settings property, while connected reads _connectedState; keep that
         * pairing in mind when renaming either.
         */
        private val _connected = mutableStateOf(TextFieldValue())
        private val _name = mutableStateOf("")
        private val _pending = mutableStateOf(TextFieldValue())
        private val _loading = mutableStateOf(false)
        /**
         * Backs the connected property.
         */
        private val _connectedState = mutableStateOf(false)
        private val _current = mutableStateOf<NodeAppender?>(null)
        /**
         * Snapshot list exposed as a val; edits made in place are observed by composables
         * iterating it.
         */
        private val _items = mutableStateListOf<NodeAppender>()
        private val _active = mutableStateOf(false)

        /**
         * Reads and writes _connected, the TextFieldValue state.
         */
        var settings: TextFieldValue
            get() = _connected.value
            set(value) {
                _connected.value = value
            }
        val items: SnapshotStateList<NodeAppender>
            get() = _items
        var pending: TextFieldValue
            get() = _pending.value
            set(value) {
                _pending.value = value
            }
        var name: String
            get() = _name.value
            set(value) {
                _name.value = value
            }
        var current: NodeAppender?
            get() = _current.value
            set(value) {
                _current.value = value
            }
        var connected: Boolean
            get() = _connectedState.value
            set(value) {
                _connectedState.value = value
            }
        var loading: Boolean
            get() = _loading.value
            set(value) {
                _loading.value = value
            }
        var active: Boolean
            get() = _active.value
            set(value) {
                _active.value = value
            }
    }

    /**
     * Chat panel UI state: panel visibility, the input draft and send mode, seat grid, scroll
     * offsets, and the lists shown in side panels.
     */
    class ChatPanelState {
        /**
         * Starts with three entries, all false; a lookup for any other RoomPanel key returns null
         * rather than false.
         */
        private val _panels =
            mutableStateMapOf(
                RoomPanel.MicSeat to false,
                RoomPanel.MsgList to false,
                RoomPanel.ToolPanel to false
            )
        /**
         * Typed as CharSequence so the draft can carry spans, not only plain String text.
         */
        private val _draftText = mutableStateOf<CharSequence>("")
        private val _sending = mutableStateOf(false)
        private val _sendMode = mutableStateOf(MessageMode.SEND_MSG)
        private val _typing = mutableStateOf(false)
        private val _searching = mutableStateOf(false)
        /**
         * Auto-scroll starts enabled, unlike the other boolean flags here, which start false.
         */
        private val _autoScroll = mutableStateOf(true)
        private val _player = mutableStateOf<Player?>(null)
        /**
         * FREE matches defaultRoomType in StateDefaults, so a composable reading either source
         * sees the same initial value.
         */
        private val _roomType = mutableStateOf(MicMode.FREE)
        private val _selectedSeat = mutableStateOf<SeatState?>(null)
        /**
         * Normal matches defaultMode in StateDefaults.
         */
        private val _mode = mutableStateOf(RoomRole.Normal)
        private val _dialog = mutableStateOf<ChatRoomNotice?>(null)
        private val _caption = mutableStateOf("")
        /**
         * Int state holders store a primitive and avoid boxing on each scroll update.
         */
        private val _scrollX = mutableIntStateOf(0)
        private val _scrollY = mutableIntStateOf(0)
        private val _note = mutableStateOf("")
        // One seat state per seat index, 0 through 8
        private val _seats =
            mutableStateListOf<SeatState>().apply {
                // The range 0..8 is inclusive, so nine SeatState objects are made, and seats[i] is
                // built with index i as long as nobody inserts into or removes from the list.
                addAll((0..8).map { SeatState(it) })
            }
        private val _attachment = mutableStateOf<SeatInfo?>(null)
        private val _visible = mutableStateOf(false)
        private val _hint = mutableStateOf("")
        private val _games = mutableStateListOf<GamesItem>()
        private val _peers = mutableStateListOf<ContributionUser>()
        /**
         * Starts at 0 and is not checked against the size of any list here.
         */
        private val _selectedIndex = mutableIntStateOf(0)
        private val _selection = mutableStateOf<FansLevelUpgradeState?>(null)
        /**
         * The pagination holder is replaced as a whole; only assigning a new instance notifies
         * observers of this slot.
         */
        private val _pagination = mutableStateOf(FocusButtonAndWelviLioState())
        private val _filter = mutableStateOf(RoomLevel.ALL)
        private var _messages = mutableStateListOf<SearchApi.BannerBean>()
        private val _loadingMore = mutableStateOf(false)
        /** Whether the input bar's barrage switch is on the room barrage (else the platform one). */
        private val _roomBarrage = mutableStateOf(false)
        /**
         * Callers toggle a panel with panels[key] = value, and only readers of that map recompose.
         */
        val panels: SnapshotStateMap<RoomPanel, Boolean>
            get() = _panels
        /**
         * Returns whatever list _messages currently holds.
         */
        val messages: SnapshotStateList<SearchApi.BannerBean>
            get() = _messages
        var loadingMore: Boolean
            get() = _loadingMore.value
            set(value) {
                _loadingMore.value = value
            }
        var roomBarrage: Boolean
            get() = _roomBarrage.value
            set(value) {
                _roomBarrage.value = value
            }
        var filter: RoomLevel
            get() = _filter.value
            set(value) {
                _filter.value = value
            }
        var draftText: CharSequence
            get() = _draftText.value
            set(value) {
                _draftText.value = value
            }
        var sending: Boolean
            get() = _sending.value
            set(value) {
                _sending.value = value
            }
        var sendMode: MessageMode
            get() = _sendMode.value
            set(value) {
                _sendMode.value = value
            }
        var typing: Boolean
            get() = _typing.value
            set(value) {
                _typing.value = value
            }
        var searching: Boolean
            get() = _searching.value
            set(value) {
                _searching.value = value
            }
        var autoScroll: Boolean
            get() = _autoScroll.value
            set(value) {
                _autoScroll.value = value
            }
        var player: Player?
            get() = _player.value
            set(value) {
                _player.value = value
            }
        var roomType: MicMode
            get() = _roomType.value
            set(value) {
                _roomType.value = value
            }
        var selectedSeat: SeatState?
            get() = _selectedSeat.value
            set(value) {
                _selectedSeat.value = value
            }
        var mode: RoomRole
            get() = _mode.value
            set(value) {
                _mode.value = value
            }
        var dialog: ChatRoomNotice?
            get() = _dialog.value
            set(value) {
                _dialog.value = value
            }
        var caption: String
            get() = _caption.value
            set(value) {
                _caption.value = value
            }
        /**
         * Reads and writes the primitive intValue, matching the int state holder behind it.
         */
        var scrollX: Int
            get() = _scrollX.intValue
            set(value) {
                _scrollX.intValue = value
            }
        var scrollY: Int
            get() = _scrollY.intValue
            set(value) {
                _scrollY.intValue = value
            }
        var note: String
            get() = _note.value
            set(value) {
                _note.value = value
            }
        /**
         * Exposed as a mutable list; removing or reordering entries breaks the index alignment set
         * up at construction.
         */
        val seats: SnapshotStateList<SeatState>
            get() = _seats
        var attachment: SeatInfo?
            get() = _attachment.value
            set(value) {
                _attachment.value = value
            }
        var visible: Boolean
            get() = _visible.value
            set(value) {
                _visible.value = value
            }
        var hint: String
            get() = _hint.value
            set(value) {
                _hint.value = value
            }
        val games: SnapshotStateList<GamesItem>
            get() = _games
        val peers: SnapshotStateList<ContributionUser>
            get() = _peers
        var selectedIndex: Int
            get() = _selectedIndex.intValue
            set(value) {
                _selectedIndex.intValue = value
            }
        /**
         * Null until a level-upgrade state is assigned.
         */
        var selection: FansLevelUpgradeState?
            get() = _selection.value
            set(value) {
                _selection.value = value
            }
        var pagination: FocusButtonAndWelviLioState
            get() = _pagination.value
            set(value) {
                _pagination.value = value
            }
    }
}
