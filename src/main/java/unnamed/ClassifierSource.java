/*
 * Kotlin reflection layer: a type constructor, which gives its classifier.
 */
package unnamed;

public interface ClassifierSource {
    Classifier getClassifier();
}
