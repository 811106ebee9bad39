package unnamed;

import kotlin.BuilderInference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BuilderScopeKt {
    @Nullable
    public static final <R> Object runBuilder(@BuilderInference @NotNull final TwoArgFunction<? super TaskScope, ? super Resumable<? super R>, ? extends Object> block,
            @NotNull final Resumable<? super R> c) {
        ScopedTask coroutine = new ScopedTask<>(c.getContext(), c);
        final Object o = TaskStarter.start(coroutine, coroutine, block);
        if (o == SuspendMarkers.suspended()) {
            DebugHooks.onSuspended(c);
        }
        return o;
    }
}
