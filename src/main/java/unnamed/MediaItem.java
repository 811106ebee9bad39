/*
 * Mutable holder of URLs, id and title for the preload library's media interface. Equality and
 * hashing use only the id, so the id must be set before the item goes into a hash collection.
 */
package unnamed;

import com.bytedance.vcloud.preload.IMediaLoadMedia;

import java.util.List;

public class MediaItem implements IMediaLoadMedia {
    public List<String> urls = null;
    public String id = null;
    public String title = null;

    @Override
    public List<String> getUrls() {
        return urls;
    }
    public void setUrls(List<String> urls_) {
        urls = urls_;
    }
    @Override
    public String getId() {
        return id;
    }
    public void setId(String id_) {
        id = id_;
    }
    @Override
    public String getTitle() {
        return title;
    }
    public void setTitle(String title_) {
        title = title_;
    }
    /**
     * Items with equal ids are equal whatever their URLs or titles, and a null id on either side
     * throws.
     */
    @Override
    public boolean equals(Object one) {
        if (this == one)
            return true;
        if (one == null)
            return false;
        if (!(one instanceof MediaItem))
            return false;
        MediaItem nextOne = (MediaItem)one;
        return nextOne.id.equals(id);
    }
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * OO00000 and setDuration both accept a long and discard it.
     */
    @Override
    public void OO00000(long l) {
    }
    public void setDuration(long duration) {
    }
}
