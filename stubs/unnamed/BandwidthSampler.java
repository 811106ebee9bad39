package unnamed;

/** Stand-in for the native bandwidth sampler (not served): nothing samples. */
public class BandwidthSampler {
    public void stop() {}
}
