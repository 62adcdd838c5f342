/*
 * Stand-in for the app's own native library libproto-jni.so (not in the tree; the JVM here cannot load the
 * Android build anyway). It implements the native methods the app calls on its start path:
 *
 *   com.km.core.jni.ProtoInterfaceJni.getFooName  request signing (HttpRequests.signParams, RequestSigner, the
 *                                                 web bridge "gas"): authsign = md5_hex(rawData + SIGN_KEY), the
 *                                                 MD5 taken through ProtoInterfaceJni.q (Md5Utils.md5), as the
 *                                                 Java side expects ("called from native code by name").
 *   JNI.pack.ProtoInterface.keeplive ...          the keep-alive loop of the legacy long connection. Its host is
 *                                                 private to the original library and unknown, so there is no
 *                                                 connection to keep: each tick waits one interval and is counted.
 *   JNI.pack.LoginJNI.sleep / getArcStats         pause hint and statistics of that loop.
 *
 * SIGN_KEY is a key chosen for this stand-in (not the original one); the backend stand-in checks authsign with it.
 * Build: stubs/native/build.sh (gcc + the JDK's JNI headers).
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define SIGN_KEY "stand-in-request-signing-key"
#define KEEPLIVE_TICK_MS 1000

static pthread_mutex_t state_lock = PTHREAD_MUTEX_INITIALIZER;
static int net_enabled = 1;
static int voice_muted = 0;
static long ticks_total = 0;
static long ticks_unreported = 0;

static void wait_ms(long ms) {
    struct timespec ts;
    ts.tv_sec = ms / 1000;
    ts.tv_nsec = (ms % 1000) * 1000000L;
    while (nanosleep(&ts, &ts) != 0) {
        /* interrupted by a signal: sleep the rest */
    }
}

/* ---- com.km.core.jni.ProtoInterfaceJni ---- */

