/*
 * Loads a URL's stream by handing it to the loader of RemoteUrl models.
 */
package unnamed;

public final class UrlStreamLoader implements ResourceLoader {
    /** The registry's RemoteUrl to InputStream loader. */
    public final ResourceLoader remoteUrlLoader;

    public UrlStreamLoader(ResourceLoader remoteUrlLoader) {
        this.remoteUrlLoader = remoteUrlLoader;
    }
}
