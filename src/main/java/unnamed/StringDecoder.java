package unnamed;

/**
 * The app's hidden-string call. The strings it would reveal are not given here, and none is decoded:
 * it hands back what it is given (an empty string for every hidden one).
 */
public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(String s) {
        return s;
    }
}
