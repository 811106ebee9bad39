package unnamed;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

/** A junk-list group row whose sub items expand below it. */
public abstract class MultiItemGroup<T> extends AbstractExpandableItem<T> {
}
