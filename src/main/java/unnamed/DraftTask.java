/*
 * Runs one local-draft operation per task object, chosen by an integer kind: suggesting categories
 * from past drafts, saving the currency setting, inspecting an image, creating or editing a draft,
 * listing drafts, recovering staged drafts, and listing or adding custom categories. Each draft
 * operation parses the JSON payload, checks that its keys are exactly the allowed set, and
 * resolves a DraftScope before reaching the store's files. Every operation that reads or writes
 * draft or category files runs inside synchronized (LocalDraftStore.LOCK), so within this process
 * these steps never interleave. Kinds 1 and 2 skip the lock. Failures surface as ConfigException
 * codes, rethrown unchecked through rethrow.
 */
package unnamed;

import android.content.Context;
import android.system.ErrnoException;
import android.system.Os;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task2 entry point whose invoke dispatches on kind. Creation, editing and recovery live in
 * private helpers; the other kinds are handled inline.
 */
public final class DraftTask implements Task2 {
    /**
     * 0 suggests categories, 1 saves currency, 2 inspects an image, 3 creates, 4 edits, 5 lists
     * drafts, 6 recovers, 7 lists categories, and any other value adds a custom category.
     */
    public final int kind;

    public final LocalDraftsModule module;

    /**
     * Raw request text: a JSON object for the draft and category kinds, a bare currency code for
     * kind 1, and an image URI for kind 2.
     */
    public final String payload;

