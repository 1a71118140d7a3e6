/*
 * Holds the fetcher that tasks such as MetadataFetchTask fetch with.
 */
package unnamed;

public final class TaskHost {
    public final Fetcher fetcher;

    public TaskHost(final Fetcher fetcher) {
        this.fetcher = fetcher;
    }
}
