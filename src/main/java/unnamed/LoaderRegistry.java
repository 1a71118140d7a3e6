/*
 * The registry that hands a LoaderFactory the loaders it builds on; the loading library passes it
 * in.
 */
package unnamed;

public interface LoaderRegistry {
    /** The loader that turns a model of modelClass into data of dataClass. */
    ResourceLoader build(Class<?> modelClass, Class<?> dataClass);
}
