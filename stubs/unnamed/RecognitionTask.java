/*
 * Stand-in for ML Kit's on-device text recognition (ML Kit is in Google Play services and does not
 * run on the JVM): hands the upright image on to Tesseract (`tesseract IMAGE stdout tsv`) and
 * builds blocks, lines and words from its table: text, boxes, corner points, line confidence (the
 * mean of the word confidences, 0 to 1) and line angle (from the first to the last word's centre).
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.mlkit.vision.common.InputImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class RecognitionTask {
    private final RecognizerOptions options;

    public RecognitionTask(RecognizerOptions options) {
        this.options = options;
    }

    /** Runs call on executor; the returned task completes with its result or its failure. */
    public TaskResult a(Executor executor, Callable<?> call, CancellationMarker marker) {
        TaskResult result = new TaskResult();
        executor.execute(() -> {
            Object value;
            try {
                value = call.call();
            } catch (Exception e) {
                result.setException(e);
                return;
            }
            result.setResult(value);
        });
        return result;
    }

    public RecognizedText run(InputImage image) throws Exception {
        Bitmap bitmap = image.uprightBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Tesseract reads the image as an 8-bit gray PGM file.
        byte[] gray = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            gray[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
        File file = File.createTempFile("recognize", ".pgm");
        List<String[]> rows = new ArrayList<>();
        try {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
                out.write(gray);
            }
            ProcessBuilder builder = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", options.language, "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    rows.add(line.split("\t", -1));
                }
            }
            if (process.waitFor() != 0) {
                throw new VisionException("Tesseract failed with exit code " + process.exitValue(), 13);
            }
        } finally {
            file.delete();
        }
        // Columns: level page block paragraph line word left top width height confidence text.
        // Words (level 5) are gathered under their block and line in the order Tesseract reads.
        Map<String, Map<String, List<String[]>>> blocks = new LinkedHashMap<>();
        for (String[] row : rows) {
            if (row.length < 12 || !row[0].equals("5") || row[11].trim().isEmpty()) {
                continue;
            }
            blocks.computeIfAbsent(row[2], key -> new LinkedHashMap<>())
                    .computeIfAbsent(row[3] + "." + row[4], key -> new ArrayList<>()).add(row);
        }
        List<TextBlock> textBlocks = new ArrayList<>();
        List<String> blockTexts = new ArrayList<>();
        for (Map<String, List<String[]>> block : blocks.values()) {
            ArrayList<TextLine> lines = new ArrayList<>();
            List<String> lineTexts = new ArrayList<>();
            Rect blockBox = null;
            for (List<String[]> words : block.values()) {
                List<TextElement> elements = new ArrayList<>();
                List<String> texts = new ArrayList<>();
                Rect lineBox = null;
                float confidence = 0;
                for (String[] word : words) {
                    int left = Integer.parseInt(word[6]);
                    int top = Integer.parseInt(word[7]);
                    Rect box = new Rect(left, top, left + Integer.parseInt(word[8]), top + Integer.parseInt(word[9]));
                    elements.add(new TextElement(word[11].trim(), box));
                    texts.add(word[11].trim());
                    confidence += Math.max(0f, Float.parseFloat(word[10])) / 100f / words.size();
                    lineBox = union(lineBox, box);
                }
                Rect first = elements.get(0).boundingBox;
                Rect last = elements.get(elements.size() - 1).boundingBox;
                float angle = (float) Math.toDegrees(Math.atan2(last.exactCenterY() - first.exactCenterY(), last.exactCenterX() - first.exactCenterX()));
                String text = String.join(" ", texts);
                lines.add(new TextLine(text, lineBox, confidence, angle, elements));
                lineTexts.add(text);
                blockBox = union(blockBox, lineBox);
            }
            String text = String.join("\n", lineTexts);
            textBlocks.add(new TextBlock(text, blockBox, lines));
            blockTexts.add(text);
        }
        return new RecognizedText(String.join("\n", blockTexts), textBlocks);
    }

    private static Rect union(Rect into, Rect box) {
        if (into == null) {
            return new Rect(box);
        }
        into.union(box);
        return into;
    }
}
