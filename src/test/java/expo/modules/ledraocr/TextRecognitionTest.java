/*
 * Exercises the OCR entry points under Robolectric. recognize calls the module's recognizeText
 * function the way the host does, spins the main looper until its Promise settles, and folds a
 * rejection into a "code: message" string. jpeg draws receipt lines on a white picture, can store
 * it turned a quarter, and records the EXIF orientation, so tests can check that boxes come back
 * in the upright picture's pixels. Other tests drive GstOcrResultHandler's rescans from a
 * hand-built first pass and check how MlKitBridgeUtil merges two passes and scales coordinates.
 */
package expo.modules.ledraocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.GstOcrResultHandler;
import unnamed.HostExample;
import unnamed.MlKitBridgeUtil;
import unnamed.ModuleContext;
import unnamed.Promise;
import unnamed.RecognizedText;
import unnamed.RecognizerOptions;
import unnamed.TaskResult;
import unnamed.TextBlock;
import unnamed.TextLine;

@RunWith(RobolectricTestRunner.class)
public class TextRecognitionTest {
    /**
     * Six lines; with jpeg's 40-pixel spacing the GST line, index 5, sits on baseline 80 + 200 =
     * 280, which is where the rescan test puts its box.
     */
    static final String[] RECEIPT = {"HARBOUR CAFE", "TAX INVOICE ABN 51 824 753 556", "Flat white 4.80",
            "Croissant 5.50", "TOTAL 10.30", "GST amount 0.94"};

    /** Calls LedraOcr.recognizeText as the host does; returns the resolved map or "code: message". */
    static Object recognize(String uri) throws Exception {
        LedraOcrModule module = new LedraOcrModule();
        // The module gets a fresh context over the Robolectric application on every call.
        module.setAppContext(new ModuleContext(new ReactApplicationContext(RuntimeEnvironment.getApplication())));
        // A one-element array, because the anonymous Promise can only write into an effectively
        // final variable; null means not yet settled.
        Object[] settled = new Object[1];
        module.definition().getFunctions().get("recognizeText").call(Arrays.asList(uri), new Promise() {
            @Override
            public void resolve(Object value) {
                settled[0] = value;
            }

            @Override
            public void reject(String code, String message, Throwable cause) {
                // A rejection becomes one string, so tests compare it with assertEquals just like
                // a resolved value.
                settled[0] = code + ": " + message;
            }
        });
        HostExample.runLooper(() -> settled[0] != null);
        return settled[0];
    }

