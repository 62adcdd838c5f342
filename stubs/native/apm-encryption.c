/*
 * Stand-in for the app's own native library libapm-encryption.so (not in the tree; the JVM here cannot load the
 * Android build anyway). It implements the natives of JNI.pack.AudioJNI that the video live room's engine wrapper
 * (app.io.RtcStreamManager through AudioEchoObserver) calls when it joins and leaves a channel:
 *
 *   createDReverb(sampleRate, channels, reverbType)  a reverb handle keeping its settings
 *   initReverb(type, level, sampleRate, channels)    the global reverb's settings; 0 = ready
 *   releaseDReverb(handle)                           frees a handle (0: nothing)
 *   releaseReverb()                                  clears the global reverb; 0
 *
 * The reverb effect itself (reverb / procressDReverb on recorded frames) is not rebuilt: the engine stand-in
 * records no audio, so no frame reaches it; those natives are left out and a call fails with UnsatisfiedLinkError.
 * Build: stubs/native/build.sh (gcc + the JDK's JNI headers).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    jint sample_rate;
    jint channels;
    jint type;
} reverb_settings;

static pthread_mutex_t state_lock = PTHREAD_MUTEX_INITIALIZER;
static reverb_settings global_reverb;
static int global_ready = 0;

JNIEXPORT jlong JNICALL Java_JNI_pack_AudioJNI_createDReverb(JNIEnv *env, jclass cls, jint sampleRate, jint channels,
                                                            jint reverbType) {
    (void) env;
    (void) cls;
    reverb_settings *r = malloc(sizeof *r);
    if (r == NULL) {
        return 0;
    }
    r->sample_rate = sampleRate;
    r->channels = channels;
    r->type = reverbType;
    return (jlong) (intptr_t) r;
}

JNIEXPORT void JNICALL Java_JNI_pack_AudioJNI_releaseDReverb(JNIEnv *env, jclass cls, jlong handle) {
    (void) env;
    (void) cls;
    free((void *) (intptr_t) handle);
}

JNIEXPORT jint JNICALL Java_JNI_pack_AudioJNI_initReverb(JNIEnv *env, jclass cls, jint type, jfloat level,
                                                        jint sampleRate, jint channels) {
    (void) env;
    (void) cls;
    (void) level;
    if (sampleRate <= 0 || channels <= 0) {
        return -1;
    }
    pthread_mutex_lock(&state_lock);
    global_reverb.sample_rate = sampleRate;
    global_reverb.channels = channels;
    global_reverb.type = type;
    global_ready = 1;
    pthread_mutex_unlock(&state_lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_JNI_pack_AudioJNI_releaseReverb(JNIEnv *env, jclass cls) {
    (void) env;
    (void) cls;
    pthread_mutex_lock(&state_lock);
    global_ready = 0;
    pthread_mutex_unlock(&state_lock);
    return 0;
}
