/*
 * Declares two event hooks: one with no data and one that carries a single string.
 */
package unnamed;

public interface EventCallback {

    void onEvent();

    void onEventV2(String param);
}
