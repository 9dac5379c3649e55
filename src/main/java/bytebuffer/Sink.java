/*
 * Declares the write side of this I/O pair: moving bytes out of a Buffer, flushing, closing and
 * exposing a Timeout.
 */
package bytebuffer;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable
{
    public void close()  throws IOException;

    public abstract void flush()  throws IOException;

    public abstract Timeout timeout();

    /**
     * Writes byteCount bytes taken from buffer.
     */
    public abstract void write(Buffer buffer, long byteCount)  throws IOException;
}
