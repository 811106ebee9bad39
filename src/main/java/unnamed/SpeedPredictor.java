package unnamed;

/** Predicts the network speed a resolution choice can count on, in bits per second. */
public interface SpeedPredictor {
    float getPredictedSpeed();
}
