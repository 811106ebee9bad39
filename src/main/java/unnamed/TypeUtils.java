package unnamed;

public final class TypeUtils {
    private TypeUtils() {
    }

    /** A projection with no type (nothing expected) hashes alike. */
    public static boolean isSpecialType(KotlinType type) {
        return type == null;
    }
}
