/*
 * The type of ConfigMessage2's config field; the code reads none of its members.
 */
package unnamed;

public final class ConfigPayload {
}
