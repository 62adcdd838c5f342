/*
 * Wraps one RtcEngine for a live room. joinChannel creates the engine if needed, configures audio
 * frame formats, profiles, encoder settings and client role, and then joins. leaveChannel tears
 * all of this down and destroys the engine, so the next join or setupLocalView builds a fresh one.
 * Engine callbacks arrive in the inner RtcEventHandler, which reposts them to the main looper and
 * fans them out to every registered RtcEventListener. The fields joinInfo, role, mirrored,
 * frontCamera and encoderConfig connect these paths: joinInfo turns a repeated identical join into
 * a no-op, and encoderConfig is rebuilt by applyEncoderConfig and pushed to the engine during a
 * join.
 */
package app.io

import android.os.Handler
import android.os.Looper
import android.view.TextureView
import app.audio.AudioFrameFactory
import app.context.AppContextHolder
import session.UserSession
import app.fans2.VideoResolution
import app.list.ActionListener
import app.preferences.AppPreferences
import app.rtc.RtcEventListener
import app.util.AppLogger
import com.km.core.room.model.InspectItem
import datastore.getUserDrivenFlow
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.BeautyOptions
import io.agora.rtc2.video.ChannelMediaInfo
import io.agora.rtc2.video.ChannelMediaRelayConfiguration
import io.agora.rtc2.video.ContentInspectConfig
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import lifecycle2.EventBus
import voice.channel.LiveMessage

class RtcStreamManager : ActionListener {
    /**
     * Listener callbacks and listener removal are posted here. addListener changes the set
     * directly on the caller's thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays null until createEngine runs and is set back to null by leaveChannel. Every call goes
     * through ?., so calls made without an engine do nothing.
     */
    private var engine: RtcEngine? = null
    /**
     * Stays null until applyEncoderConfig first runs. enableAudio changes its mirror mode in place
     * and re-applies it.
     */
    private var encoderConfig: VideoEncoderConfiguration? = null

    private var eventHandler: RtcEventHandler? = null
    /**
     * Set by joinChannel. setLiveResolution only acts when this is the broadcaster role, and
     * applyEncoderConfig only mirrors when it is.
     */
    private var role = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE

    /**
     * Set by enableAudio and read only by applyEncoderConfig.
     */
    private var mirrored: Boolean = false
    /**
     * Starts true and is flipped on each startPreview call.
     */
    private var frontCamera: Boolean = true
    /**
     * Key of the last join that was issued. It is cleared on leave, on a join with destroy set, on
     * invalid or expired tokens, on disconnects not caused by leaving, and on an invalid channel
     * name, so that the next identical join is not skipped.
     */
    private var joinInfo: JoinInfo? = null
    private val audioObserver = AudioEchoObserver()
    private val videoObserver = VideoNv12Observer()

    /**
     * As a set it ignores duplicate listeners.
     */
    private val handlers = HashSet<RtcEventListener>()

    val isFrontCamera: Boolean
        get() = frontCamera

    /**
     * Runs on every join, restoring recording and mixing volume to 100 and mixing pitch to 0.
     */
    fun resetAudioLevels() {
        setVolume(100)
        setMixingVolume(100)
        setMixingPitch(0)
    }

    fun setMixingPitch(pitch: Int) {
        engine?.setAudioMixingPitch(pitch)
    }

    /**
     * Builds an engine only when none exists or destroy is set. An existing handler object is
     * reused, so callbacks keep reaching this instance. Both callers in this class pass false.
     */
    private fun createEngine(destroy: Boolean = false) {
        if (engine == null || destroy) {
            if (eventHandler==null){
                eventHandler = RtcEventHandler()
            }
            engine = RtcEngine.create(
                AppContextHolder.getContext(),
                "YOUR_AGORA_APP_ID",
                eventHandler
            )
        }

    }
    /**
     * Returns the broadcaster role unchanged and maps any other value to the audience role. For
     * example, both 0 and 5 become the audience role.
     */
    private fun togglemRole(role: Int): Int {
        return when (role) {
            IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER -> {
                IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER
            }
            else -> {
                IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE
            }
        }
    }

    /**
     * Every message is logged at error level under one fixed tag.
     */
    private fun log(message: String) {
        AppLogger.logError("AgoraMediaEngine", message)
    }

