/*
 * Hooks into the RTC engine's audio frame callbacks to process the local microphone track and to
 * move audio from the playback path to the record path. Playback frames take up to one frame from
 * referenceBuffer, optionally mix it into the played sound, and queue the same bytes in
 * outputBuffer. Record frames are peak-limited or zeroed, optionally run through native reverb,
 * and then have queued outputBuffer data mixed in. processMode is shared between the control
 * methods and the record callback under lock; playback work starts only after setPaused(false).
 */
package app.io;

import JNI.pack.AudioJNI;

import app.util.ByteShortConverter;

import com.km.core.model.DataBuffer;

import io.agora.rtc2.IAudioFrameObserver;
import io.agora.rtc2.audio.AudioParams;

import java.nio.ByteBuffer;

public class AudioEchoObserver implements IAudioFrameObserver {

    /**
     * Starts true, so onPlaybackAudioFrame returns false and waitForBuffered gives up until
     * setPaused(false) is called.
     */
    private boolean paused = true;
    /**
     * When true, reference data still moves to outputBuffer but is not mixed into the playback
     * sound.
     */
    private boolean mixDisabled;
    /**
     * When true, each record frame is overwritten with zeros instead of being peak-limited.
     */
    private boolean muted;
    private final float gain;
    /**
     * Guards processMode together with the native start, stop and process reverb calls.
     */
    private final Object lock;
    private int processMode;
    /**
     * Makes the silence prefill of outputBuffer happen only on the first playback frame that finds
     * reference data.
     */
    private boolean primed;
    private final DataBuffer referenceBuffer;
    /**
     * Filled by the playback callback and drained by the record callback.
     */
    private final DataBuffer outputBuffer;

    public AudioEchoObserver() {
        gain = 1.0f;
        lock = new Object();
        // The initial mode equals the stopped mode, so record frames skip AudioJNI.processReverb until
        // startProcessing runs.
        processMode = 100;
        primed = false;
        referenceBuffer = new DataBuffer(36000);
        outputBuffer = new DataBuffer(100000);
    }

