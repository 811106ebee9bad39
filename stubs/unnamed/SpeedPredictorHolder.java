package unnamed;

/** Stand-in for the network-speed predictor's registry (native, not served): there is no predictor. */
public final class SpeedPredictorHolder {
    public static SpeedPredictor predictor;

    private SpeedPredictorHolder() {}
}
