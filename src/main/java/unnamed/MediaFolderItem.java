/*
 * Bean for a folder row: its files live in the expandable sub items kept by MultiItemGroup, while
 * title, type and size text are plain fields.
 */
package unnamed;

/** A media folder: its title, kind (1 videos, 2 screenshots, 3 downloads), files and their total size. */
public class MediaFolderItem extends MultiItemGroup<MediaFileItem> implements MediaNode {
    private String title;
    private int type;
    private String totalSizeText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTotalSizeText() {
        return totalSizeText;
    }

    public void setTotalSizeText(String totalSizeText) {
        this.totalSizeText = totalSizeText;
    }

    /**
     * Folders report level 0, the top level of the expandable list.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
