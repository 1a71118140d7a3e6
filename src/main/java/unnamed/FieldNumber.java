/*
 * A field-number annotation of an encoded field.
 */
package unnamed;

public interface FieldNumber {
    int number();
}
