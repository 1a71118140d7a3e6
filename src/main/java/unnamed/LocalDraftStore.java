/*
 * Keeps receipt drafts on local no-backup storage, one directory tree per company id, with each
 * draft as a directory holding a hashed record.json and its JPEG or PNG image files. Incoming
 * create and update payloads are checked against exact key sets and cleaned by normalizeRecord,
 * and images are copied in by copyImageFile after signature, decode and hash checks. Drafts sit in
 * a .staging directory until promoteStagedDraft fully verifies them with loadDraftRecord and
 * renames them into records; anything that fails is moved to .interrupted instead of being
 * deleted. All integrity hashes use canonicalJson, so stored records must be hashed over the same
 * sorted form. Failures surface as ConfigException codes, and methods that catch Throwable rethrow
 * through sneakyThrow so their checked exceptions still reach callers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.AtomicFile;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class shares static key sets, category tables and patterns across all instances, while each
 * instance uses only its React context to locate the no-backup, cache and files directories.
 */
public final class LocalDraftStore {

    /**
     * readScope accepts only these two ids. normalizeRecord tests only for "demo-harbour" and
     * gives every other id the north prefixes.
     */
    public static final Set<String> COMPANY_IDS =
            new LinkedHashSet<>(Arrays.asList("demo-harbour", "demo-north"));
    /**
     * Accepts only the lowercase version-4 layout, so an uppercase UUID is rejected. Draft ids,
     * mutation ids and staged directory names must all match it.
     */
    public static final TextPattern UUID_PATTERN = new TextPattern(
            "^[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}$");
    /**
     * Exactly 64 lowercase hex characters. A stored digest written in uppercase fails this test
     * even when it would otherwise compare equal.
     */
    public static final TextPattern SHA256_PATTERN = new TextPattern("^[0-9a-f]{64}$");
    // Fields of a create request
    public static final Set<String> CREATE_REQUEST_KEYS = new LinkedHashSet<>(Arrays.asList(
            "fixtureSubjectId", "companyId", "id", "mutationId", "imageUri", "source", "ocrText",
            "merchant", "receiptDate", "currency", "totalCents", "gstCents", "categoryKey",
            "accountSelection"));
    // Fields of an update request
    public static final Set<String> UPDATE_REQUEST_KEYS = new LinkedHashSet<>(Arrays.asList(
            "fixtureSubjectId", "companyId", "id", "mutationId", "expectedRevision", "merchant",
            "receiptDate", "currency", "totalCents", "gstCents", "categoryKey", "accountSelection"));
    // Fields of a stored record of format version 1
    public static final Set<String> RECORD_KEYS = new LinkedHashSet<>(Arrays.asList(
            "formatVersion", "id", "fixtureSubjectId", "companyId", "revision", "source", "ocrText",
            "createdAt", "updatedAt", "createMutationId", "createFingerprint", "appliedMutations",
            "recordSha256", "image", "merchant", "receiptDate", "currency", "totalCents", "gstCents",
            "categoryKey", "accountSelection"));
    /**
     * Built in the static block as the base create keys plus categoryLabel, headerText, items and
     * formatVersion.
     */
    public static final LinkedHashSet<String> CREATE_REQUEST_KEYS_V2;
    /**
     * The version-4 create request keeps every version-2 key and adds pages.
     */
    public static final LinkedHashSet<String> CREATE_REQUEST_KEYS_V4;
    /**
     * The update keys plus the same three item fields and formatVersion.
     */
    public static final LinkedHashSet<String> UPDATE_REQUEST_KEYS_V2;
    /**
     * loadDraftRecord uses this set for stored records of versions 2 and 3.
     */
    public static final LinkedHashSet<String> RECORD_KEYS_V2;
    /**
     * Version-4 records need every RECORD_KEYS_V2 entry plus pages.
     */
    public static final LinkedHashSet<String> RECORD_KEYS_V4;
    /**
     * Item shape for version-2 records. normalizeRecord picks the V3 or V4 set only when the
     * version is exactly 3 or 4.
     */
    public static final Set<String> ITEM_KEYS;
    /**
     * Adds the per-item category fields that normalizeRecord reads only when the version is 3 or
     * higher.
     */
    public static final LinkedHashSet<String> ITEM_KEYS_V3;
    /**
     * Adds pageIndex, which is bounded by the record's page count.
     */
    public static final LinkedHashSet<String> ITEM_KEYS_V4;
    /**
     * A page in a request carries an imageUri that still has to be copied in. PAGE_KEYS_V4
     * describes the stored page, which carries an image metadata object instead.
     */
    public static final Set<String> PAGE_REQUEST_KEYS;
    public static final Set<String> PAGE_KEYS_V4;
    /**
     * The 13 built-in category keys for version-2 records. A built-in key's label must equal the
     * text here exactly.
     */
    public static final Map<String, String> CATEGORY_LABELS;
    /**
     * Version 3 and later accept the 13 base keys plus 12 more.
     */
    public static final LinkedHashMap<String, String> ALL_CATEGORY_LABELS;
    /**
     * A custom key is "custom:" followed by a version-4 UUID. Such keys are checked against the
     * company's categories file instead of a fixed table.
     */
    public static final TextPattern CUSTOM_CATEGORY_PATTERN;
    public static final TextPattern WHITESPACE_PATTERN;
    public static final Object LOCK;

    /**
     * Source of the no-backup, cache and files directories that every path here is built from.
     */
    public final ReactApplicationContext reactContext;

    static {
        // Shared by the create, update and record sets. Order within these LinkedHashSets does not
        // matter to checkExactKeys, because Set.equals ignores order.
        Set<String> itemFields = new LinkedHashSet<>(Arrays.asList("categoryLabel", "headerText", "items"));
        // Each derived set is a fresh copy, so adding to it never changes the set it was copied
        // from.
        CREATE_REQUEST_KEYS_V2 = new LinkedHashSet<>(CREATE_REQUEST_KEYS);
        CREATE_REQUEST_KEYS_V2.addAll(itemFields);
        CREATE_REQUEST_KEYS_V2.add("formatVersion");
        // Built from the V2 set, so a version-4 create request must carry every version-2 field as
        // well as pages.
        CREATE_REQUEST_KEYS_V4 = new LinkedHashSet<>(CREATE_REQUEST_KEYS_V2);
        CREATE_REQUEST_KEYS_V4.add("pages");
        UPDATE_REQUEST_KEYS_V2 = new LinkedHashSet<>(UPDATE_REQUEST_KEYS);
        UPDATE_REQUEST_KEYS_V2.addAll(itemFields);
        UPDATE_REQUEST_KEYS_V2.add("formatVersion");
        RECORD_KEYS_V2 = new LinkedHashSet<>(RECORD_KEYS);
        RECORD_KEYS_V2.addAll(itemFields);
        RECORD_KEYS_V4 = new LinkedHashSet<>(RECORD_KEYS_V2);
        RECORD_KEYS_V4.add("pages");
        // Items carry their amounts as cents, plus a raw sourceText and an optional quantity
        // string.
        ITEM_KEYS = new LinkedHashSet<>(Arrays.asList(
                "description", "quantity", "unitPriceCents", "lineTotalCents", "gstCents", "sourceText"));
        ITEM_KEYS_V3 = new LinkedHashSet<>(ITEM_KEYS);
        ITEM_KEYS_V3.addAll(Arrays.asList(
                "categoryKey", "categoryLabel", "categorySource", "categoryReviewed", "rememberCategory"));
        ITEM_KEYS_V4 = new LinkedHashSet<>(ITEM_KEYS_V3);
        ITEM_KEYS_V4.add("pageIndex");
        PAGE_REQUEST_KEYS = new LinkedHashSet<>(Arrays.asList("index", "imageUri", "source", "ocrText"));
        PAGE_KEYS_V4 = new LinkedHashSet<>(Arrays.asList("index", "image", "source", "ocrText"));
        // A LinkedHashMap keeps the keys in insertion order. Lookups are what the checks use.
        LinkedHashMap<String, String> categoryLabels = new LinkedHashMap<>();
        categoryLabels.put("travel", "Travel");
        categoryLabels.put("meals", "Meals");
        categoryLabels.put("office-supplies", "Office supplies");
        categoryLabels.put("fuel", "Fuel");
        categoryLabels.put("parking", "Parking");
        categoryLabels.put("accommodation", "Accommodation");
        categoryLabels.put("groceries", "Groceries");
        categoryLabels.put("software", "Software");
        categoryLabels.put("tools", "Tools");
        categoryLabels.put("postage", "Postage");
        categoryLabels.put("utilities", "Utilities");
        categoryLabels.put("professional-services", "Professional services");
        categoryLabels.put("other", "Other");
        CATEGORY_LABELS = categoryLabels;
        // The copy is made before the extra puts, so CATEGORY_LABELS keeps exactly 13 entries
        // while ALL_CATEGORY_LABELS grows to 25.
        ALL_CATEGORY_LABELS = new LinkedHashMap<>(categoryLabels);
        ALL_CATEGORY_LABELS.put("personal-care", "Personal care");
        ALL_CATEGORY_LABELS.put("cleaning-supplies", "Cleaning supplies");
        ALL_CATEGORY_LABELS.put("flowers-plants", "Flowers & plants");
        ALL_CATEGORY_LABELS.put("pet-supplies", "Pet supplies");
        ALL_CATEGORY_LABELS.put("electronics", "Electronics");
        ALL_CATEGORY_LABELS.put("home-household", "Home & household");
        ALL_CATEGORY_LABELS.put("clothing", "Clothing");
        ALL_CATEGORY_LABELS.put("health-medical", "Health & medical");
        ALL_CATEGORY_LABELS.put("automotive", "Automotive");
        ALL_CATEGORY_LABELS.put("education", "Education");
        ALL_CATEGORY_LABELS.put("sports-leisure", "Sports & leisure");
        ALL_CATEGORY_LABELS.put("repairs-maintenance", "Repairs & maintenance");
        // The capture group holds the UUID part, but callers here only ask whether the whole key
        // matches.
        CUSTOM_CATEGORY_PATTERN = new TextPattern(
                "^custom:([0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12})$");
        WHITESPACE_PATTERN = new TextPattern("[\\s\\p{Z}\\uFEFF]+");
        LOCK = new Object();
    }

