package unnamed;

/** Makes types. */
public final class KotlinTypeFactory {
    public static final KotlinTypeFactory oOoo0ooo_3 = new KotlinTypeFactory();

    private KotlinTypeFactory() {
    }

    /** The flexible type lower..upper; the bound itself when both are the same. */
    public static AbstractKotlinType o0O00O0o(SimpleType2 lowerBound, SimpleType2 upperBound) {
        return lowerBound == upperBound ? lowerBound : new FlexibleTypeRange(lowerBound, upperBound);
    }
}
