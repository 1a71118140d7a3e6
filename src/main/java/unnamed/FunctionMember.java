/*
 * Kotlin reflection layer: a function declared in a container (a class), with its value parameters
 * and the function it overrides (null for none). It is its own original declaration.
 */
package unnamed;

import java.util.List;

public class FunctionMember implements CallableMember, NamedDeclaration, Declaration {
    public final SimpleName name;
    public final Declaration container;
    public final FunctionMember overridden;
    public final List<ValueParameter> valueParameters;

    public FunctionMember(final String name, final Declaration container, final FunctionMember overridden, final List<ValueParameter> valueParameters) {
        this.name = new SimpleName(name);
        this.container = container;
        this.overridden = overridden;
        this.valueParameters = valueParameters;
    }

    @Override
    public SimpleName getName() {
        return name;
    }

    public Declaration getContainingDeclaration() {
        return container;
    }

    public List<ValueParameter> getValueParameters() {
        return valueParameters;
    }

    public FunctionMember getOriginal() {
        return this;
    }
}
