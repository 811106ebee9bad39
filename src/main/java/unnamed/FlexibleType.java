/*
 * Holds a type's two bounds and answers constructor, arguments, nullability, member scope and
 * annotations from the checked lower bound, so the type reads like its lower bound wherever these
 * are asked. Subclasses supply that check, the rendering and the refinement.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

/** A type known only between two bounds (a platform type, T..T?); it acts as its lower bound. */
public abstract class FlexibleType extends AbstractKotlinType {
    private final SimpleType2 lowerBound;
    private final SimpleType2 upperBound;

    public FlexibleType(SimpleType2 lowerBound, SimpleType2 upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    public final SimpleType2 getLowerBound() {
        return lowerBound;
    }

    public final SimpleType2 getUpperBound() {
        return upperBound;
    }

    /** The lower bound, after the bound checks. */
    public abstract SimpleType2 getLowerBoundChecked();

    public abstract String renderFlexible(DescriptorRenderer renderer, RenderOptions options);

    public abstract FlexibleType refineBounds(KotlinTypeRefiner kotlinTypeRefiner);

    public abstract AbstractKotlinType refineType(KotlinTypeRefiner kotlinTypeRefiner);

    /**
     * The overrides below go through getLowerBoundChecked rather than the field, so whatever that
     * method adds runs before each answer.
     */
    @Override
    public TypeConstructor getConstructor() {
        return getLowerBoundChecked().getConstructor();
    }

    @Override
    public List<TypeProjection> getArguments() {
        return getLowerBoundChecked().getArguments();
    }

    @Override
    public boolean isMarkedNullable() {
        // Nullability comes only from the lower bound, so T..T? reads as not marked nullable.
        return getLowerBoundChecked().isMarkedNullable();
    }

    @Override
    public MemberScope getMemberScope() {
        return getLowerBoundChecked().getMemberScope();
    }

    @Override
    public Annotations getAnnotations() {
        return getLowerBoundChecked().getAnnotations();
    }
}
