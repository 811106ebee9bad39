package io.noties.markwon;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

/**
 * The app's extension of Markwon 4.6.2: a link resolver that also gets the extra values a renderer put on the link
 * (CoreProps.LINK_EXTRA); a link without them resolves with an empty map.
 */
public interface LinkResolver2 extends LinkResolver {
    void resolve(@NonNull View view, @NonNull String link, @NonNull Map<String, String> extra);

    @Override
    default void resolve(@NonNull View view, @NonNull String link) {
        resolve(view, link, Collections.<String, String>emptyMap());
    }
}
