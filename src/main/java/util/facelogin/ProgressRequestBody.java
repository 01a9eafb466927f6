/*
 * Wraps an OkHttp RequestBody so that bytes written to the network sink are reported to a
 * ProgressListener, while length and media type come straight from the wrapped body. Each writeTo
 * call counts one pass and routes output through a fresh ProgressSink. When longVideo is true,
 * flags is 1: pass 1 is silent and pass 2 reports; when false, flags is 0 and pass 1 reports.
 */
package util.facelogin;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class ProgressRequestBody extends RequestBody {
    private RequestBody body;
    private ProgressListener listener;
    /**
     * Counts writeTo calls over this body's life; ProgressSink compares it with flags.
     */
    private int writeCount = 0;
    private int flags;

    public interface ProgressListener {
        void onProgress(long bytesWritten, long total);
    }

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener, boolean longVideo) {
        int longFlag = longVideo?1:0;
        setFields(delegate, listener, longFlag);
    }

    private void setFields(RequestBody delegate, ProgressListener listener, int longFlag) {
        this.body = delegate;
        this.listener = listener;
        this.flags = longFlag;
    }

    @Override
    public long contentLength() {
        try {
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            // -1 is OkHttp's marker for unknown length, and the listener receives it as the total.
            return -1;
        }
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException{
        // Incremented before writing, so the sink sees the current pass number.
        writeCount++;
        BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink));
        body.writeTo(bufferedSink);
        // Pushes buffered bytes through ProgressSink to the real sink before returning; otherwise
        // the tail could remain unwritten and unreported.
        bufferedSink.flush();
    }

    final class ProgressSink extends ForwardingSink {
        private long bytesWritten = 0;
        private ProgressRequestBody owner;


        ProgressSink(Sink delegate) {
            super(delegate);
            owner = ProgressRequestBody.this;
        }

        @Override
        public void write(@NonNull Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The first {@code flags} passes over the body are written without reporting progress.
            if (owner.writeCount <= owner.flags) {
                return;
            }
            // A new sink is made per pass, so this count restarts at zero each time.
            bytesWritten += byteCount;
            if (owner.listener != null) {
                owner.listener.onProgress(bytesWritten, owner.contentLength());
            }
        }
    }

}
