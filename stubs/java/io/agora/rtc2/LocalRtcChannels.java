// Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk, served but native: its engine needs libagora-rtc-sdk.so,
// which the JVM here cannot load). A plain in-process engine: joins/leaves channels and raises the callbacks. Only what
// the app calls.
package io.agora.rtc2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The channels of this process (not a class of the real SDK): who is in which channel. The
 * process's engine joins as the local user; the backend stand-in or tests add the other users
 * (remoteJoin / remoteLeave / setRemoteVolume), and the engine in that channel is told about them.
 */
public final class LocalRtcChannels {
    /** Remote users per channel: uid to volume (0..255). */
    private static final Map<String, Map<Integer, Integer>> REMOTE = new HashMap<>();
    /** The engine in each channel. */
    private static final Map<String, RtcEngine> LOCAL = new HashMap<>();

    private LocalRtcChannels() {
    }

    /** A remote user with uid enters channel; the local engine there gets onUserJoined. */
    public static void remoteJoin(String channel, int uid) {
        RtcEngine engine;
        synchronized (REMOTE) {
            Map<Integer, Integer> users = REMOTE.computeIfAbsent(channel, c -> new LinkedHashMap<>());
            if (users.containsKey(uid)) {
                return;
            }
            users.put(uid, 0);
            engine = LOCAL.get(channel);
        }
        if (engine != null) {
            engine.remoteJoined(uid);
        }
    }

    /** A remote user leaves channel; the local engine there gets onUserOffline. */
    public static void remoteLeave(String channel, int uid) {
        RtcEngine engine;
        synchronized (REMOTE) {
            Map<Integer, Integer> users = REMOTE.get(channel);
            if (users == null || users.remove(uid) == null) {
                return;
            }
            engine = LOCAL.get(channel);
        }
        if (engine != null) {
            engine.remoteLeft(uid);
        }
    }

    /** The volume (0..255) the local engine reports for a remote user. */
    public static void setRemoteVolume(String channel, int uid, int volume) {
        synchronized (REMOTE) {
            Map<Integer, Integer> users = REMOTE.get(channel);
            if (users != null && users.containsKey(uid)) {
                users.put(uid, Math.max(0, Math.min(255, volume)));
            }
        }
    }

    /** The role (Constants.CLIENT_ROLE_*) of this process's engine in channel; 0 while it is not in it. */
    public static int localRole(String channel) {
        RtcEngine engine;
        synchronized (REMOTE) {
            engine = LOCAL.get(channel);
        }
        return engine == null ? 0 : engine.role();
    }

    static List<Integer> remoteUsers(String channel) {
        synchronized (REMOTE) {
            Map<Integer, Integer> users = REMOTE.get(channel);
            return users == null ? new ArrayList<>() : new ArrayList<>(users.keySet());
        }
    }

    static int remoteVolume(String channel, int uid) {
        synchronized (REMOTE) {
            Map<Integer, Integer> users = REMOTE.get(channel);
            Integer v = users == null ? null : users.get(uid);
            return v == null ? 0 : v;
        }
    }

    static void enter(String channel, RtcEngine engine) {
        synchronized (REMOTE) {
            LOCAL.put(channel, engine);
        }
    }

    static void leave(String channel, RtcEngine engine) {
        synchronized (REMOTE) {
            LOCAL.remove(channel, engine);
        }
    }
}
