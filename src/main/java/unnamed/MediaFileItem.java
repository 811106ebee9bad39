/*
 * Bean for one file row of the media listing: fields are read and written only through their
 * accessor pairs, with no checks or derived values.
 */
package unnamed;

/** A media file of a folder: path, name, size and the folder's category. */
public class MediaFileItem implements MediaNode {
    private String path;
    private String name;
    private long size;
    /**
     * Set apart from size, so nothing keeps the two in step; whoever fills the item sets both.
     */
    private String sizeText;
    private String category;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
