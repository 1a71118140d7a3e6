/*
 * Stand-in for ML Kit's text recognizer options (not served for the JVM): the language that the
 * recognition hands on to Tesseract.
 */
package unnamed;

public final class RecognizerOptions {
    public static final RecognizerOptions DEFAULT = new RecognizerOptions("eng");

    public final String language;

    public RecognizerOptions(String language) {
        this.language = language;
    }

    public String getLoggingName() {
        return "text-recognition-" + language;
    }
}
