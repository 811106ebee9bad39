/*
 * A simple type that forwards its constructor, arguments, nullability, member scope, annotations
 * and text to the wrapped delegate. Anything that yields a new type (nullability, annotations,
 * refinement) is applied to the delegate first. The result is then rewrapped through
 * copyWithDelegate, so a subclass keeps its wrapper across those changes.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

/** A simple type that passes everything to the type it wraps. */
public abstract class wr3 extends SimpleType2 {
    public final SimpleType2 delegate;

    public wr3(SimpleType2 delegate) {
        this.delegate = delegate;
    }

    public abstract boolean supportsRewind();

    /** The same wrapper around another type. */
    public abstract wr3 copyWithDelegate(SimpleType2 delegate);

    @Override
    public TypeConstructor getConstructor() {
        return delegate.getConstructor();
    }

    @Override
    public List<TypeProjection> getArguments() {
        return delegate.getArguments();
    }

    @Override
    public boolean isMarkedNullable() {
        return delegate.isMarkedNullable();
    }

    @Override
    public MemberScope getMemberScope() {
        return delegate.getMemberScope();
    }

    @Override
    public Annotations getAnnotations() {
        return delegate.getAnnotations();
    }

    @Override
    public SimpleType2 withNullability(boolean markedNullable) {
        return copyWithDelegate(delegate.withNullability(markedNullable));
    }

    @Override
    public SimpleType2 replaceAnnotations(Annotations annotations) {
        return copyWithDelegate(delegate.replaceAnnotations(annotations));
    }

    /**
     * Goes through replaceAnnotations, so both annotation calls give the same rewrapped result.
     */
    @Override
    public AbstractKotlinType withAnnotations(Annotations annotations) {
        return replaceAnnotations(annotations);
    }

    @Override
    public KotlinType refineToSimpleType(KotlinTypeRefiner kotlinTypeRefiner) {
        // The refiner's result is cast to SimpleType2; if the refiner returns any other kind of
        // type for the delegate, this throws ClassCastException.
        return copyWithDelegate((SimpleType2) kotlinTypeRefiner.refine(delegate));
    }

    @Override
    public AbstractKotlinType refineToType(KotlinTypeRefiner kotlinTypeRefiner) {
        return copyWithDelegate((SimpleType2) kotlinTypeRefiner.refine(delegate));
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
