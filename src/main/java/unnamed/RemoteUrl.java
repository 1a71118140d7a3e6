/*
 * The model type of a remote URL that loaders are registered for.
 */
package unnamed;

public final class RemoteUrl {
    private RemoteUrl() {
    }
}
