/*
 * Fetches what a request names, with a configuration.
 */
package unnamed;

public interface Fetcher {
    Object fetch(FetchRequest request, FetchConfig config);
}
