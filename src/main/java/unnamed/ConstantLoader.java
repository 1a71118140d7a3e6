/*
 * A loader that gives the same source for every model; kind tells the loader kinds apart.
 */
package unnamed;

public final class ConstantLoader implements ResourceLoader {
    public final int kind;
    public final LoaderSource source;

    public ConstantLoader(int kind, LoaderSource source) {
        this.kind = kind;
        this.source = source;
    }
}
