/*
 * Intercepts captured camera frames that arrive as GPU textures, hands their pixels to a
 * ByteStream sink and substitutes the texture id the sink returns. The first frame creates a
 * TextureBufferHelper on that frame's EGL context, and all later conversion and wrapping runs
 * inside textureHelper.invoke on the helper's GL thread. Each frame is downloaded as I420,
 * repacked into a reused direct buffer, copied to nv21Bytes for sink.read, and the resulting
 * texture is wrapped and swapped into the frame with replaceBuffer. release tears the helper down
 * and clears glPrepared, so the next frame rebuilds it.
 */
package app.io;

import android.opengl.GLES20;
import android.util.Log;

import io.agora.base.TextureBufferHelper;
import io.agora.base.VideoFrame;
import io.agora.base.internal.video.EglBase;
import io.agora.base.internal.video.YuvHelper;
import io.agora.rtc2.video.IVideoFrameObserver;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

public class VideoNv12Observer implements IVideoFrameObserver {

    private static final String logTag;

    static {
        logTag = "s";
    }

    /**
     * Used on the GL thread; while null, frames are not converted and texture id 0 is wrapped.
     */
    private ByteStream sink;
    private TextureBufferHelper textureHelper;
    /**
     * Reallocated only when a frame needs more bytes; nv21Bytes is replaced at the same time so
     * both sizes match.
     */
    private ByteBuffer nv12Buffer;
    private byte[] nv21Bytes;
    /**
     * Checked on the GL thread; release sets it false before disposing, so in-flight frames return
     * early.
     */
    private boolean active;
    /**
     * Count of upcoming frames to drop; each dropped frame decrements it.
     */
    private int skipFrames;
    private boolean glPrepared;
    /**
     * Last viewport size, so glViewport runs only when the size changes.
     */
    private int viewWidth;
    private int viewHeight;
    private int rotation;
    /**
     * When set, the next processed frame clears it and wakes one thread waiting on lock.
     */
    private boolean notifyPending;
    private final Object lock;
    public boolean ready;

    public VideoNv12Observer() {
        active = true;
        skipFrames = 0;
        glPrepared = false;
        viewWidth = 0;
        viewHeight = 0;
        rotation = 0;
        notifyPending = false;
        lock = new Object();
        ready = true;
    }

