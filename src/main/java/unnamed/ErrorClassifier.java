package unnamed;

/** A type parameter of a type constructor. */
public interface ErrorClassifier {
    /** Whether it is captured from an outer declaration. */
    boolean isCaptured();

    /** The constructor of the parameter's own type, the key a substitution replaces. */
    TypeConstructor getTypeProjection();
}
