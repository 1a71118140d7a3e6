/*
 * A named metadata key with the type of its value. Keys are made through MetadataKeyFactory, which
 * registers each name once in REGISTRY.
 */
package unnamed;

import java.util.HashMap;

public final class MetadataKey {

    /** Every key made so far, by name. */
    public static final HashMap<String, MetadataKey> REGISTRY = new HashMap<>();

    public final String name;
    public final ClassTypeToken valueType;

    MetadataKey(String name, ClassTypeToken valueType) {
        this.name = name;
        this.valueType = valueType;
    }
}
