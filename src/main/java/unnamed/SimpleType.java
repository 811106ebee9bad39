/*
 * Represents a simple Kotlin type as a type constructor, a member scope, a list of argument
 * projections, a nullability flag and a display name, all held in final fields. The shorter
 * constructors route through a mask-based constructor that fills in defaults. Refinement and
 * annotation replacement return this unchanged. withNullability builds a new instance that copies
 * everything except the display name.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public class SimpleType extends SimpleType2 {

    @NotNull
    public final String presentableName;
    @NotNull
    public final TypeConstructor typeConstructor;
    @NotNull
    public final MemberScope memberScope;
    @NotNull
    public final List<TypeProjection> arguments;
    public final boolean markedNullable;

    /**
     * Mask bits pick defaults: 4 replaces the arguments with an empty list, 8 forces nullability
     * to false, and 16 sets the name to "???". For example, mask 28 = 4+8+16 applies all three,
     * while the constructor and member scope always pass through.
     */
    public SimpleType(TypeConstructor constructor, MemberScope memberScope, List arguments, boolean markedNullable, String presentableName, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(constructor, memberScope, (mask & 4) != 0 ? CollectionsKt.emptyList() : arguments, (mask & 8) != 0 ? false : markedNullable, (mask & 16) != 0 ? "???" : presentableName);
    }

    @Override
    public KotlinType refineToSimpleType(KotlinTypeRefiner kotlinTypeRefiner) {
        return refineTypeSelf(kotlinTypeRefiner);
    }

    @Override
    @NotNull
    public String toString() {
        // Prints the constructor followed by the arguments joined as "<A, B>", with no brackets
        // when the list is empty. The limit of -1 means nothing is truncated, so "..." never
        // appears.
        return getConstructor() + (getArguments().isEmpty() ? "" : CollectionsKt.joinToString(getArguments(), ", ", "<", ">", -1, "...", null));
    }

    @Override
    @NotNull
    public Annotations getAnnotations() {
        // Annotations are never stored, and this always reports the empty set.
        return Annotations.Companion.getEmpty();
    }

    @Override
    @NotNull
    public MemberScope getMemberScope() {
        return memberScope;
    }

    @Override
    @NotNull
    public TypeConstructor getConstructor() {
        return typeConstructor;
    }

    @NotNull
    public String getPresentableName() {
        return presentableName;
    }

    @JvmOverloads
    public SimpleType(@NotNull TypeConstructor constructor, @NotNull MemberScope memberScope, @NotNull List<? extends TypeProjection> list, boolean markedNullable, @NotNull String presentableName) {
        super();
        Intrinsics.checkNotNullParameter(constructor, "constructor");
        Intrinsics.checkNotNullParameter(memberScope, "memberScope");
        Intrinsics.checkNotNullParameter(list, "arguments");
        Intrinsics.checkNotNullParameter(presentableName, "presentableName");
        this.typeConstructor = constructor;
        this.memberScope = memberScope;
        // The caller's list is kept as given rather than copied, so later changes to it show
        // through here.
        this.arguments = (List<TypeProjection>) list;
        this.markedNullable = markedNullable;
        this.presentableName = presentableName;
    }

    @JvmOverloads
    public SimpleType(@NotNull TypeConstructor constructor, @NotNull MemberScope memberScope, @NotNull List<? extends TypeProjection> types, boolean markedNullable) {
        // Mask 16 replaces the null name with "???" before the main constructor's null checks run.
        this(constructor, memberScope, types, markedNullable, null, 16, null);
        Intrinsics.checkNotNullParameter(constructor, "constructor");
        Intrinsics.checkNotNullParameter(memberScope, "memberScope");
        Intrinsics.checkNotNullParameter(types, "arguments");
    }

    @JvmOverloads
    public SimpleType(@NotNull TypeConstructor constructor, @NotNull MemberScope memberScope) {
        // Passing null arguments is accepted because mask bits 4 and 8 substitute an empty list
        // and false, and bit 16 supplies the name.
        this(constructor, memberScope, null, false, null, 28, null);
        Intrinsics.checkNotNullParameter(constructor, "constructor");
        Intrinsics.checkNotNullParameter(memberScope, "memberScope");
    }

    @Override
    public AbstractKotlinType refineToType(KotlinTypeRefiner kotlinTypeRefiner) {
        return refineTypeSelf(kotlinTypeRefiner);
    }

    @Override
    @NotNull
    public List<TypeProjection> getArguments() {
        return arguments;
    }

    @Override
    public boolean isMarkedNullable() {
        return markedNullable;
    }

    @Override
    @NotNull
    public SimpleType2 withNullability(boolean markedNullable) {
        // The name is not carried over: mask 16 gives the copy the name "???" whatever this
        // instance had.
        return new SimpleType(getConstructor(), getMemberScope(), getArguments(), markedNullable, null, 16, null);
    }

    @NotNull
    public SimpleType refineTypeSelf(@NotNull KotlinTypeRefiner kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        return this;
    }

    @Override
    public AbstractKotlinType withAnnotations(Annotations annotations) {
        replaceAnnotations(annotations);
        return this;
    }

    @Override
    @NotNull
    public SimpleType2 replaceAnnotations(@NotNull Annotations annotations) {
        // Only the argument is checked. The instance comes back as is, so its annotations stay
        // empty.
        Intrinsics.checkNotNullParameter(annotations, "newAnnotations");
        return this;
    }
}