    public LocalDraftStore(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * Every other path derives from this root. For companyId "demo-north" it resolves to
     * <no-backup dir>/ledra-go-drafts/v1/ledra-demo-local-v1/demo-north. readScope limits
     * companyId to COMPANY_IDS before a scope reaches here.
     */
    public final File draftRoot(DraftScope scope) {
        return new File(
                reactContext.getNoBackupFilesDir(),
                "ledra-go-drafts/v1/ledra-demo-local-v1/".concat(scope.companyId)
        );
    }

    /**
     * Promoted drafts live here, one subdirectory per draft id.
     */
    public final File recordsDir(DraftScope scope) {
        return new File(draftRoot(scope), "records");
    }

    /**
     * Returns true when the draft ends up verified under records and false when the staged
     * directory was moved to .interrupted. Directory errors thrown by preserveInterrupted itself
     * propagate to the caller.
     */
    public final boolean promoteStagedDraft(DraftScope scope, File stagedDir)
            throws ErrnoException, ConfigException {
        // A staged directory whose name is not a draft UUID is never promoted. It is moved aside
        // so that later passes do not retry it.
        if (!UUID_PATTERN.matches(stagedDir.getName())) {
            preserveInterrupted(scope, stagedDir);
            return false;
        }

        // An existing record with the same id is never replaced. The staged copy is preserved next
        // to it instead.
        File target = new File(recordsDir(scope), stagedDir.getName());
        if (target.exists()) {
            preserveInterrupted(scope, stagedDir);
            return false;
        }

        try {
            // Full verification, including image decode and hashes, runs before anything is moved.
            // Any failure here or below lands in the catch block.
            loadDraftRecord(stagedDir, scope, stagedDir.getName(), true);
            if (!recordsDir(scope).exists() && !recordsDir(scope).mkdirs()) {
                throw new ConfigException("ERR_IO", "Cannot create records directory");
            }
            // Counts the subdirectories already in records. With 499 present the draft is promoted
            // and the count becomes 500. With 500 present the save is refused.
            if (listStagedDirectories(recordsDir(scope)).size() >= 500) {
                throw new ConfigException("ERR_CAPACITY", "This demo company has reached 500 local drafts");
            }

            // The rename moves the whole directory in one step, since staging and records share
            // draftRoot. Fsyncing the records directory afterwards makes the new entry durable.
            Os.rename(stagedDir.getPath(), target.getPath());
            fsyncFile(recordsDir(scope));
            return true;
        } catch (Exception ignored) {
            // If the rename succeeded but a later step threw, the draft is already in place. It is
            // re-verified and reported as promoted rather than preserved.
            if (target.exists()) {
                try {
                    loadDraftRecord(target, scope, stagedDir.getName(), true);
                    return true;
                } catch (Exception ignoredAgain) { }
            }
            // The staged directory is only preserved when it still exists, that is, when the
            // rename never happened.
            if (stagedDir.exists()) {
                preserveInterrupted(scope, stagedDir);
            }
            return false;
        }
    }

    /**
     * Returns the pair (promoted, interrupted). A missing .staging directory gives an empty list
     * and therefore (0, 0).
     */
    public final Pair<Integer, Integer> promoteAllStaged(DraftScope scope)
            throws ErrnoException, ConfigException {
        int promoted = 0;
        int interrupted = 0;

        // Each staged draft is handled on its own, so one bad draft only adds to the interrupted
        // count.
        for (File staged : listStagedDirectories(new File(draftRoot(scope), ".staging"))) {
            if (promoteStagedDraft(scope, staged)) {
                promoted++;
            } else {
                interrupted++;
            }
        }

        return new Pair<>(promoted, interrupted);
    }

    public final void preserveInterrupted(DraftScope scope, File stagedDir)
            throws ErrnoException, ConfigException {
        File interrupted = new File(draftRoot(scope), ".interrupted");
        if (!interrupted.exists() && !interrupted.mkdirs()) {
            DraftErrors.raise("ERR_IO", "Cannot preserve interrupted save");
            return;
        }
        // The random suffix keeps names unique when the same staged name fails more than once. For
        // example, "abc" becomes "abc-<random uuid>".
        String name = stagedDir.getName() + "-" + UUID.randomUUID().toString();
        // Rename and then a directory fsync, the same durable-move order promoteStagedDraft uses.
        Os.rename(stagedDir.getPath(), new File(interrupted, name).getPath());
        fsyncFile(interrupted);
    }

    /**
     * Opens the path read-only and fsyncs it. Callers pass directories so that renames within them
     * reach storage. Both open and fsync report failure as ErrnoException.
     */
    public static void fsyncFile(File file) throws ErrnoException {
        FileDescriptor descriptor = Os.open(file.getPath(), OsConstants.O_RDONLY, 0);
        try {
            Os.fsync(descriptor);
        } finally {
            Os.close(descriptor);
        }
    }

    /**
     * Reads and fully validates the company's custom category list. It returns an empty array only
     * when neither categories.json nor its .bak or .new siblings exist, so a file caught mid-write
     * still goes through the read.
     */
    public final JSONArray parseCategories(DraftScope scope)
            throws IOException, NoSuchAlgorithmException, JSONException, ConfigException {
        File categories = new File(draftRoot(scope), "categories.json");
        if (!categories.exists()
                && !new File(categories.getPath() + ".bak").exists()
                && !new File(categories.getPath() + ".new").exists()) {
            return new JSONArray();
        }

        byte[] bytes;
        try {
            // The file is read through AtomicFile with a 512 KiB cap. Any failure to read it,
            // including an oversized file, is reported as damage.
            bytes = readLimitedBytes(categories, 512 * 1024);
        } catch (Exception exception) {
            DraftErrors.raise("ERR_DAMAGED", "Local categories are damaged");
            return null;
        }

        JSONObject envelope;
        try {
            envelope = new JSONObject(new String(bytes, Encodings.UTF8));
        } catch (Exception exception) {
            DraftErrors.raise("ERR_DAMAGED", "Local categories are damaged");
            return null;
        }

        // The envelope must have exactly these five keys. A missing or extra key fails in
        // checkExactKeys with ERR_FORMAT, not ERR_DAMAGED.
        checkExactKeys(envelope, new LinkedHashSet<>(Arrays.asList(
                "formatVersion",
                "fixtureSubjectId",
                "companyId",
                "items",
                "sha256"
        )));

        // The hash covers a copy of the envelope without sha256, serialized by canonicalJson. A
        // non-string sha256 becomes null and fails the checks below.
        Object hashValue = envelope.opt("sha256");
        String sha256 = hashValue instanceof String ? (String) hashValue : null;
        JSONObject withoutHash = new JSONObject(envelope.toString());
        withoutHash.remove("sha256");

        // formatVersion must compare equal to Integer 1, and the subject and company must match
        // this scope. This stops one company's file from being read as another's.
        boolean valid = Objects.equals(envelope.opt("formatVersion"), 1)
                && Objects.equals(envelope.opt("fixtureSubjectId"), "ledra-demo-local-v1")
                && Objects.equals(envelope.opt("companyId"), scope.companyId)
                && sha256 != null
                && SHA256_PATTERN.matches(sha256)
                && sha256Hex(canonicalJson(withoutHash)).equals(sha256);
        if (!valid) {
            DraftErrors.raise("ERR_DAMAGED", "Local categories are damaged");
            return null;
        }

        JSONArray items = envelope.optJSONArray("items");
        // At most 100 custom categories are allowed.
        if (items == null || items.length() > 100) {
            DraftErrors.raise("ERR_DAMAGED", "Local categories are damaged");
            return null;
        }

        // Keys must be unique exactly. Labels must be unique after Locale.ROOT lowercasing, so
        // "Fuel" and "fuel" cannot both exist.
        Set<String> keys = new LinkedHashSet<String>();
        Set<String> labels = new LinkedHashSet<String>();
        for (int index = 0; index < items.length(); index++) {
            JSONObject item = items.optJSONObject(index);
            if (item == null) {
                DraftErrors.raise("ERR_DAMAGED", "Local categories are damaged");
                return null;
            }
            checkExactKeys(item, new LinkedHashSet<>(Arrays.asList("key", "label")));
            Object rawKey = item.opt("key");
            String key = rawKey instanceof String ? (String) rawKey : null;
            Object rawLabel = item.opt("label");
            String label = rawLabel instanceof String ? (String) rawLabel : null;
            // Each label must be 1 to 60 characters, not blank, and already trimmed. For example,
            // " Taxi" fails because trimming changes it.
            if (key == null
                    || !CUSTOM_CATEGORY_PATTERN.matches(key)
                    || label == null
                    || StringUtils.isBlank(label)
                    || label.length() > 60
                    || !label.equals(StringUtils.trim(label).toString())
                    || !keys.add(key)
                    || !labels.add(label.toLowerCase(Locale.ROOT))) {
                DraftErrors.raise("ERR_DAMAGED", "Local categories are damaged");
                return null;
            }
        }
        return items;
    }

    /**
     * Wraps parseCategories so that any exception from reading or parsing reaches the caller as
     * ERR_DAMAGED.
     */
    public final JSONArray loadCategories(DraftScope scope) throws ConfigException {
        try {
            return parseCategories(scope);
        } catch (Exception exception) {
            DraftErrors.raise("ERR_DAMAGED", "Local categories are damaged");
            return null;
        }
    }

    // Custom categories are read at most once per record; the holder keeps the loaded list.
    public static final void checkCategoryOwnership(
            boolean validate,
            TextPattern loadedCategories,
            LocalDraftStore store,
            String companyId,
            String categoryKey,
            String categoryLabel
    ) throws JSONException, ConfigException {
        // Built-in keys are checked against the label tables in normalizeRecord. Only custom keys,
        // and only when the caller asks for validation, are looked up in the company's file.
        if (!validate || !CUSTOM_CATEGORY_PATTERN.matches(categoryKey)) return;

        // The first custom key seen loads the file into the holder. Every later key in the same
        // normalizeRecord call reuses that list.
        JSONArray categories = (JSONArray) loadedCategories.value;
        if (categories == null) {
            categories = store.loadCategories(new DraftScope(companyId));
            loadedCategories.value = categories;
        }

        // Takes the first entry whose key matches and requires its label to equal categoryLabel
        // exactly. An unknown custom key leaves match null, which cannot equal the non-null label
        // that normalizeRecord guarantees, so it raises ERR_SCOPE.
        List<JSONObject> entries = new ArrayList<JSONObject>(categories.length());
        for (int index = 0; index < categories.length(); index++) {
            entries.add(categories.getJSONObject(index));
        }
        JSONObject match = null;
        for (JSONObject category : entries) {
            if (Objects.equals(category.getString("key"), categoryKey)) {
                match = category;
                break;
            }
        }
        if (Objects.equals(match != null ? match.getString("label") : null, categoryLabel)) return;
        DraftErrors.raise("ERR_SCOPE", "Category does not belong to company");
    }

    /**
     * Builds a new object that holds only the validated, normalized editable fields and returns
     * it. Every field it reads must be present, even when its value is null. expectedVersion
     * selects the rules, existingReceipt turns on custom-category ownership checks, and pageCount
     * bounds each version-4 item's pageIndex. loadDraftRecord calls it only to validate and
     * discards the result.
     */
    public final JSONObject normalizeRecord(
            JSONObject requested,
            String expectedCompanyId,
            int expectedVersion,
            boolean existingReceipt,
            int pageCount
    ) {
        try {
            JSONObject clean = new JSONObject();
            // Version 3 and later accept the 25-entry table. Version 2 accepts only the 13 base
            // labels.
            Map<String, String> labels = expectedVersion >= 3
                    ? ALL_CATEGORY_LABELS
                    : CATEGORY_LABELS;
            // One holder is created per call, so one request or record never reads the categories
            // file more than once.
            TextPattern loadedCategories = new TextPattern(false);

            // The 160-character limit applies before trimming. Whitespace-only input, such as "
            // ", is stored as null.
            String merchant = readOptionalString(requested, "merchant", 160);
            if (merchant != null) {
                merchant = StringUtils.trim(merchant).toString();
                if (merchant == null || merchant.length() == 0) merchant = null;
            }
            String receiptDate = readOptionalString(requested, "receiptDate", 10);
            String currency = readOptionalString(requested, "currency", 3);
            // Category keys may have 48 characters from version 2 on, which leaves room for
            // "custom:" plus a 36-character UUID, and 32 in version 1.
            String categoryKey = readOptionalString(requested, "categoryKey", expectedVersion >= 2 ? 48 : 32);
            if (receiptDate != null) {
                // The regex fixes the shape and limits years to 2000–2099. The strict
                // parse-and-format round trip then rejects impossible days: "2023-02-30" passes
                // the regex but fails the parse, so it raises ERR_FORMAT.
                boolean dateValid = Pattern.compile("^20[0-9]{2}-(0[1-9]|1[0-2])-([0-2][0-9]|3[01])$")
                        .matcher(receiptDate).matches();
                if (dateValid) {
                    SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                    parser.setLenient(false);
                    try {
                        dateValid = Objects.equals(parser.format(parser.parse(receiptDate)), receiptDate);
                    } catch (Exception exception) {
                        dateValid = false;
                    }
                }
                if (!dateValid) {
                    DraftErrors.raise("ERR_FORMAT", "Invalid receipt date");
                    return null;
                }
            }
            // Only the shape is checked, three uppercase letters. The code is not compared with
            // any list of currencies.
            if (currency != null && !Pattern.compile("^[A-Z]{3}$").matcher(currency).matches()) {
                DraftErrors.raise("ERR_FORMAT", "Invalid currency");
                return null;
            }
            if (categoryKey != null) {
                boolean categoryValid = true;
                // Version 1 allows just these four keys. Version 2 and later allow any key in the
                // label table or any custom key.
                if (expectedVersion == 1) {
                    categoryValid = Arrays.asList("travel", "meals", "office-supplies", "other")
                            .contains(categoryKey);
                } else if (expectedVersion >= 2) {
                    categoryValid = labels.containsKey(categoryKey)
                            || CUSTOM_CATEGORY_PATTERN.matches(categoryKey);
                }
                if (!categoryValid) {
                    DraftErrors.raise("ERR_FORMAT", "Invalid category");
                    return null;
                }
            }

            // Absent values are written as JSONObject.NULL, so the cleaned object always has every
            // key.
            clean.put("merchant", merchant == null ? JSONObject.NULL : merchant);
            clean.put("receiptDate", receiptDate == null ? JSONObject.NULL : receiptDate);
            clean.put("currency", currency == null ? JSONObject.NULL : currency);
            // Amounts must be whole numbers within the JavaScript safe-integer range, or null. A
            // missing key raises ERR_FORMAT instead of defaulting.
            Long totalCents = readNullableLong(requested, "totalCents");
            clean.put("totalCents", totalCents == null ? JSONObject.NULL : totalCents);
            Long gstCents = readNullableLong(requested, "gstCents");
            clean.put("gstCents", gstCents == null ? JSONObject.NULL : gstCents);
            clean.put("categoryKey", categoryKey == null ? JSONObject.NULL : categoryKey);

            // The key is mandatory, but its value may be null, which means no account is chosen
            // yet. A non-null value must be an object with exactly four keys.
            if (!requested.has("accountSelection")) {
                DraftErrors.raise("ERR_FORMAT", "Missing account selection");
                return null;
            }
            Object selectionValue = requested.get("accountSelection");
            if (selectionValue == JSONObject.NULL) {
                clean.put("accountSelection", JSONObject.NULL);
            } else {
                JSONObject selection =
                        selectionValue instanceof JSONObject ? (JSONObject) selectionValue : null;
                if (selection == null) {
                    DraftErrors.raise("ERR_FORMAT", "Invalid account selection");
                    return null;
                }
                checkExactKeys(selection, new LinkedHashSet<>(Arrays.asList(
                        "accountId",
                        "mappingVersion",
                        "reviewedAgainstVersion",
                        "selectionSource"
                )));
                Object accountValue = selection.opt("accountId");
                String accountId = accountValue instanceof String ? (String) accountValue : null;
                if (accountId == null) {
                    DraftErrors.raise("ERR_FORMAT", "Invalid account ID");
                    return null;
                }
                Object mappingValue = selection.opt("mappingVersion");
                String mappingVersion = mappingValue instanceof String ? (String) mappingValue : null;
                if (mappingVersion == null) {
                    DraftErrors.raise("ERR_FORMAT", "Invalid mapping version");
                    return null;
                }
                Object reviewedValue = selection.opt("reviewedAgainstVersion");
                String reviewedVersion =
                        reviewedValue instanceof String ? (String) reviewedValue : null;
                if (reviewedVersion == null) {
                    DraftErrors.raise("ERR_FORMAT", "Invalid catalog review version");
                    return null;
                }
                Object sourceValue = selection.opt("selectionSource");
                String selectionSource = sourceValue instanceof String ? (String) sourceValue : null;
                // The prefixes depend on the company. For demo-harbour the accountId must start
                // with "hbr-acct-" and both version strings with "harbour-coa-". Every other
                // company uses "nth-acct-" and "north-coa-".
                String accountPrefix = expectedCompanyId.equals("demo-harbour") ?
                        "hbr-acct-" : "nth-acct-";
                String versionPrefix = expectedCompanyId.equals("demo-harbour") ?
                        "harbour-coa-" : "north-coa-";
                // Each string is limited to 80 characters, and selectionSource must be the literal
                // "explicit-demo-user". A mismatch is reported as ERR_SCOPE rather than
                // ERR_FORMAT.
                if (!accountId.startsWith(accountPrefix)
                        || accountId.length() > 80
                        || !mappingVersion.startsWith(versionPrefix)
                        || mappingVersion.length() > 80
                        || !reviewedVersion.startsWith(versionPrefix)
                        || reviewedVersion.length() > 80
                        || !Objects.equals(selectionSource, "explicit-demo-user")) {
                    DraftErrors.raise("ERR_SCOPE", "Account selection does not match company");
                    return null;
                }
                // The selection is rebuilt from the checked strings instead of copying the request
                // object.
                clean.put(
                        "accountSelection",
                        new JSONObject()
                                .put("accountId", accountId)
                                .put("mappingVersion", mappingVersion)
                                .put("reviewedAgainstVersion", reviewedVersion)
                                .put("selectionSource", selectionSource)
                );
            }

            // Version 1 records have no label, header text or items, so all of this applies only
            // from version 2.
            if (expectedVersion >= 2) {
                String categoryLabel = readOptionalString(requested, "categoryLabel", 60);
                if (categoryLabel != null) {
                    categoryLabel = StringUtils.trim(categoryLabel).toString();
                    if (categoryLabel != null && categoryLabel.length() == 0) categoryLabel = null;
                }
                String headerText = readOptionalString(requested, "headerText", 1000);
                // A key and a label must appear together or not at all. A key with a null label,
                // for example, is rejected.
                if ((categoryKey == null) != (categoryLabel == null)) {
                    DraftErrors.raise("ERR_FORMAT", "Invalid category label");
                    return null;
                }
                // A built-in key needs its exact table label, so "meals" needs "Meals". A custom
                // key's label is checked next against the company's file, and only when
                // existingReceipt is true.
                if (labels.containsKey(categoryKey)
                        && !Objects.equals(categoryLabel, labels.get(categoryKey))) {
                    DraftErrors.raise("ERR_FORMAT", "Invalid category label");
                    return null;
                }
                if (categoryKey != null) {
                    checkCategoryOwnership(
                            existingReceipt,
                            loadedCategories,
                            this,
                            expectedCompanyId,
                            categoryKey,
                            categoryLabel
                    );
                }
                clean.put("categoryLabel", categoryLabel == null ? JSONObject.NULL : categoryLabel)
                        .put("headerText", headerText == null ? JSONObject.NULL : headerText);

                // items must be a JSON array. An empty array is accepted.
                JSONArray requestedItems = requested.optJSONArray("items");
                if (requestedItems == null) {
                    DraftErrors.raise("ERR_FORMAT", "Invalid receipt items");
                    return null;
                }
                // More than 80 items is a capacity error for version 4 and a format error for
                // older versions.
                if (requestedItems.length() > 80) {
                    throw new ConfigException(
                            expectedVersion == 4 ? "ERR_RECEIPT_CAPACITY" : "ERR_FORMAT",
                            "Too many receipt items"
                    );
                }
                JSONArray cleanItems = new JSONArray();
                for (int index = 0; index < requestedItems.length(); index++) {
                    JSONObject item = requestedItems.optJSONObject(index);
                    if (item == null) {
                        DraftErrors.raise("ERR_FORMAT", "Invalid receipt item");
                        return null;
                    }
                    // The item key set follows the version: 3 uses ITEM_KEYS_V3, 4 uses
                    // ITEM_KEYS_V4, and anything else uses ITEM_KEYS.
                    checkExactKeys(
                            item,
                            expectedVersion == 3
                                    ? ITEM_KEYS_V3
                                    : expectedVersion == 4
                                    ? ITEM_KEYS_V4
                                    : ITEM_KEYS
                    );
                    Object descriptionValue = item.opt("description");
                    String description = descriptionValue instanceof String
                            ? (String) descriptionValue : null;
                    if (description == null) {
                        DraftErrors.raise("ERR_FORMAT", "Invalid item description");
                        return null;
                    }
                    // quantity may be null. Otherwise it must be an integer from 0 to 9999 without
                    // leading zeros, with up to three decimals. "12.5" passes, while "012" and
                    // "10000" fail.
                    String quantity = readOptionalString(item, "quantity", 10);
                    Object sourceValue = item.opt("sourceText");
                    String sourceText = sourceValue instanceof String
                            ? (String) sourceValue : null;
                    if (sourceText == null) {
                        DraftErrors.raise("ERR_FORMAT", "Invalid item source");
                        return null;
                    }
                    // description must contain non-blank text and be at most 160 characters before
                    // trimming. sourceText may be up to 500 characters and is stored untrimmed.
                    if (StringUtils.isBlank(description)
                            || description.length() > 160
                            || sourceText.length() > 500
                            || quantity != null
                            && !Pattern.compile("^(0|[1-9][0-9]{0,3})(\\.[0-9]{1,3})?$")
                            .matcher(quantity).matches()) {
                        DraftErrors.raise("ERR_FORMAT", "Invalid receipt item");
                        return null;
                    }
                    Long unitPriceCents;
                    Long lineTotalCents;
                    Long itemGstCents;
                    // Only description is trimmed. Each amount goes through readNullableLong, so
                    // all three amount keys must be present.
                    JSONObject cleanItem = new JSONObject()
                            .put("description", StringUtils.trim(description).toString())
                            .put("quantity", quantity == null ? JSONObject.NULL : quantity)
                            .put("unitPriceCents", (unitPriceCents = readNullableLong(item, "unitPriceCents")) == null
                                    ? JSONObject.NULL : unitPriceCents)
                            .put("lineTotalCents", (lineTotalCents = readNullableLong(item, "lineTotalCents")) == null
                                    ? JSONObject.NULL : lineTotalCents)
                            .put("gstCents", (itemGstCents = readNullableLong(item, "gstCents")) == null
                                    ? JSONObject.NULL : itemGstCents)
                            .put("sourceText", sourceText);
                    // From version 3, each item carries its own category, with the same key and
                    // label rules as the receipt-level category.
                    if (expectedVersion >= 3) {
                        String itemKey = readOptionalString(item, "categoryKey", 48);
                        String itemLabel = readOptionalString(item, "categoryLabel", 60);
                        if (itemLabel != null) {
                            itemLabel = StringUtils.trim(itemLabel).toString();
                            if (itemLabel != null && itemLabel.length() == 0) itemLabel = null;
                        }
                        // get cannot miss here, because checkExactKeys already required
                        // categorySource. A null value means the item has no category source.
                        Object rawSource = item.get("categorySource");
                        String itemSource;
                        if (rawSource == JSONObject.NULL) {
                            itemSource = null;
                        } else {
                            itemSource = rawSource instanceof String
                                    ? (String) rawSource : null;
                            if (itemSource == null) {
                                DraftErrors.raise("ERR_FORMAT", "Invalid item category source");
                                return null;
                            }
                        }
                        // Both flags must be real JSON booleans. A string such as "true" is
                        // rejected.
                        Object reviewedValue = item.opt("categoryReviewed");
                        boolean itemReviewed = reviewedValue instanceof Boolean
                                ? (Boolean) reviewedValue : false;
                        if (!(reviewedValue instanceof Boolean)) {
                            DraftErrors.raise("ERR_FORMAT", "Invalid item category review");
                            return null;
                        }
                        Object rememberValue = item.opt("rememberCategory");
                        boolean remember = rememberValue instanceof Boolean
                                ? (Boolean) rememberValue : false;
                        if (!(rememberValue instanceof Boolean)) {
                            DraftErrors.raise("ERR_FORMAT", "Invalid item category memory");
                            return null;
                        }
                        // Rejects an item when its key and label are not paired, when the key is
                        // neither built-in nor custom, when a built-in key has the wrong label, or
                        // when an uncategorized item still carries a source, a reviewed flag or a
                        // remember flag.
                        if ((itemKey == null) != (itemLabel == null)
                                || itemKey != null
                                && !labels.containsKey(itemKey)
                                && !CUSTOM_CATEGORY_PATTERN.matches(itemKey)
                                || itemKey != null
                                && labels.containsKey(itemKey)
                                && !Objects.equals(itemLabel, labels.get(itemKey))
                                || itemKey == null
                                && (itemSource != null || itemReviewed || remember)) {
                            DraftErrors.raise("ERR_FORMAT", "Invalid item category");
                            return null;
                        }
                        // A categorized item must name how its category was set: rule, memory or
                        // user.
                        if (itemKey != null) {
                            if (itemSource == null
                                    || !Arrays.asList("rule", "memory", "user").contains(itemSource)) {
                                DraftErrors.raise("ERR_FORMAT", "Invalid item category");
                                return null;
                            }
                        }
                        // An item cannot be remembered unless it was reviewed. For example,
                        // rememberCategory true with categoryReviewed false is rejected.
                        if (remember && !itemReviewed) {
                            DraftErrors.raise("ERR_FORMAT", "Invalid item category");
                            return null;
                        }
                        if (itemKey != null) {
                            checkCategoryOwnership(
                                    existingReceipt,
                                    loadedCategories,
                                    this,
                                    expectedCompanyId,
                                    itemKey,
                                    itemLabel
                            );
                        }
                        cleanItem.put("categoryKey", itemKey == null ? JSONObject.NULL : itemKey);
                        cleanItem.put("categoryLabel", itemLabel == null ? JSONObject.NULL : itemLabel);
                        cleanItem.put("categorySource", itemSource == null ? JSONObject.NULL : itemSource);
                        cleanItem.put("categoryReviewed", itemReviewed);
                        cleanItem.put("rememberCategory", remember);
                    }
                    // Version 4 ties each item to a page. With 3 pages, pageIndex must be a whole
                    // number from 0 to 2.
                    if (expectedVersion == 4) {
                        cleanItem.put(
                                "pageIndex",
                                readLongField(item, "pageIndex", 0, pageCount - 1)
                        );
                    }
                    cleanItems.put(cleanItem);
                }
                clean.put("items", cleanItems);
            }

            return clean;
        } catch (Throwable throwable) {
            // Rethrowing through sneakyThrow lets ConfigException and JSONException leave this
            // method unchanged without appearing in its throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Deletes a file only when its path lies inside the canonical cache directory. Images taken
     * from the files directory are therefore never deleted. A null argument does nothing, and the
     * result of delete is ignored.
     */
    public final void deleteIfInCache(File file) throws IOException {
        if (file == null) return;
        File cache = reactContext.getCacheDir().getCanonicalFile();
        String path = file.getPath();
        // The path is used as given, not canonicalized here. reuseSavedDraft passes files from
        // resolveLocalImage, which are already canonical. The trailing separator stops a sibling
        // such as "cache2" from matching.
        if (path.startsWith(cache.getPath() + File.separator)) {
            file.delete();
        }
    }

    /**
     * Turns a client URI into a regular file under the app's cache or files directory, or raises
     * ERR_IMAGE_SOURCE. Any scheme other than file is refused.
     */
    public final File resolveLocalImage(String rawUri) throws IOException, ConfigException {
        Uri uri = Uri.parse(rawUri);
        if (!Objects.equals(uri.getScheme(), "file")) {
            DraftErrors.raise("ERR_IMAGE_SOURCE", "Only private local images can be saved");
            return null;
        }
        String uriPath = uri.getPath();
        // Canonicalizing resolves ".." segments and symbolic links before the prefix test, so a
        // path cannot appear private while pointing elsewhere.
        File file = new File(uriPath == null ? "" : uriPath).getCanonicalFile();
        boolean inPrivateDirectory = false;
        for (File root : Arrays.asList(
                reactContext.getCacheDir().getCanonicalFile(),
                reactContext.getFilesDir().getCanonicalFile()
        )) {
            // The added separator requires the file to be strictly inside a root. The root
            // directory itself, or a same-prefix sibling, does not match.
            if (file.getPath().startsWith(root.getPath() + File.separator)) {
                inPrivateDirectory = true;
                break;
            }
        }
        if (!inPrivateDirectory || !file.isFile()) {
            DraftErrors.raise("ERR_IMAGE_SOURCE", "Image is outside the app cache or files directory");
            return null;
        }
        return file;
    }

    /**
     * Returns a scope only for the fixed subject id and a company listed in COMPANY_IDS. Anything
     * else, including missing or non-string fields, raises ERR_SCOPE.
     */
    public static DraftScope readScope(JSONObject request) throws ConfigException {
        Object subjectValue = request.opt("fixtureSubjectId");
        String subjectId = subjectValue instanceof String ? (String) subjectValue : null;
        Object companyValue = request.opt("companyId");
        String companyId = companyValue instanceof String ? (String) companyValue : null;
        if (Objects.equals(subjectId, "ledra-demo-local-v1") && companyId != null
                && COMPANY_IDS.contains(companyId)) {
            return new DraftScope(companyId);
        }
        DraftErrors.raise("ERR_SCOPE", "Unknown demo subject or company");
        return null;
    }

    /**
     * Accepts only a String in version-4 UUID form. Numbers and null raise ERR_ID.
     */
    public static String requireId(Object value) throws ConfigException {
        String id = value instanceof String ? (String) value : null;
        if (id != null && UUID_PATTERN.matches(id)) {
            return id;
        }
        DraftErrors.raise("ERR_ID", "Invalid draft or mutation ID");
        return null;
    }

    /**
     * Compares the object's key set with the expected set, ignoring order. A missing key or any
     * extra key, such as an added "notes" field, raises ERR_FORMAT.
     */
    public static void checkExactKeys(JSONObject object, Set<String> expected) throws ConfigException {
        Set<String> actual = new LinkedHashSet<String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            actual.add(keys.next());
        }
        if (!actual.equals(expected)) {
            DraftErrors.raise("ERR_FORMAT", "Unexpected local draft fields");
        }
    }

    /**
     * Requires a JSON number that is finite, whole and within [minimum, maximum]. For example, 3.0
     * returns 3, 2.5 fails the whole-number test, and a number beyond long precision fails the
     * final longValue comparison.
     */
    public static long readLongField(JSONObject object, String key, long minimum, long maximum)
            throws ConfigException {
        Number number = object.opt(key) instanceof Number ? (Number) object.opt(key) : null;
        if (number == null) throw new ConfigException("ERR_FORMAT", "Invalid " + key);
        double value = number.doubleValue();
        if (!Double.isFinite(value)
                || value % 1 != 0
                || value < minimum
                || value > maximum
                || number.longValue() != value) {
            throw new ConfigException("ERR_FORMAT", "Invalid " + key);
        }
        return number.longValue();
    }

    /**
     * The key must be present. An explicit null returns null, and any other value must be a whole
     * Number inside the range below.
     */
    public static Long readNullableLong(JSONObject object, String key)
            throws JSONException, ConfigException {
        if (!object.has(key)) throw new ConfigException("ERR_FORMAT", "Missing " + key);
        Object value = object.get(key);
        if (value == JSONObject.NULL) return null;
        Number number = value instanceof Number ? (Number) value : null;
        if (number == null) throw new ConfigException("ERR_FORMAT", "Invalid " + key);
        double doubleValue = number.doubleValue();
        // Whole numbers within JavaScript's safe integer range
        if (!Double.isFinite(doubleValue)
                || doubleValue % 1 != 0
                || doubleValue > 9.007199254740991E15
                || doubleValue < -9.007199254740991E15) {
            throw new ConfigException("ERR_FORMAT", "Invalid " + key);
        }
        return number.longValue();
    }

    /**
     * The key must be present, null gives null, and a non-string value is rejected. The length
     * limit counts UTF-16 chars, not bytes.
     */
    public static String readOptionalString(JSONObject object, String key, int maximumLength)
            throws JSONException, ConfigException {
        if (!object.has(key)) throw new ConfigException("ERR_FORMAT", "Missing " + key);
        Object value = object.get(key);
        if (value == JSONObject.NULL) return null;
        String string = value instanceof String ? (String) value : null;
        if (string == null) throw new ConfigException("ERR_FORMAT", "Invalid " + key);
        if (string.length() > maximumLength) throw new ConfigException("ERR_FORMAT", key + " is too long");
        return string;
    }

    // Serializes with sorted object keys so that hashes are stable.
    public final String canonicalJson(Object value) throws ConfigException {
        // Keys are sorted with Collections.sort, arrays keep their order, and strings are escaped
        // with JSONObject.quote. {"b":1,"a":[true,null]} becomes {"a":[true,null],"b":1}. Numbers
        // use toString, so Integer 5 gives "5" but Double 5.0 gives "5.0", and the hash then
        // differs.
        if (value == null || value == JSONObject.NULL) return "null";
        if (value instanceof String) return JSONObject.quote((String) value);
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<String>();
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                keys.add(iterator.next());
            }
            Collections.sort(keys);
            StringBuilder builder = new StringBuilder("{");
            for (int index = 0; index < keys.size(); index++) {
                if (index > 0) builder.append(',');
                String key = keys.get(index);
                builder.append(JSONObject.quote(key)).append(':').append(canonicalJson(object.opt(key)));
            }
            return builder.append('}').toString();
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            StringBuilder builder = new StringBuilder("[");
            for (int index = 0; index < array.length(); index++) {
                if (index > 0) builder.append(',');
                builder.append(canonicalJson(array.opt(index)));
            }
            return builder.append(']').toString();
        }
        // Any other value type raises ERR_FORMAT, so only JSON-shaped trees can be hashed.
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        DraftErrors.raise("ERR_FORMAT", "Unsupported request value");
        return null;
    }

