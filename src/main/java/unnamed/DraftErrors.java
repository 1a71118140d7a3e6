/*
 * Raises the drafts module's coded errors. The code reaches the promise through settlePromise,
 * since ConfigException is a CodedException.
 */
package unnamed;

public final class DraftErrors {
    private DraftErrors() {
    }

    /** Always throws a ConfigException with the code and message. */
    public static void raise(String code, String message) throws ConfigException {
        throw new ConfigException(code, message);
    }
}
