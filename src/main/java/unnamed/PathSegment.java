package unnamed;

/** One step of the path to the object that converts: 0 the start, 1 the superclass, 2 a field (by name). */
public class PathSegment {
    public final String className;
    public final String name;
    public final int type;

    public PathSegment(String className, String name, int type) {
        this.className = className;
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return type + " " + className + " " + name;
    }
}