    /**
     * The value is remembered in binLocalVideo so that joinChannel can re-apply it after joining.
     */
    override fun muteLocalVideo(muted: Boolean) {
        binLocalVideo = muted
        engine?.muteLocalVideoStream(muted)
    }

    /**
     * Same mapping as togglemRole. It is used for the roles reported in onClientRoleChanged.
     */
    private fun togglemRole2(role: Int): Int {
        return when (role) {
            IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER -> {
                IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER
            }
            else -> {
                IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE
            }
        }
    }

    /**
     * Passing true mutes playback of all remote audio streams. Passing false unmutes them.
     */
    override fun setMicEnabled(mic: Boolean) {
        log("muteAllRemoteAudioStreams--$mic")
        engine?.muteAllRemoteAudioStreams(mic)
    }

    override fun onAction(settingDialogs: ByteStream) {
        videoObserver.setSink(settingDialogs)
    }

    override fun addListener(listener: RtcEventListener) {
        if (!handlers.contains(listener)) {
            handlers.add(listener)
        }
    }

    /**
     * Starts true and is reset to true by leaveChannel. A fresh join therefore begins with local
     * video muted until setupLocalView or muteLocalVideo(false) runs.
     */
    private var binLocalVideo = true
    override fun joinChannel(
        role: Int,
        token: String,
        channel: String,
        mirrored: Boolean,
        id: Int,
        destroy: Boolean
    ) {
        log("joinChannel,role=$role,token=$token,channel=$channel,isAnchor=$mirrored,liveResolution=$id")
        // destroy only forces the join past the duplicate check. The engine itself is still
        // reused, because createEngine is called with false below.
        if (destroy) {
            joinInfo = null
        }
        // Equality compares role, channel and the mirrored flag only. A call that differs only in
        // token or id, for example a new token for the same channel, returns early.
        val joinInfo = JoinInfo(role, channel, mirrored)
        if (joinInfo == this.joinInfo) {
            log("joinChannel,same channel--$role,token=$token,channel=$channel,isAnchor=$mirrored,liveResolution=$id")
            return
        }
        // Leaves any current channel before reconfiguring and joining again.
        engine?.leaveChannel()
        this.role = role
        when (role) {
            IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER -> {
                // A stored preference overrides id, and -1 means none is stored. For example, a
                // stored PX360 ordinal yields 640x360 even when id asks for 720p.
                val res =
                    AppPreferences.getInstance().getInt2("key_live_type_px", -1)
                // The audience role keeps whatever encoderConfig already exists.
                applyEncoderConfig(dimensionsFor(if (res != -1) res else id))
            }
            else -> {

            }
        }

        val options = ChannelMediaOptions()
        options.apply {
            autoSubscribeAudio = true
            autoSubscribeVideo = true
            publishCameraTrack = true
        }

        // On a first join the engine is still null here, so applyEncoderConfig above only stored
        // the config. It is pushed to the engine at the encoderConfig block below.
        createEngine(false)
        // Audio processing is restarted and unpaused before each join. leaveChannel stops and
        // pauses it again.
        audioObserver.startProcessing(
            AudioFrameFactory.create(4),
            0.5f, 2048, 44100
        )
        audioObserver.setPaused(false)
        resetAudioLevels()
        engine?.apply {
            // Asks the engine to report audio mixing position changes every 100 ms.
            setParameters("{\"rtc.audio_mixing.pos_changed_cb_interval_ms\": 100}")

            setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            // Recording and playback frames are delivered at 44100 Hz, stereo, 1024 samples per
            // callback, in read-write mode so audioObserver can alter them.
            setRecordingAudioFrameParameters(
                44100,
                2,
                Constants.RAW_AUDIO_FRAME_OP_MODE_READ_WRITE,
                1024
            )
            setPlaybackAudioFrameParameters(
                44100,
                2,
                Constants.RAW_AUDIO_FRAME_OP_MODE_READ_WRITE,
                1024
            )

            // Calls this class's setClientRole rather than the engine's, so the audience role also
            // gets its low-latency options.
            this@RtcStreamManager.setClientRole(role)
            setAudioProfile(3, 3)
            encoderConfig?.let {
                setVideoEncoderConfiguration(it)
            }

            enableVideo()

            registerAudioFrameObserver(
                audioObserver
            )
            // Reports speaker volumes every 1000 ms, which drives onAudioVolumeIndication.
            enableAudioVolumeIndication(1000, 3, true)
            // Joins with the session uid. The outcome arrives in onJoinChannelSuccess or onError.
            joinChannel(token, channel, UserSession.getUid(), options)
        }
        // Re-applies the remembered local video mute state after the join call.
        muteLocalVideo(binLocalVideo)
        // Recorded as soon as the join is issued, before any callback. Only an invalid channel
        // name, a token problem or a disconnect clears it afterwards.
        this.joinInfo = joinInfo
    }

