// Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk, served but native: its engine needs libagora-rtc-sdk.so,
// which the JVM here cannot load). A plain in-process engine: joins/leaves channels and raises the callbacks. Only what
// the app calls.
package io.agora.base.internal.video;

import java.nio.ByteBuffer;

/** Colour format conversion, in plain Java. */
public final class YuvHelper {
    private YuvHelper() {
    }

    /**
     * Planar I420 (Y, U, V planes with their strides) to NV12 in dst: the Y plane, then U and V
     * interleaved, both tightly packed (width * height * 3 / 2 bytes, chroma planes rounded up).
     */
    public static void I420ToNV12(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU, ByteBuffer srcV,
                                  int srcStrideV, ByteBuffer dst, int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        int out = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                dst.put(out++, srcY.get(row * srcStrideY + col));
            }
        }
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                dst.put(out++, srcU.get(row * srcStrideU + col));
                dst.put(out++, srcV.get(row * srcStrideV + col));
            }
        }
    }
}
