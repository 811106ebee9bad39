package unnamed;

/** The type system an inline class's underlying type is found in (the caller's). */
public interface InlineTypeMapper {
    TypeKey typeConstructor(KotlinType2 type);

    TypeDescriptor getTypeParameterClassifier(TypeKey constructor);

    boolean isInlineClass(TypeKey constructor);

    KotlinType2 getSubstitutedUnderlyingType(KotlinType2 type);

    KotlinType2 getRepresentativeUpperBound(TypeDescriptor parameter);

    boolean isNullableType(KotlinType2 type);

    boolean isMarkedNullable(KotlinType2 type);

    boolean isPrimitiveType(InlineWrapperType type);

    KotlinType2 makeNullable(KotlinType2 type);
}
