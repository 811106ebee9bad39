package unnamed;

/** One entry of an ELF program header table: its type, file offset, address and size in memory. */
public class RecordEntry {
    public long type;
    public long offset;
    public long address;
    public long size;
}
