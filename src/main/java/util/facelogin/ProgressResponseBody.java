/*
 * Wraps an OkHttp ResponseBody so each read from its source reports the tag, the running byte
 * count, the total length and an end-of-stream flag to a ProgressListener. The wrapped source is
 * built once, on the first source() call, and then reused, so the count keeps running across
 * calls.
 */
package util.facelogin;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public final class ProgressResponseBody extends ResponseBody {

    /**
     * Built lazily by source(); reusing it keeps one running total.
     */
    private BufferedSource bufferedSource;
    private ResponseBody responseBody;
    private ProgressListener listener;
    private int tag;

    public interface ProgressListener {
        void onProgress(int tag, long bytesRead, long contentLength, boolean done);
    }

    public ProgressResponseBody(ResponseBody responseBody, int tag,ProgressListener listener) {
        this.responseBody = responseBody;
        this.tag = tag;
        this.listener = listener;
    }

    // Wraps the source so that every read reports the running byte count to the listener.
    private Source wrapSource(Source source) {
        ForwardingSource forwardingSource = new ForwardingSource(source) {
            long totalRead = 0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 means end of stream: it adds nothing and is reported with done
                // true; reads of 100 then -1 report (100, false) then (100, true).
                totalRead += (bytesRead != -1) ? bytesRead : 0;
                if (listener != null) {
                    listener.onProgress(tag, totalRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
        return forwardingSource;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

}
