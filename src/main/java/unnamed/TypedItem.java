/*
 * Adds a non-null type and a validity flag to Item.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedItem extends Item {
    @NotNull
    ItemType getType();

    boolean isValid();
}
