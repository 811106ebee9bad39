/*
 * Holds a pair of values of one type, a lower and an upper bound, with value-based equality,
 * hashing and a readable string form. Both fields are final and set only by the constructor.
 * Either bound may be null. The two getter pairs return the same fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApproximationBounds<T> {
    public final T lower;
    public final T upper;

    public ApproximationBounds(T t, T t2) {
        this.lower = t;
        this.upper = t2;
    }

    public final T getLower() {
        return this.lower;
    }

    public final T getUpper() {
        return this.upper;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApproximationBounds)) {
            return false;
        }
        ApproximationBounds approximationBounds = (ApproximationBounds) obj;
        // Two instances are equal only when both bounds match by null-aware equality, so a null
        // bound equals only another null bound.
        if (!Intrinsics.areEqual(this.lower, approximationBounds.lower) || !Intrinsics.areEqual(this.upper, approximationBounds.upper)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        T t = this.lower;
        int i = 0;
        int hashCode = t == null ? 0 : t.hashCode();
        T t2 = this.upper;
        if (t2 != null) {
            i = t2.hashCode();
        }
        // A null bound hashes as 0: a lower bound hashing to 2 with a null upper bound gives 2 *
        // 31 + 0 = 62.
        return (hashCode * 31) + i;
    }

    @Override
    @NotNull
    public String toString() {
        return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ')';
    }

    public final T getLowerValue() {
        return this.lower;
    }

    public final T getUpperValue() {
        return this.upper;
    }
}
