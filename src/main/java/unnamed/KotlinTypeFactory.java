package unnamed;

/** Makes types. */
public final class KotlinTypeFactory {
    public static final KotlinTypeFactory INSTANCE = new KotlinTypeFactory();

    private KotlinTypeFactory() {
    }

    /** The flexible type lower..upper; the bound itself when both are the same. */
    public static AbstractKotlinType flexibleType(SimpleType2 lowerBound, SimpleType2 upperBound) {
        return lowerBound == upperBound ? lowerBound : new FlexibleTypeRange(lowerBound, upperBound);
    }
}
