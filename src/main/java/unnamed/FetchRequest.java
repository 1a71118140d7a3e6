/*
 * What a Fetcher is asked to fetch. Only passed through, so it has no members.
 */
package unnamed;

public interface FetchRequest {
}