    override fun setClientRole(role: Int) {
        log("setRole,role=$role")
        // The broadcaster gets no options, and every other value gets low-latency audience
        // options.
        val options: ClientRoleOptions? = when (role) {
            IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER -> null
            else -> {
                ClientRoleOptions().apply {
                    audienceLatencyLevel = Constants.AUDIENCE_LATENCY_LEVEL_LOW_LATENCY
                }
            }
        }
        // Options are passed only for the exact audience value. Any other non-broadcaster value is
        // mapped to audience by togglemRole and set without options.
        if (role == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE) {
            engine?.setClientRole(togglemRole(role), options)
        } else {
            engine?.setClientRole(togglemRole(role))
        }
    }


    /**
     * Beauty is always switched on with the given options.
     */
    override fun setBeautyOptions(isLive: Boolean, options: BeautyOptions) {
        engine?.setBeautyEffectOptions(
            true,
            options
        )
    }


    override fun muteRemoteStream(uid: Int, muted: Boolean) {
        engine?.muteRemoteAudioStream(uid, muted)
    }


    /**
     * Adjusts the recording signal level, which resetAudioLevels sets to 100 on each join.
     */
    override fun setVolume(value: Int) {
        engine?.adjustRecordingSignalVolume(value)
    }

    /**
     * The order is: stop the preview, detach the local canvas, remove the handler, leave, destroy
     * the engine, then drop references. After this the next createEngine builds a new engine and
     * the next identical join is not skipped.
     */
    override fun leaveChannel() {
        log("leaveChannel")
        stopPreview()
        engine?.setupLocalVideo(VideoCanvas(null, 1, UserSession.getUid()))
        eventHandler?.let { engine?.removeHandler(it) }
        engine?.leaveChannel()
        RtcEngine.destroy()
        engine = null
        eventHandler = null
        audioObserver.stopProcessing()
        audioObserver.setPaused(true)
        videoObserver.release()
        joinInfo = null
        binLocalVideo = true
    }

    /**
     * Each call flips frontCamera and switches camera. For example, from the initial true the
     * first call sets false and forwards 0, and the second call sets true and forwards 1.
     */
    override fun startPreview() {
        frontCamera = !frontCamera
        engine?.switchCamera()
        videoObserver.forwardToSink(if (frontCamera) 1 else 0)
    }

    fun setMixingVolume(value: Int) {
        engine?.adjustAudioMixingVolume(value)
    }

    /**
     * Returns the engine's result code, or 0 when there is no engine.
     */
    override fun setupRemoteVideo(textureView: TextureView?, uid: Long): Int {
        val code =
            engine?.setupRemoteVideo(
                VideoCanvas(textureView, 1, uid.toInt())
            )
        log("setRemoteTexture,uid=$uid,textureView=$textureView---code=$code")
        return code ?: 0
    }

    override fun startMediaChannelRelay(
        srcToken: String?,
        token: String,
        srcChannelName: String,
        destChannelName: String,
        uid: Long
    ) {
        // The source is given uid 0, and the destination uses uid narrowed to Int.
        val srcChannelInfo = ChannelMediaInfo(srcChannelName, srcToken, 0)
        val destChannelInfo = ChannelMediaInfo(destChannelName, token, uid.toInt())
        val configuration = ChannelMediaRelayConfiguration()
        configuration.setSrcChannelInfo(srcChannelInfo)
        // The destination entry is keyed by its channel name.
        configuration.setDestChannelInfo(destChannelName, destChannelInfo)
        engine?.startOrUpdateChannelMediaRelay(configuration)
    }

    /**
     * Removal is posted, so callbacks already queued on the main looper still reach the listener
     * before it is removed.
     */
    override fun removeListener(listener: RtcEventListener) {
        mainHandler.post {
            handlers.remove(listener)
        }
    }