    private void updateViewport(int width, int height) {
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            GLES20.glViewport(0, 0, width, height);
        }
    }

    /**
     * Runs on the helper's GL thread right after creation: sets the first viewport and closes any
     * sink already attached.
     */
    private Object onGlReady(int width, int height) {
        updateViewport(width, height);
        if (sink != null) {
            sink.close();
        }
        return null;
    }

    /**
     * Returns false only when the helper cannot be created; invoke runs onGlReady on the GL thread
     * before this method goes on.
     */
    private boolean prepareGl(EglBase.Context sharedContext, int width, int height) {
        Log.d(logTag, "prepareGl");

        // GLThread prepare
        textureHelper = TextureBufferHelper.create("RtcVideoConsumer", sharedContext);
        if (textureHelper == null) {
            return false;
        }

        // GLThread run
        textureHelper.invoke(() -> onGlReady(width, height));

        // Ready consume
        active = true;

        Log.d(logTag, "prepareGl completed");
        return true;
    }

    @Override
    public boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame) {
        VideoFrame.Buffer realBuffer;

        // null
        if (videoFrame == null || videoFrame.getBuffer() == null) {
            return false;
        }

        // wrong texture buffer
        realBuffer = videoFrame.getBuffer();
        // Only texture frames are handled because the helper is built from the texture's EGL
        // context.
        if (!(realBuffer instanceof VideoFrame.TextureBuffer)) {
            return false;
        }

        // GL resolution changed, update viewport before texture wrap
        if (glPrepared) {
            // this will update viewport just before texture wrap
            updateViewport(videoFrame.getRotatedWidth(), videoFrame.getRotatedHeight());
        } else {
            glPrepared = prepareGl(((VideoFrame.TextureBuffer) realBuffer).getEglBaseContext(), videoFrame.getRotatedWidth(), videoFrame.getRotatedHeight());
            if (!glPrepared) {
                Log.w(logTag, "Failed to prepare context");
                return false;
            }
        }

        // realBuffer is the original buffer, re-create with wrap
        rotation = videoFrame.getRotation();

        // invoke on GLThread
        realBuffer = textureHelper.invoke(new Callable<VideoFrame.Buffer>() {
            @Override
            public VideoFrame.Buffer call() {
                VideoFrame.TextureBuffer buffer = (VideoFrame.TextureBuffer) videoFrame.getBuffer();

                int nv21TextId = 0;

                // Each null return makes onCaptureVideoFrame return false and leaves the frame
                // unchanged.
                if (textureHelper.isTextureInUse()) {
                    return null;
                }

                if (!active) {
                    return null;
                }

                if (skipFrames > 0) {
                    skipFrames--;
                    return null;
                }

                if (sink != null) {
                    Log.i(logTag, "OnEncodedVideoImageReceived" + Thread.currentThread().getName());

                    long timing = System.currentTimeMillis();

                    // convert
                    VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
                    int width = i420Buffer.getWidth();
                    int height = i420Buffer.getHeight();
                    // Y plane plus half-size chroma: 640x480 gives (921600 + 1) / 2 = 460800
                    // bytes, and 3x3 gives 14.
                    int nv12Size = (int) ((width * height * 3 + 1) / 2.0f);
                    if (nv12Buffer == null || nv12Buffer.capacity() < nv12Size) {
                        nv12Buffer = ByteBuffer.allocateDirect(nv12Size);
                        nv21Bytes = new byte[nv12Size];
                    }
                    // V and U planes are passed in each other's slots, so the interleaved chroma
                    // comes out V before U.
                    YuvHelper.I420ToNV12(
                            i420Buffer.getDataY(),
                            i420Buffer.getStrideY(),
                            i420Buffer.getDataV(),
                            i420Buffer.getStrideV(),
                            i420Buffer.getDataU(),
                            i420Buffer.getStrideU(),
                            nv12Buffer,
                            width,
                            height);
                    // The reused buffer is rewound before copying its contents into nv21Bytes.
                    nv12Buffer.position(0);
                    nv12Buffer.get(nv21Bytes);

                    Log.d(logTag, "VideoFrame to nv21 --- consume time: " + (System.currentTimeMillis() - timing) + "ms");

                    // dispose
                    i420Buffer.release();

                    // consume
                    nv21TextId = sink.read(nv21Bytes, width, height);
                }

                if (notifyPending) {
                    notifyPending = false;
                    synchronized (lock) {
                        lock.notify();
                    }
                }

                // Wraps the sink's texture with the source buffer's unrotated size and transform
                // matrix, typed as RGB.
                return textureHelper.wrapTextureBuffer(buffer.getWidth(), buffer.getHeight(), VideoFrame.TextureBuffer.Type.RGB, nv21TextId, buffer.getTransformMatrix());
            }
        });
        if (realBuffer == null) {
            return false;
        }

        // update buffer
        videoFrame.replaceBuffer(realBuffer, rotation, videoFrame.getTimestampNs());
        return true;
    }



    // not need
    @Override
    public boolean onPreEncodeVideoFrame(int sourceType, VideoFrame videoFrame) {
        return false;
    }
    @Override
    public boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId) {
        return false;
    }
    @Override
    public boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame) {
        return false;
    }

    @Override
    public int getObservedFramePosition() {
        return 1;
    }

    @Override
    public int getVideoFrameProcessMode() {
        return 1;
    }

    @Override
    public int getVideoFormatPreference() {
        return 0;
    }

    @Override
    public boolean getMirrorApplied() {
        return false;
    }

    @Override
    public boolean getRotationApplied() {
        return false;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSink(ByteStream sink) {
        this.sink = sink;
    }

    /**
     * Sink teardown runs on the GL thread before the helper is disposed; resetting glPrepared
     * makes a later frame call prepareGl again.
     */
    public void release() {
        active = false;

        if (textureHelper != null) {
            textureHelper.invoke(new Callable<Void>() {
                @Override
                public Void call() {
                    if (sink != null) {
                        sink.onDestroy();
                    }
                    return null;
                }
            });

            textureHelper.dispose();
            textureHelper = null;
        }

        glPrepared = false;
    }

    /**
     * Passes the frame index to sink.seek and does nothing without a sink.
     */
    public void forwardToSink(int frame) {
        if (sink != null) {
            sink.seek(frame);
        }
    }
}
