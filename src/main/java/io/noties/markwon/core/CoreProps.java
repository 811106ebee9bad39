package io.noties.markwon.core;

import java.util.Map;

import io.noties.markwon.Prop;

/**
 * Markwon 4.6.2's core render props, with the app's extension LINK_EXTRA: extra values of a link, handed to a
 * LinkResolver2 when the link is clicked (see LinkSpanFactory). This class replaces the library's own.
 */
public abstract class CoreProps {

    public static final Prop<ListItemType> LIST_ITEM_TYPE = Prop.of("list-item-type");

    public static final Prop<Integer> BULLET_LIST_ITEM_LEVEL = Prop.of("bullet-list-item-level");

    public static final Prop<Integer> ORDERED_LIST_ITEM_NUMBER = Prop.of("ordered-list-item-number");

    public static final Prop<Integer> HEADING_LEVEL = Prop.of("heading-level");

    public static final Prop<String> LINK_DESTINATION = Prop.of("link-destination");

    public static final Prop<Map<String, String>> LINK_EXTRA = Prop.of("link-extra");

    public static final Prop<Boolean> PARAGRAPH_IS_IN_TIGHT_LIST = Prop.of("paragraph-is-in-tight-list");

    public static final Prop<String> CODE_BLOCK_INFO = Prop.of("code-block-info");

    public enum ListItemType {
        BULLET,
        ORDERED
    }

    private CoreProps() {
    }
}
