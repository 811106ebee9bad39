package unnamed;

import java.util.List;

/** What a type is made of before its arguments: a class or a type parameter. */
public interface TypeConstructor {
    List<ErrorClassifier> getParameters();

    /** The declaration behind it: for a type parameter's constructor, the parameter (an ErrorClassifier). */
    Object getDeclarationDescriptor();
}
