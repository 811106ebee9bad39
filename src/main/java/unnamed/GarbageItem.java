package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of the junk lists: its item type picks the row layout. */
public interface GarbageItem extends MultiItemEntity {
}
