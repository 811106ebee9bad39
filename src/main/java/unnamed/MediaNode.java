package unnamed;

/** A row of the media listing: a folder (MediaFolderItem) or one of its files (MediaFileItem). */
public interface MediaNode {
}
