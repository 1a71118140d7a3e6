/*
 * The company that a draft request is confined to. LocalDraftStore.readScope makes one only for a
 * company in COMPANY_IDS, and every draft, staging and category path is built from it.
 */
package unnamed;

public final class DraftScope {
    public final String companyId;

    public DraftScope(String companyId) {
        this.companyId = companyId;
    }
}
