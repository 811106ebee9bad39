package unnamed;

/** Replaces types by type arguments. */
public abstract class TypeSubstitution {
    /** The argument that replaces key, or null to keep it. */
    public abstract TypeProjection get(KotlinType key);

    public boolean isEmpty() {
        return false;
    }

    public boolean isStarProjectionAllowed() {
        return false;
    }
}
