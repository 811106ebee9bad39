/*
 * Exposes width, height, depth, weight and scale as double values.
 */
package unnamed;

public interface Measurements {
    double getWidth();

    double getHeight();

    double getDepth();

    double getWeight();

    double getScale();
}
