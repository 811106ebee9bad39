package unnamed;

/** The chain a ChainInterceptor works on. */
public interface InterceptChain {
}
