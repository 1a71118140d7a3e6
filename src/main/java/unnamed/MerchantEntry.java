/*
 * The category remembered for one (merchant, description) pair, with the updatedAt of the draft it
 * came from. conflicting is set when an equally recent draft chose another category.
 */
package unnamed;

public final class MerchantEntry {
    public final String updatedAt;
    public final String categoryKey;
    public final String categoryLabel;
    public boolean conflicting;

    public MerchantEntry(String updatedAt, String categoryKey, String categoryLabel) {
        this.updatedAt = updatedAt;
        this.categoryKey = categoryKey;
        this.categoryLabel = categoryLabel;
    }
}
