package unnamed;

/** A network monitor's records. */
public final class NetworkTracker {
    private NetworkTracker() {
    }

    /** One recorded event. */
    public interface Event {
        /** The event as JSON. */
        Object toJson();
    }
}
