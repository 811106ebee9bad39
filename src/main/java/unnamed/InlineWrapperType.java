package unnamed;

/** A simple type (not flexible) of the type system that an InlineTypeMapper reads. */
public interface InlineWrapperType extends KotlinType2 {
}
