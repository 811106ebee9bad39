package unnamed;

/** What an ELF header tells about its program header table: byte order, where the table is, entry size. */
public class RecordHeader {
    public final boolean bigEndian;
    public final long tableOffset;
    public final int entrySize;

    public RecordHeader(boolean bigEndian, long tableOffset, int entrySize) {
        this.bigEndian = bigEndian;
        this.tableOffset = tableOffset;
        this.entrySize = entrySize;
    }
}
