/*
 * Makes the type tokens that name a metadata key's value type.
 */
package unnamed;

public final class TypeTokens {

    public static final TypeTokens a = new TypeTokens();

    private TypeTokens() {
    }

    public ClassTypeToken b(Class cls) {
        return new ClassTypeToken(cls);
    }
}