    /**
     * Polls every 10 ms, ignoring interrupts, while outputBuffer.getLeft() is at most bytesNeeded
     * and not paused. Returns true only when getLeft() exceeded bytesNeeded, so setPaused(true)
     * releases a waiting playback thread with false and nothing is pushed.
     */
    private boolean waitForBuffered(int bytesNeeded) {
        while (this.outputBuffer.getLeft() <= bytesNeeded && !paused) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException ignored) { }
        }
        return !paused;
    }

    /**
     * Mode and native start change in one locked step, so onRecordAudioFrame never sees the new
     * mode before startReverb has run.
     */
    public void startProcessing(int mode, float gain, int sampleRate, int channels) {
        synchronized (lock) {
            processMode = mode;
            AudioJNI.startReverb(mode, gain, sampleRate, channels);
        }
    }

    /**
     * Restores 100 and stops native reverb under the same lock, so no record frame calls
     * processReverb after stopReverb.
     */
    public void stopProcessing() {
        synchronized (lock) {
            processMode = 100;
            AudioJNI.stopReverb();
        }
    }

    public void setPaused(boolean state) {
        paused = state;
    }

    @Override
    public AudioParams getEarMonitoringAudioParams() {
        return null;
    }

    @Override
    public AudioParams getMixedAudioParams() {
        return null;
    }

    @Override
    public int getObservedAudioFramePosition() {
        return 0;
    }

    @Override
    public AudioParams getPlaybackAudioParams() {
        return null;
    }

    @Override
    public AudioParams getRecordAudioParams() {
        return null;
    }

    @Override
    public boolean onEarMonitoringAudioFrame(int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int bufferLength) {
        return false;
    }

    @Override
    public boolean onMixedAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int bufferLength) {
        return true;
    }

    @Override
    public boolean onPlaybackAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int bufferLength) {
        if (paused) {
            return false;
        }

        int frameSize = samplesPerChannel * bytesPerSample * channels;
        int lenFill = frameSize;
        int lenSound = frameSize;
        byte[] sound = new byte[lenSound];

        // Reads the whole frame from index 0 whatever the position was, then clears so the later
        // put writes from the start.
        buffer.rewind();
        buffer.get(sound);
        buffer.clear();

        byte[] reference;
        int lenRef = referenceBuffer.getLen();
        if (lenRef > 0) {
            // Prefill the output buffer with silence once
            if (!primed) {
                primed = true;
                // Evaluates to 14112, which the next line raises to 56448 zero bytes queued ahead
                // of the first real data.
                int needed = 44100 * 1 * 2 * 160 / 1000; // 14.1k
                needed *= 4; // four times
                if (waitForBuffered(needed)) {
                    reference = new byte[needed];
                    outputBuffer.pushData(reference);
                }
            }

            // Takes at most one frame: with 1000 bytes queued and a 1764-byte frame only 1000 are
            // read and mixed; otherwise exactly lenFill bytes are read.
            if (lenRef < lenFill) {
                reference = new byte[lenRef];
                if (referenceBuffer.getData(reference)) {
                    if (!mixDisabled) {
                        AudioJNI.mixAudioBuffers(sound, 1.0f, reference, 1.0f, sound, 1.0f, reference.length / 2);
                    }
                }

                // The bytes are queued even when mixDisabled is set or getData returned false;
                // they are dropped only when waitForBuffered reports a pause.
                if (waitForBuffered(reference.length)) {
                    outputBuffer.pushData(reference);
                }
            } else {
                reference = new byte[lenFill];
                if (referenceBuffer.getData(reference)) {
                    if (!mixDisabled) {
                        AudioJNI.mixAudioBuffers(sound, 1.0f, reference, 1.0f, sound, 1.0f, reference.length / 2);
                    }
                }

                if (waitForBuffered(reference.length)) {
                    outputBuffer.pushData(reference);
                }
            }
        }

        buffer.put(sound);

        return true;
    }

    @Override
    public boolean onPlaybackAudioFrameBeforeMixing(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, int uid, ByteBuffer buffer, long renderTimeMs, int rtpTimestamp, int bufferLength) {
        return false;
    }


    @Override
    public boolean onRecordAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int bufferLength) {
        // Frame size in bytes, for example 441 samples of 16-bit stereo gives 441 * 2 * 2 = 1764.
        int lenFill = samplesPerChannel * bytesPerSample * channels;
        int lenRecord = lenFill;
        byte[] audioRecord = new byte[lenRecord];
        if (!muted) {
            // Gain record track
            buffer.rewind();
            buffer.get(audioRecord);
            buffer.clear();

            // gain
            short[] origin = ByteShortConverter.bytesToShorts(audioRecord);
            int[] fixed = new int[origin.length];

            // Changing bit depth
            for (int i = 0; i < fixed.length; i++) {
                fixed[i] = origin[i] * 1;
            }

            // normalizing
            int sampleMax = 0;
            float correction = 1;
            for (int i = 0; i < fixed.length; i++) {
                if (Math.abs(fixed[i]) > sampleMax) {
                    sampleMax = Math.abs(fixed[i]);
                }
            }

            // Only a peak above 32767 scales the frame; with 16-bit input that is a sample of
            // -32768, giving correction 32767/32768, so it becomes -32767 and every other sample
            // shrinks by the same factor.
            if (sampleMax > Short.MAX_VALUE) {
                correction = Short.MAX_VALUE / (float) sampleMax;
            }

            for (int i = 0; i < origin.length; i++) {
                fixed[i] = (int) (fixed[i] * correction);
                // Writes each sample back low byte first, then high byte.
                audioRecord[i * 2] = (byte) (((short) fixed[i]) & 0xff);
                audioRecord[i * 2 + 1] = (byte) ((((short) fixed[i]) >> 8) & 0xff);
            }

            buffer.clear();
            buffer.put(audioRecord);
        } else {
            // Fill empty to mute
            buffer.clear();
            // A new array is all zeros, so the frame becomes silence of the same length.
            buffer.put(new byte[lenRecord]);
        }

        synchronized (lock) {
            // processMode is read under the same lock that startProcessing and stopProcessing
            // hold, so the mode cannot change between this check and AudioJNI.processReverb. 100 is the value
            // stopProcessing sets.
            if (processMode != 100) {
                // Re-reads the frame after gain or muting so reverb works on the current bytes,
                // then writes the processed array back.
                audioRecord = new byte[lenFill];
                buffer.rewind();
                buffer.get(audioRecord);
                buffer.clear();
                AudioJNI.processReverb(audioRecord);
                buffer.put(audioRecord);
            }
        }

        // Mixes in up to one frame queued by onPlaybackAudioFrame; if fewer bytes are queued, only
        // that many are passed to the mix.
        int lenRef = outputBuffer.getLen();
        if (lenRef > 0) {
            byte[] reference;
            audioRecord = new byte[lenFill];
            buffer.rewind();
            buffer.get(audioRecord);
            buffer.clear();

            if (lenRef < lenFill) {
                reference = new byte[lenRef];
                if (outputBuffer.getData(reference)) {
                    AudioJNI.mixAudioBuffers(audioRecord, 1.0f, reference, 1.0f, audioRecord, 1.0f, reference.length / 2);
                }
            } else {
                reference = new byte[lenFill];
                if (outputBuffer.getData(reference)) {
                    AudioJNI.mixAudioBuffers(audioRecord, 1.0f, reference, 1.0f, audioRecord, 1.0f, reference.length / 2);
                }
            }

            buffer.put(audioRecord);
        }

        return true;
    }
}
