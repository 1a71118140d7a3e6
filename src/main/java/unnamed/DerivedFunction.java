/*
 * Kotlin reflection layer: a function derived from a base declaration for another container (e.g. a
 * Java class's copy of it); it has the base's name and value parameters.
 */
package unnamed;

public final class DerivedFunction extends FunctionMember {
    public final FunctionMember baseFunction;

    public DerivedFunction(final FunctionMember baseFunction, final Declaration container, final FunctionMember overridden) {
        super(baseFunction.name.asString(), container, overridden, baseFunction.valueParameters);
        this.baseFunction = baseFunction;
    }

    public FunctionMember getBaseFunction() {
        return baseFunction;
    }
}
