package unnamed;

/** Subtype checks. */
public final class TypeCheckerHolder {
    public static final TypeCheckerHolder DEFAULT = new TypeCheckerHolder();

    /** Same constructor and arguments, and not nullable where the supertype is not. */
    public boolean isSubtypeOf(KotlinType subtype, KotlinType supertype) {
        return subtype.getConstructor().equals(supertype.getConstructor())
                && subtype.getArguments().equals(supertype.getArguments())
                && (!subtype.isMarkedNullable() || supertype.isMarkedNullable());
    }
}
