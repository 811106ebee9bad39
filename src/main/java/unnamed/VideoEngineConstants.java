package unnamed;

/** Process-wide engine switches by number, set by each engine's init, and texts by number: the slots of ConfigReader. */
public final class VideoEngineConstants {
    private VideoEngineConstants() {}

    public static void setFlag(int key, boolean on) {
        ConfigReader.setIntValue(key, on ? 1 : 0);
    }

    public static String getString(int key, String def) {
        return ConfigReader.getString(key, def);
    }
}
