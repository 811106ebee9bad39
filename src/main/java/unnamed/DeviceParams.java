package unnamed;

/** Device ids known to the app. */
public class DeviceParams {
    /** The client device id, or null. */
    public String cdid;
}
