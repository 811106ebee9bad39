package unnamed;

/** A type that is not a wrapper: a simple or a flexible type. */
public abstract class AbstractKotlinType extends KotlinType {
    @Override
    public final AbstractKotlinType unwrap() {
        return this;
    }

    public abstract AbstractKotlinType withNullability(boolean markedNullable);

    public abstract AbstractKotlinType withAnnotations(Annotations annotations);
}
