package unnamed;

/** The play info the engine reports to the P2P proxy: its mode and the file key it plays. */
public class ProxyPlayInfo {
    public int mode;
    public String fileKey;
}
