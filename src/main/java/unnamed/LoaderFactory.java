/*
 * Builds a resource loader from the loaders that a registry holds.
 */
package unnamed;

public interface LoaderFactory {
    /** The loader this factory makes, built over the registry's loaders. */
    ResourceLoader createConverter(LoaderRegistry registry);

    /** Called when the factory is taken out of use. */
    void noOp();
}
