/*
 * Drives ReceiptCameraView under Robolectric inside a LifecycleHost activity. Each test draws a
 * receipt as a PNG, names it as the camera's image through the camera.image system property,
 * attaches the view and pumps the main looper. Every view event reaches the ModuleContext callback
 * set in setUp and is logged as name plus value in events, which the assertions read back in
 * order. setUp must run first, because the activity, the context's activity and the view are built
 * there, and its callback can switch the image to later after the second Hold steady. run waits
 * for a new event by prefix, and count tallies exact ones.
 */
package expo.modules.ledraocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.HostExample;
import unnamed.LifecycleHost;
import unnamed.ModuleContext;
import unnamed.PhotoRetentionCheck;
import unnamed.RecognizedText;

@RunWith(RobolectricTestRunner.class)
public class ReceiptCameraViewTest {
    /**
     * Thirteen lines with header words at the top and totals at the end; indices 0 to 2 are the
     * header, which one test cuts off to leave only items and totals.
     */
    static final String[] RECEIPT = {"CORNER STORE", "TAX INVOICE ABN 12 345 678 901", "Receipt 00421 18/12/2026", "",
            "Milk 2L  3.20", "Bread loaf  4.50", "Coffee beans  12.90", "Apples 1kg  5.80", "",
            "SUBTOTAL  26.40", "GST  2.40", "TOTAL  26.40", "Card  26.40"};
    /**
     * A second receipt whose lines differ from RECEIPT's, so switching to it changes the
     * recognized text between frames.
     */
    static final String[] OTHER = {"HARBOUR HARDWARE", "INVOICE 7781 ABN 98 765 432 109", "", "Hammer claw  31.75",
            "Nails box  8.15", "Paint white 4L  64.00", "Brush set  17.35", "Sandpaper pack  6.95", "",
            "BALANCE DUE  128.20", "EFTPOS  128.20", "Staff Jo Till 4"};