    /**
     * A JPEG of a width x height upright picture with the lines drawn at x 40, one every 40 pixels
     * from y 60; with orientation 6 the file holds the picture turned a quarter left, as a camera
     * held upright writes it, and says so in its EXIF.
     */
    static File jpeg(int width, int height, int orientation, String... lines) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(26);
        for (int i = 0; i < lines.length; i++) {
            // Baseline y is 80 + 40 i: 80, 120, 160 and so on.
            canvas.drawText(lines[i], 40, 80 + 40 * i, paint);
        }
        if (orientation == 6) {
            Matrix matrix = new Matrix();
            // A rotation of -90 degrees turns the picture counterclockwise and swaps its sides, so
            // a 600 x 900 picture is stored as 900 x 600; EXIF value 6 tells readers to turn it
            // back clockwise.
            matrix.setRotate(-90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        File file = File.createTempFile("receipt", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is written after compressing, since the bitmap encoder writes none;
        // saveAttributes rewrites the file in place.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    @Test
    public void recognizesReceiptPhotoInFilePixelGrid() throws Exception {
        // Stored sideways with orientation 6, so boxes only match if the recognizer undoes the
        // rotation.
        Map result = (Map) recognize("file://" + jpeg(600, 900, 6, RECEIPT).getPath());
        // Lines come back in drawing order, and text is the same lines joined by newlines.
        assertEquals(Arrays.asList(RECEIPT), result.get("lines"));
        assertEquals(String.join("\n", RECEIPT), result.get("text"));
        List<Map> spatial = (List<Map>) result.get("spatialLines");
        assertEquals(RECEIPT.length, spatial.size());
        for (int i = 0; i < spatial.size(); i++) {
            Map line = spatial.get(i);
            Rect box = MlKitBridgeUtil.mapToRect(line);
            // Text drawn from x 40 on baseline 80 + 40 i of the upright 600 x 900 picture.
            assertTrue(line + "", Math.abs(box.left - 40) <= 4 && box.top > 50 + 40 * i && box.bottom <= 88 + 40 * i);
            // Corners run clockwise from top-left and lie exactly on the box edges.
            assertEquals(Arrays.asList(corner(box.left, box.top), corner(box.right, box.top), corner(box.right, box.bottom),
                    corner(box.left, box.bottom)), line.get("corners"));
            assertTrue(((Number) line.get("confidence")).floatValue() > 0.7f);
            // One element per space-separated word.
            assertEquals(line.get("text").toString().split(" ").length, ((List) line.get("elements")).size());
        }
    }

    /**
     * Integer values in a HashMap, so the map equals the result's corner maps.
     */
    static Map corner(int x, int y) {
        Map corner = new HashMap();
        corner.put("x", x);
        corner.put("y", y);
        return corner;
    }

    @Test
    public void rejectsSmallImagesAndFilesThatAreNoImage() throws Exception {
        // A width of 31 is one under the 32-pixel floor named in the message; orientation 1 leaves
        // the picture unturned.
        assertEquals("ERR_OCR: InputImage width and height should be at least 32!",
                recognize("file://" + jpeg(31, 200, 1).getPath()));
        File text = File.createTempFile("receipt", ".jpg");
        // A .jpg file that holds only text; the error text varies, so only the code prefix is
        // checked.
        java.nio.file.Files.writeString(text.toPath(), "TOTAL 10.30");
        assertTrue(recognize("file://" + text.getPath()).toString().startsWith("ERR_OCR: "));
    }

    /**
     * A landscape receipt gets one whole-image rescan; a GST-amount line read with confidence
     * under 0.7 gets one more, of the strip around it. The recognizer logs each finished pass.
     */
    @Test
    public void lowConfidenceGstLineGetsItsOwnRescan() throws Exception {
        // 900 x 600 with orientation 1 is landscape as stored, which brings on the whole-image
        // rescan.
        android.net.Uri uri = android.net.Uri.fromFile(jpeg(900, 600, 1, RECEIPT));
        // Each finished pass logs under this tag, so the log count is the number of passes the
        // handler ran.
        String tag = RecognizerOptions.DEFAULT.getLoggingName();
        for (float confidence : new float[] {0.9f, 0.5f}) {
            // The strip where jpeg drew the GST line: baseline 280, box rows 262 to 286.
            Rect box = new Rect(40, 262, 290, 286);
            TextLine gst = new TextLine("GST amount 0.94", box, confidence, 0f, new ArrayList<>());
            // The first pass is built by hand as an already completed task, so only the handler's
            // rescans run the recognizer.
            TaskResult<Object> firstPass = new TaskResult<>();
            firstPass.setResult(new RecognizedText("GST amount 0.94",
                    Arrays.asList(new TextBlock("GST amount 0.94", box, new ArrayList<>(Arrays.asList(gst))))));
            // Cleared each round so the count below covers this round only.
            ShadowLog.clear();
            TaskResult<?> result = (TaskResult<?>) new GstOcrResultHandler(uri).a(firstPass);
            Object[] done = new Object[1];
            // The listener fires once the chained rescans finish.
            result.addOnCompleteListener(task -> done[0] = task);
            HostExample.runLooper(() -> done[0] != null);
            assertTrue(result.h());
            // At 0.9 only the landscape rescan runs, giving one log; at 0.5 the GST strip rescan
            // adds a second.
            assertEquals(confidence < 0.7f ? 2 : 1, ShadowLog.getLogsForTag(tag).size());
        }
    }

    static Map line(String text, double confidence, int left, int top, int right, int bottom) {
        Map line = new HashMap();
        line.put("text", text);
        line.put("confidence", confidence);
        // No shift and a scale of 1, so the box map holds the rect's own edges.
        line.put("box", MlKitBridgeUtil.rectToMap(0, 1f, new Rect(left, top, right, bottom)));
        return line;
    }

    static Map pass(Map... lines) {
        Map pass = new HashMap();
        pass.put("spatialLines", new ArrayList<>(Arrays.asList(lines)));
        return pass;
    }

    @Test
    public void mergeKeepsReplacesAndAddsLines() {
        Map merged = MlKitBridgeUtil.mergeSpatialLines(
                pass(line("TOTAL", 0.95, 0, 0, 100, 20), line("Mllk", 0.70, 0, 40, 100, 60),
                        line("Bread 2.00", 0.9, 0, 80, 100, 100), line("Tea", 0.70, 0, 120, 100, 140),
                        line("Cash", 0.5, 0, 160, 100, 180)),
                pass(line("TOTAL 12.50", 0.9, 0, 0, 100, 20), // an amount the line lacked: replaces
                        line("Milk", 0.83, 0, 40, 100, 60), // beats a digit-free line by > 0.12: replaces
                        line("Bread 2.08", 0.99, 0, 80, 100, 100), // the line has digits: kept
                        line("Tee", 0.80, 0, 120, 100, 140), // beats it by only 0.10: kept
                        line("Tea Cash", 0.95, 0, 120, 100, 180), // covers two lines: dropped
                        line("Change 0.00", 0.8, 0, 200, 100, 220), // confident and apart: added
                        line("Cashier 3", 0.7, 0, 240, 100, 260), // apart but not confident: dropped
                        line("Rounding", 0.8, 0, 170, 100, 195), // overlaps 'Cash' by 10 of 20 rows: dropped
                        line("* indicates GST", 0.95, 0, 170, 100, 195))); // GST wording: added
        // Replaced lines keep their first-pass place, and added lines follow in second-pass order.
        List<String> lines = Arrays.asList("TOTAL 12.50", "Milk", "Bread 2.00", "Tea", "Cash", "Change 0.00", "* indicates GST");
        assertEquals(lines, merged.get("lines"));
        // text is rebuilt from the merged lines.
        assertEquals(String.join("\n", lines), merged.get("text"));
    }

    @Test
    public void boxesAreScaledBackAndShiftedByTheStripTop() {
        // Each coordinate is divided by the scale and the strip top is then added to y: 100 / 0.5
        // + 20 = 220 and 121 / 0.5 + 20 = 262, while x gets no shift, so 30 / 0.5 = 60.
        Map box = MlKitBridgeUtil.rectToMap(20, 0.5f, new Rect(30, 100, 51, 121));
        assertEquals(Arrays.asList(60, 220, 102, 262), Arrays.asList(box.get("left"), box.get("top"), box.get("right"), box.get("bottom")));
        // 100 / 0.577 is about 173.3, giving 173.
        assertEquals(173, MlKitBridgeUtil.scaleCoordinate(0.577f, 100));
        // Corner points go through the same mapping as box edges.
        assertEquals(Arrays.asList(corner(60, 220)), MlKitBridgeUtil.cornersToList(20, 0.5f, new android.graphics.Point[] {new android.graphics.Point(30, 100)}));
    }
}
