package unnamed;

/** A value computed from the arguments of its first get, then kept. */
public abstract class ParamFunction<T> {
    private T value;
    private boolean computed;

    public abstract T compute(Object... args);

    public final synchronized T get(Object... args) {
        if (!computed) {
            value = compute(args);
            computed = true;
        }
        return value;
    }
}
