package unnamed;

/** Refines a type for a module (the caller's). */
public interface KotlinTypeRefiner {
    KotlinType refine(KotlinType type);
}
