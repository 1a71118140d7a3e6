package unnamed;

public final class ConfigException extends CodedException {

    public ConfigException(String tag, String s) {
        super(tag, s, null);
        this.tag = tag;
    }

    public final String tag;
}
