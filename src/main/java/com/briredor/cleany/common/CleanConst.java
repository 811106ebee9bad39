package com.briredor.cleany.common;

import unnamed.StringDecoder;

/** The engine's names: the app types the category tree lists and the deep-clean kinds (all hidden). */
public final class CleanConst {
    /**
     * The app types, in the order a category lists them (CleanY.typeMap keys: package names). Five: the fewest
     * that CleanTreeBuilder's cap of four and its overLimit mark from the fifth on call for.
     */
    public static final String[] typeNames = {
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")
    };

    /** A kind of trash, by the name it is shown under. */
    public static final class Kind {
        public final String name;

        Kind(String name) {
            this.name = name;
        }
    }

    /** The deep-clean kinds. */
    public static final class TYPE_2 {
        public static final Kind theme = new Kind(StringDecoder.decode(""));
    }
}
