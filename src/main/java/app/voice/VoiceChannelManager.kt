/*
 * Manages one Agora voice-channel session: join creates an RtcEngine wired to a shared event
 * handler, joins with the requested role, and turns on periodic volume reports, while leave tears
 * the engine down. The handler converts engine callbacks into flows: connection states, reconnect
 * events, role changes, and either a local-only volume or a per-speaker volume map. The engine is
 * created only inside join, so the other controls do nothing until join runs. Callbacks hand their
 * values to a main-thread coroutine scope, because emitting to a shared flow suspends.
 */
package app.voice

import app.gift.event.GiftEvent
import app.gift.event.ReconnectEvent
import app.context.AppContextHolder
import session.UserSession
import datastore.getUserDrivenFlow
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import voice.channel.ChannelParams
import voice.channel.ChannelRole
import voice.channel.ConnectionState
import voice.channel.LiveMessage

class VoiceChannelManager {

    private var engine: RtcEngine? = null
    /**
     * Non-null view of engine that throws when engine is null. The methods that use it either
     * check engine first or run right after initEngine.
     */
    private val requireEngine: RtcEngine
        get() = engine!!

    private val _state = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionStateFlow = _state.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the value, and
     * a value emitted with no subscribers is dropped.
     */
    private val _events: MutableSharedFlow<GiftEvent> = MutableSharedFlow()
    private val eventFlow = _events.asSharedFlow()

    /**
     * Null outside a channel. join sets it, onClientRoleChanged updates it and leave clears it.
     */
    private val _roleFlow = MutableStateFlow<ChannelRole?>(null)
    private val roleFlow = _roleFlow.asStateFlow()

    private val _speakerVolume: MutableSharedFlow<Map<Int, LiveMessage>> = MutableSharedFlow()
    val speakerVolumeFlow = _speakerVolume.asSharedFlow()

    private val _volumeFlow: MutableSharedFlow<LiveMessage> = MutableSharedFlow()
    val volumeFlow = _volumeFlow.asSharedFlow()

    private val scope = MainScope()

    private val eventHandler = object : IRtcEngineEventHandler() {
        override fun onAudioVolumeIndication(
            speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>,
            totalVolume: Int
        ) {
            // Falls back to 0 when the user flow has no value, so the local entry is then keyed 0.
            val selfUid: Int = getUserDrivenFlow().value ?: 0
            // A single entry with uid 0 is treated as a local-only report and goes to volumeFlow.
            // For example, [uid 0, volume 120] emits LiveMessage(selfUid, 120), while [uid 0 vol
            // 50, uid 42 vol 80] emits the map {selfUid→50, 42→80}.
            if (speakers.size == 1 && speakers.single().uid == 0) {
                scope.launch {
                    _volumeFlow.emit(
                        LiveMessage(
                            uid = selfUid,
                            volume = speakers.single().volume
                        )
                    )
                }
            } else {
                val volumeMap = mutableMapOf<Int, LiveMessage>()
                speakers.forEach { speaker ->
                    // uid 0 代表本地用户
                    val uid = if (speaker.uid == 0) selfUid else speaker.uid
                    val vol = speaker.volume
                    // If two entries resolve to the same uid, the later one overwrites the earlier
                    // one in the map.
                    volumeMap[uid] = LiveMessage(uid, vol)
                }
                scope.launch {
                    _speakerVolume.emit(volumeMap.ifEmpty { emptyMap() })
                }
            }
        }

        override fun onClientRoleChanged(
            oldRole: Int,
            newRole: Int,
            newRoleOptions: ClientRoleOptions?
        ) {
            // 本地角色已由 Agora 完成切换，同步到本地状态
            _roleFlow.value = newRole.toChannelRole()
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            // Reason codes 8 or 9 emit ReconnectEvent whatever the new state is, and before the
            // state is mapped.
            if (reason == 8 || reason == 9) {
                scope.launch {
                    _events.emit(ReconnectEvent)
                }
            }
            // Any state not listed here leaves _state unchanged.
            when (state) {
                Constants.CONNECTION_STATE_CONNECTED -> {
                    _state.value = ConnectionState.CONNECTED
                }

                Constants.CONNECTION_STATE_DISCONNECTED -> {
                    _state.value = ConnectionState.DISCONNECTED
                }

                Constants.CONNECTION_STATE_CONNECTING,
                Constants.CONNECTION_STATE_RECONNECTING -> {
                    _state.value = ConnectionState.CONNECTING
                }

                Constants.CONNECTION_STATE_FAILED -> {
                    _state.value = ConnectionState.FAILED
                }
            }
        }
    }

    private fun initEngine() {
        val config = RtcEngineConfig().apply {
            mAppId = "YOUR_AGORA_APP_ID"
            mContext = AppContextHolder.getAppContext()
            mEventHandler = eventHandler
            mAudioScenario =
                Constants.AudioScenario.getValue(Constants.AudioScenario.GAME_STREAMING)
        }
        // From this point the engine reports its callbacks to eventHandler.
        engine = RtcEngine.create(config)
        // 开启本地耳返
        requireEngine.enableInEarMonitoring(true)
        requireEngine.setAudioProfile(2)
    }

    private fun ChannelRole.toCode(): Int = when (this) {
        ChannelRole.Speaker  -> Constants.CLIENT_ROLE_BROADCASTER
        ChannelRole.Listener -> Constants.CLIENT_ROLE_AUDIENCE
    }

    /**
     * Any code other than broadcaster, including unknown ones, maps to Listener.
     */
    private fun Int.toChannelRole(): ChannelRole = when (this) {
        Constants.CLIENT_ROLE_BROADCASTER -> ChannelRole.Speaker
        else                              -> ChannelRole.Listener
    }

    /**
     * 角色变化（麦上 ↔ 房间）。
     */
    fun setRole(role: ChannelRole) {
        engine ?: return
        requireEngine.setClientRole(role.toCode())
    }

    /** 加入频道，接受完整 ChannelParams */
    fun join(params: ChannelParams) {
        initEngine()
        requireEngine.leaveChannel()
        // Set before joining, so roleFlow shows the requested role before any role-change callback
        // arrives.
        _roleFlow.value = params.role
        requireEngine.joinChannel(
            params.token,
            params.channel,
            UserSession.getUid(),
            ChannelMediaOptions().apply {
                channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                clientRoleType = params.role.toCode()
                autoSubscribeAudio = true
                autoSubscribeVideo = false
                publishMicrophoneTrack = true
                publishCameraTrack = false
            }.also {
                // This runs while the options are built, so before joinChannel. It requests volume
                // reports every 1000 ms with smoothing 3 and the local voice-activity flag on.
                requireEngine.enableAudioVolumeIndication(1000, 3, true)
            }
        )
    }

    fun leave() {
        // Undoes any earlier setMicMuted(true) before leaving.
        engine?.enableLocalAudio(true)
        engine?.leaveChannel()
        // Destroys the engine, then clears engine so the guarded methods become no-ops.
        RtcEngine.destroy()
        engine = null
        _roleFlow.value = null
    }

    fun setMicMuted(muted: Boolean) {
        engine ?: return
        // Muting turns off local audio capture through enableLocalAudio(false).
        requireEngine.enableLocalAudio(!muted)
    }

    /** 停止或恢复接收指定用户的音频流 */
    fun setRemoteMuted(uid: Int, muted: Boolean) {
        // 引擎未初始化时直接返回
        engine ?: return
        // uid is the remote user's channel id, the same id used as a key in the speaker volume
        // map.
        requireEngine.muteRemoteAudioStream(uid, muted)
    }
}
