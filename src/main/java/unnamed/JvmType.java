/*
 * Kotlin reflection layer: a JVM type, primitive or object.
 */
package unnamed;

public abstract class JvmType {
}
