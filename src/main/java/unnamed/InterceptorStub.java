package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterceptorStub implements ChainInterceptor {
    public TwoArgFunction block;

    @Nullable
    @Override
    public Object intercept(@NotNull InterceptChain chain, @NotNull Resumable continuation) {
        throw null;
    }

}
