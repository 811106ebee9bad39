package unnamed;

import com.google.common.hash.HashCode;

import java.nio.ByteBuffer;

/** Takes data in pieces and gives their hash. */
public interface HashSink {
    HashSink putChar(char c);

    HashSink putInt(int i);

    HashSink putLong(long l);

    HashSink putBytes(byte[] bytes, int off, int len);

    /** The remaining bytes of buf. */
    HashSink putBuffer(ByteBuffer buf);

    /** The hash of all that was put; the sink is done with then. */
    HashCode hash();
}
