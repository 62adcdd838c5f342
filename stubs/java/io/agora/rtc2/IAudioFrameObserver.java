// Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk, served but native: its engine needs libagora-rtc-sdk.so,
// which the JVM here cannot load). A plain in-process engine: joins/leaves channels and raises the callbacks. Only what
// the app calls.
package io.agora.rtc2;

import io.agora.rtc2.audio.AudioParams;

import java.nio.ByteBuffer;

/** Raw audio frames. The stand-in engine captures and plays no audio, so it delivers none. */
public interface IAudioFrameObserver {
    boolean onRecordAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels,
                               int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int bufferLength);

    boolean onPlaybackAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels,
                                 int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int bufferLength);

    boolean onMixedAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels,
                              int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int bufferLength);

    boolean onEarMonitoringAudioFrame(int type, int samplesPerChannel, int bytesPerSample, int channels,
                                      int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int bufferLength);

    boolean onPlaybackAudioFrameBeforeMixing(String channelId, int type, int samplesPerChannel, int bytesPerSample,
                                             int channels, int samplesPerSec, int uid, ByteBuffer buffer,
                                             long renderTimeMs, int rtpTimestamp, int bufferLength);

    int getObservedAudioFramePosition();

    AudioParams getRecordAudioParams();

    AudioParams getPlaybackAudioParams();

    AudioParams getMixedAudioParams();

    AudioParams getEarMonitoringAudioParams();
}
