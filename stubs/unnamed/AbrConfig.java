package unnamed;

/** Stand-in for the ABR SDK's process-wide settings (not served): there is no ABR, so the values the engine sets go nowhere. */
public final class AbrConfig {
    private AbrConfig() {}

    public static void setMaxWidth(int v) {}
    public static void setInitialLevel(int v) {}
    public static void setBufferLevel(int v) {}
    public static void setTrackCount(int v) {}
    public static void setFactorA(float v) {}
    public static void setFactorB(float v) {}
    public static void setFactorC(float v) {}
    public static void setFactorD(float v) {}
    public static void setPrimaryBitrate(int v) {}
    public static void setSecondaryBitrate(int v) {}
    public static void setTertiaryBitrate(int v) {}
}
