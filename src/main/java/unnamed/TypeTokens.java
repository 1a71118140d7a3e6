/*
 * Makes the type tokens that name a metadata key's value type.
 */
package unnamed;

public final class TypeTokens {

    public static final TypeTokens INSTANCE = new TypeTokens();

    private TypeTokens() {
    }

    public ClassTypeToken typeOf(Class cls) {
        return new ClassTypeToken(cls);
    }
}
