/*
 * Kotlin reflection layer: the role of a class that boxes Java values into constant values (see
 * MlKitBridgeUtil.toValueBox and wrapArrayList, which are static). The role has no members.
 */
package unnamed;

public interface ArrayTypeConverter {
}
