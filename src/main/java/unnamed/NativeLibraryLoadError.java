/*
 * Link error that keeps the library name separately from its message.
 */
package unnamed;

public class NativeLibraryLoadError extends UnsatisfiedLinkError
{
    public final String libName;

    public NativeLibraryLoadError(String libName, String err)
    {
        super(err);
        this.libName = libName;
    }
}
