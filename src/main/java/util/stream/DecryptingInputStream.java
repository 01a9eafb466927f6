package util.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream over the recognition engine's packaged native library. The library (and its key) are not part of
 * this build, so the stream refuses to be read and the engine loader falls back to running without it.
 */
public class DecryptingInputStream extends FilterInputStream {

    public DecryptingInputStream(InputStream in, int keyA, int seedA, short keyB, int seedB, int keyC) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        throw new IOException("the recognition engine's library is not available");
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        throw new IOException("the recognition engine's library is not available");
    }
}