JNIEXPORT jstring JNICALL
Java_com_km_core_jni_ProtoInterfaceJni_getFooName(JNIEnv *env, jobject self, jobject owner, jint limit,
                                                  jboolean http, jstring raw) {
    (void) owner;
    (void) limit;
    (void) http;
    if (raw == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    const char *chars = (*env)->GetStringUTFChars(env, raw, NULL);
    if (chars == NULL) {
        return NULL; /* OutOfMemoryError pending */
    }
    size_t n = strlen(chars) + sizeof(SIGN_KEY);
    char *buf = malloc(n);
    if (buf == NULL) {
        (*env)->ReleaseStringUTFChars(env, raw, chars);
        return NULL;
    }
    snprintf(buf, n, "%s%s", chars, SIGN_KEY);
    (*env)->ReleaseStringUTFChars(env, raw, chars);
    jstring input = (*env)->NewStringUTF(env, buf);
    free(buf);
    if (input == NULL) {
        return NULL;
    }

    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID q = (*env)->GetStaticMethodID(env, cls, "q", "(Ljava/lang/String;)Ljava/lang/String;");
    if (q == NULL) {
        return NULL; /* NoSuchMethodError pending */
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, cls, q, input);
}

/* ---- JNI.pack.ProtoInterface ---- */

JNIEXPORT void JNICALL Java_JNI_pack_ProtoInterface_keeplive(JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
    wait_ms(KEEPLIVE_TICK_MS);
    pthread_mutex_lock(&state_lock);
    ticks_total++;
    ticks_unreported++;
    pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL Java_JNI_pack_ProtoInterface_releaseKeepLive(JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
    pthread_mutex_lock(&state_lock);
    ticks_total = 0;
    ticks_unreported = 0;
    pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL Java_JNI_pack_ProtoInterface_setNetEnable(JNIEnv *env, jobject self, jboolean enable) {
    (void) env;
    (void) self;
    pthread_mutex_lock(&state_lock);
    net_enabled = enable ? 1 : 0;
    pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL Java_JNI_pack_ProtoInterface_muteVoice(JNIEnv *env, jobject self, jboolean mute) {
    (void) env;
    (void) self;
    pthread_mutex_lock(&state_lock);
    voice_muted = mute ? 1 : 0;
    pthread_mutex_unlock(&state_lock);
}

/* Asking the server for a group's info needs the long connection, which does not exist here: not sent. */
JNIEXPORT jboolean JNICALL Java_JNI_pack_ProtoInterface_getGroupInfo(JNIEnv *env, jobject self, jint group_id) {
    (void) env;
    (void) self;
    (void) group_id;
    return JNI_FALSE;
}

/* ---- JNI.pack.LoginJNI ---- */

/* Nonzero asks the keep-alive loop for an extra pause: while the network is disabled. */
JNIEXPORT jint JNICALL Java_JNI_pack_LoginJNI_sleep(JNIEnv *env, jclass cls) {
    (void) env;
    (void) cls;
    pthread_mutex_lock(&state_lock);
    int pause = net_enabled ? 0 : 1;
    pthread_mutex_unlock(&state_lock);
    return pause;
}

/* Keep-alive statistics since the last call, as JSON; "" when nothing happened since. */
JNIEXPORT jstring JNICALL Java_JNI_pack_LoginJNI_getArcStats(JNIEnv *env, jclass cls) {
    (void) cls;
    char json[160];
    pthread_mutex_lock(&state_lock);
    if (ticks_unreported == 0) {
        json[0] = '\0';
    } else {
        snprintf(json, sizeof json, "{\"keeplive_ticks\":%ld,\"keeplive_total\":%ld,\"net_enabled\":%d,\"voice_muted\":%d}",
                 ticks_unreported, ticks_total, net_enabled, voice_muted);
        ticks_unreported = 0;
    }
    pthread_mutex_unlock(&state_lock);
    return (*env)->NewStringUTF(env, json);
}

/* ---- JNI.pack.LiveRoomJNI (the older live room's connection) ----
 * Joining a room goes over the long connection, which does not exist here, so no room is ever joined:
 * there is no room or member record to give, and a room property change is not sent. */

JNIEXPORT jstring JNICALL Java_JNI_pack_LiveRoomJNI_getRoomInfo(JNIEnv *env, jclass cls) {
    (void) cls;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_JNI_pack_LiveRoomJNI_getUserInfo(JNIEnv *env, jclass cls, jint uid) {
    (void) cls;
    (void) uid;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jboolean JNICALL Java_JNI_pack_LiveRoomJNI_changeRoomProper(JNIEnv *env, jclass cls, jstring key, jstring value) {
    (void) env;
    (void) cls;
    (void) key;
    (void) value;
    return JNI_FALSE;
}

/* The link-mic call list and the PK face effect go over the same long connection: none is sent. */

#define LIVE_ROOM_UNSENT(name) \
    JNIEXPORT jboolean JNICALL Java_JNI_pack_LiveRoomJNI_##name(JNIEnv *env, jclass cls) { \
        (void) env; (void) cls; return JNI_FALSE; }
LIVE_ROOM_UNSENT(openCallList)
LIVE_ROOM_UNSENT(closeCallList)
LIVE_ROOM_UNSENT(clearCallList)
LIVE_ROOM_UNSENT(getCallList)

JNIEXPORT jboolean JNICALL Java_JNI_pack_LiveRoomJNI_confirmApplyCall(JNIEnv *env, jclass cls, jint uid) {
    (void) env;
    (void) cls;
    (void) uid;
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_JNI_pack_LiveRoomJNI_sendPKFaceEffect(JNIEnv *env, jclass cls, jint pkId, jint way, jint skip) {
    (void) env;
    (void) cls;
    (void) pkId;
    (void) way;
    (void) skip;
    return JNI_FALSE;
}

/* The room connection's set-up keeps the signed-in uid (getMyUid answers it); joining, leaving, creating
 * and finishing a live and room texts go over the connection that does not exist here: none is sent. */

static jint live_room_uid = 0;

JNIEXPORT void JNICALL Java_JNI_pack_LiveRoomJNI_init(JNIEnv *env, jclass cls, jstring session, jstring head,
        jint uid, jstring nick, jobject roomd, jobject pulld) {
    (void) env; (void) cls; (void) session; (void) head; (void) nick; (void) roomd; (void) pulld;
    live_room_uid = uid;
}

JNIEXPORT jint JNICALL Java_JNI_pack_LiveRoomJNI_getMyUid(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    return live_room_uid;
}

JNIEXPORT jboolean JNICALL Java_JNI_pack_LiveRoomJNI_JoinRoom(JNIEnv *env, jclass cls, jint uid, jint type) {
    (void) env; (void) cls; (void) uid; (void) type;
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_JNI_pack_LiveRoomJNI_createLive(JNIEnv *env, jclass cls, jint uid, jstring title,
        jfloat cover, jfloat tags, jint type) {
    (void) env; (void) cls; (void) uid; (void) title; (void) cover; (void) tags; (void) type;
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_JNI_pack_LiveRoomJNI_sendText(JNIEnv *env, jclass cls, jint uid, jstring text) {
    (void) env; (void) cls; (void) uid; (void) text;
    return JNI_FALSE;
}

LIVE_ROOM_UNSENT(LeaveRoom)
LIVE_ROOM_UNSENT(finishLive)
