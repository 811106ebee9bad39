package unnamed;

public final class DeviceInfoHelper {
    private DeviceInfoHelper() {
    }

    /** The cdid to send: the known one without surrounding blanks, empty when there is none. */
    public static String resolveCdid(String cdid) {
        return cdid == null ? "" : cdid.trim();
    }
}
