package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

/** A Kotlin type: a constructor with its arguments, nullability, scope and annotations. */
public abstract class KotlinType {
    public abstract TypeConstructor getConstructor();

    public abstract List<TypeProjection> getArguments();

    public abstract boolean isMarkedNullable();

    public abstract MemberScope getMemberScope();

    public abstract Annotations getAnnotations();

    /** The type itself, without a wrapper. */
    public abstract AbstractKotlinType unwrap();
}
