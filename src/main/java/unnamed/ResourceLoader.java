/*
 * A loader that a LoaderFactory builds: it turns a model (a URL, a resource) into data.
 */
package unnamed;

public interface ResourceLoader {
}
