package unnamed

/** The kind of a file, by its (lower-case) extension; "" for none. */
class FileTypeInfo(val extension: String)
