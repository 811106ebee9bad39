package unnamed;

/** Receives a result, or why there is none (onFail). */
public interface ResultCallback<T> {
    void onResult(T result);

    /** The same as onResult, under the name the bidding client uses. */
    default void onSuccess(T result) {
        onResult(result);
    }

    default void onFail(String message) {
    }
}
