/*
 * Makes metadata keys and registers each under its name.
 */
package unnamed;

public final class MetadataKeyFactory {

    private MetadataKeyFactory() {
    }

    /** Makes the key and registers it in MetadataKey.c under its name. */
    public static MetadataKey a(String name, ClassTypeToken valueType) {
        synchronized (MetadataKey.c) {
            MetadataKey key = new MetadataKey(name, valueType);
            MetadataKey.c.put(name, key);
            return key;
        }
    }
}
