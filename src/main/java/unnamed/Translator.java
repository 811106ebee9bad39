package unnamed;

/** Rewrites a play URL for one stream of the model. */
public interface Translator {
    String translate(String url, BitrateInfo info);
}
