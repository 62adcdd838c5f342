// Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk, served but native: its engine needs libagora-rtc-sdk.so,
// which the JVM here cannot load). A plain in-process engine: joins/leaves channels and raises the callbacks. Only what
// the app calls.
package io.agora.base;

import android.graphics.Matrix;

import io.agora.base.internal.video.EglBase;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread for texture work (the SDK's GL thread; no EGL context is made here) and a wrapper for
 * textures produced on it. A texture counts as in use until the buffer wrapping it is released.
 */
public class TextureBufferHelper {
    private final ExecutorService thread;
    private final EglBase.Context eglContext;
    private final AtomicInteger buffersInUse = new AtomicInteger();

    private TextureBufferHelper(String threadName, EglBase.Context eglContext) {
        this.eglContext = eglContext;
        this.thread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, threadName);
            t.setDaemon(true);
            return t;
        });
    }

    public static TextureBufferHelper create(String threadName, EglBase.Context sharedContext) {
        return new TextureBufferHelper(threadName, sharedContext);
    }

    /** Runs callable on the helper's thread and returns its result. */
    public <V> V invoke(Callable<V> callable) {
        try {
            return thread.submit(callable).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    public boolean isTextureInUse() {
        return buffersInUse.get() > 0;
    }

    public VideoFrame.TextureBuffer wrapTextureBuffer(int width, int height, VideoFrame.TextureBuffer.Type type,
                                                      int textureId, Matrix transformMatrix) {
        buffersInUse.incrementAndGet();
        return new VideoFrame.TextureBuffer() {
            private boolean released;

            @Override
            public Type getType() {
                return type;
            }

            @Override
            public int getTextureId() {
                return textureId;
            }

            @Override
            public Matrix getTransformMatrix() {
                return transformMatrix;
            }

            @Override
            public EglBase.Context getEglBaseContext() {
                return eglContext;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public VideoFrame.I420Buffer toI420() {
                throw new UnsupportedOperationException("no GL here to read a texture back");
            }

            @Override
            public synchronized void release() {
                if (!released) {
                    released = true;
                    buffersInUse.decrementAndGet();
                }
            }
        };
    }

    public void dispose() {
        thread.shutdown();
    }
}
