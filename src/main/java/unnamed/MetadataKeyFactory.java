/*
 * Makes metadata keys and registers each under its name.
 */
package unnamed;

public final class MetadataKeyFactory {

    private MetadataKeyFactory() {
    }

    /** Makes the key and registers it in MetadataKey.REGISTRY under its name. */
    public static MetadataKey create(String name, ClassTypeToken valueType) {
        synchronized (MetadataKey.REGISTRY) {
            MetadataKey key = new MetadataKey(name, valueType);
            MetadataKey.REGISTRY.put(name, key);
            return key;
        }
    }
}
