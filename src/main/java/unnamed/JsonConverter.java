package unnamed;

/** Converts the objects of some classes to JSON (the caller's). */
public interface JsonConverter<T> {
    /** Whether objects of clazz, and what they hold, are not looked into. */
    boolean shouldSkip(Class<?> clazz);

    /** obj, seen as a clazz, as JSON; null when this converter does not take it. */
    T convert(Object obj, Class<?> clazz);
}
