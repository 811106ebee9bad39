/*
 * Read-only source of a count plus non-null tag and value lists.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MediaMetrics {
    int getCount();

    @NotNull
    List<String> getTags();

    @NotNull
    List<Number> getValues();
}
