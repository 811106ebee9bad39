package unnamed;

/** Which streams of a model the engine counts, matched against a stream's type (model value 7). */
public final class StatisticsStrategy {
    public static final int TYPE_PRIMARY = 0;
    public static final int TYPE_SECONDARY = 1;

    private StatisticsStrategy() {}
}
