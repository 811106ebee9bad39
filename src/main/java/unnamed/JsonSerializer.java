package unnamed;

/** Turns an object into JSON. */
public interface JsonSerializer {
    /** obj as JSON, found by converter; null when nothing in it converts. */
    Object serialize(Object obj, JsonConverter converter);
}
