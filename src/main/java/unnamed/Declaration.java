/*
 * Kotlin reflection layer: any declaration (a class or a member). Only passed through.
 */
package unnamed;

public interface Declaration {
}
