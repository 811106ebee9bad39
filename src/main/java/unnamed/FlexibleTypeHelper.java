package unnamed;

public final class FlexibleTypeHelper {
    private FlexibleTypeHelper() {
    }

    /** result in place of origin; no type here carries more than itself (no enhanced types), so result as it is. */
    public static KotlinType wrapWithOrigin(AbstractKotlinType result, AbstractKotlinType origin) {
        return result;
    }
}
