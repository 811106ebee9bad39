package unnamed;

/** Stand-in for the ABR SDK's process-wide settings (not served): it keeps the values the engine sets. */
public final class AbrConfig {
    static int maxWidth, initialLevel, bufferLevel, trackCount, primaryBitrate, secondaryBitrate, tertiaryBitrate;
    static float factorA, factorB, factorC, factorD;

    private AbrConfig() {}

    public static void setMaxWidth(int v) { maxWidth = v; }
    public static void setInitialLevel(int v) { initialLevel = v; }
    public static void setBufferLevel(int v) { bufferLevel = v; }
    public static void setTrackCount(int v) { trackCount = v; }
    public static void setFactorA(float v) { factorA = v; }
    public static void setFactorB(float v) { factorB = v; }
    public static void setFactorC(float v) { factorC = v; }
    public static void setFactorD(float v) { factorD = v; }
    public static void setPrimaryBitrate(int v) { primaryBitrate = v; }
    public static void setSecondaryBitrate(int v) { secondaryBitrate = v; }
    public static void setTertiaryBitrate(int v) { tertiaryBitrate = v; }
}
