package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ForwardingDelegate extends wr3 {
    public ForwardingDelegate(@NotNull SimpleType2 delegate) {
        super(delegate);
        d73.o00o000o(delegate, "delegate");
    }

    @Override
    public boolean supportsRewind() {
        return false;
    }

    @NotNull
    @Override
    public ForwardingDelegate copyWithDelegate(@NotNull SimpleType2 delegate) {
        d73.o00o000o(delegate, "delegate");
        return new ForwardingDelegate(delegate);
    }
}
