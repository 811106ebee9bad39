package unnamed;

/** A type that a substitution may replace as a whole. */
public interface TypeRefinable {
    boolean isTrivialFlexible();

    KotlinType replaceWith(KotlinType replacement);
}
