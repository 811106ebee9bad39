/*
 * Reads one fixed-size table entry in the header's byte order. The entry starts at tableOffset +
 * index × entrySize. The type is an int at +0, then offset, address and size are longs at +8, +16
 * and +40.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordReader extends RecordEntry {
    public RecordReader(RecordStream stream, RecordHeader header, long index) throws IOException {
        // Eight bytes holds one long; the buffer is reused by each read.
        final ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // For example, tableOffset 64, entrySize 56 and index 2 give 176, so size is read at 216.
        long offset = header.tableOffset + (index * header.entrySize);

        type = stream.readInt(buf, offset);
        this.offset = stream.readLong(buf, offset + 8);
        address = stream.readLong(buf, offset + 16);
        size = stream.readLong(buf, offset + 40);
    }
}
