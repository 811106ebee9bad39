package unnamed;

/** A simple (not flexible) type; SimpleType is the plain one. */
public abstract class SimpleType2 extends AbstractKotlinType {
    @Override
    public abstract SimpleType2 withNullability(boolean markedNullable);

    public abstract SimpleType2 replaceAnnotations(Annotations annotations);

    public abstract KotlinType refineToSimpleType(KotlinTypeRefiner kotlinTypeRefiner);

    public abstract AbstractKotlinType refineToType(KotlinTypeRefiner kotlinTypeRefiner);

    /** This type, nullable or not as asked. */
    public final SimpleType2 makeNullableAsSpecified(boolean markedNullable) {
        return withNullability(markedNullable);
    }
}
