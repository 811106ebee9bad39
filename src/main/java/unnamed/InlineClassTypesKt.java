/*
 * Finds the type that an inline-class type stands for by recursively unwrapping inline classes and
 * type parameters through an InlineTypeMapper. resolveUnderlyingType is the checked entry point
 * and starts each walk with a new set of visited type constructors. findUnderlyingType returns
 * null when it meets a constructor a second time or when an inline class has no underlying type,
 * and it carries nullability across each step.
 */
package unnamed;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InlineClassTypesKt {
    public static final KotlinType2 findUnderlyingType(InlineTypeMapper inlineTypeMapper, KotlinType2 kotlinType, HashSet<TypeKey> hashSet) {
        TypeKey typeConstructor = inlineTypeMapper.typeConstructor(kotlinType);
        // HashSet.add returns false for a constructor already visited, so a cycle, such as an
        // inline class that wraps itself, ends in null instead of endless recursion.
        if (!hashSet.add(typeConstructor)) {
            return null;
        }
        TypeDescriptor typeParameter = inlineTypeMapper.getTypeParameterClassifier(typeConstructor);
        if (typeParameter == null) {
            // A type that is neither a type parameter nor an inline class is already the answer
            // and is returned as it is.
            if (!inlineTypeMapper.isInlineClass(typeConstructor)) {
                return kotlinType;
            }
            KotlinType2 underlyingType = inlineTypeMapper.getSubstitutedUnderlyingType(kotlinType);
            if (underlyingType == null) {
                return null;
            }
            // A null from any nested step makes the whole resolution fail.
            KotlinType2 findUnderlyingType = findUnderlyingType(inlineTypeMapper, underlyingType, hashSet);
            if (findUnderlyingType == null) {
                return null;
            }
            // For a nullable inline type, a non-nullable underlying type is made nullable, unless
            // it is an InlineWrapperType that the mapper reports as primitive. In that case, or
            // when the underlying type is already nullable, the inline type itself is returned.
            if (inlineTypeMapper.isNullableType(kotlinType)) {
                if (!inlineTypeMapper.isNullableType(findUnderlyingType)) {
                    if (!(findUnderlyingType instanceof InlineWrapperType) || !inlineTypeMapper.isPrimitiveType((InlineWrapperType) findUnderlyingType)) {
                        return inlineTypeMapper.makeNullable(findUnderlyingType);
                    }
                }
                return kotlinType;
            }
            return findUnderlyingType;
        }
        // A type parameter is resolved through its representative upper bound, using the same
        // visited set.
        KotlinType2 findUnderlyingType2 = findUnderlyingType(inlineTypeMapper, inlineTypeMapper.getRepresentativeUpperBound(typeParameter), hashSet);
        if (findUnderlyingType2 == null) {
            return null;
        }
        // A nullable marker on the parameter is carried over: a marked parameter whose bound
        // resolves to a non-nullable type gets makeNullable applied, while an unmarked one keeps
        // the bound's result.
        if (inlineTypeMapper.isNullableType(findUnderlyingType2) || !inlineTypeMapper.isMarkedNullable(kotlinType)) {
            return findUnderlyingType2;
        }
        return inlineTypeMapper.makeNullable(findUnderlyingType2);
    }

    @Nullable
    public static final KotlinType2 resolveUnderlyingType(@NotNull InlineTypeMapper inlineTypeMapper, @NotNull KotlinType2 kotlinType2) {
        Intrinsics.checkNotNullParameter(inlineTypeMapper, "<this>");
        Intrinsics.checkNotNullParameter(kotlinType2, "inlineClassType");
        // A new set for each call keeps separate resolutions from blocking each other through
        // constructors visited earlier.
        return findUnderlyingType(inlineTypeMapper, kotlinType2, new HashSet<>());
    }
}
