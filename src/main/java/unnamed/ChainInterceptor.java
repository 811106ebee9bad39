package unnamed;

import kotlin.coroutines.Continuation;

/** Intercepts a call along a chain (a suspending function: the continuation is its last argument). */
public interface ChainInterceptor {
    Object intercept(InterceptChain chain, Continuation continuation);
}
