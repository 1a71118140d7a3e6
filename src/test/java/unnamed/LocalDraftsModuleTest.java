/*
 * Tests LocalDraftsModule by calling its functions by name through the module definition. Calls go
 * through HostExample's HostPromise, and the tests check both resolved JSON and rejection codes.
 * Several tests also edit the store's files on disk to check integrity hashes, recovery of staged
 * drafts and the capacity limit. setUp builds a fresh module over the Robolectric application and
 * finds the records directory of the demo-north scope. The static builders compose request JSON in
 * layers: scoped adds scope, fields adds receipt values, v1 makes a base draft, v3 adds format
 * version 3 with items, and edit makes an update carrying an expected revision.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drafts module's jobs, called by name as the host example calls them, and the store's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLinuxFiles.class)
public class LocalDraftsModuleTest {
    /**
     * Fixed ids in lowercase version-4 UUID form. A and B serve as draft ids, M1 and M2 as
     * mutation ids, and CUSTOM is a category key with a custom: prefix.
     */
    static final String A = "a0000000-0000-4000-8000-000000000001";
    static final String B = "b0000000-0000-4000-8000-000000000002";
    static final String M1 = "e0000000-0000-4000-8000-000000000011";
    static final String M2 = "e0000000-0000-4000-8000-000000000012";
    static final String CUSTOM = "custom:f0000000-0000-4000-8000-000000000021";

    Application app;
    ModuleDefinitionData module;
    File records;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        module = definition(new ReactApplicationContext(app));
        // A separate store over the same application finds the records directory for demo-north,
        // where the tests read and tamper with what the module saved.
        records = new LocalDraftStore(new ReactApplicationContext(app)).recordsDir(new DraftScope("demo-north"));
    }

    /**
     * The context passed may be null; the no-context test uses that to make the module reject.
     */
    static ModuleDefinitionData definition(ReactApplicationContext context) {
        LocalDraftsModule drafts = new LocalDraftsModule();
        drafts.setAppContext(new ModuleContext(context));
        return drafts.definition();
    }

    /** "resolve VALUE" or "reject CODE: message", as the host example prints them. */
    String call(String name, Object... args) {
        HostExample.HostPromise promise = new HostExample.HostPromise();
        Object returned = module.getFunctions().get(name).call(Arrays.asList(args), promise);
        return promise.result != null ? promise.result : String.valueOf(returned);
    }

    JSONObject resolved(String name, Object... args) throws Exception {
        String result = call(name, args);
        assertTrue(result, result.startsWith("resolve {"));
        // "resolve " is 8 characters, so the rest is the resolved JSON object.
        return new JSONObject(result.substring(8));
    }

    String rejected(String name, Object... args) {
        String result = call(name, args);
        assertTrue(result, result.startsWith("reject "));
        // "reject " is 7 characters, so the code runs from there to the first colon.
        return result.substring(7, result.indexOf(':'));
    }

    static JSONObject scoped() throws Exception {
        return new JSONObject().put("fixtureSubjectId", "ledra-demo-local-v1").put("companyId", "demo-north");
    }

    static JSONObject fields(JSONObject request) throws Exception {
        // Receipt values shared by every request: total 1250 cents, GST 114 cents, and
        // accountSelection present as an explicit JSON null.
        return request.put("merchant", "Corner Cafe").put("receiptDate", "2024-05-01").put("currency", "AUD")
                .put("totalCents", 1250).put("gstCents", 114).put("categoryKey", "meals").put("accountSelection", JSONObject.NULL);
    }

    static JSONObject v1(String id, String imageUri) throws Exception {
        // The draft id is reused as the mutation id, and no formatVersion key is set.
        return fields(scoped().put("id", id).put("mutationId", id).put("imageUri", imageUri).put("source", "camera")
                .put("ocrText", "CORNER CAFE\nTOTAL 12.50"));
    }

    static JSONObject v3(String id, String imageUri, JSONObject... items) throws Exception {
        // Adds formatVersion 3, a category label, a null header and the given items.
        return v1(id, imageUri).put("formatVersion", 3).put("categoryLabel", "Meals").put("headerText", JSONObject.NULL)
                .put("items", new JSONArray(Arrays.asList(items)));
    }

    static JSONObject item(String description, String key, String label, boolean remember) throws Exception {
        // Each item is 550 cents with 50 cents GST, and its category is user-chosen and reviewed.
        return new JSONObject().put("description", description).put("quantity", "1").put("unitPriceCents", 550)
                .put("lineTotalCents", 550).put("gstCents", 50).put("sourceText", description).put("categoryKey", key)
                .put("categoryLabel", label).put("categorySource", "user").put("categoryReviewed", true).put("rememberCategory", remember);
    }

    static JSONObject edit(String id, String mutationId, int expectedRevision, int totalCents) throws Exception {
        // An update request: a mutation id, the revision the caller expects, and a replaced total.
        return fields(scoped().put("id", id).put("mutationId", mutationId).put("expectedRevision", expectedRevision)).put("totalCents", totalCents);
    }

    static File file(String uri) {
        return new File(Uri.parse(uri).getPath());
    }

    @Test
    public void newIdIsALowercaseVersion4UuidTheStoreAccepts() throws Exception {
        // newId is synchronous. requireId returns it unchanged, and a second call gives a
        // different id.
        String id = call("newId");
        assertEquals(id, LocalDraftStore.requireId(id));
        assertFalse(id.equals(call("newId")));
    }

    @Test
    public void inspectImageNamesJpegAndPngInCacheOrFilesOnly() throws Exception {
        // The saved name depends on the image content found: receipt.jpg with image/jpeg for the
        // JPEG, receipt.png for the PNG.
        JSONObject jpeg = resolved("inspectImageAsync", HostExample.cacheImage("a.jpg"));
        assertEquals("receipt.jpg image/jpeg", jpeg.get("relativeName") + " " + jpeg.get("mimeType"));
        File png = new File(app.getFilesDir(), "b.png");
        // Moving the PNG into the files directory shows that images in the files directory are
        // accepted too.
        Files.move(file(HostExample.cacheImage("b.png")).toPath(), png.toPath());
        assertEquals("receipt.png", resolved("inspectImageAsync", Uri.fromFile(png).toString()).get("relativeName"));
        // The temp file lies outside the app's cache and files directories, so it is refused with
        // ERR_IMAGE_SOURCE.
        File outside = File.createTempFile("outside", ".jpg");
        Files.copy(file(HostExample.cacheImage("c.jpg")).toPath(), outside.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        assertEquals("ERR_IMAGE_SOURCE", rejected("inspectImageAsync", Uri.fromFile(outside).toString()));
        // A .jpg name over text bytes gives ERR_IMAGE_FORMAT, so the format is judged by content,
        // not by extension.
        File text = new File(app.getCacheDir(), "d.jpg");
        Files.write(text.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));
        assertEquals("ERR_IMAGE_FORMAT", rejected("inspectImageAsync", Uri.fromFile(text).toString()));
    }

    @Test
    public void createSavesTheDraftOnceAndRejectsWhatDiffers() throws Exception {
        String uri = HostExample.cacheImage("scan.jpg");
        // The hash is taken before the create, because the create removes the source file.
        String sha = LocalDraftStore.sha256OfFile(file(uri));
        String created = call("createDraftAsync", v1(A, uri).toString());
        JSONObject draft = new JSONObject(created.substring(8));
        assertEquals(1, draft.getInt("revision"));
        assertEquals(sha, LocalDraftStore.sha256OfFile(file(draft.getString("imageUri"))));
        assertFalse(file(uri).exists());
        // Repeating the identical request returns the identical text, even though the source image
        // is already gone.
        assertEquals(created, call("createDraftAsync", v1(A, uri).toString()));
        // Same id and mutation id but a different merchant gives ERR_CONFLICT. The lines below
        // each change one thing in a request for B and expect its code: another company, an added
        // notes key, an impossible date, fractional cents, and a mutation id that differs from the
        // draft id.
        assertEquals("ERR_CONFLICT", rejected("createDraftAsync", v1(A, uri).put("merchant", "Other").toString()));
        assertEquals("ERR_SCOPE", rejected("createDraftAsync", v1(B, uri).put("companyId", "demo-south").toString()));
        assertEquals("ERR_FORMAT", rejected("createDraftAsync", v1(B, uri).put("notes", "").toString()));
        assertEquals("ERR_FORMAT", rejected("createDraftAsync", v1(B, uri).put("receiptDate", "2023-02-30").toString()));
        assertEquals("ERR_FORMAT", rejected("createDraftAsync", v1(B, uri).put("totalCents", 12.5).toString()));
        assertEquals("ERR_ID", rejected("createDraftAsync", v1(B, uri).put("mutationId", M1).toString()));
    }

    @Test
    public void keySetsFollowTheFormatVersion() throws Exception {
        String uri = HostExample.cacheImage("scan.png");
        JSONObject plainItem = item("Muffin", "meals", "Meals", false);
        for (String key : new String[] {"categoryKey", "categoryLabel", "categorySource", "categoryReviewed", "rememberCategory"}) {
            plainItem.remove(key);
        }
        // An explicit formatVersion 1 is refused, and so are version 3 items without the category
        // keys, and pages in a version 3 request.
        assertEquals("ERR_FORMAT", rejected("createDraftAsync", v1(A, uri).put("formatVersion", 1).toString()));
        assertEquals("ERR_FORMAT", rejected("createDraftAsync", v3(A, uri, plainItem).toString()));
        assertEquals("ERR_FORMAT", rejected("createDraftAsync", v3(A, uri).put("pages", new JSONArray()).toString()));
        // Version 2 accepts the items that version 3 refused.
        assertEquals(2, resolved("createDraftAsync", v3(A, uri, plainItem).put("formatVersion", 2).toString()).getInt("formatVersion"));
    }

    @Test
    public void createVersion4KeepsEveryPage() throws Exception {
        String first = HostExample.cacheImage("p0.jpg");
        String second = HostExample.cacheImage("p1.png");
        JSONArray pages = new JSONArray()
                .put(new JSONObject().put("index", 0).put("imageUri", first).put("source", "camera").put("ocrText", "CORNER CAFE\nTOTAL 12.50"))
                .put(new JSONObject().put("index", 1).put("imageUri", second).put("source", "library").put("ocrText", "PAGE 2"));
        // Version 4 keeps a list of pages, and an item can point at a page by pageIndex.
        JSONObject request = v3(A, first, item("Muffin", "meals", "Meals", false).put("pageIndex", 1)).put("formatVersion", 4).put("pages", pages);
        // Points the item at index 2 when only indexes 0 and 1 exist.
        String tooFar = request.toString().replace("\"pageIndex\":1", "\"pageIndex\":2");
        assertEquals("ERR_FORMAT", rejected("createDraftAsync", tooFar));
        JSONArray saved = resolved("createDraftAsync", request.toString()).getJSONArray("pages");
        // Page 1 is saved under a two-digit index name that keeps its .png extension.
        assertEquals("page-01.png", file(saved.getJSONObject(1).getString("imageUri")).getName());
        assertTrue(file(saved.getJSONObject(1).getString("imageUri")).isFile());
        assertEquals(2, resolved("listDraftsAsync", "demo-north").getJSONArray("items").getJSONObject(0).getInt("pageCount"));
    }

    @Test
    public void updateRaisesTheRevisionOnceAndRefusesStaleOrReusedIds() throws Exception {
        call("createDraftAsync", v1(A, HostExample.cacheImage("a.jpg")).toString());
        // The first update raises the revision from 1 to 2.
        String updated = call("updateDraftAsync", edit(A, M1, 1, 1350).toString());
        JSONObject draft = new JSONObject(updated.substring(8));
        assertEquals(2, draft.getInt("revision"));
        assertEquals(1350, draft.getInt("totalCents"));
        // Replaying the same mutation returns the same text, without another revision.
        assertEquals(updated, call("updateDraftAsync", edit(A, M1, 1, 1350).toString()));
        assertEquals("ERR_CONFLICT", rejected("updateDraftAsync", edit(A, M1, 1, 1400).toString()));
        // The checks below expect ERR_CONFLICT for the same mutation with different content, a new
        // mutation at stale revision 1, and the draft id A as mutation id even at the current
        // revision 2.
        assertEquals("ERR_CONFLICT", rejected("updateDraftAsync", edit(A, M2, 1, 1400).toString()));
        assertEquals("ERR_CONFLICT", rejected("updateDraftAsync", edit(A, A, 2, 1400).toString()));
        call("createDraftAsync", v3(B, HostExample.cacheImage("b.jpg")).toString());
        // An update built from v1 fields, sent to a version 3 draft, is refused with ERR_VERSION.
        assertEquals("ERR_VERSION", rejected("updateDraftAsync", edit(B, M2, 1, 1400).toString()));
    }

    @Test
    public void getDraftReturnsTheCreatedDraftOfThatCompanyOnly() throws Exception {
        String created = call("createDraftAsync", v1(A, HostExample.cacheImage("a.jpg")).toString());
        // A get returns exactly the created text. Another id, or the same id under another
        // company, gives ERR_NOT_FOUND.
        assertEquals(created, call("getDraftAsync", "demo-north", A));
        assertEquals("ERR_NOT_FOUND", rejected("getDraftAsync", "demo-north", B));
        assertEquals("ERR_NOT_FOUND", rejected("getDraftAsync", "demo-harbour", A));
    }

    @Test
    public void integrityHashesCatchAnEditedRecordOrImage() throws Exception {
        call("createDraftAsync", v1(A, HostExample.cacheImage("a.jpg")).toString());
        File record = new File(records, A + "/record.json");
        Files.write(record.toPath(), new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8)
                .replace("Corner Cafe", "Corner Cafx").getBytes(StandardCharsets.UTF_8));
        assertEquals("ERR_DAMAGED", rejected("getDraftAsync", "demo-north", A));
        call("createDraftAsync", v1(B, HostExample.cacheImage("b.jpg")).toString());
        File image = new File(records, B + "/receipt.jpg");
        byte[] bytes = Files.readAllBytes(image.toPath());
        // The loop has no bound; it depends on the saved JPEG containing an FF DB marker.
        for (int i = 0; ; i++) {
            if ((bytes[i] & 255) == 0xFF && (bytes[i + 1] & 255) == 0xDB) {
                bytes[i + 6] = (byte) (bytes[i + 6] + 1); // one quantization step: still a JPEG, same size
                break;
            }
        }
        Files.write(image.toPath(), bytes);
        // The image still decodes and has the same size, yet the changed bytes give ERR_DAMAGED.
        assertEquals("ERR_DAMAGED", rejected("getDraftAsync", "demo-north", B));
    }

    @Test
    public void listCountsDamagedRecordsWithoutFailing() throws Exception {
        call("createDraftAsync", v1(A, HostExample.cacheImage("a.jpg")).toString());
        call("createDraftAsync", v1(B, HostExample.cacheImage("b.jpg")).toString());
        // B's record is made unparseable, and a directory that is not a draft is added. Both count
        // as unavailable, so the count is 2, and only A is listed.
        Files.write(new File(records, B + "/record.json").toPath(), "{".getBytes(StandardCharsets.UTF_8));
        assertTrue(new File(records, "not-a-draft").mkdir());
        JSONObject list = resolved("listDraftsAsync", "demo-north");
        assertEquals(1, list.getJSONArray("items").length());
        assertEquals(A, list.getJSONArray("items").getJSONObject(0).getString("id"));
        assertEquals(2, list.getInt("unavailableCount"));
    }

    @Test
    public void recoverPromotesAStagedDraftAndSetsABadOneAside() throws Exception {
        call("createDraftAsync", v1(A, HostExample.cacheImage("a.jpg")).toString());
        File staging = new File(records.getParentFile(), ".staging");
        // Moving A's directory into the .staging sibling leaves it staged, as if the promote had
        // been interrupted.
        Files.move(new File(records, A).toPath(), new File(staging, A).toPath());
        assertTrue(new File(staging, B).mkdir());
        // B is staged with an empty record.
        Files.write(new File(staging, B + "/record.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        // recoverAsync promotes A, counts B as interrupted, and leaves .staging empty.
        JSONObject counts = resolved("recoverAsync", "demo-north");
        assertEquals(1, counts.getInt("promotedCount"));
        assertEquals(1, counts.getInt("interruptedCount"));
        assertEquals(A, resolved("getDraftAsync", "demo-north", A).getString("id"));
        assertEquals(0, staging.list().length);
    }

    @Test
    public void capacityStopsAtFiveHundredDrafts() throws Exception {
        // 501 directories fill the records directory. Create and the memories listing both refuse
        // with ERR_CAPACITY.
        for (int i = 0; i < 501; i++) {
            assertTrue(new File(records, "d" + i).mkdirs());
        }
        assertEquals("ERR_CAPACITY", rejected("createDraftAsync", v1(A, HostExample.cacheImage("a.jpg")).toString()));
        assertEquals("ERR_CAPACITY", rejected("listItemCategoryMemoriesAsync", "demo-north"));
    }

    @Test
    public void categoriesRejectUsedAndBuiltInLabelsAndBindCustomKeys() throws Exception {
        // The label is trimmed to Coffee. The same key and label sent again returns the same
        // category.
        JSONObject added = resolved("createCategoryAsync", scoped().put("key", CUSTOM).put("label", " Coffee ").toString());
        assertEquals("Coffee", added.getString("label"));
        assertEquals(added.toString(), resolved("createCategoryAsync", scoped().put("key", CUSTOM).put("label", "Coffee").toString()).toString());
        String other = CUSTOM.replace("21", "22");
        // The same key with a new label is refused. A new key is refused both for coffee, which
        // matches Coffee apart from case, and for Fuel.
        assertEquals("ERR_CONFLICT", rejected("createCategoryAsync", scoped().put("key", CUSTOM).put("label", "Tea").toString()));
        assertEquals("ERR_CONFLICT", rejected("createCategoryAsync", scoped().put("key", other).put("label", "coffee").toString()));
        assertEquals("ERR_CONFLICT", rejected("createCategoryAsync", scoped().put("key", other).put("label", "Fuel").toString()));
        // A key without the custom: prefix is a format error.
        assertEquals("ERR_FORMAT", rejected("createCategoryAsync", scoped().put("key", "coffee").put("label", "Tea").toString()));
        assertEquals(1, resolved("listCategoriesAsync", "demo-north").getJSONArray("items").length());
        String uri = HostExample.cacheImage("a.jpg");
        // An item whose category key was never created gives ERR_SCOPE. The created key with its
        // own label is accepted.
        assertEquals("ERR_SCOPE", rejected("createDraftAsync", v3(A, uri, item("Latte", other, "Tea", true)).toString()));
        resolved("createDraftAsync", v3(A, uri, item("Latte", CUSTOM, "Coffee", true)).toString());
        File categories = new File(records.getParentFile(), "categories.json");
        Files.write(categories.toPath(), new String(Files.readAllBytes(categories.toPath()), StandardCharsets.UTF_8)
                .replace("Coffee", "Cocoa").getBytes(StandardCharsets.UTF_8));
        assertEquals("ERR_DAMAGED", rejected("listCategoriesAsync", "demo-north"));
    }

    @Test
    public void memoriesKeepRememberedUnambiguousItemsOfVersion3And4() throws Exception {
        call("createDraftAsync", v1(A, HostExample.cacheImage("a.jpg")).toString());
        // Only remembered items count. Flat white's description is trimmed, spaced and lowercased,
        // and so is the merchant's name. Muffin and muffin match apart from case but have
        // different categories, so both are dropped; Tea is not remembered. The v1 draft A has no
        // items.
        resolved("createDraftAsync", v3(B, HostExample.cacheImage("b.jpg"),
                item("  Flat   WHITE ", "meals", "Meals", true), item("Muffin", "meals", "Meals", true),
                item("muffin", "other", "Other", true), item("Tea", "meals", "Meals", false)).toString());
        JSONObject memories = resolved("listItemCategoryMemoriesAsync", "demo-north");
        assertEquals("[{\"merchant\":\"corner cafe\",\"description\":\"flat white\",\"categoryKey\":\"meals\",\"categoryLabel\":\"Meals\"}]",
                memories.getJSONArray("items").toString());
        assertEquals(0, memories.getInt("unavailableCount"));
    }

    @Test
    public void currencyIsKeptInTheSettings() throws Exception {
        // With nothing set, the currency is AUD. Setting it returns the new code and stores it
        // under the currency key of the settings preferences.
        assertEquals("resolve AUD", call("getCurrencyAsync"));
        assertEquals("resolve NZD", call("setCurrencyAsync", "NZD"));
        assertEquals("NZD", app.getSharedPreferences("ledra-go-settings", 0).getString("currency", null));
        // A lowercase code is refused, and the stored currency stays NZD.
        assertEquals("ERR_FORMAT", rejected("setCurrencyAsync", "usd"));
        assertEquals("resolve NZD", call("getCurrencyAsync"));
    }

    @Test
    public void noContextRejectsWithErrContext() throws Exception {
        // A module built over a null context rejects both the draft listing and the currency
        // setting with ERR_CONTEXT.
        module = definition(null);
        assertEquals("ERR_CONTEXT", rejected("listDraftsAsync", "demo-north"));
        assertEquals("ERR_CONTEXT", rejected("setCurrencyAsync", "USD"));
    }
}
