package unnamed;

import com.google.common.hash.HashCode;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@CanIgnoreReturnValue
public abstract class ChunkedHasher extends BaseHasher {

    public final ByteBuffer buffer;

    public final int chunkSize;
    public final int chunkLimit;

    public ChunkedHasher(int chunkSize) {
        this(chunkSize, chunkSize);
    }

    public ChunkedHasher(int chunkLimit, int chunkSize) {
        Checks.checkArgument((chunkSize % chunkLimit) == 0);
        // spare room so a primitive always fits before the buffer is processed
        this.buffer = ByteBuffer.allocate(chunkSize + 7).order(ByteOrder.LITTLE_ENDIAN);
        this.chunkSize = chunkSize;
        this.chunkLimit = chunkLimit;
    }

    @Override
    public final HashSink putChar(char c) {
        buffer.putChar(c);
        update();
        return this;
    }

    @Override
    public final HashSink putInt(int i) {
        buffer.putInt(i);
        update();
        return this;
    }

    @Override
    public final HashSink putLong(long l) {
        buffer.putLong(l);
        update();
        return this;
    }

    @Override
    public final HashSink putBytes(byte[] bytes, int off, int len) {
        return putBufferRaw(ByteBuffer.wrap(bytes, off, len).order(ByteOrder.LITTLE_ENDIAN));
    }

    @Override
    public final HashSink putBuffer(ByteBuffer buf) {
        // read the input as little-endian, then restore its order
        ByteOrder byteOrder = buf.order();
        try {
            buf.order(ByteOrder.LITTLE_ENDIAN);
            putBufferRaw(buf);
        } finally {
            buf.order(byteOrder);
        }
        return this;
    }

    public final HashSink putBufferRaw(ByteBuffer buf) {
        if (buf.remaining() <= buffer.remaining()) {
            buffer.put(buf);
            update();
        } else {
            // fill the buffer up to its size, then process it
            int bytesToCopy = chunkSize - buffer.position();
            for (int i = 0; i < bytesToCopy; i++) {
                buffer.put(buf.get());
            }
            processRemaining();

            while (buf.remaining() >= chunkLimit) {
                processChunk(buf);
            }
            buffer.put(buf); // buffer the remaining 0 to (chunkLimit - 1) bytes
        }
        return this;
    }

    @Override
    public final HashCode hash() {
        processRemaining();
        ((Buffer) buffer).flip();
        if (buffer.remaining() > 0) {
            processBlock(buffer);
            ((Buffer) buffer).position(buffer.limit());
        }
        return finishHash();
    }

    /**
     * Processes the buffer once fewer than eight bytes of space are left.
     */
    public final void update() {
        if (buffer.remaining() < 8) {
            processRemaining();
        }
    }

    /** Processes one chunk from the given buffer. */
    public abstract void processChunk(ByteBuffer chunk);

    /** Processes the bytes left over at the end. */
    public abstract void processBlock(ByteBuffer block);

    /** Processes all complete chunks in the buffer and compacts it. */
    public final void processRemaining() {
        ((Buffer) buffer).flip();
        while (buffer.remaining() >= chunkLimit) {
            processChunk(buffer);
        }
        buffer.compact();
    }

    public abstract HashCode finishHash();
}
