/*
 * Models a flexible type as a range between a lower and an upper simple-type bound. Changes to
 * annotations, nullability or refinement are applied to both bounds, and a new range is built from
 * the results. Rendering produces either a bracketed debug form or the renderer's own flexible
 * form. getLowerBoundChecked runs a consistency pass before returning the lower bound. That pass
 * is gated by the static enableFlexibleCheck switch and by the per-instance initialized field, so
 * it runs at most once per object.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.JvmField;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FlexibleTypeRange extends FlexibleType implements TypeRefinable {
    /**
     * Global switch shared by all instances; while it is false, ensureInitialized returns at once
     * and initialized stays false.
     */
    @JvmField
    public static boolean enableFlexibleCheck;

    /**
     * Records that the consistency pass already ran for this instance, so later
     * getLowerBoundChecked calls skip it.
     */
    public boolean initialized;

    public FlexibleTypeRange(@NotNull SimpleType2 lowerBound, @NotNull SimpleType2 upperBound) {
        super(lowerBound, upperBound);
        Intrinsics.checkParameterIsNotNull(lowerBound, "lowerBound");
        Intrinsics.checkParameterIsNotNull(upperBound, "upperBound");
    }

    @NotNull
    @Override
    public KotlinType replaceWith(@NotNull KotlinType replacement) {
        Intrinsics.checkParameterIsNotNull(replacement, "replacement");
        AbstractKotlinType result;
        AbstractKotlinType unwrapped = replacement.unwrap();
        // A replacement that is already flexible is used unchanged as the result.
        if (unwrapped instanceof FlexibleType) {
            result = unwrapped;
        } else {
            boolean z;

            // Only flexible and simple unwrapped types are handled; any other kind throws
            // NoWhenBranchMatchedException.
            if (!(unwrapped instanceof SimpleType2)) {
                throw new NoWhenBranchMatchedException();
            }
            KotlinTypeFactory kotlinTypeFactory = KotlinTypeFactory.INSTANCE;
            SimpleType2 simpleType2 = (SimpleType2) unwrapped;

            z = true;
            // Builds a range from the simple type to its nullable form, so a replacement T becomes
            // the range T..T? with makeNullableAsSpecified(true).
            result = KotlinTypeFactory.flexibleType(simpleType2, simpleType2.makeNullableAsSpecified(z));
        }
        // The built or reused type is tied back to the unwrapped replacement it came from.
        return FlexibleTypeHelper.wrapWithOrigin(result, unwrapped);
    }

    @Override
    public AbstractKotlinType refineType(KotlinTypeRefiner refiner) {
        return refineBounds(refiner);
    }

    @NotNull
    @Override
    public String renderFlexible(@NotNull DescriptorRenderer renderer, @NotNull RenderOptions options) {
        Intrinsics.checkParameterIsNotNull(renderer, "renderer");
        Intrinsics.checkParameterIsNotNull(options, "options");
        // Debug mode gives the raw bounds wrapped in parentheses, for example "(Lower..Upper)";
        // otherwise the renderer combines both bounds with this type's constructor.
        if (options.isDebugMode()) {
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(renderer.renderType(getLowerBound()));
            sb2.append("..");
            sb2.append(renderer.renderType(getUpperBound()));
            StringBuilder sb3 = sb2;

            sb.append("(");
            sb.append(sb3);
            sb.append(")");
            return sb.toString();
        }
        return renderer.renderFlexibleType(renderer.renderType(getLowerBound()), renderer.renderType(getUpperBound()), TypeUtilsKt.getConstructor(this));
    }

    @Override
    @NotNull
    public SimpleType2 getLowerBoundChecked() {
        ensureInitialized();
        return getLowerBound();
    }

    @Override
    public boolean isTrivialFlexible() {
        // Counts as trivial only when the lower bound's classifier is an error classifier and both
        // bounds share an equal constructor.
        return (getLowerBound().getConstructor().getDeclarationDescriptor() instanceof ErrorClassifier) && Intrinsics.areEqual(getLowerBound().getConstructor(), getUpperBound().getConstructor());
    }

    @Override
    @NotNull
    public AbstractKotlinType withAnnotations(@NotNull Annotations newAnnotations) {
        Intrinsics.checkParameterIsNotNull(newAnnotations, "newAnnotations");
        KotlinTypeFactory kotlinTypeFactory = KotlinTypeFactory.INSTANCE;
        // Both bounds get the same annotations, so the new range keeps its shape.
        return KotlinTypeFactory.flexibleType(getLowerBound().replaceAnnotations(newAnnotations), getUpperBound().replaceAnnotations(newAnnotations));
    }

    @Override
    @NotNull
    public AbstractKotlinType withNullability(boolean newNullability) {
        KotlinTypeFactory kotlinTypeFactory = KotlinTypeFactory.INSTANCE;
        return KotlinTypeFactory.flexibleType(getLowerBound().makeNullableAsSpecified(newNullability), getUpperBound().makeNullableAsSpecified(newNullability));
    }

    @Override
    @NotNull
    public FlexibleType refineBounds(@NotNull KotlinTypeRefiner kotlinTypeRefiner) {
        Intrinsics.checkParameterIsNotNull(kotlinTypeRefiner, "kotlinTypeRefiner");
        // The casts assume the refiner returns a SimpleType2 for a SimpleType2 input; the fresh
        // range starts with initialized false.
        return new FlexibleTypeRange((SimpleType2) kotlinTypeRefiner.refine(getLowerBound()), (SimpleType2) kotlinTypeRefiner.refine(getUpperBound()));
    }

    // Runs the bound consistency checks once, only when checking is enabled
    public final void ensureInitialized() {
        if (enableFlexibleCheck) {
            if (!initialized) {
                // The flag is set before the checks, so a check that re-enters this method does
                // not start the pass again.
                initialized = true;
                FlexibleTypeChecker.isFlexible(getLowerBound());
                FlexibleTypeChecker.isFlexible(getUpperBound());

                Intrinsics.areEqual(getLowerBound(), getUpperBound());
                TypeCheckerHolder.DEFAULT.isSubtypeOf(getLowerBound(), getUpperBound());
            }
        }
    }
}
