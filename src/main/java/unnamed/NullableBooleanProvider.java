/*
 * Supplies a flag as a boxed Boolean, so an implementation may return null as well as true or
 * false.
 */
package unnamed;

public interface NullableBooleanProvider {
    
    Boolean getFlag();
}
