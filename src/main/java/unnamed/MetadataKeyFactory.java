/*
 * Makes metadata keys; a name can be made into a key only once.
 */
package unnamed;

public final class MetadataKeyFactory {

    private MetadataKeyFactory() {
    }

    /** Makes and registers the key; throws IllegalStateException if the name is already taken. */
    public static MetadataKey a(String name, ClassTypeToken valueType) {
        synchronized (MetadataKey.c) {
            if (MetadataKey.c.containsKey(name)) {
                throw new IllegalStateException(name + " is already defined");
            }
            MetadataKey key = new MetadataKey(name, valueType);
            MetadataKey.c.put(name, key);
            return key;
        }
    }
}
