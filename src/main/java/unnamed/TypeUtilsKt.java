package unnamed;

public final class TypeUtilsKt {
    private TypeUtilsKt() {
    }

    /** The constructor a renderer reads the type's built-in kind from. */
    public static TypeConstructor getConstructor(KotlinType type) {
        return type.getConstructor();
    }
}
