package unnamed;

import java.util.Map;

/** What the event logger reads from the engine it reports on: values by key and the player's counters. */
public interface PlayerInfoProvider {
    String getStringValue(int key);

    int getIntValue(int key);

    long getLongValue(int key);

    Map getStats();

    Map collectVersionInfo();

    String getCacheDirectory();
}
