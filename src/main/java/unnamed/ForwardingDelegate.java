/*
 * Wraps a SimpleType2 delegate through wr3, reports supportsRewind as false, and copyWithDelegate
 * builds a fresh ForwardingDelegate around a different delegate instead of altering this one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ForwardingDelegate extends wr3 {
    public ForwardingDelegate(@NotNull SimpleType2 delegate) {
        super(delegate);
        Intrinsics.checkNotNullParameter(delegate, "delegate");
    }

    @Override
    public boolean supportsRewind() {
        return false;
    }

    @NotNull
    @Override
    public ForwardingDelegate copyWithDelegate(@NotNull SimpleType2 delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        return new ForwardingDelegate(delegate);
    }
}
