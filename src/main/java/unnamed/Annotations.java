/*
 * Gives Annotations one shared empty instance, reached as Annotations.Companion.getEmpty().
 */
package unnamed;

/** The annotations on a type. */
public interface Annotations {
    Companion Companion = new Companion();

    final class Companion {
        private static final Annotations EMPTY = new Annotations() {
        };

        public Annotations getEmpty() {
            return EMPTY;
        }
    }
}
