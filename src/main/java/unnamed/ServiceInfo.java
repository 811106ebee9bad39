package unnamed;

/** An id a vendor service gave. */
public class ServiceInfo {
    public String id;
}
