// Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk, served but native: its engine needs libagora-rtc-sdk.so,
// which the JVM here cannot load). A plain in-process engine: joins/leaves channels and raises the callbacks. Only what
// the app calls.
package io.agora.rtc2;

import android.content.Context;
import android.os.SystemClock;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import io.agora.rtc2.video.ContentInspectConfig;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The process's one engine. It keeps what it is told (role, mute and volume settings, encoder
 * configuration, canvases) and joins channels of LocalRtcChannels, raising the SDK's callbacks on
 * its own event thread: connection state, join success, role changes, remote users joining and
 * leaving, volume reports, relay state. There is no camera, microphone or network media: volume
 * reports say 0 for the local user, and no audio or video frames are produced.
 *
 * Methods return 0 on success and a negative error code otherwise, as the SDK's do.
 */
public class RtcEngine {
    private static final Pattern CHANNEL_NAME =
            Pattern.compile("[a-zA-Z0-9 !#$%&()+\\-:;<=.>?@\\[\\]^_{}|~,]{1,64}");
    private static RtcEngine instance;

    private final Context context;
    private final String appId;
    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService events;

    private String channel;
    private int uid;
    private long joinedAt;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private int channelProfile;
    private String parameters;
    private boolean localAudioEnabled = true;
    private boolean localVideoMuted;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean frontCamera = true;
    private boolean inEarMonitoring;
    private boolean allRemoteAudioMuted;
    private final Set<Integer> mutedRemoteAudio = new HashSet<>();
    private int recordingVolume = 100;
    private int mixingVolume = 100;
    private int mixingPitch;
    private int audioProfile;
    private int audioScenario;
    private int volumeInterval;
    private ScheduledFuture<?> volumeTask;
    private boolean relaying;
    private VideoEncoderConfiguration encoderConfig;
    private BeautyOptions beautyOptions;
    private boolean beautyEnabled;
    private ContentInspectConfig inspectConfig;
    private boolean inspectEnabled;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private IAudioFrameObserver audioFrameObserver;
    private IVideoFrameObserver videoFrameObserver;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler, int audioScenario) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.audioScenario = audioScenario;
        if (handler != null) {
            handlers.add(handler);
        }
        events = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "rtc-events");
            t.setDaemon(true);
            return t;
        });
    }

    /** Creates the engine, or returns the one that exists (one per process). */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        return create(context, appId, handler, 0);
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        return create(config.mContext, config.mAppId, config.mEventHandler, config.mAudioScenario);
    }

    private static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler, int scenario) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        if (instance == null) {
            instance = new RtcEngine(context, appId, handler, scenario);
        } else if (handler != null) {
            instance.addHandler(handler);
        }
        return instance;
    }

    /** Leaves the channel without further callbacks and frees the engine. */
    public static synchronized void destroy() {
        if (instance != null) {
            RtcEngine engine = instance;
            instance = null;
            synchronized (engine) {
                if (engine.channel != null) {
                    LocalRtcChannels.leave(engine.channel, engine);
                    engine.channel = null;
                }
            }
            engine.events.shutdownNow();
        }
    }

    private void raise(Event event) {
        if (!events.isShutdown()) {
            events.execute(() -> {
                for (IRtcEngineEventHandler h : handlers) {
                    event.on(h);
                }
            });
        }
    }

    private interface Event {
        void on(IRtcEngineEventHandler handler);
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    // ---- channel ----

    public synchronized int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (channel != null) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        if (channelId == null || !CHANNEL_NAME.matcher(channelId).matches()) {
            raise(h -> h.onError(Constants.ERR_INVALID_CHANNEL_NAME));
            return -Constants.ERR_INVALID_CHANNEL_NAME;
        }
        if (options != null) {
            if (options.clientRoleType != null) {
                role = options.clientRoleType;
            }
            if (options.channelProfile != null) {
                channelProfile = options.channelProfile;
            }
            if (options.publishMicrophoneTrack != null && !options.publishMicrophoneTrack) {
                localAudioEnabled = false;
            }
        }
        int localUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        channel = channelId;
        this.uid = localUid;
        joinedAt = SystemClock.elapsedRealtime();
        LocalRtcChannels.enter(channelId, this);
        raise(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, Constants.CONNECTION_CHANGED_CONNECTING));
        raise(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS));
        raise(h -> h.onJoinChannelSuccess(channelId, localUid, elapsed()));
        for (int remote : LocalRtcChannels.remoteUsers(channelId)) {
            raise(h -> h.onUserJoined(remote, 0));
        }
        scheduleVolume();
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        LocalRtcChannels.leave(channel, this);
        channel = null;
        if (volumeTask != null) {
            volumeTask.cancel(false);
            volumeTask = null;
        }
        if (relaying) {
            relaying = false;
            raise(h -> h.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_IDLE, Constants.RELAY_OK));
        }
        raise(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL));
        return 0;
    }

    synchronized void remoteJoined(int remoteUid) {
        if (channel != null) {
            raise(h -> h.onUserJoined(remoteUid, elapsed()));
        }
    }

    synchronized void remoteLeft(int remoteUid) {
        if (channel != null) {
            remoteCanvases.remove(remoteUid);
            raise(h -> h.onUserOffline(remoteUid, 0));
        }
    }

    public synchronized int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public synchronized int setClientRole(int role) {
        return setClientRole(role, null);
    }

    public synchronized int setClientRole(int role, ClientRoleOptions options) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        int old = this.role;
        this.role = role;
        if (channel != null && old != role) {
            ClientRoleOptions reported = options != null ? options : new ClientRoleOptions();
            raise(h -> h.onClientRoleChanged(old, role, reported));
        }
        return 0;
    }

    synchronized int role() {
        return role;
    }

    public synchronized int setParameters(String parameters) {
        this.parameters = parameters;
        return 0;
    }

    // ---- audio ----

    public synchronized int setAudioProfile(int profile) {
        audioProfile = profile;
        return 0;
    }

    public synchronized int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public synchronized int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public synchronized int enableInEarMonitoring(boolean enabled) {
        inEarMonitoring = enabled;
        return 0;
    }

    public synchronized int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedRemoteAudio.add(uid);
        } else {
            mutedRemoteAudio.remove(uid);
        }
        return 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    /** 0..400, 100 being the original volume. */
    public synchronized int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        recordingVolume = volume;
        return 0;
    }

    public synchronized int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        mixingVolume = volume;
        return 0;
    }

    public synchronized int setAudioMixingPitch(int pitch) {
        if (pitch < -12 || pitch > 12) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        mixingPitch = pitch;
        return 0;
    }

    public synchronized int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public synchronized int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public synchronized int registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return 0;
    }

    /**
     * Every interval ms (while in a channel) reports the local user (uid 0, volume 0: nothing is
     * captured here) when it may speak, and the remote users of LocalRtcChannels with their
     * volumes. interval <= 0 stops the reports.
     */
    public synchronized int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeInterval = interval;
        scheduleVolume();
        return 0;
    }

    private synchronized void scheduleVolume() {
        if (volumeTask != null) {
            volumeTask.cancel(false);
            volumeTask = null;
        }
        if (channel != null && volumeInterval > 0 && !events.isShutdown()) {
            volumeTask = events.scheduleAtFixedRate(this::reportVolumes, volumeInterval, volumeInterval, TimeUnit.MILLISECONDS);
        }
    }

    private void reportVolumes() {
        IRtcEngineEventHandler.AudioVolumeInfo local = null;
        List<IRtcEngineEventHandler.AudioVolumeInfo> remote = new ArrayList<>();
        synchronized (this) {
            if (channel == null) {
                return;
            }
            if (role == Constants.CLIENT_ROLE_BROADCASTER && localAudioEnabled) {
                local = new IRtcEngineEventHandler.AudioVolumeInfo();
            }
            if (!allRemoteAudioMuted) {
                for (int remoteUid : LocalRtcChannels.remoteUsers(channel)) {
                    if (!mutedRemoteAudio.contains(remoteUid)) {
                        IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
                        info.uid = remoteUid;
                        info.volume = LocalRtcChannels.remoteVolume(channel, remoteUid);
                        info.vad = info.volume > 0 ? 1 : 0;
                        remote.add(info);
                    }
                }
            }
        }
        for (IRtcEngineEventHandler h : handlers) {
            if (local != null) {
                h.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, 0);
            }
            if (!remote.isEmpty()) {
                int total = 0;
                for (IRtcEngineEventHandler.AudioVolumeInfo info : remote) {
                    total = Math.max(total, info.volume);
                }
                h.onAudioVolumeIndication(remote.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]), total);
            }
        }
    }

    // ---- video ----

    public synchronized int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public synchronized int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        encoderConfig = config;
        return 0;
    }

    public synchronized int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas != null && canvas.view != null ? canvas : null;
        return 0;
    }

    public synchronized int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public synchronized int startPreview() {
        previewing = true;
        return 0;
    }

    public synchronized int stopPreview() {
        previewing = false;
        return 0;
    }

    public synchronized int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public synchronized int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public synchronized int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public synchronized int registerVideoFrameObserver(IVideoFrameObserver observer) {
        videoFrameObserver = observer;
        return 0;
    }

    public synchronized int enableContentInspect(boolean enabled, ContentInspectConfig config) {
        inspectEnabled = enabled;
        inspectConfig = config;
        return 0;
    }

    // ---- relay ----

    /** Relays into the configured channels: reports connecting, then running. */
    public synchronized int startOrUpdateChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        if (config == null || config.getSrcChannelMediaInfo() == null || config.getDestChannelMediaInfos().isEmpty()) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (channel == null) {
            return -Constants.ERR_NOT_READY;
        }
        if (!relaying) {
            relaying = true;
            raise(h -> h.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_CONNECTING, Constants.RELAY_OK));
        }
        raise(h -> h.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_RUNNING, Constants.RELAY_OK));
        return 0;
    }

    public synchronized int stopChannelMediaRelay() {
        if (!relaying) {
            return -Constants.ERR_REFUSED;
        }
        relaying = false;
        raise(h -> h.onChannelMediaRelayStateChanged(Constants.RELAY_STATE_IDLE, Constants.RELAY_OK));
        return 0;
    }
}
