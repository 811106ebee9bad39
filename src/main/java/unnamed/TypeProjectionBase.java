/*
 * Gives type projections value equality, hashing and text output, based on whether they are star
 * projections, their variance and their type. Any implementation of the projection interface can
 * be compared with these.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class TypeProjectionBase implements TypeProjection {

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypeProjection)) {
            return false;
        }
        TypeProjection typeProjection = (TypeProjection) obj;
        if (isStarProjection() != typeProjection.isStarProjection() || getProjectionKind() != typeProjection.getProjectionKind() || !getType().equals(typeProjection.getType())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = getProjectionKind().hashCode() * 31;
        // All special types hash to the variance hash times 31 plus 19, ignoring the type's own
        // hash. Star projections add 17 instead of the type's hash.
        if (TypeUtils.isSpecialType(getType())) {
            return hashCode + 19;
        }
        return hashCode + (isStarProjection() ? 17 : getType().hashCode());
    }

    public String toString() {
        if (isStarProjection()) {
            return "*";
        }
        if (getProjectionKind() == Variance.INVARIANT) {
            return getType().toString();
        }
        // Projections that are not invariant print the projection kind, then a space, then the
        // type.
        return getProjectionKind() + " " + getType();
    }
}
