package unnamed;

/** The type of a TypedItem. */
public interface ItemType {
}
