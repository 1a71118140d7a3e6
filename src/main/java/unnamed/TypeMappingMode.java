/*
 * Kotlin reflection layer: how a Kotlin type is mapped to a JVM type; this model maps one way.
 */
package unnamed;

public enum TypeMappingMode {
    DEFAULT
}
