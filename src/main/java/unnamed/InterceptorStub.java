/*
 * Implements ChainInterceptor with a public Function2 field named block. Its intercept method
 * completes only by throwing.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterceptorStub implements ChainInterceptor {
    public Function2 block;

    @Nullable
    @Override
    public Object intercept(@NotNull InterceptChain chain, @NotNull Continuation continuation) {
        // throw null raises a NullPointerException.
        throw null;
    }

}
