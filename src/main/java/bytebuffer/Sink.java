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
     * Writes bytes taken from buffer; the long is the byte count.
     */
    public abstract void write(Buffer buffer, long l)  throws IOException;
}
