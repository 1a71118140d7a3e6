/*
 * Stand-in for ML Kit's exception (not served for the JVM): a message and ML Kit's error code
 * (3 invalid argument, 13 internal, 14 unavailable).
 */
package unnamed;

public class VisionException extends Exception {
    private final int errorCode;

    public VisionException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
