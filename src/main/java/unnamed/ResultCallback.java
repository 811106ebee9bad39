package unnamed;

/** Hears how a request ended: its result (onResult, the same as onSuccess) or why there is none (onFail). */
public interface ResultCallback<T> {
    default void onResult(T result) {
        onSuccess(result);
    }

    default void onSuccess(T result) {
    }

    default void onFail(String message) {
    }
}
