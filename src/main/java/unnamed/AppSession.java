package unnamed;

/** The app a network monitor reports for. */
public class AppSession {
    public final Config config;

    public AppSession(String appId) {
        this.config = new Config(appId);
    }

    public static final class Config {
        public final String appId;

        public Config(String appId) {
            this.appId = appId;
        }
    }
}
