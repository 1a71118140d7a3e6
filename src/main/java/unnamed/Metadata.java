/*
 * The metadata part of a ValueTriple; the code reads none of its members.
 */
package unnamed;

public final class Metadata {
}
