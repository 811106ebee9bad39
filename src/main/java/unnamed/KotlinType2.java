package unnamed;

/** A marker of the type system that an InlineTypeMapper reads. */
public interface KotlinType2 {
}
