package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An error of the video engine: where it arose (domain), its code, the player's own code when it
 * gave one, and a description. getRetryStrategy says how the engine goes on from it.
 */
public class PlayerError {
    public String domain;
    public int code;
    public int internalCode;
    public String description;
    public int status;
    public final Map<String, Object> extras = new HashMap<>();

    public PlayerError(String domain, int code) {
        this.domain = domain;
        this.code = code;
    }

    public PlayerError(String domain, int code, String description) {
        this(domain, code);
        this.description = description;
    }

    public PlayerError(String domain, int code, int internalCode) {
        this(domain, code);
        this.internalCode = internalCode;
    }

    public PlayerError(String domain, int code, int internalCode, String description) {
        this(domain, code, internalCode);
        this.description = description;
    }

    /** The player's own code. */
    public int host() {
        return internalCode;
    }

    /**
     * 1: fetch the play info again; 2: try the next URL or resolution; 3: play the same source
     * again with a new player; 0: no retry. A failed fetch is fetched again, a failed lookup or
     * stream goes on to the next URL, a DRM error is final.
     */
    public int getRetryStrategy() {
        if ("kTTVideoErrorDomainFetchingInfo".equals(domain)) {
            return 1;
        }
        if ("kTTVideoErrorDomainHTTPDNS".equals(domain) || "kTTVideoErrorDomainLocalDNS".equals(domain)
                || "kTTVideoErrorDomainVideoOwnPlayer".equals(domain) || "kTTVideoErrorDomainVideoOSPlayer".equals(domain)) {
            return 2;
        }
        return 0;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("domain", domain);
        map.put("code", code);
        map.put("internalCode", internalCode);
        if (description != null) {
            map.put("description", description);
        }
        return map;
    }

    @Override
    public String toString() {
        return "domain:" + domain + ", code:" + code + ", internalCode:" + internalCode + ", description:" + description;
    }
}
