package unnamed;

/** Renders types as text (the caller's renderer). */
public interface DescriptorRenderer {
    /** The type as text. */
    String renderType(KotlinType type);

    /** A flexible type as text from its rendered bounds; the constructor tells built-in collections apart. */
    String renderFlexibleType(String lowerRendered, String upperRendered, TypeConstructor constructor);
}
