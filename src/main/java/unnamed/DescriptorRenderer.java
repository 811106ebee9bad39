package unnamed;

/** Renders types as text (the caller's renderer). */
public interface DescriptorRenderer {
    /** The type as text. */
    String oOOO00o(KotlinType type);

    /** A flexible type as text from its rendered bounds; the constructor tells built-in collections apart. */
    String oOo000o0(String lowerRendered, String upperRendered, TypeConstructor constructor);
}
