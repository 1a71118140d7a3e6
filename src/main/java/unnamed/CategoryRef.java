/*
 * One remembered item of a draft, as the category memories collect it: its normalized
 * description and the category chosen for it.
 */
package unnamed;

public final class CategoryRef {
    public final String description;
    public final String key;
    public final String label;

    public CategoryRef(String description, String key, String label) {
        this.description = description;
        this.key = key;
        this.label = label;
    }
}