    /**
     * muteLocalVideo(true) also sets binLocalVideo, so a later join stays muted until preview
     * starts again.
     */
    override fun stopPreview() {
        log("stopPreview")
        engine?.stopPreview()
        muteLocalVideo(true)
        videoObserver.setActive(false)
    }

    /**
     * Can run before any join, because it creates the engine itself. The encoder is configured and
     * videoObserver registered only when phone is true.
     */
    override fun setupLocalView(textureView: TextureView, phone: Boolean, msg: Boolean) {
        log("startPreview,firstTime=$phone,isAnchor=$msg")
        createEngine(false)
        engine?.setupLocalVideo(
            VideoCanvas(
                textureView,
                1,
                UserSession.getUid()
            )
        )
        // videoObserver.ready takes the msg flag on every call.
        videoObserver.ready = msg
        if (phone) {
            // When msg is true, the existing encoder dimensions are used first, then the stored
            // preference, then the PX720 ordinal, which maps to 1280x720. When msg is false the
            // size is 480x270.
            val config = if (msg) {
                encoderConfig?.dimensions ?: dimensionsFor(
                    AppPreferences.getInstance()
                        .getInt2(
                            "key_live_type_px",
                            -1
                        ).let {
                            if (it == -1) VideoResolution.PX720.ordinal else it
                        }
                )
            } else VideoEncoderConfiguration.VideoDimensions(480, 270)
            applyEncoderConfig(config)
            engine?.registerVideoFrameObserver(
                videoObserver
            )
        }

        // Video is enabled and preview started before local video is unmuted and the observer
        // activated. This mirrors stopPreview in reverse.
        engine?.enableVideo()
        engine?.startPreview()
        muteLocalVideo(false)
        videoObserver.setActive(true)
    }

    /**
     * Binds the given view, or null, as the local canvas for uid. Returns the engine code, or 0
     * when there is no engine.
     */
    override fun removeRemoteView(textureView: TextureView?, uid: Long): Int {
        val code =
            engine?.setupLocalVideo(
                VideoCanvas(
                    textureView,
                    1,
                    uid.toInt()
                )
            )

        log("setLocalTexture,uid=$uid,textureView=$textureView---code=$code")
        return code ?: 0
    }


    /**
     * Stores the flag and flips the mirror mode by camera. For example, enabled true on the front
     * camera gives MIRROR_MODE_DISABLED, while on the back camera it gives MIRROR_MODE_ENABLED.
     * applyEncoderConfig later reads mirrored without this camera check.
     */
    override fun enableAudio(enabled: Boolean) {
        mirrored = enabled
        if(isFrontCamera) {
            encoderConfig?.mirrorMode = if (enabled) {
                VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED
            } else {
                VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
            }
        }else{
            encoderConfig?.mirrorMode = if (enabled) {
                VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
            } else {
                VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED
            }
        }

        engine?.setVideoEncoderConfiguration(encoderConfig)
    }

    /**
     * Turns local audio capture on or off.
     */
    override fun enableVideo(mode: Boolean) {
        engine?.enableLocalAudio(mode)
    }


    /**
     * Stops the relay started by startMediaChannelRelay. Relay state changes are reported through
     * onChannelMediaRelayStateChanged.
     */
    override fun leavePkChannel() {
        AppLogger.logNotice("leavePkChannel")
        engine?.stopChannelMediaRelay()
    }

    /** true while the anchor's clarity picker is open. */
    private var claritySelecting = false

    override fun setClaritySelecting(selecting: Boolean) {
        log("setClaritySelecting,selecting=$selecting")
        claritySelecting = selecting
    }

    override fun setLiveResolution(liveResolution: Int, show: Boolean) {
        log("setLiveResolution,liveResolution=$liveResolution")
        // Only the broadcaster role changes resolution; every other role returns here without
        // effect.
        if (role != IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER) {
            return
        }
        // Video is disabled before the new encoder config is applied, and event 1217 is then
        // posted on the bus.
        engine?.disableVideo()
        applyEncoderConfig(dimensionsFor(liveResolution))
        EventBus.getInstance()
            .post(
                EventBus.EventMessage(
                    1217
                )
            )
        // When show is true the choice is persisted, so later joins and setupLocalView calls with
        // msg true use it.
        if (show) {
            AppPreferences.getInstance()
                .setInt("key_live_type_px", liveResolution)
        }
    }

