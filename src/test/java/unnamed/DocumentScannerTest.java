/*
 * Runs LedraOcrModule's scanDocument under Robolectric, launched from a real activity, and checks
 * what its promise settles with. The scan helper binds a ModuleContext to the activity and calls
 * the function by name through the module definition. It then idles the main looper so the
 * asynchronous answer arrives before the result is read. The pages returned follow the
 * documentScanner.pages system property, a comma-separated list of file paths; a test that sets
 * none sees a canceled scan. The clearPages method removes the property after each test, and the
 * last test checks that the scanner contract refuses to build an intent before an IntentSender is
 * prepared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner;

import expo.modules.ledraocr.LedraOcrModule;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentScannerTest {
    /**
     * TemporaryFolder gives each test its own directory of page files and deletes it after the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * setup() brings the activity through create, start and resume, so the scanner can be launched
     * from it.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Written by the promise callbacks. It holds the resolved value, or a "code: message" string
     * on reject, in which case the Map cast in scan() would throw ClassCastException.
     */
    Object settled;

    @After
    public void clearPages() {
        // Without this, pages set by one test would make a later test's scan resolve with those
        // pages instead of canceling.
        System.clearProperty("documentScanner.pages");
    }

    /** Calls the module's scanDocument as the host does and returns what it resolved with. */
    Map<?, ?> scan() {
        // The module reaches the activity only through this context, so setActivity must come
        // before the call.
        ModuleContext context = new ModuleContext(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        context.setActivity(activity);
        LedraOcrModule module = new LedraOcrModule();
        module.setAppContext(context);
        // scanDocument takes no arguments; the anonymous Promise only records what the call
        // settles with.
        module.definition().getFunctions().get("scanDocument").call(Collections.emptyList(), new Promise() {
            @Override
            public void resolve(Object value) {
                settled = value;
            }

            @Override
            public void reject(String code, String message, Throwable cause) {
                settled = code + ": " + message;
            }
        });
        // The result is posted to the main looper, so settled stays null until the queued tasks
        // run here.
        shadowOf(Looper.getMainLooper()).idle();
        return (Map<?, ?>) settled;
    }

    @Test
    public void scanResolvesWithThePagesInOrder() throws Exception {
        // The two pages differ in extension and in their one byte of content, so both their order
        // and their contents can be checked.
        File first = folder.newFile("first.jpg");
        File second = folder.newFile("second.png");
        Files.write(first.toPath(), new byte[] {1});
        Files.write(second.toPath(), new byte[] {2});
        // The comma-joined order fixes the order of the pages in the result.
        System.setProperty("documentScanner.pages", first + "," + second);

        Map<?, ?> result = scan();

        assertEquals(false, result.get("canceled"));
        List<?> pages = (List<?>) result.get("pages");
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).toString().endsWith("first.jpg"));
        assertTrue(pages.get(1).toString().endsWith("second.png"));
        // The second page's URI resolves to a file whose first byte is 2, the byte written to
        // second.png.
        assertEquals(2, Files.readAllBytes(new File(Uri.parse(pages.get(1).toString()).getPath()).toPath())[0]);
        // The scanner was launched from the activity with the prepared IntentSender.
        assertTrue(shadowOf(activity).getLastIntentSenderRequest() != null);
    }

    @Test
    public void canceledScanResolvesAsCanceledWithNoPages() {
        // No pages property is set here, so the scan reports canceled and an empty pages list.
        Map<?, ?> result = scan();

        assertEquals(true, result.get("canceled"));
        assertEquals(Collections.emptyList(), result.get("pages"));
    }

    @Test
    public void launchBeforeTheIntentSenderIsPreparedFails() {
        DocumentScannerContract contract = new DocumentScannerContract(new DocumentScanner(new GmsDocumentScanner()));

        // createIntent is called on a contract with a fresh scanner, and it fails with exactly
        // this message.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> contract.createIntent(new ActivityResultRegistry(activity), new DocumentScanRequest()));
        assertEquals("Document scanner IntentSender was not prepared before launch", e.getMessage());
    }
}
