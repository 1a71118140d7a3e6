/*
 * Defaults for the sizes that system properties may set: the processor count.
 */
package unnamed;

public final class SystemProps {
    public static final int defaultValue = Runtime.getRuntime().availableProcessors();

    private SystemProps() {
    }
}
