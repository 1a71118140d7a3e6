/*
 * Kotlin reflection layer: the type of a classifier, with its nullability and attributes (null
 * for none). Printed like "@A kotlin.Int?". Two such types are equal when all three are.
 */
package unnamed;

import java.util.Objects;

public final class DefaultType extends SimpleTypeRef {
    public final Classifier classifier;
    public final boolean nullable;
    public final TypeAttributes attributes;

    public DefaultType(final Classifier classifier, final boolean nullable, final TypeAttributes attributes) {
        this.classifier = classifier;
        this.nullable = nullable;
        this.attributes = attributes;
    }

    @Override
    public ClassifierSource getConstructor() {
        return () -> classifier;
    }

    @Override
    public boolean isMarkedNullable() {
        return nullable;
    }

    @Override
    public SimpleTypeRef makeSimpleNullableAsSpecified(final boolean newNullability) {
        return new DefaultType(classifier, newNullability, attributes);
    }

    @Override
    public SimpleTypeRef replaceAttributes(final TypeAttributes newAttributes) {
        return new DefaultType(classifier, nullable, newAttributes);
    }

    /** Refining leaves the type as it is: this model has one module. */
    @Override
    public SimpleTypeRef refineSimpleType(final KotlinTypeRefiner kotlinTypeRefiner) {
        return this;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof DefaultType)) {
            return false;
        }
        final DefaultType type = (DefaultType) other;
        return type.classifier.equals(classifier) && type.nullable == nullable && Objects.equals(type.attributes, attributes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(classifier, nullable, attributes);
    }

    @Override
    public String toString() {
        return (attributes != null ? attributes + " " : "") + classifier + (nullable ? "?" : "");
    }
}
