package unnamed;

/** A hasher: a HashSink for one hash. */
public abstract class BaseHasher implements HashSink {
}
