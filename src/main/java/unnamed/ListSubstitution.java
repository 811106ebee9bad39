/*
 * Maps a type to an argument by finding the type's declaration descriptor in the parameter list
 * and taking the argument at the same index.
 */
package unnamed;

import java.util.List;

/** Substitution by position: the i-th parameter becomes the i-th argument. */
public final class ListSubstitution extends TypeSubstitution {
    public final List<ErrorClassifier> parameters;
    public final List<? extends TypeProjection> arguments;

    public ListSubstitution(List<ErrorClassifier> parameters, List<? extends TypeProjection> arguments) {
        this.parameters = parameters;
        this.arguments = arguments;
    }

    @Override
    public TypeProjection get(KotlinType key) {
        int index = parameters.indexOf(key.getConstructor().getDeclarationDescriptor());
        // An unknown descriptor (index -1) gives null, and so does a parameter past the end of a
        // shorter argument list.
        return index >= 0 && index < arguments.size() ? arguments.get(index) : null;
    }

    @Override
    public boolean isEmpty() {
        return arguments.isEmpty();
    }
}