    /**
     * Hashes the UTF-8 bytes of the string and formats the 32-byte digest with the same formatter
     * sha256OfFile uses. The two kinds of digest therefore compare with equals.
     */
    public static String sha256Hex(String value)
            throws IOException, NoSuchAlgorithmException {
        return ArrayUtils.joinToString(MessageDigest.getInstance("SHA-256")
                .digest(value.getBytes(Encodings.UTF8)), new HexFormatter(5));
    }

    /**
     * Streams the file in 64 KiB chunks, so even a 20 MiB image is never held in memory whole.
     */
    public static String sha256OfFile(File file)
            throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (FileInputStream stream = new FileInputStream(file)) {
            byte[] buffer = new byte[65536];
            int read;
            while ((read = stream.read(buffer)) >= 0) {
                if (read != 0) digest.update(buffer, 0, read);
            }
        }
        return ArrayUtils.joinToString(digest.digest(), new HexFormatter(5));
    }

    /**
     * Reads through AtomicFile and refuses to grow past maximumBytes. A file of exactly the limit
     * is returned, while one byte more raises ERR_DAMAGED.
     */
    public static byte[] readLimitedBytes(File file, int maximumBytes) throws IOException, ConfigException {
        AtomicFile atomicFile = new AtomicFile(file);
        try (FileInputStream stream = atomicFile.openRead()) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) >= 0) {
                if (read == 0) continue;
                // The check runs before each write, so the buffer never holds more than
                // maximumBytes.
                if (output.size() + read > maximumBytes) {
                    throw new ConfigException("ERR_DAMAGED", "Local metadata is too large");
                }
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        }
    }

    public static void writeMetadata(File file, JSONObject metadata) {
        try {
            byte[] bytes = metadata.toString().getBytes(Encodings.UTF8);
            // Multi-page receipt records get a larger size limit
            boolean receiptRecord = Objects.equals(file.getName(), "record.json")
                    && Objects.equals(metadata.opt("formatVersion"), 4);
            // 4194304 bytes is 4 MiB and 524288 is 512 KiB. These match the caps loadDraftRecord
            // and parseCategories use when reading back, so anything written here can be read.
            if (bytes.length > (receiptRecord ? 4194304 : 524288)) {
                throw new ConfigException(
                        receiptRecord ? "ERR_RECEIPT_CAPACITY" : "ERR_FORMAT",
                        "Draft metadata is too large"
                );
            }
            // AtomicFile writes to a side file and commits it in finishWrite. On any failure
            // failWrite discards that side file, leaving the previous contents in place before the
            // exception is rethrown.
            AtomicFile atomicFile = new AtomicFile(file);
            FileOutputStream stream = atomicFile.startWrite();
            try {
                stream.write(bytes);
                atomicFile.finishWrite(stream);
            } catch (Exception exception) {
                atomicFile.failWrite(stream);
                throw exception;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the immediate subdirectories of a directory and skips plain files. A missing
     * directory yields an empty list rather than an error.
     */
    public static List<File> listStagedDirectories(File directory) throws ConfigException {
        try {
            // A path that exists but is not a directory raises ERR_IO. That ConfigException is not
            // caught by the ErrnoException handler below.
            if (!OsConstants.S_ISDIR(Os.stat(directory.getPath()).st_mode)) {
                throw new ConfigException("ERR_IO", "Local draft directory is unavailable");
            }
        } catch (ErrnoException exception) {
            // Only ENOENT means "nothing yet". Any other stat failure raises ERR_IO.
            if (exception.errno == OsConstants.ENOENT) return Collections.emptyList();
            DraftErrors.raise("ERR_IO", "Local draft directory could not be read");
            return null;
        }
        File[] children = directory.listFiles();
        if (children == null) {
            DraftErrors.raise("ERR_IO", "Local draft directory could not be read");
            return null;
        }
        List<File> directories = new ArrayList<File>();
        for (File child : children) {
            if (child.isDirectory()) directories.add(child);
        }
        return directories;
    }

    /**
     * Reads and fully validates one stored draft, returning the parsed envelope unchanged. The
     * checks run in order: identity, size, version, exact keys, integrity hash, scope, editable
     * fields, history, image metadata and, for version 4, pages. verifyImage adds decoding and
     * content hashing of every image file.
     */
    public final JSONObject loadDraftRecord(
            File directory,
            DraftScope scope,
            String draftId,
            boolean verifyImage
    ) {
        try {
            String expectedCompanyId = scope.companyId;
            // The directory name must equal the requested id, so a renamed directory cannot serve
            // another draft's id.
            if (!directory.isDirectory() || !Objects.equals(directory.getName(), draftId)) {
                DraftErrors.raise("ERR_NOT_FOUND", "Local draft not found");
                return null;
            }
            File recordFile = new File(directory, "record.json");
            byte[] bytes;
            try {
                // 4 MiB is the ceiling for any version. A ConfigException from the size cap passes
                // through as is, and other read errors become ERR_DAMAGED.
                bytes = readLimitedBytes(recordFile, 4194304);
            } catch (ConfigException exception) {
                throw exception;
            } catch (Exception exception) {
                DraftErrors.raise("ERR_DAMAGED", "Draft metadata is missing or damaged");
                return null;
            }
            JSONObject envelope;
            try {
                envelope = new JSONObject(new String(bytes, Encodings.UTF8));
            } catch (Exception exception) {
                DraftErrors.raise("ERR_DAMAGED", "Draft metadata is damaged");
                return null;
            }

            // The version is read before the key check because it chooses both the key set and the
            // size limit.
            long version = readLongField(envelope, "formatVersion", 0, Integer.MAX_VALUE);
            if (!Arrays.asList(1, 2, 3, 4).contains((int) version)) {
                DraftErrors.raise("ERR_VERSION", "Unsupported local draft version");
                return null;
            }
            int expectedVersion = (int) version;
            // Only version 4 may use the full 4 MiB. Older records above 512 KiB are damaged.
            if (expectedVersion < 4 && bytes.length > 512 * 1024) {
                DraftErrors.raise("ERR_DAMAGED", "Local metadata is too large");
                return null;
            }
            // Version 1 is checked against RECORD_KEYS, version 4 against the full set with
            // pages, and versions 2 and 3 against RECORD_KEYS_V2.
            checkExactKeys(
                    envelope,
                    expectedVersion == 1
                            ? RECORD_KEYS
                            : expectedVersion == 4
                            ? RECORD_KEYS_V4
                            : RECORD_KEYS_V2
            );

            // The digest covers every field but recordSha256 in canonical form, so a change to any
            // stored value makes the check fail.
            Object shaValue = envelope.opt("recordSha256");
            String expectedSha = shaValue instanceof String ? (String) shaValue : null;
            JSONObject withoutSha = new JSONObject(envelope.toString());
            withoutSha.remove("recordSha256");
            if (expectedSha == null
                    || !SHA256_PATTERN.matches(expectedSha)
                    || !sha256Hex(canonicalJson(withoutSha)).equals(expectedSha)) {
                DraftErrors.raise("ERR_DAMAGED", "Draft metadata failed integrity check");
                return null;
            }

            // revision runs from 1 to 129, leaving room for at most 128 applied edits.
            int revision = (int) readLongField(envelope, "revision", 1, 129);
            if (!Objects.equals(envelope.opt("fixtureSubjectId"), "ledra-demo-local-v1")
                    || !Objects.equals(envelope.opt("companyId"), expectedCompanyId)
                    || !Objects.equals(envelope.opt("id"), draftId)
                    || !UUID_PATTERN.matches(draftId)) {
                DraftErrors.raise("ERR_SCOPE", "Draft identity does not match this demo company");
                return null;
            }
            // Only version 4 has pages, and it must have between 1 and 8 of them.
            JSONArray pages = expectedVersion == 4 ? envelope.optJSONArray("pages") : null;
            if (expectedVersion == 4 && pages == null) {
                DraftErrors.raise("ERR_DAMAGED", "Draft pages are missing");
                return null;
            }
            if (expectedVersion == 4
                    && (pages.length() < 1 || pages.length() >= 9)) {
                DraftErrors.raise("ERR_DAMAGED", "Invalid page count");
                return null;
            }
            // normalizeRecord works here purely as a validator and throws on bad fields.
            // existingReceipt is false, so custom categories are not looked up in the categories
            // file when a record is loaded.
            normalizeRecord(
                    envelope,
                    expectedCompanyId,
                    expectedVersion,
                    false,
                    pages == null ? 1 : pages.length()
            );
            Object sourceValue = envelope.opt("source");
            String source = sourceValue instanceof String ? (String) sourceValue : null;
            // The primary source must be camera or library. OCR text may be at most 256 KiB in
            // UTF-8, both timestamps must pass isIsoTimestamp, the create mutation id and
            // fingerprint must have the right form, and appliedMutations must be an array.
            if (source == null
                    || !Arrays.asList("camera", "library").contains(source)
                    || !(envelope.opt("ocrText") instanceof String)
                    || envelope.getString("ocrText").getBytes(Encodings.UTF8).length
                    > 262144
                    || !isIsoTimestamp(envelope.opt("createdAt"))
                    || !isIsoTimestamp(envelope.opt("updatedAt"))
                    || !(envelope.opt("createMutationId") instanceof String)
                    || !UUID_PATTERN.matches(envelope.getString("createMutationId"))
                    || !(envelope.opt("createFingerprint") instanceof String)
                    || !SHA256_PATTERN.matches(envelope.getString("createFingerprint"))
                    || envelope.optJSONArray("appliedMutations") == null) {
                DraftErrors.raise("ERR_DAMAGED", "Draft metadata is incomplete");
                return null;
            }

            JSONArray mutations = envelope.getJSONArray("appliedMutations");
            // One entry per revision after the first. Revision 4, for example, needs exactly 3
            // entries.
            if (mutations.length() != revision - 1) {
                DraftErrors.raise("ERR_DAMAGED", "Draft edit history is damaged");
                return null;
            }
            // Entries must carry revisions 2, 3, 4… in order, since entry index i must hold
            // revision i + 2, and no mutation id may repeat.
            Set<String> mutationIds = new LinkedHashSet<String>();
            for (int index = 0; index < mutations.length(); index++) {
                JSONObject entry = mutations.optJSONObject(index);
                if (entry == null) {
                    DraftErrors.raise("ERR_DAMAGED", "Draft edit history is damaged");
                    return null;
                }
                checkExactKeys(entry, new LinkedHashSet<>(Arrays.asList("id", "fingerprint", "revision")));
                if (!(entry.opt("id") instanceof String)
                        || !UUID_PATTERN.matches(entry.getString("id"))
                        || !(entry.opt("fingerprint") instanceof String)
                        || !SHA256_PATTERN.matches(entry.getString("fingerprint"))
                        || readLongField(entry, "revision", 2, 129) != index + 2
                        || !mutationIds.add(entry.getString("id"))) {
                    DraftErrors.raise("ERR_DAMAGED", "Draft edit history is damaged");
                    return null;
                }
            }

            JSONObject image = envelope.optJSONObject("image");
            if (image == null) {
                DraftErrors.raise("ERR_DAMAGED", "Draft image metadata is missing");
                return null;
            }
            checkExactKeys(image, new LinkedHashSet<>(Arrays.asList("relativeName", "mimeType", "byteLength", "sha256")));
            Object relativeNameValue = image.opt("relativeName");
            String relativeName = relativeNameValue instanceof String
                    ? (String) relativeNameValue : null;
            if (relativeName == null) {
                DraftErrors.raise("ERR_DAMAGED", "Invalid image name");
                return null;
            }
            Object mimeTypeValue = image.opt("mimeType");
            String mimeType = mimeTypeValue instanceof String ? (String) mimeTypeValue : null;
            // The name is fixed to receipt.jpg or receipt.png, and the MIME type must agree with
            // the extension.
            if (!relativeName.equals("receipt.jpg") && !relativeName.equals("receipt.png")
                    || relativeName.equals("receipt.jpg") && !Objects.equals(mimeType, "image/jpeg")
                    || relativeName.equals("receipt.png") && !Objects.equals(mimeType, "image/png")) {
                DraftErrors.raise("ERR_DAMAGED", "Invalid image format");
                return null;
            }
            long byteLength = readLongField(image, "byteLength", 1, 20971520L);
            Object imageShaValue = image.opt("sha256");
            String expectedImageSha = imageShaValue instanceof String
                    ? (String) imageShaValue : null;
            File imageFile = new File(directory, relativeName);
            // The recorded byteLength must equal the file's actual size. This cheap check runs
            // even when verifyImage is false.
            if (byteLength < 1
                    || byteLength > 20971520L
                    || !imageFile.isFile()
                    || imageFile.length() != byteLength
                    || expectedImageSha == null
                    || !SHA256_PATTERN.matches(expectedImageSha)) {
                DraftErrors.raise("ERR_DAMAGED", "Draft image is missing or damaged");
                return null;
            }
            // detectImageMime always names the primary file receipt.jpg or receipt.png, so the
            // stored name, MIME type and content hash all have to agree with the file's bytes.
            if (verifyImage) {
                Pair<String, String> detected = detectImageMime(imageFile, false);
                if (!Objects.equals(detected.getFirst(), relativeName)
                        || !Objects.equals(detected.getSecond(), mimeType)
                        || !sha256OfFile(imageFile).equals(expectedImageSha)) {
                    DraftErrors.raise("ERR_DAMAGED", "Draft image failed integrity check");
                    return null;
                }
            }

            if (pages != null) {
                long totalBytes = 0;
                for (int index = 0; index < pages.length(); index++) {
                    JSONObject page = pages.optJSONObject(index);
                    if (page == null) {
                        DraftErrors.raise("ERR_DAMAGED", "Invalid receipt page");
                        return null;
                    }
                    checkExactKeys(page, PAGE_KEYS_V4);
                    if (readLongField(page, "index", 0, 7) != index) {
                        DraftErrors.raise("ERR_DAMAGED", "Receipt pages are out of order");
                        return null;
                    }
                    Object pageSourceValue = page.opt("source");
                    String pageSource = pageSourceValue instanceof String
                            ? (String) pageSourceValue : null;
                    Object pageOcrValue = page.opt("ocrText");
                    String pageOcr = pageOcrValue instanceof String
                            ? (String) pageOcrValue : null;
                    if (!Arrays.asList("camera", "library").contains(pageSource)
                            || pageOcr == null
                            || pageOcr.getBytes(Encodings.UTF8).length > 262144) {
                        DraftErrors.raise("ERR_DAMAGED", "Invalid receipt page");
                        return null;
                    }
                    JSONObject pageImage = page.optJSONObject("image");
                    if (pageImage == null) {
                        DraftErrors.raise("ERR_DAMAGED", "Invalid page image");
                        return null;
                    }
                    checkExactKeys(pageImage, new LinkedHashSet<>(Arrays.asList("relativeName", "mimeType", "byteLength", "sha256")));
                    String pageMime = pageImage.opt("mimeType") instanceof String
                            ? (String) pageImage.opt("mimeType") : null;
                    String pageName;
                    // Page 0 reuses the primary name, and later pages are named by index. A PNG at
                    // index 2 must be "page-02.png".
                    if (Objects.equals(pageMime, "image/jpeg")) {
                        pageName = index == 0
                                ? "receipt.jpg"
                                : String.format(Locale.ROOT, "page-%02d.jpg", index);
                    } else if (Objects.equals(pageMime, "image/png")) {
                        pageName = index == 0
                                ? "receipt.png"
                                : String.format(Locale.ROOT, "page-%02d.png", index);
                    } else {
                        DraftErrors.raise("ERR_DAMAGED", "Invalid page image format");
                        return null;
                    }
                    if (!Objects.equals(pageImage.opt("relativeName"), pageName)) {
                        DraftErrors.raise("ERR_DAMAGED", "Invalid page image name");
                        return null;
                    }
                    long pageBytes = readLongField(pageImage, "byteLength", 1, 20971520L);
                    String pageSha = pageImage.opt("sha256") instanceof String
                            ? (String) pageImage.opt("sha256") : null;
                    File pageFile = new File(directory, pageName);
                    if (pageSha == null
                            || !SHA256_PATTERN.matches(pageSha)
                            || !pageFile.isFile()
                            || pageFile.length() != pageBytes) {
                        DraftErrors.raise("ERR_DAMAGED", "Draft page image is missing or damaged");
                        return null;
                    }
                    // The running total is capped at 80 MiB across all pages, even though each
                    // page alone may be up to 20 MiB.
                    totalBytes += pageBytes;
                    if (totalBytes > 80L * 1024 * 1024) {
                        DraftErrors.raise("ERR_DAMAGED", "Draft images exceed the total limit");
                        return null;
                    }
                    // Page 0 must duplicate the top-level image metadata, source and OCR text.
                    // canonicalJson makes the metadata comparison ignore key order.
                    if (index == 0 && (
                            !Objects.equals(canonicalJson(pageImage), canonicalJson(image))
                                    || !Objects.equals(pageSource, source)
                                    || !pageOcr.equals(envelope.getString("ocrText")))) {
                        DraftErrors.raise("ERR_DAMAGED", "Primary image and first page differ");
                        return null;
                    }
                    // Only the MIME type and hash are checked for pages, since each page's name is
                    // already fixed by its index.
                    if (verifyImage) {
                        Pair<String, String> pageDetected = detectImageMime(pageFile, false);
                        if (!Objects.equals(pageDetected.getSecond(), pageMime)
                                || !sha256OfFile(pageFile).equals(pageSha)) {
                            DraftErrors.raise("ERR_DAMAGED", "Draft page image failed integrity check");
                            return null;
                        }
                    }
                }
            }

            return envelope;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Handles a retried create whose draft was already saved. The stored record must have the same
     * mutation id and fingerprint and still be at revision 1. Each source image that can still be
     * resolved must hash to the stored value. The client view is then returned, and the source
     * files in the cache are removed.
     */
    public final String reuseSavedDraft(
            DraftScope scope,
            File directory,
            String draftId,
            String mutationId,
            String fingerprint,
            String imageUri,
            JSONArray pages
    ) throws IOException, NoSuchAlgorithmException, JSONException, ConfigException {
        // verifyImage is true, so the saved images are fully re-checked before the retry is
        // accepted.
        JSONObject record = loadDraftRecord(directory, scope, draftId, true);
        if (!Objects.equals(record.opt("createMutationId"), mutationId)
                || !Objects.equals(record.opt("createFingerprint"), fingerprint)) {
            DraftErrors.raise("ERR_CONFLICT", "This save ID was already used for different details");
            return null;
        }
        // A record that has been edited since creation cannot answer a create retry.
        if (record.getInt("revision") != 1) {
            DraftErrors.raise("ERR_CONFLICT", "A later edit exists; reload the local draft");
            return null;
        }
        List<String> expectedImageUris;
        // Without pages the request has a single image. With pages, one URI is collected per page
        // in index order.
        if (pages == null) {
            expectedImageUris = Collections.singletonList(imageUri);
        } else {
            expectedImageUris = new ArrayList<String>(pages.length());
            for (int index = 0; index < pages.length(); index++) {
                expectedImageUris.add(pages.getJSONObject(index).getString("imageUri"));
            }
        }
        // Page metadata is compared only when the request has pages, so a page-less retry is
        // matched against the primary image alone.
        JSONArray recordPages = pages == null ? null : record.getJSONArray("pages");
        if (recordPages != null && recordPages.length() != expectedImageUris.size()) {
            DraftErrors.raise("ERR_CONFLICT", "Saved page count changed during save retry");
            return null;
        }
        List<File> filesToDelete = new ArrayList<File>();
        for (int index = 0; index < expectedImageUris.size(); index++) {
            File file = null;
            try {
                // A source that can no longer be resolved, for example one already deleted, is
                // skipped rather than failing the retry.
                file = resolveLocalImage(expectedImageUris.get(index));
            } catch (Exception ignored) { }
            JSONObject expectedImage = recordPages == null
                    ? record.getJSONObject("image")
                    : recordPages.getJSONObject(index).getJSONObject("image");
            // A source that still exists must be within 20 MiB and hash to the saved image for the
            // same index.
            if (file != null && (
                    file.length() > 20971520L
                            || !sha256OfFile(file).equals(expectedImage.getString("sha256")))
            ) {
                DraftErrors.raise("ERR_CONFLICT", "The image changed during save retry");
                return null;
            }
            // Null entries are kept; deleteIfInCache ignores them.
            filesToDelete.add(file);
        }
        // The response is built before anything is deleted, so a failure here leaves the source
        // images in place.
        String response = withImageUris(directory, record);
        for (File file : filesToDelete) deleteIfInCache(file);
        return response;
    }

    /**
     * Returns a copy without the history and integrity fields, with file URIs added for the
     * primary image and, in version 4, each page.
     */
    public static String withImageUris(File directory, JSONObject record) throws JSONException {
        JSONObject result = new JSONObject(record.toString());
        result.remove("createMutationId");
        result.remove("createFingerprint");
        result.remove("appliedMutations");
        result.remove("recordSha256");
        JSONObject image = record.getJSONObject("image");
        result.put(
                "imageUri",
                Uri.fromFile(new File(directory, image.getString("relativeName"))).toString()
        );
        if (record.getInt("formatVersion") == 4) {
            JSONArray pages = result.getJSONArray("pages");
            for (int index = 0; index < pages.length(); index++) {
                JSONObject page = pages.getJSONObject(index);
                page.put(
                        "imageUri",
                        Uri.fromFile(new File(
                                directory,
                                page.getJSONObject("image").getString("relativeName")
                        )).toString()
                );
            }
        }
        return result.toString();
    }

    /**
     * Produces a list-view summary of a record. It drops bookkeeping, OCR and source, replaces
     * pages and items with pageCount and itemCount, and, for version 1 records only, drops
     * formatVersion.
     */
    public static JSONObject stripStoredMetadata(JSONObject record) throws JSONException {
        JSONObject clean = new JSONObject(record.toString());
        clean.remove("createMutationId");
        clean.remove("createFingerprint");
        clean.remove("appliedMutations");
        clean.remove("recordSha256");
        clean.remove("ocrText");
        clean.remove("source");
        if (record.getInt("formatVersion") == 4) {
            clean.put("pageCount", record.getJSONArray("pages").length());
            clean.remove("pages");
        }
        // Version 1 records have no items, so they get no itemCount.
        if (record.getInt("formatVersion") >= 2) {
            clean.put("itemCount", record.getJSONArray("items").length());
            clean.remove("headerText");
            clean.remove("items");
        } else {
            clean.remove("formatVersion");
        }
        return clean;
    }

    /**
     * Accepts only UTC timestamps to the second with a trailing Z and a year from 2000 to 2099.
     */
    public static boolean isIsoTimestamp(Object value) {
        String timestamp = value instanceof String ? (String) value : null;
        if (timestamp == null
                || !Pattern.compile(
                        "^20[0-9]{2}-[0-9]{2}-[0-9]{2}T[0-9]{2}:[0-9]{2}:[0-9]{2}Z$"
                ).matcher(timestamp).matches()) {
            return false;
        }
        SimpleDateFormat parser =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        parser.setLenient(false);
        // The strict parse-and-format round trip rejects values that the regex lets through, such
        // as month 13 or hour 24.
        try {
            return Objects.equals(parser.format(parser.parse(timestamp)), timestamp);
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Returns (receipt.jpg or receipt.png, MIME type) for a JPEG or PNG file that passes size,
     * signature, dimension and decode checks. existingReceipt changes only the error codes of the
     * size limits, to ERR_RECEIPT_CAPACITY.
     */
    public static Pair<String, String> detectImageMime(File imageFile, boolean existingReceipt) {
        try {
            // A file must be at least 4 bytes, so any file under 4 bytes fails here.
            if (!imageFile.isFile() || imageFile.length() < 4) {
                DraftErrors.raise("ERR_IMAGE_FILE", "Image is empty or over 20 MiB");
                return null;
            }
            // 20971520 bytes is 20 MiB, the same per-image ceiling used when images are copied and
            // loaded.
            if (imageFile.length() > 20971520L) {
                throw new ConfigException(
                        existingReceipt ? "ERR_RECEIPT_CAPACITY" : "ERR_IMAGE_FILE",
                        "Image is over 20 MiB"
                );
            }
            // Loops until 8 bytes are read or the stream ends. A short file leaves the remaining
            // bytes at zero.
            byte[] signature = new byte[8];
            try (FileInputStream signatureStream = new FileInputStream(imageFile)) {
                int total = 0;
                while (total < signature.length) {
                    int read = signatureStream.read(
                            signature,
                            total,
                            signature.length - total
                    );
                    if (read < 0) break;
                    if (read != 0) total += read;
                }
            }
            // JPEG is recognized by its first three bytes and PNG by all eight. A file matching
            // neither is refused.
            boolean jpeg = (signature[0] & 255) == 255
                    && (signature[1] & 255) == 216
                    && (signature[2] & 255) == 255;
            boolean png = Arrays.equals(signature, new byte[] {
                    (byte) 137, 80, 78, 71, 13, 10, 26, 10
            });
            if (!jpeg && !png) {
                DraftErrors.raise("ERR_IMAGE_FORMAT", "Choose a JPEG or PNG image");
                return null;
            }
            // inJustDecodeBounds reads only the header. The MIME type the decoder reports must
            // agree with the signature, and both dimensions must be positive.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getPath(), bounds);
            String expectedMime = jpeg ? "image/jpeg" : "image/png";
            if (!Objects.equals(bounds.outMimeType, expectedMime)
                    || bounds.outWidth < 1
                    || bounds.outHeight < 1) {
                DraftErrors.raise("ERR_IMAGE_FORMAT", "Image format or dimensions are invalid");
                return null;
            }
            // The product is taken as a long so large dimensions cannot overflow int. 8000×5000 is
            // exactly 40,000,000 and passes, while 8001×5000 fails.
            if ((long) bounds.outWidth * bounds.outHeight > 40000000L) {
                throw new ConfigException(
                        existingReceipt ? "ERR_RECEIPT_CAPACITY" : "ERR_IMAGE_FORMAT",
                        "Image exceeds 40 MP"
                );
            }
            // Decode a downsampled copy to make sure the image is readable
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // Scales by the longer side over 1024. A 4000×3000 image gives 4000/1024 = 3, while
            // anything under 2048 pixels on its longer side gives 1. RGB_565 keeps this test
            // decode small.
            int sampleSize = Math.max(bounds.outWidth, bounds.outHeight) / 1024;
            decodeOptions.inSampleSize = Math.max(1, sampleSize);
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), decodeOptions);
            if (bitmap == null) {
                DraftErrors.raise("ERR_IMAGE_FORMAT", "Image cannot be decoded");
                return null;
            }
            // Only decodability matters, so the bitmap is released straight away.
            bitmap.recycle();
            return new Pair<>(jpeg ? "receipt.jpg" : "receipt.png", expectedMime);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Copies a validated image into imageDirectory while hashing it, and returns its name, MIME
     * type, size and digest. Page 0 keeps the receipt name from detectImageMime, and later pages
     * become page-NN with the detected extension.
     */
    public static ImageRecord copyImageFile(
            File sourceFile,
            File imageDirectory,
            int pageIndex,
            boolean existingReceipt
    ) {
        try {
            Pair<String, String> detected = detectImageMime(sourceFile, existingReceipt);
            String relativeName = detected.getFirst();
            String mimeType = detected.getSecond();
            if (pageIndex != 0) {
                relativeName = String.format(
                        Locale.ROOT,
                        "page-%02d.%s",
                        pageIndex,
                        Objects.equals(mimeType, "image/jpeg") ? "jpg" : "png"
                );
            }
            File targetFile = new File(imageDirectory, relativeName);
            long byteLength;
            String digest;
            // The copy and the hash are computed in one pass, so the digest describes exactly the
            // bytes written.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            try (FileInputStream input = new FileInputStream(sourceFile);
                 FileOutputStream output = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[65536];
                byteLength = 0;
                int read;
                while ((read = input.read(buffer)) >= 0) {
                    if (read == 0) continue;
                    byteLength += read;
                    // The cap is enforced during the copy as well, in case the source grows after
                    // detection.
                    if (byteLength > 20971520L) {
                        throw new ConfigException(
                                existingReceipt ? "ERR_RECEIPT_CAPACITY" : "ERR_IMAGE_FILE",
                                "Image is over 20 MiB"
                        );
                    }
                    output.write(buffer, 0, read);
                    messageDigest.update(buffer, 0, read);
                }
                // The copy is synced to storage before it is closed, so record metadata written
                // later never refers to unsynced bytes.
                output.getFD().sync();
            }
            // The copied length must equal the source length. A mismatch means the source changed
            // between detection and copy.
            if (byteLength != sourceFile.length() || byteLength < 1) {
                DraftErrors.raise("ERR_IMAGE_FILE", "Image changed during copying");
                return null;
            }
            // The copy is re-detected, and the source is then re-hashed against the copy's digest.
            // Both catch a source file rewritten while the copy was running.
            Pair<String, String> copiedDetection = detectImageMime(targetFile, existingReceipt);
            if (!Objects.equals(copiedDetection.getSecond(), mimeType)) {
                DraftErrors.raise("ERR_IMAGE_FORMAT", "Image changed during copying");
                return null;
            }
            digest = ArrayUtils.joinToString(messageDigest.digest(), new HexFormatter(5));
            if (!sha256OfFile(sourceFile).equals(digest)) {
                DraftErrors.raise("ERR_IMAGE_FILE", "Image changed during copying");
                return null;
            }
            return new ImageRecord(byteLength, relativeName, mimeType, digest);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Emits exactly the four image keys that loadDraftRecord demands.
     */
    public static JSONObject imageRecordToJson(ImageRecord image) throws JSONException {
        return new JSONObject()
                .put("relativeName", image.relativeName)
                .put("mimeType", image.mimeType)
                .put("byteLength", image.byteLength)
                .put("sha256", image.sha256);
    }

    /**
     * Emits exactly the PAGE_KEYS_V4 shape that loadDraftRecord checks for stored pages.
     */
    public static JSONObject pageToJson(
            int index,
            JSONObject image,
            String source,
            String ocrText
    ) throws JSONException {
        return new JSONObject()
                .put("index", index)
                .put("image", image)
                .put("source", source)
                .put("ocrText", ocrText);
    }

    /**
     * Checks the pages array of a create request and returns it unchanged. Page files themselves
     * are not opened here.
     */
    public static JSONArray validateRequestPages(
            JSONObject request,
            String imageUri,
            String source,
            String ocrText
    ) throws ConfigException {
        JSONArray pages = request.optJSONArray("pages");
        if (pages == null) {
            DraftErrors.raise("ERR_FORMAT", "Invalid receipt pages");
            return null;
        }
        int pageCount = pages.length();
        // Between 1 and 8 pages are allowed. Zero or nine or more pages raise
        // ERR_RECEIPT_CAPACITY.
        if (pageCount < 1 || pageCount >= 9) {
            DraftErrors.raise("ERR_RECEIPT_CAPACITY", "Receipt needs 1 to 8 pages");
            return null;
        }
        for (int index = 0; index < pages.length(); index++) {
            JSONObject page = pages.optJSONObject(index);
            if (page == null) {
                DraftErrors.raise("ERR_FORMAT", "Invalid receipt page");
                return null;
            }
            checkExactKeys(page, PAGE_REQUEST_KEYS);
            // Pages must be listed with index equal to their position, so [1, 0] is rejected.
            if (readLongField(page, "index", 0, 7) != index) {
                DraftErrors.raise("ERR_FORMAT", "Receipt pages are out of order");
                return null;
            }
            Object pageUriValue = page.opt("imageUri");
            String pageUri = pageUriValue instanceof String ? (String) pageUriValue : null;
            Object pageSourceValue = page.opt("source");
            String pageSource = pageSourceValue instanceof String ? (String) pageSourceValue : null;
            Object pageOcrValue = page.opt("ocrText");
            String pageOcr = pageOcrValue instanceof String ? (String) pageOcrValue : null;
            if (pageUri == null
                    || pageUri.length() == 0
                    || !Arrays.asList("camera", "library").contains(pageSource)
                    || pageOcr == null) {
                DraftErrors.raise("ERR_FORMAT", "Invalid receipt page");
                return null;
            }
            if (pageOcr.getBytes(Encodings.UTF8).length > 262144) {
                DraftErrors.raise("ERR_RECEIPT_CAPACITY", "Receipt page text exceeds 256 KiB");
                return null;
            }
            // Page 0 must repeat the top-level imageUri, source and ocrText exactly, matching the
            // record rule that page 0 equals the primary image.
            if (index == 0 && (!pageUri.equals(imageUri)
                    || !Objects.equals(pageSource, source)
                    || !pageOcr.equals(ocrText))) {
                DraftErrors.raise("ERR_FORMAT", "Primary image must match the first page");
                return null;
            }
        }
        return pages;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site the compiler infers T as an unchecked type, and the cast is erased, so
        // the original exception is thrown as is. The RuntimeException return type lets callers
        // write "throw sneakyThrow(t)" so the compiler sees that the path ends.
        throw (T) thrown;
    }
}
