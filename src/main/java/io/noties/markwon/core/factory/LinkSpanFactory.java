package io.noties.markwon.core.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import io.noties.markwon.LinkResolver;
import io.noties.markwon.LinkResolver2;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.LinkSpan;

/**
 * Markwon 4.6.2's link span factory, replaced by the app's: a link rendered with CoreProps.LINK_EXTRA hands those
 * values to a LinkResolver2 when clicked. The extra is used up by the link it was set for, so later links of the same
 * text do not carry it.
 */
public class LinkSpanFactory implements SpanFactory {
    @Nullable
    @Override
    public Object getSpans(@NonNull MarkwonConfiguration configuration, @NonNull RenderProps props) {
        LinkResolver resolver = configuration.linkResolver();
        final Map<String, String> extra = CoreProps.LINK_EXTRA.get(props);
        CoreProps.LINK_EXTRA.clear(props);
        if (extra != null && resolver instanceof LinkResolver2) {
            final LinkResolver2 resolver2 = (LinkResolver2) resolver;
            resolver = (view, link) -> resolver2.resolve(view, link, extra);
        }
        return new LinkSpan(configuration.theme(), CoreProps.LINK_DESTINATION.require(props), resolver);
    }
}
