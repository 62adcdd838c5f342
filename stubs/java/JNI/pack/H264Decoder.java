// Stands in for the app's native H.264 decoder (JNI.pack.H264Decoder; its native library is not
// available). Decodes with a MediaCodec decoder instead, with the same calls: Annex B data in
// through feedH264Data, one decoded frame out as I420 through decodeFrameToDirectBuffer.
package JNI.pack;

import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public class H264Decoder {
    private static final long TIMEOUT_US = 10000;

    private MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    /** The argument selects the native decoder's mode; MediaCodec has only one. */
    public H264Decoder(int mode) {
    }

    private MediaCodec codec() throws IOException {
        if (codec == null) {
            // The size is only the configure-time hint; the decoder takes the real size from the
            // SPS in the stream, and frames are read through Image with that size.
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, 0);
            codec.start();
        }
        return codec;
    }

    /**
     * Queues size bytes of Annex B data from the start of data, with pts in microseconds. Data
     * that starts with an SPS or PPS is passed as codec config. Returns false when the decoder
     * could not take it.
     */
    public boolean feedH264Data(ByteBuffer data, int size, long pts) {
        try {
            MediaCodec decoder = codec();
            int index = decoder.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                return false;
            }
            ByteBuffer input = decoder.getInputBuffer(index);
            if (input == null) {
                return false;
            }
            input.clear();
            ByteBuffer source = data.duplicate();
            source.position(0);
            source.limit(Math.min(size, source.capacity()));
            int length = source.remaining();
            input.put(source);
            int flags = isParameterSet(data) ? MediaCodec.BUFFER_FLAG_CODEC_CONFIG : 0;
            decoder.queueInputBuffer(index, 0, length, pts, flags);
            return true;
        } catch (IOException | IllegalStateException e) {
            return false;
        }
    }

    /**
     * Writes the next decoded frame into out as I420 (Y, then U, then V, no padding) and returns
     * its pts; -1 when no frame is ready yet.
     */
    public long decodeFrameToDirectBuffer(ByteBuffer out) {
        if (codec == null) {
            return -1;
        }
        try {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            while (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            }
            if (index < 0) {
                return -1;
            }
            long pts = info.presentationTimeUs;
            Image image = codec.getOutputImage(index);
            boolean written = false;
            if (image != null) {
                writeI420(image, out);
                image.close();
                written = true;
            }
            codec.releaseOutputBuffer(index, false);
            return written ? pts : -1;
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    public void release() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }

    private static boolean isParameterSet(ByteBuffer data) {
        int offset;
        if (data.capacity() > 4 && data.get(0) == 0 && data.get(1) == 0 && data.get(2) == 0 && data.get(3) == 1) {
            offset = 4;
        } else if (data.capacity() > 3 && data.get(0) == 0 && data.get(1) == 0 && data.get(2) == 1) {
            offset = 3;
        } else {
            return false;
        }
        int nalType = data.get(offset) & 0x1F;
        return nalType == 7 || nalType == 8;
    }

    private static void writeI420(Image image, ByteBuffer out) {
        Rect crop = image.getCropRect();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        out.clear();
        for (int plane = 0; plane < 3; plane++) {
            ByteBuffer buffer = planes[plane].getBuffer();
            int rowStride = planes[plane].getRowStride();
            int pixelStride = planes[plane].getPixelStride();
            int shift = plane == 0 ? 0 : 1;
            int planeWidth = width >> shift;
            int planeHeight = height >> shift;
            int left = crop.left >> shift;
            int top = crop.top >> shift;
            for (int row = 0; row < planeHeight && out.hasRemaining(); row++) {
                int rowStart = (top + row) * rowStride + left * pixelStride;
                for (int col = 0; col < planeWidth && out.hasRemaining(); col++) {
                    out.put(buffer.get(rowStart + col * pixelStride));
                }
            }
        }
    }
}
