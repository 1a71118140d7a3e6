/*
 * The source a ConstantLoader hands out; kind tells the source kinds apart.
 */
package unnamed;

public final class LoaderSource {
    public final int kind;

    public LoaderSource(int kind) {
        this.kind = kind;
    }
}
