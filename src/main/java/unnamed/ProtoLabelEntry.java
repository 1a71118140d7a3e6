/*
 * The element type that ProtoLabelMessage's message info names for its repeated field.
 */
package unnamed;

public final class ProtoLabelEntry {
}
