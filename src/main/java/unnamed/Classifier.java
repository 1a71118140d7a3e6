/*
 * Kotlin reflection layer: a class-like declaration that has a default type.
 */
package unnamed;

public interface Classifier {
    DefaultType getDefaultType();
}