    /**
     * For example, the PX480 ordinal gives 840x480, while PX720, -1 or any unknown value gives
     * 1280x720.
     */
    private fun dimensionsFor(id: Int): VideoEncoderConfiguration.VideoDimensions {
        return when (id) {
            VideoResolution.PX360.ordinal -> VideoEncoderConfiguration.VD_640x360
            VideoResolution.PX480.ordinal -> VideoEncoderConfiguration.VD_840x480
            else -> VideoEncoderConfiguration.VD_1280x720
        }
    }

    /**
     * Always uses 15 fps and fixed portrait orientation. Mirroring is enabled only when mirrored
     * is set and the role is broadcaster. With no engine the config is just stored, and
     * joinChannel applies it later.
     */
    private fun applyEncoderConfig(
        config: VideoEncoderConfiguration.VideoDimensions) {
        encoderConfig = VideoEncoderConfiguration(
            config,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT,
            if (mirrored && role == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER) {
                VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
            } else {
                VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED
            }
        )
        encoderConfig?.let {
            engine?.setVideoEncoderConfiguration(it)
        }
    }


    override fun startContentInspect(interval: Int, inspectItem: InspectItem) {
        // Inspection is configured with a single module, tagged with the item's string form. The
        // first module entry is then filled with the given interval.
        val config = ContentInspectConfig()
        config.apply {
            extraInfo = inspectItem.toString()
            moduleCount = 1

        }
        val module = config.modules[0]
        module.apply {
            type = 2
            module.interval = interval
        }

        engine?.enableContentInspect(
            true,
            config
        )
    }

    /**
     * Engine callbacks arrive off the main thread. Each forwarding step is posted to mainHandler,
     * so listeners are invoked on the main looper, while logging and some joinInfo writes happen
     * on the callback thread.
     */
    inner class RtcEventHandler : IRtcEngineEventHandler() {

        /**
         * Every mixing state change reaches each listener's onVolumeChanged together with
         * errorCode.
         */
        override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
            super.onAudioMixingStateChanged(state, errorCode)
            mainHandler.post {
                handlers.forEach {
                    // 721 and 723 are passed on to listeners as 715
                    when (state) {
                        714 -> {
                            it.onVolumeChanged(
                                714,
                                errorCode
                            )
                        }
                        721, 723 -> {
                            it.onVolumeChanged(
                                715,
                                errorCode
                            )
                        }
                        else -> {
                            it.onVolumeChanged(state, errorCode)
                        }
                    }

                }
            }
        }

        override fun onAudioVolumeIndication(
            speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>,
            totalVolume: Int
        ) {
            // The engine reports the local user as uid 0, and this value from the user flow
            // replaces it (0 if the flow value is null).
            val uid = getUserDrivenFlow().value ?: 0
            // A lone local speaker goes to onUserVoice. For example, [(0, 80)] with flow value 99
            // becomes LiveMessage(99, 80).
            if (speakers.size == 1 && speakers.first().uid == 0) {
                mainHandler.post {
                    handlers.forEach {
                        it.onUserVoice(
                            LiveMessage(
                                uid,
                                speakers.first().volume
                            )
                        )
                    }
                }
            } else {
                // Keys are uids with 0 replaced by the local uid. For example, [(0, 80), (1234,
                // 30)] with flow value 99 gives {99: (99, 80), 1234: (1234, 30)}. If two entries
                // share a key, the last one is kept, and an empty array yields an empty map.
                val speakersMap =
                    speakers.associateBy({
                        if (it.uid == 0) uid else it.uid
                    },
                        { LiveMessage(if (it.uid == 0) uid else it.uid, it.volume) })
                mainHandler.post {
                    handlers.forEach {
                        it.onVolumeIndication(
                            speakersMap.let { map ->
                                if (map.isEmpty()) {
                                    mapOf()
                                } else map
                            }
                        )
                    }
                }
            }
        }

