/*
 * Runs a suspending block in a child scope that shares the caller's coroutine context. If the
 * block finishes without suspending, its result is returned directly; otherwise the suspension
 * marker is returned.
 */
package unnamed;

import kotlin.BuilderInference;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BuilderScopeKt {
    @Nullable
    public static final <R> Object runBuilder(@BuilderInference @NotNull final Function2<? super CoroutineScope, ? super Continuation<? super R>, ? extends Object> block,
            @NotNull final Continuation<? super R> c) {
        // The scope coroutine takes the caller's context and resumes the caller's continuation
        // once the block and its children complete.
        ScopeCoroutine coroutine = new ScopeCoroutine<>(c.getContext(), c);
        // Starts the block immediately on the current thread and returns either its result or
        // COROUTINE_SUSPENDED.
        final Object o = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
        // Debug probes hear only of real suspensions; a direct result skips them.
        if (o == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(c);
        }
        return o;
    }
}
