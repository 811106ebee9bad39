/*
 * Tells whether a type, once unwrapped, is a flexible type.
 */
package unnamed;

public final class FlexibleTypeChecker {
    private FlexibleTypeChecker() {
    }

    public static boolean isFlexible(KotlinType type) {
        return type.unwrap() instanceof FlexibleType;
    }
}
