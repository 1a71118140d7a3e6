/*
 * Coded exception with no cause that also keeps its code in the public tag field.
 */
package unnamed;

public final class ConfigException extends CodedException {

    public ConfigException(String code, String message) {
        super(code, message, null);
        this.tag = code;
    }

    public final String tag;
}