    /**
     * Creates a draft and keeps the call idempotent. An existing record, or a leftover staged
     * copy, is handed to reuseSavedDraft. Otherwise images are copied into a staging directory,
     * record.json is written and checked there, and the directory is renamed into the records
     * folder in a single step.
     */
    private final Object createDraft() {
        try {
            LocalDraftStore draftStore = LocalDraftsModule.requireContext(module);
            String request = payload;
            String result;
            synchronized (LocalDraftStore.LOCK) {
                // The character count is checked first so a huge string is rejected before it is
                // encoded. The byte check below still matters: 3,000,000 two-byte characters pass
                // here but encode to 6,000,000 bytes, which exceeds 4 MiB.
                if (request.length() > 4194304) {
                    throw new ConfigException("ERR_RECEIPT_CAPACITY", "Draft request is too large");
                }
                byte[] bytes = request.getBytes(Encodings.UTF8);
                if (bytes.length > 4194304) {
                    throw new ConfigException("ERR_RECEIPT_CAPACITY", "Draft request is too large");
                }
                JSONObject requestJson = new JSONObject(request);
                // A missing formatVersion means version 1. A present one is read with the bounds 2
                // and 4. Only version 4 may use the full 4 MiB; versions 1–3 stop at 512 KiB.
                int formatVersion = requestJson.has("formatVersion") ? (int) LocalDraftStore.readLongField(requestJson, "formatVersion", 2L, 4L) : 1;
                if (formatVersion < 4 && bytes.length > 524288) {
                    throw new ConfigException("ERR_FORMAT", "Draft request is too large");
                }
                // The allowed key set depends on version: 1 uses CREATE_REQUEST_KEYS, 4 uses
                // CREATE_REQUEST_KEYS_V4, and 2 or 3 use CREATE_REQUEST_KEYS_V2.
                LocalDraftStore.checkExactKeys(requestJson, formatVersion != 1 ? formatVersion != 4 ? LocalDraftStore.CREATE_REQUEST_KEYS_V2 : LocalDraftStore.CREATE_REQUEST_KEYS_V4 : LocalDraftStore.CREATE_REQUEST_KEYS);
                DraftScope scope = LocalDraftStore.readScope(requestJson);
                // Staged drafts from interrupted earlier creates are promoted before any existence
                // checks, so those checks see their final state.
                draftStore.promoteAllStaged(scope);
                String id = LocalDraftStore.requireId(requestJson.opt("id"));
                String mutationId = LocalDraftStore.requireId(requestJson.opt("mutationId"));
                // For a create, the draft ID doubles as the mutation ID. A request where they
                // differ is refused, so editDraft can later tell a create replay apart from an
                // edit.
                if (!id.equals(mutationId)) {
                    throw new ConfigException("ERR_ID", "Create ID and mutation ID must match");
                }
                String ocrText = null;
                Object sourceValue = requestJson.opt("source");
                String source = sourceValue instanceof String ? (String) sourceValue : null;
                Object imageUriValue = requestJson.opt("imageUri");
                String imageUri = imageUriValue instanceof String ? (String) imageUriValue : null;
                Object ocrTextValue = requestJson.opt("ocrText");
                if (ocrTextValue instanceof String) {
                    ocrText = (String) ocrTextValue;
                }
                // Source must be exactly "camera" or "library", and imageUri and ocrText must both
                // be JSON strings. A missing value or any other type fails here.
                if (source == null || !ArraySets.of(new String[]{"camera", "library"}).contains(source) || imageUri == null || ocrText == null) {
                    throw new ConfigException("ERR_FORMAT", "Invalid scan details");
                }
                byte[] ocrBytes = ocrText.getBytes(Encodings.UTF8);
                if (ocrBytes.length > 262144) {
                    // The error code depends on version: version 4 requests get
                    // ERR_RECEIPT_CAPACITY, older ones ERR_FORMAT, for the same 256 KiB limit.
                    throw new ConfigException(formatVersion == 4 ? "ERR_RECEIPT_CAPACITY" : "ERR_FORMAT", "Receipt text exceeds 256 KiB");
                }
                // Only version 4 carries a pages array. For older versions the page count passed
                // to normalizeRecord is 1.
                JSONArray pages = formatVersion == 4 ? LocalDraftStore.validateRequestPages(requestJson, imageUri, source, ocrText) : null;
                JSONObject fields = draftStore.normalizeRecord(requestJson, scope.companyId, formatVersion, true, pages != null ? pages.length() : 1);
                // The fingerprint hashes every input that defines this create. A repeated create
                // with identical details yields the same hash, and it is stored as
                // createFingerprint in a new record. formatVersion joins the hash only from
                // version 3, and pages only in version 4.
                JSONObject fingerprintInput = new JSONObject().put("scope", "ledra-demo-local-v1/".concat(scope.companyId)).put("id", id).put("mutationId", mutationId).put("source", source).put("imageUri", imageUri).put("ocrText", ocrText).put("fields", fields);
                if (formatVersion >= 3) {
                    fingerprintInput.put("formatVersion", formatVersion);
                }
                if (pages != null) {
                    fingerprintInput.put("pages", pages);
                }
                String fingerprint = LocalDraftStore.sha256Hex(draftStore.canonicalJson(fingerprintInput));
                File recordDir = new File(draftStore.recordsDir(scope), id);
                // An existing directory for this ID means the draft was already created.
                // reuseSavedDraft receives the new fingerprint and settles the request without
                // writing a second copy.
                if (recordDir.exists()) {
                    result = draftStore.reuseSavedDraft(scope, recordDir, id, mutationId, fingerprint, imageUri, pages);
                } else {
                    File stagingRoot = new File(draftStore.draftRoot(scope), ".staging");
                    File stagingDir = new File(stagingRoot, id);
                    // A leftover staged copy of this draft is promoted before deciding whether it already exists.
                    if (stagingDir.exists()) {
                        draftStore.promoteStagedDraft(scope, stagingDir);
                    }
                    // Checked again because promoting the staged copy may have just produced the
                    // record directory.
                    if (recordDir.exists()) {
                        result = draftStore.reuseSavedDraft(scope, recordDir, id, mutationId, fingerprint, imageUri, pages);
                    } else {
                        // The limit counts existing record directories. With 500 already present,
                        // the 501st create is refused.
                        if (LocalDraftStore.listStagedDirectories(draftStore.recordsDir(scope)).size() >= 500) {
                            throw new ConfigException("ERR_CAPACITY", "This demo company has reached 500 local drafts");
                        }
                        List<File> images;
                        // Single-image drafts resolve the top-level imageUri. Version 4 resolves
                        // each page's imageUri in page order, so images.get(i) lines up with page
                        // i.
                        if (pages == null) {
                            images = ListUtils.singleton(draftStore.resolveLocalImage(imageUri));
                        } else {
                            IndexRange indices = IndexRanges.until(0, pages.length());
                            ArrayList<File> pageImages = new ArrayList<>(CollectionSizes.sizeOrDefault(indices, 10));
                            IndexRangeIterator iterator = indices.iterator();
                            while (iterator.hasNext) {
                                String pageImageUri = pages.getJSONObject(iterator.nextInt()).getString("imageUri");
                                pageImages.add(draftStore.resolveLocalImage(pageImageUri));
                            }
                            images = pageImages;
                        }
                        if (pages != null) {
                            // Sizes are checked on the source files before anything is copied.
                            // Example: four 20 MiB pages total exactly 80 MiB and pass, and a
                            // fifth page of any size then fails.
                            long totalBytes = 0;
                            for (File image : images) {
                                if (image.length() > 20971520) {
                                    throw new ConfigException("ERR_RECEIPT_CAPACITY", "Receipt page exceeds 20 MiB");
                                }
                                totalBytes += image.length();
                                if (totalBytes > 83886080) {
                                    throw new ConfigException("ERR_RECEIPT_CAPACITY", "Receipt images exceed 80 MiB");
                                }
                            }
                        }
                        if (!stagingRoot.exists() && !stagingRoot.mkdirs()) {
                            throw new ConfigException("ERR_IO", "Cannot create staging directory");
                        }
                        // mkdir returns false when the directory already exists, so a staging
                        // directory still present after promotion stops the create instead of
                        // mixing in files.
                        if (!stagingDir.mkdir()) {
                            throw new ConfigException("ERR_IO", "Cannot prepare local draft");
                        }
                        ImageRecord firstImage = LocalDraftStore.copyImageFile(images.get(0), stagingDir, 0, pages != null);
                        // Page 0 takes the request's top-level source and ocrText, while later
                        // pages take their own values from the pages array.
                        JSONArray savedPages = pages == null ? null : new JSONArray().put(LocalDraftStore.pageToJson(0, LocalDraftStore.imageRecordToJson(firstImage), source, ocrText));
                        if (pages != null) {
                            long copiedBytes = firstImage.byteLength;
                            int pageCount = pages.length();
                            for (int pageIndex = 1; pageIndex < pageCount; pageIndex++) {
                                JSONObject page = pages.getJSONObject(pageIndex);
                                ImageRecord pageImage = LocalDraftStore.copyImageFile(images.get(pageIndex), stagingDir, pageIndex, true);
                                // The check repeats on byteLength of the copies, which is what
                                // actually lands on disk, with the same 80 MiB cap.
                                copiedBytes += pageImage.byteLength;
                                if (copiedBytes > 83886080) {
                                    throw new ConfigException("ERR_RECEIPT_CAPACITY", "Receipt images exceed 80 MiB");
                                }
                                JSONObject pageImageJson = LocalDraftStore.imageRecordToJson(pageImage);
                                String pageSource = page.getString("source");
                                String pageOcrText = page.getString("ocrText");
                                savedPages.put(LocalDraftStore.pageToJson(pageIndex, pageImageJson, pageSource, pageOcrText));
                            }
                        }
                        // Timestamps use a fixed-width UTC pattern in Locale.ROOT, so they compare
                        // chronologically as plain strings. Category suggestions rely on that.
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        String createdAt = dateFormat.format(new Date());
                        // A new record starts at revision 1 with an empty edit history, identical
                        // created and updated times, and the create's mutation ID and fingerprint
                        // kept for later replay and conflict checks.
                        JSONObject record = new JSONObject().put("formatVersion", formatVersion).put("id", id).put("fixtureSubjectId", "ledra-demo-local-v1").put("companyId", scope.companyId).put("revision", 1).put("source", source).put("ocrText", ocrText).put("createdAt", createdAt).put("updatedAt", createdAt).put("createMutationId", mutationId).put("createFingerprint", fingerprint).put("appliedMutations", new JSONArray()).put("image", LocalDraftStore.imageRecordToJson(firstImage));
                        if (savedPages != null) {
                            record.put("pages", savedPages);
                        }
                        // Normalized fields are copied after the fixed keys and are stored at the
                        // record's top level.
                        Iterator<String> keys = fields.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            record.put(key, fields.get(key));
                        }
                        // The hash covers the canonical JSON of the record before recordSha256
                        // itself is added, so checking it means removing that key first, as
                        // editDraft does.
                        record.put("recordSha256", LocalDraftStore.sha256Hex(draftStore.canonicalJson(record)));
                        LocalDraftStore.writeMetadata(new File(stagingDir, "record.json"), record);
                        // The staging directory is synced before validation and rename, so the
                        // record file's entry is durable before it moves.
                        LocalDraftStore.fsyncFile(stagingDir);
                        // Validate the staged record before moving it into place.
                        draftStore.loadDraftRecord(stagingDir, scope, id, true);
                        if (!draftStore.recordsDir(scope).exists() && !draftStore.recordsDir(scope).mkdirs()) {
                            throw new ConfigException("ERR_IO", "Cannot create records directory");
                        }
                        // The directory holds a complete, validated record before it appears under
                        // its final name. A rename failure throws ErrnoException, which reaches
                        // the catch below.
                        Os.rename(stagingDir.getPath(), recordDir.getPath());
                        // Syncing the records folder makes the rename itself durable.
                        LocalDraftStore.fsyncFile(draftStore.recordsDir(scope));
                        result = LocalDraftStore.withImageUris(recordDir, draftStore.loadDraftRecord(recordDir, scope, id, true));
                        // Source images are handed to deleteIfInCache only after the record is in
                        // place. Any earlier failure leaves them untouched for a retry.
                        for (File image : images) {
                            draftStore.deleteIfInCache(image);
                        }
                    }
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves unchanged through rethrow, so callers see the
            // original exception type.
            throw rethrow(thrown);
        }
    }

    /**
     * Applies one edit to an existing draft, using optimistic concurrency on the revision and a
     * history of applied mutation IDs so a retried edit is answered without being applied twice.
     */
    private final Object editDraft() throws IOException, NoSuchAlgorithmException, JSONException, ConfigException {
        LocalDraftStore draftStore = LocalDraftsModule.requireContext(module);
        String request = payload;
        synchronized (LocalDraftStore.LOCK) {
            if (request.length() > 4194304) {
                throw new ConfigException("ERR_RECEIPT_CAPACITY", "Draft request is too large");
            }
            byte[] bytes = request.getBytes(Encodings.UTF8);
            if (bytes.length > 4194304) {
                throw new ConfigException("ERR_RECEIPT_CAPACITY", "Draft request is too large");
            }
            JSONObject requestJson = new JSONObject(request);
            int formatVersion = requestJson.has("formatVersion") ? (int) LocalDraftStore.readLongField(requestJson, "formatVersion", 2L, 4L) : 1;
            if (formatVersion < 4 && bytes.length > 524288) {
                throw new ConfigException("ERR_FORMAT", "Draft request is too large");
            }
            // Version 1 edits use UPDATE_REQUEST_KEYS; versions 2–4 share UPDATE_REQUEST_KEYS_V2.
            LocalDraftStore.checkExactKeys(requestJson, formatVersion == 1 ? LocalDraftStore.UPDATE_REQUEST_KEYS : LocalDraftStore.UPDATE_REQUEST_KEYS_V2);
            DraftScope scope = LocalDraftStore.readScope(requestJson);
            String id = LocalDraftStore.requireId(requestJson.opt("id"));
            String mutationId = LocalDraftStore.requireId(requestJson.opt("mutationId"));
            // The upper bound 2147483646 is one below Integer.MAX_VALUE, so expectedRevision + 1
            // below never overflows an int.
            int expectedRevision = (int) LocalDraftStore.readLongField(requestJson, "expectedRevision", 1L, 2147483646L);
            File recordDir = new File(draftStore.recordsDir(scope), id);
            JSONObject record = draftStore.loadDraftRecord(recordDir, scope, id, true);
            // A request may keep or raise the stored version but never lower it. Example: editing
            // a version 4 record with a version 3 request fails with ERR_VERSION.
            if (formatVersion < record.getInt("formatVersion")) {
                throw new ConfigException("ERR_VERSION", "Cannot downgrade a local draft");
            }
            JSONArray pages = null;
            // An edit never supplies pages. For version 4 they come from the stored record, so an
            // edit can change fields but not images or OCR text.
            if (formatVersion == 4) {
                if (record.getInt("formatVersion") == 4) {
                    pages = record.getJSONArray("pages");
                } else {
                    // Older single-image drafts become a one-page list.
                    JSONArray singlePage = new JSONArray();
                    JSONObject image = record.getJSONObject("image");
                    String source = record.getString("source");
                    String ocrText = record.getString("ocrText");
                    pages = singlePage.put(LocalDraftStore.pageToJson(0, image, source, ocrText));
                }
            }
            JSONObject fields = draftStore.normalizeRecord(requestJson, scope.companyId, formatVersion, true, pages != null ? pages.length() : 1);
            // Unlike the create hash, this one includes expectedRevision and the fields but not
            // source, image or OCR text.
            JSONObject fingerprintInput = new JSONObject().put("scope", "ledra-demo-local-v1/".concat(scope.companyId)).put("id", id).put("mutationId", mutationId).put("expectedRevision", expectedRevision).put("fields", fields);
            if (formatVersion >= 3) {
                fingerprintInput.put("formatVersion", formatVersion);
            }
            if (pages != null) {
                fingerprintInput.put("pages", pages);
            }
            String fingerprint = LocalDraftStore.sha256Hex(draftStore.canonicalJson(fingerprintInput));
            // Every create uses its draft ID as mutationId, so that value may never be spent again
            // on an edit.
            if (mutationId.equals(record.getString("createMutationId"))) {
                throw new ConfigException("ERR_CONFLICT", "Create ID cannot be reused for an edit");
            }
            JSONArray appliedMutations = record.getJSONArray("appliedMutations");
            int mutationCount = appliedMutations.length();
            // Searches the history for this mutation ID. The same ID with other details is a
            // conflict. The same details are a replay, accepted only if that edit produced the
            // current revision.
            for (int index = 0; index < mutationCount; index++) {
                JSONObject applied = appliedMutations.getJSONObject(index);
                if (!CharComparisons.areEqual(applied.opt("id"), mutationId)) {
                    continue;
                }
                if (!CharComparisons.areEqual(applied.opt("fingerprint"), fingerprint)) {
                    throw new ConfigException("ERR_CONFLICT", "Mutation ID used for different details");
                }
                if (applied.getInt("revision") != record.getInt("revision")) {
                    throw new ConfigException("ERR_CONFLICT", "A later edit exists; reload the local draft");
                }
                // Replaying the latest edit returns the stored draft unchanged.
                return LocalDraftStore.withImageUris(recordDir, record);
            }
            // Checked only for mutation IDs not found in the history. Example: a stored revision
            // of 3 with expectedRevision 2 means another edit came first, and the request is
            // refused.
            if (record.getInt("revision") != expectedRevision) {
                throw new ConfigException("ERR_CONFLICT", "Draft changed; reload before editing");
            }
            // History holds at most 128 edits. A record with 128 entries accepts no further new
            // edits, though replays found above still return.
            if (appliedMutations.length() >= 128) {
                throw new ConfigException("ERR_CAPACITY", "Draft edit history limit reached");
            }
            // The record is copied through its JSON text, so the fields applied next land in a
            // separate object.
            JSONObject updated = new JSONObject(record.toString());
            updated.put("formatVersion", formatVersion);
            if (pages != null) {
                updated.put("pages", pages);
            }
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                updated.put(key, fields.get(key));
            }
            // After the revision check, expectedRevision equals the stored revision, so the new
            // revision is exactly one more. Example: 3 becomes 4.
            int revision = expectedRevision + 1;
            updated.put("revision", revision);
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            updated.put("updatedAt", dateFormat.format(new Date()));
            // The new history entry keeps the revision this edit produced, which the replay check
            // above compares against.
            appliedMutations.put(new JSONObject().put("id", mutationId).put("fingerprint", fingerprint).put("revision", revision));
            updated.put("appliedMutations", appliedMutations);
            // The stale hash is removed so the new hash covers the record without any recordSha256
            // key, matching how create computes it.
            updated.remove("recordSha256");
            updated.put("recordSha256", LocalDraftStore.sha256Hex(draftStore.canonicalJson(updated)));
            // Unlike create, the edit rewrites record.json in its final directory with no staging
            // rename.
            LocalDraftStore.writeMetadata(new File(recordDir, "record.json"), updated);
            return LocalDraftStore.withImageUris(recordDir, draftStore.loadDraftRecord(recordDir, scope, id, true));
        }
    }

