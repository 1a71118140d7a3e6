/*
 * The type of ConfigMessage's config field; the code reads none of its members.
 */
package unnamed;

public final class ConfigDetails {
}
