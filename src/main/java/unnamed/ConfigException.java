package unnamed;

public final class ConfigException extends Exception {

    public ConfigException(String tag, String s) {
        super(s);
        this.tag = tag;
    }

    public final String tag;
}
