/*
 * Wraps another request body so that writing it reports progress to a callback. writeTo routes the
 * delegate's output through a counting sink, which fires onStarted once per write and onProgress
 * after each chunk, passing the total length and the bytes written so far.
 */
package app.http2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final HttpRequests.ProgressCallback listener;
    /**
     * Zero means not yet read, so a delegate length of 0 is fetched again on each call.
     */
    private long cachedLength;

    public ProgressRequestBody(RequestBody body, HttpRequests.ProgressCallback listener) {
        this.delegate = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            if (cachedLength == 0L) {
                cachedLength = delegate.contentLength();
            }
            return cachedLength;
        } catch (IOException e) {
        }

        // -1 is OkHttp's value for an unknown length, and it is passed on to onProgress as the
        // total.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        // Bytes still held in this local buffer would otherwise never reach the counting sink
        // before writeTo returns, and the final progress update would be lost.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
            listener.onStarted();
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            listener.onProgress(contentLength(), bytesWritten);
        }
    }
}