    /**
     * Finishes staged creates for one scope and reports counts. The promoted count is the first
     * value of the pair returned by promoteAllStaged, and interrupted entries are only counted,
     * never moved.
     */
    private final Object recoverDrafts() throws ErrnoException, JSONException, ConfigException {
        LocalDraftStore draftStore = LocalDraftsModule.requireContext(module);
        String request = payload;
        String result;
        synchronized (LocalDraftStore.LOCK) {
            JSONObject requestJson = new JSONObject(request);
            LocalDraftStore.checkExactKeys(requestJson, ArraySets.of(new String[]{"fixtureSubjectId", "companyId"}));
            DraftScope scope = LocalDraftStore.readScope(requestJson);
            int promotedCount = draftStore.promoteAllStaged(scope).getFirst();
            // Counts directories under the scope's .interrupted folder.
            int interruptedCount = LocalDraftStore.listStagedDirectories(new File(draftStore.draftRoot(scope), ".interrupted")).size();
            result = new JSONObject().put("promotedCount", promotedCount).put("interruptedCount", interruptedCount).toString();
        }
        return result;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                // Builds category suggestions keyed by normalized merchant and item description,
                // from reviewed items the user asked to remember, keeping the newest unambiguous
                // choice per pair.
                case 0: {
                    LocalDraftStore draftStore = LocalDraftsModule.requireContext(module);
                    String request = payload;
                    String result;
                    synchronized (LocalDraftStore.LOCK) {
                        JSONObject requestJson = new JSONObject(request);
                        LocalDraftStore.checkExactKeys(requestJson, ArraySets.of(new String[]{"fixtureSubjectId", "companyId"}));
                        DraftScope scope = LocalDraftStore.readScope(requestJson);
                        JSONArray categories = draftStore.loadCategories(scope);
                        // Maps each saved category key to its label, so custom categories in old
                        // drafts can be checked against current names.
                        LinkedHashMap<String, String> labelsByKey = new LinkedHashMap<>();
                        int categoryCount = categories.length();
                        for (int index = 0; index < categoryCount; index++) {
                            JSONObject category = categories.getJSONObject(index);
                            labelsByKey.put(category.getString("key"), category.getString("label"));
                        }
                        LinkedHashMap<Pair, MerchantEntry> suggestions = new LinkedHashMap<>();
                        List<File> recordDirs = LocalDraftStore.listStagedDirectories(draftStore.recordsDir(scope));
                        // More than 500 record directories fails the whole request, rather than
                        // counting some entries as unavailable.
                        if (recordDirs.size() > 500) {
                            throw new ConfigException("ERR_CAPACITY", "Local draft record count exceeds limit");
                        }
                        int unavailableCount = 0;
                        for (File recordDir : recordDirs) {
                            try {
                                // A directory whose name does not match UUID_PATTERN, or any
                                // record that fails to load or lacks an expected field, is counted
                                // in unavailableCount instead of failing the request.
                                if (!LocalDraftStore.UUID_PATTERN.matches(recordDir.getName())) {
                                    throw new ConfigException("ERR_DAMAGED", "Invalid draft directory");
                                }
                                JSONObject record = draftStore.loadDraftRecord(recordDir, scope, recordDir.getName(), false);
                                // Only records stored as version 3 or 4 contribute. Older ones are
                                // skipped without counting as unavailable.
                                if (!ArraySets.of(new Integer[]{3, 4}).contains(record.getInt("formatVersion"))) {
                                    continue;
                                }
                                Object merchantValue = record.opt("merchant");
                                String merchantRaw = merchantValue instanceof String ? (String) merchantValue : null;
                                String merchant;
                                if (merchantRaw != null) {
                                    // Normalization lowercases in Locale.ROOT, replaces each
                                    // WHITESPACE_PATTERN match with one space, and trims. Example:
                                    // "  Corner   CAFE " becomes "corner cafe". A missing or
                                    // non-string merchant becomes empty and the record is skipped.
                                    String lowered = merchantRaw.toLowerCase(Locale.ROOT);
                                    String collapsed = LocalDraftStore.WHITESPACE_PATTERN.pattern.matcher(lowered).replaceAll(" ");
                                    merchant = StringUtils.trim(collapsed).toString();
                                } else {
                                    merchant = "";
                                }
                                if (merchant.length() == 0 || merchant.length() > 160) {
                                    continue;
                                }
                                String updatedAt = record.getString("updatedAt");
                                ArrayList<CategoryRef> candidates = new ArrayList<>();
                                JSONArray items = record.getJSONArray("items");
                                int itemCount = items.length();
                                for (int index = 0; index < itemCount; index++) {
                                    JSONObject item = items.getJSONObject(index);
                                    // An item counts only when both rememberCategory and
                                    // categoryReviewed are true.
                                    if (!item.getBoolean("rememberCategory") || !item.getBoolean("categoryReviewed")) {
                                        continue;
                                    }
                                    String categoryKey = item.getString("categoryKey");
                                    String categoryLabel = item.getString("categoryLabel");
                                    // A custom category counts only while its label still matches the saved category.
                                    if (LocalDraftStore.CUSTOM_CATEGORY_PATTERN.matches(categoryKey) && !CharComparisons.areEqual(labelsByKey.get(categoryKey), categoryLabel)) {
                                        continue;
                                    }
                                    String description = item.getString("description");
                                    String lowered = description.toLowerCase(Locale.ROOT);
                                    String collapsed = LocalDraftStore.WHITESPACE_PATTERN.pattern.matcher(lowered).replaceAll(" ");
                                    String normalized = StringUtils.trim(collapsed).toString();
                                    // Descriptions are normalized the same way as merchants and
                                    // must be 1 to 160 characters after normalization.
                                    if (normalized.length() == 0 || normalized.length() > 160) {
                                        continue;
                                    }
                                    candidates.add(new CategoryRef(normalized, categoryKey, categoryLabel));
                                }
                                for (CategoryRef candidate : candidates) {
                                    String description = candidate.description;
                                    String categoryKey = candidate.key;
                                    String categoryLabel = candidate.label;
                                    Pair pair = new Pair<>(merchant, description);
                                    MerchantEntry existing = suggestions.get(pair);
                                    // Timestamps compare as strings, so a strictly newer updatedAt
                                    // replaces the entry. Two items in one record with the same
                                    // normalized description but different categories share an
                                    // updatedAt and mark the pair as conflicting.
                                    if (existing != null && updatedAt.compareTo(existing.updatedAt) <= 0) {
                                        // Older records never override; an equally recent one with another category marks a conflict.
                                        if (updatedAt.equals(existing.updatedAt) && !(CharComparisons.areEqual(categoryKey, existing.categoryKey) && CharComparisons.areEqual(categoryLabel, existing.categoryLabel))) {
                                            existing.conflicting = true;
                                        }
                                        continue;
                                    }
                                    suggestions.put(pair, new MerchantEntry(Objects.requireNonNull(updatedAt), categoryKey, categoryLabel));
                                }
                            } catch (Exception unavailable) {
                                unavailableCount++;
                            }
                        }
                        // Pairs marked conflicting are dropped, so an ambiguous merchant and
                        // description gets no suggestion.
                        ArrayList kept = new ArrayList<>();
                        for (Map.Entry<Pair, MerchantEntry> entry : suggestions.entrySet()) {
                            if (entry.getValue().conflicting) {
                                continue;
                            }
                            kept.add(entry);
                        }
                        SortKeySelector sortKeys = new SortKeySelector(6);
                        ComparatorWrapper firstOrder = new ComparatorWrapper(0, sortKeys);
                        // The kept entries are sorted with the comparator chain built from
                        // SortKeySelector(6), and at most 1000 are returned.
                        List top = CollectionUtils.take(CollectionUtils.sortedWith(kept, new ComparatorWrapper(1, firstOrder)), 1000);
                        JSONArray output = new JSONArray();
                        for (Object element : top) {
                            Map.Entry entry = (Map.Entry) element;
                            Pair key = (Pair) entry.getKey();
                            MerchantEntry value = (MerchantEntry) entry.getValue();
                            output.put(new JSONObject().put("merchant", key.getFirst()).put("description", key.getSecond()).put("categoryKey", value.categoryKey).put("categoryLabel", value.categoryLabel));
                        }
                        result = new JSONObject().put("items", output).put("unavailableCount", unavailableCount).toString();
                    }
                    return result;
                }
                case 1: {
                    // The currency must be one of five exact codes. Comparison is case-sensitive,
                    // so "usd" is rejected.
                    Set currencies = ArraySets.of(new String[]{"AUD", "USD", "NZD", "EUR", "GBP"});
                    String currency = payload;
                    if (!currencies.contains(currency)) {
                        // DraftErrors.raise throws, so the call ends with a rejection that
                        // carries the code.
                        DraftErrors.raise("ERR_FORMAT", "Invalid currency");
                        return null;
                    }
                    Context context = module.getAppContext().host.getContext();
                    if (context == null) {
                        DraftErrors.raise("ERR_CONTEXT", "App context is unavailable");
                        return null;
                    }
                    // commit writes synchronously and returns false if the write fails, which is
                    // reported as ERR_IO.
                    if (context.getSharedPreferences("ledra-go-settings", 0).edit().putString("currency", currency).commit()) {
                        return currency;
                    }
                    DraftErrors.raise("ERR_IO", "Currency setting could not be saved");
                    return null;
                }
                case 2: {
                    // Resolves the URI to a local file, detects its MIME type, and returns the
                    // relative name and type from the resulting pair. No lock is taken.
                    LocalDraftStore draftStore = LocalDraftsModule.requireContext(module);
                    String imageUri = payload;
                    Pair<String, String> safeImage = LocalDraftStore.detectImageMime(draftStore.resolveLocalImage(imageUri), false);
                    String relativeName = safeImage.getFirst();
                    String mimeType = safeImage.getSecond();
                    return new JSONObject().put("relativeName", relativeName).put("mimeType", mimeType).toString();
                }
                case 3:
                    return createDraft();
                case 4:
                    return editDraft();
                case 5: {
                    // Lists every draft in the scope with stored metadata stripped. A damaged or
                    // badly named directory is counted in unavailableCount and does not fail the
                    // listing.
                    LocalDraftStore draftStore = LocalDraftsModule.requireContext(module);
                    String request = payload;
                    String result;
                    synchronized (LocalDraftStore.LOCK) {
                        JSONObject requestJson = new JSONObject(request);
                        LocalDraftStore.checkExactKeys(requestJson, ArraySets.of(new String[]{"fixtureSubjectId", "companyId"}));
                        DraftScope scope = LocalDraftStore.readScope(requestJson);
                        JSONArray drafts = new JSONArray();
                        int unavailableCount = 0;
                        for (File recordDir : LocalDraftStore.listStagedDirectories(draftStore.recordsDir(scope))) {
                            try {
                                if (LocalDraftStore.UUID_PATTERN.matches(recordDir.getName())) {
                                    drafts.put(LocalDraftStore.stripStoredMetadata(draftStore.loadDraftRecord(recordDir, scope, recordDir.getName(), false)));
                                } else {
                                    throw new ConfigException("ERR_DAMAGED", "Invalid draft directory");
                                }
                            } catch (Exception unavailable) {
                                unavailableCount++;
                            }
                        }
                        result = new JSONObject().put("items", drafts).put("unavailableCount", unavailableCount).toString();
                    }
                    return result;
                }
                case 6:
                    return recoverDrafts();
                case 7: {
                    // Returns the scope's category list as loaded by loadCategories.
                    LocalDraftStore draftStore = LocalDraftsModule.requireContext(module);
                    String request = payload;
                    String result;
                    synchronized (LocalDraftStore.LOCK) {
                        JSONObject requestJson = new JSONObject(request);
                        LocalDraftStore.checkExactKeys(requestJson, ArraySets.of(new String[]{"fixtureSubjectId", "companyId"}));
                        result = new JSONObject().put("items", draftStore.loadCategories(LocalDraftStore.readScope(requestJson))).toString();
                    }
                    return result;
                }
                default: {
                    // Adds a custom category. The request must carry exactly the scope keys plus
                    // key and label.
                    LocalDraftStore draftStore = LocalDraftsModule.requireContext(module);
                    String request = payload;
                    synchronized (LocalDraftStore.LOCK) {
                        JSONObject requestJson = new JSONObject(request);
                        LocalDraftStore.checkExactKeys(requestJson, ArraySets.of(new String[]{"fixtureSubjectId", "companyId", "key", "label"}));
                        DraftScope scope = LocalDraftStore.readScope(requestJson);
                        Object keyValue = requestJson.opt("key");
                        String key = keyValue instanceof String ? (String) keyValue : null;
                        Object labelValue = requestJson.opt("label");
                        String rawLabel = labelValue instanceof String ? (String) labelValue : null;
                        // The label is trimmed before checks and storage. Example: "  Fuel " is
                        // stored as "Fuel" and must then be 1 to 60 characters.
                        String label = rawLabel == null ? null : StringUtils.trim(rawLabel).toString();
                        if (key == null || !LocalDraftStore.CUSTOM_CATEGORY_PATTERN.matches(key) || label == null || label.length() == 0 || label.length() > 60) {
                            throw new ConfigException("ERR_FORMAT", "Invalid category");
                        }
                        JSONArray categories = draftStore.loadCategories(scope);
                        int categoryCount = categories.length();
                        // One pass over saved categories handles both cases: a matching key must
                        // carry the same label, and any other key must not already use this label,
                        // ignoring case.
                        for (int index = 0; index < categoryCount; index++) {
                            JSONObject category = categories.getJSONObject(index);
                            if (CharComparisons.areEqual(category.getString("key"), key)) {
                                if (CharComparisons.areEqual(category.getString("label"), label)) {
                                    // Adding an identical category again returns the stored one.
                                    return category.toString();
                                }
                                throw new ConfigException("ERR_CONFLICT", "Category ID used for another name");
                            } else if (TextCompare.sameIgnoringCase(category.getString("label"), label)) {
                                throw new ConfigException("ERR_CONFLICT", "Category name already exists");
                            }
                        }
                        // New labels also may not match a built-in category label, ignoring case.
                        Collection<String> builtInLabels = LocalDraftStore.ALL_CATEGORY_LABELS.values();
                        for (String builtInLabel : builtInLabels) {
                            if (TextCompare.sameIgnoringCase(builtInLabel, label)) {
                                throw new ConfigException("ERR_CONFLICT", "Category name already exists");
                            }
                        }
                        // Up to 100 saved categories are allowed. With 100 already present, the
                        // next add fails.
                        if (categories.length() >= 100) {
                            throw new ConfigException("ERR_CAPACITY", "Local category capacity reached");
                        }
                        JSONObject added = new JSONObject().put("key", key).put("label", label);
                        categories.put(added);
                        JSONObject categoriesFile = new JSONObject().put("formatVersion", 1).put("fixtureSubjectId", "ledra-demo-local-v1").put("companyId", scope.companyId).put("items", categories);
                        // The hash covers the canonical JSON of the file before its sha256 key is
                        // added.
                        categoriesFile.put("sha256", LocalDraftStore.sha256Hex(draftStore.canonicalJson(categoriesFile)));
                        File draftRoot = draftStore.draftRoot(scope);
                        if (!draftRoot.exists() && !draftRoot.mkdirs()) {
                            throw new ConfigException("ERR_IO", "Cannot create category directory");
                        }
                        LocalDraftStore.writeMetadata(new File(draftStore.draftRoot(scope), "categories.json"), categoriesFile);
                        // The directory is synced after the write so the file's directory entry is
                        // durable.
                        LocalDraftStore.fsyncFile(draftRoot);
                        return added.toString();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * This two-argument form always builds a kind 1 task, so its payload is a currency code.
     */
    public DraftTask(String payload, LocalDraftsModule module) {
        this.kind = 1;
        this.payload = payload;
        this.module = module;
    }

    /**
     * General form. Any kind outside 0–7 runs the add-category branch.
     */
    public DraftTask(LocalDraftsModule module, String payload, int kind) {
        this.kind = kind;
        this.module = module;
        this.payload = payload;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown
        // unchanged. The declared return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
