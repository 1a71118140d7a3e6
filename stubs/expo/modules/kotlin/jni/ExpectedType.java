/*
 * Stand-in for the Expo module API's ExpectedType (not served for the JVM): the script-side types a
 * native argument may arrive as.
 */
package expo.modules.kotlin.jni;

public class ExpectedType {
    private final SingleType[] possibleTypes;

    public ExpectedType(SingleType... possibleTypes) {
        this.possibleTypes = possibleTypes;
    }

    public SingleType[] getPossibleTypes() {
        return possibleTypes;
    }
}