    /**
     * Built without a host context; setUp gives it the activity before the view is created.
     */
    final ModuleContext context = new ModuleContext(null);
    /**
     * Events in arrival order, each as the name, a space and the value; tests assert on positions
     * and prefixes in this list.
     */
    final List<String> events = new ArrayList<>();
    LifecycleHost activity;
    ReceiptCameraView view;
    /** The image the camera sees from the third steady frame on, if set. */
    String later;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LifecycleHost.class).setup().get();
        context.setActivity(activity);
        context.setOnViewEvent((name, value) -> {
            // A Map payload is logged by its first value only, which is how events read as
            // "onQuality Hold steady" rather than as a map.
            events.add(name + " " + (value instanceof Map ? ((Map<?, ?>) value).values().iterator().next() : value));
            // When the event just added is the second Hold steady and later is set, the property
            // now names the other image, so the view's next frame sees it; further Hold steady
            // events push the count past 2, so the switch happens once.
            if (later != null && count("onQuality Hold steady") == 2) {
                System.setProperty("camera.image", later);
            }
            // The callback is a Kotlin function, so it must hand back Unit.
            return Unit.INSTANCE;
        });
        view = new ReceiptCameraView(activity, context);
    }

    /** Draws text lines of the given pixel size on a white page and names the PNG as the camera's image. */
    static String see(float size, String... lines) throws Exception {
        // A 720 x 960 white page, so a call with no lines gives a frame without any text.
        Bitmap bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(size);
        for (int i = 0; i < lines.length; i++) {
            // Small text starts further right, at x 200 instead of 120; baselines are 1.5 sizes
            // apart, so size 26 puts them at 80, 119, 158 and so on.
            canvas.drawText(lines[i], size < 20 ? 200 : 120, 80 + i * size * 1.5f, paint);
        }
        File file = File.createTempFile("camera", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The returned path lets a test keep an image for later and then point the property at
        // another one with a second call.
        System.setProperty("camera.image", file.getPath());
        return file.getPath();
    }

    /** Runs the main looper until a new event starts with prefix, or for at most seconds of real time. */
    void run(String prefix, int seconds) throws Exception {
        // Deadline in wall-clock milliseconds; the long literal keeps seconds times 1000 from
        // overflowing int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        // Only events added after this point count, so a match already in the list does not end
        // the wait at once.
        int from = events.size();
        HostExample.runLooper(() -> events.subList(from, events.size()).stream().anyMatch(e -> e.startsWith(prefix))
                || System.currentTimeMillis() > end);
    }

    /**
     * Counts exact matches, not prefixes.
     */
    int count(String event) {
        return (int) events.stream().filter(event::equals).count();
    }

    @Test
    public void steadyReceiptIsPhotographedKeptAndReported() throws Exception {
        see(26, RECEIPT);
        activity.setContentView(view);
        run("onCapture", 90);
        // Frames come 300 ms apart, so the text holds for 900 ms on the fourth steady frame.
        assertEquals(Arrays.asList("onQuality Hold steady", "onQuality Hold steady", "onQuality Hold steady",
                "onQuality Hold steady", "onQuality Checking photo"), events.subList(0, 5));
        // The sixth event carries the photo URI as its value.
        String uri = events.get(5).substring("onCapture ".length());
        File photo = new File(uri.substring("file://".length()));
        assertTrue(uri, uri.startsWith("file://") && photo.getParentFile().equals(activity.getCacheDir()));
        byte[] bytes = Files.readAllBytes(photo.toPath());
        // A JPEG begins with the start-of-image marker FF D8; masking with 0xff turns the signed
        // bytes into 0 to 255 before comparing.
        assertTrue((bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
        // A kept photo leaves the view disabled.
        assertFalse(view.enabled);
    }

    @Test
    public void qualityNamesTheFirstFailingCheck() throws Exception {
        // A page with no text, so the first quality message asks to find the receipt.
        see(26);
        activity.setContentView(view);
        run("onQuality", 60);
        assertEquals("onQuality Find the receipt", events.get(0));
        // The full receipt at size 14 is found but too small.
        see(14, RECEIPT);
        run("onQuality Move closer", 60);
        // Items and total without a header word: only allowPartial lets them through.
        see(26, Arrays.copyOfRange(RECEIPT, 3, RECEIPT.length));
        run("onQuality Include the header and total", 60);
        // Allowing partial receipts lets the same header-less frame reach the steady check.
        view.setAllowPartial(true);
        run("onQuality Hold steady", 60);
        // The LinkedHashSet keeps each distinct event once in first-seen order, so this proves
        // these four came in this order and no other kind of event arrived.
        assertEquals(Arrays.asList("onQuality Find the receipt", "onQuality Move closer",
                "onQuality Include the header and total", "onQuality Hold steady"), new ArrayList<>(new java.util.LinkedHashSet<>(events)));
    }

    @Test
    public void changedTextRestartsTheStabilityRun() throws Exception {
        // later keeps OTHER's path while the next call points the camera at RECEIPT first.
        later = see(26, OTHER);
        see(26, RECEIPT);
        activity.setContentView(view);
        run("onCapture", 90);
        // Two steady frames of one receipt, then the other: its run starts again at one.
        assertEquals(6, events.indexOf("onQuality Checking photo"));
    }

    @Test
    public void photoRetentionKeepsOnlyAMatchingPhoto() throws Exception {
        // Marks the view attached without putting it in a window.
        view.attached = true;
        // 17 words with 4 amounts: a kept photo needs 3 amounts, a total word and 13 words (0.72).
        String words = "corner store tax invoice abn 12 345 678 901 milk 3.20 bread 4.50 coffee 12.90 total 26.40";
        String retry = "onQuality Photo changed. Hold steady to try again";
        // Removing two amounts leaves 2 of the 4, under the 3 needed: the first failure asks to
        // hold steady again.
        assertEquals(retry, check(words, words.replace("3.20", "").replace("4.50", "")));
        // All amounts stay but there is no total word, a second retry.
        assertEquals(retry, check(words, words.replace("total", "sum")));
        // Dropping five words leaves 12 of 17, under 13; as the third failure in a row it ends
        // scanning with an error instead of a retry.
        assertEquals("onError The photo is not clear enough. Try again or add a photo instead.",
                check(words, words.replace("tax invoice abn 12 345", "")));
        assertFalse(view.enabled);
        // Re-enabling stands for a new scan.
        view.enabled = true;
        // Scanning again starts the count afresh: one failure is a retry, not the fourth.
        assertEquals(retry, check(words, words.replace("total", "sum")));
        // Removing tax, milk, 3.20 and bread leaves 13 words, 3 amounts and the total word,
        // exactly enough, so the photo is kept and reported.
        assertTrue(check(words, words.replace("tax", "").replace("milk 3.20 bread", "")).startsWith("onCapture file://"));
        // Once kept, the view is off, and a late result only deletes its photo.
        assertEquals("", check(words, words));
    }

    /** Runs the retention check on a photo whose recognized text is seen, for the words of the steady frames. */
    String check(String words, String seen) throws Exception {
        // A fresh empty photo file per call, so whether it survives shows the outcome.
        File file = File.createTempFile("photo", ".jpg");
        // Cleared so that the returned event and the existence check concern this check alone.
        events.clear();
        // The check gets the view's current generation and the word set of the steady frames, then
        // is fed the recognized text directly.
        new PhotoRetentionCheck(view.generation, view, file, new HashSet<>(Arrays.asList(words.split(" "))))
                .invoke(new RecognizedText(seen, new ArrayList<>()));
        // The photo file survives exactly when the first event is a capture; every other outcome
        // must delete it.
        assertEquals(!events.isEmpty() && events.get(0).startsWith("onCapture"), file.exists());
        // The last event, or an empty string when the check reported nothing.
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }

    @Test
    public void activeSwitchAndDetachStopTheCamera() throws Exception {
        see(26);
        activity.setContentView(view);
        run("onQuality", 60);
        // While inactive, no frames should produce events.
        view.setActive(false);
        int seen = events.size();
        // No event starts with "never", so this runs the looper the full two seconds.
        run("never", 2);
        assertEquals(seen, events.size());
        view.setActive(true);
        run("onQuality", 60);
        assertTrue(events.size() > seen);
        ((ViewGroup) view.getParent()).removeView(view);
        // The executor is private; reflection shows that detaching the view shut it down.
        Field executor = ReceiptCameraView.class.getDeclaredField("executor");
        executor.setAccessible(true);
        assertTrue(((ExecutorService) executor.get(view)).isShutdown());
    }

    @Test
    public void missingActivityOrCameraIsReported() throws Exception {
        // With no image named, there is no camera input.
        System.clearProperty("camera.image");
        activity.setContentView(view);
        // Lets the attach work run on the main looper.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Toggling active off and on with no activity restarts scanning without one.
        context.setActivity(null);
        view.setActive(false);
        view.setActive(true);
        // Exactly these two errors in this order, and no quality events.
        assertEquals(Arrays.asList("onError Could not start automatic scanning. You can add a photo instead.",
                "onError Camera is unavailable. You can add a photo instead."), events);
    }
}
