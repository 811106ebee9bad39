package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

/** A type argument: a type with its variance, or a star. */
public interface TypeProjection {
    boolean isStarProjection();

    Variance getProjectionKind();

    KotlinType getType();
}
