/*
 * Declares the read side: read fills out given a byteCount and returns a long, alongside close and
 * timeout.
 */
package bytebuffer;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {

    public long read(Buffer out, long byteCount) throws IOException;

    public void close()  throws IOException;

    public abstract Timeout timeout();
}