        override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
            super.onChannelMediaRelayStateChanged(state, code)
            // Only the running and failure relay states are forwarded, the failure as its numeric
            // code in text. All other states are ignored.
            when (state) {
                Constants.RELAY_STATE_RUNNING -> {
                    mainHandler.post {
                        handlers.forEach {
                            it.onConnected()
                        }
                    }
                }
                Constants.RELAY_STATE_FAILURE -> {
                    mainHandler.post {
                        handlers.forEach {
                            it.onError(
                                code.toString()
                            )
                        }
                    }
                }
            }
        }

        override fun onClientRoleChanged(
            oldRole: Int,
            newRole: Int,
            newRoleOptions: ClientRoleOptions?
        ) {
            // Both roles are normalised through togglemRole2 and reported via onNetworkQuality.
            super.onClientRoleChanged(oldRole, newRole, newRoleOptions)
            log("onClientRoleChanged,oldRole=$oldRole,newRole=$newRole")
            mainHandler.post {
                handlers.forEach {
                    it.onNetworkQuality(
                        togglemRole2(oldRole),
                        togglemRole2(newRole)
                    )
                }
            }
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            log("onConnectionStateChanged,state=$state,reason=$reason")
            // An invalid or expired token clears joinInfo right away on the callback thread, so
            // the listener's rejoin can repeat the same join call.
            when (reason) {
                Constants.CONNECTION_CHANGED_INVALID_TOKEN -> {
                    joinInfo = null
                    mainHandler.post {
                        handlers.forEach {
                            it.onRejoin()

                        }
                    }
                }
                Constants.CONNECTION_CHANGED_TOKEN_EXPIRED -> {
                    joinInfo = null
                    mainHandler.post {
                        handlers.forEach {
                            it.onRejoin()
                        }
                    }
                }
            }
            // This check runs independently of the reason check, so one callback can produce both
            // onRejoin and onUserOffline. Disconnected is reported as -1 and connected as 1.
            when (state) {
                Constants.CONNECTION_STATE_DISCONNECTED -> {
                    mainHandler.post {
                        // A deliberate leave keeps joinInfo, because leaveChannel already clears
                        // it itself.
                        if (reason != Constants.CONNECTION_CHANGED_LEAVE_CHANNEL) {
                            joinInfo = null
                        }
                        handlers.forEach {
                            it.onUserOffline(-1)
                        }
                    }
                }
                Constants.CONNECTION_STATE_CONNECTED -> {
                    mainHandler.post {
                        handlers.forEach {
                            it.onUserOffline(1)
                        }
                    }
                }
            }
        }


        override fun onError(err: Int) {
            super.onError(err)
            log("onError,err=$err")
            // Only these two errors reach listeners, as onJoinState(-1, code). Only the invalid
            // channel name clears joinInfo.
            if (err == Constants.ERR_JOIN_CHANNEL_REJECTED
                || err == Constants.ERR_INVALID_CHANNEL_NAME
            ) {
                mainHandler.post {
                    handlers.forEach {
                        when (err) {
                            Constants.ERR_JOIN_CHANNEL_REJECTED -> {
                                it.onJoinState(
                                    -1,
                                    Constants.ERR_JOIN_CHANNEL_REJECTED.toString()
                                )

                            }
                            else -> {
                                joinInfo = null
                                it.onJoinState( -1,
                                    err.toString()
                                )
                            }
                        }
                    }
                }
            }
        }


        override fun onFirstRemoteVideoFrame(
            uid: Int,
            width: Int,
            height: Int,
            elapsed: Int
        ) {
            // The first remote frame is reported as onRemainingTime with the uid widened to Long.
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed)
            log("onFirstRemoteVideoFrame,uid=$uid,width=$width,height=$height,elapsed=$elapsed")
            mainHandler.post {
                handlers.forEach {
                    it.onRemainingTime(uid.toLong())
                }

            }
        }

        /**
         * A successful join is reported as onJoinState(1).
         */
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            log("onJoinChannelSuccess,channel=$channel,uid=$uid,elapsed=$elapsed")
            super.onJoinChannelSuccess(channel, uid, elapsed)
            mainHandler.post {
                handlers.forEach {
                    it.onJoinState(
                        1
                    )
                }
            }

        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            log("onUserJoined,uid=$uid,elapsed=$elapsed")
            mainHandler.post {
                handlers.forEach {
                    it.onUserJoined(uid)
                }
            }

        }

        /**
         * A remote user leaving is reported as onTimeElapsed with the uid widened to Long.
         */
        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            log("onUserOffline,uid=$uid,reason=$reason")
            mainHandler.post {
                handlers.forEach {
                    it.onTimeElapsed(uid.toLong())
                }
            }

        }
    }

    /**
     * Equality key for the duplicate-join check in joinChannel. isAnchor holds the mirrored
     * argument passed to joinChannel.
     */
    data class JoinInfo(val role: Int, val channel: String, val isAnchor: Boolean)
}
