package unnamed;

/** Data that can be read again from its start. */
public interface Rewinder<T> {
    /** The data, rewound to its start. */
    T get();

    void recycle();

    interface Factory<T> {
        Rewinder<T> build(T data);

        Class<T> getDataClass();
    }
}
