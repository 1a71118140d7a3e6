/*
 * Continues a text-recognition task for one image URI. When the task passes its h() check, the
 * recognized text becomes a result map. If the image also loads as a scaled bitmap, rescan steps
 * are chained onto that result in order, first for fixed strips and then for strips around
 * low-confidence GST-amount lines. A BitmapRecycler listener goes on the final task. test()
 * applies a UriPredicate to this URI.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Pair;

public final class GstOcrResultHandler implements TaskContinuation, ObjectPredicate {
	public final Uri uri;

	public GstOcrResultHandler(Uri uri) {
		this.uri = uri;
	}

	@Override
	public Object a(Task task) {
		Map mlResultMap=null;

		task.getClass();
		// A failing task is passed on as a failed TaskResult. It carries the task's exception, or
		// an IllegalStateException when f() gives none.
		if (!task.h()) {
			Exception error = task.f();
			if (error == null) {
				error = new IllegalStateException("OCR failed");
			}
			TaskResult failedTask = new TaskResult();
			failedTask.setException(error);
			return failedTask;
		}

		RecognizedText mlKitVisionText = (RecognizedText) task.g();
		Pair scaledBitmapPair = null;
		// A load failure is swallowed and handled like a missing bitmap, so only the base result
		// map is returned.
		try {
			String path = uri.getPath();
			scaledBitmapPair = MlKitBridgeUtil.loadScaledBitmap(path == null? "" : path);
		} catch (Exception ignored) {
		}

		TaskResult resultTask;
		if (scaledBitmapPair == null) {
			mlResultMap = MlKitBridgeUtil.toResultMap(mlKitVisionText, 1.0f, 0);
			resultTask = new TaskResult();
			resultTask.setResult(mlResultMap);
		} else {
			Bitmap bitmap = (Bitmap) scaledBitmapPair.getFirst();
			float ratio = ((Number) scaledBitmapPair.getSecond()).floatValue();

			mlResultMap = MlKitBridgeUtil.toResultMap(mlKitVisionText, 1.0f, 0);
			resultTask = new TaskResult();
			resultTask.setResult(mlResultMap);

			// A portrait bitmap gets three half-height strips. For example, a 1000x2000 bitmap
			// uses height 1000 starting at rows 0, 500 and 1000. Any other bitmap gets a single
			// strip that covers its whole height from 0.
			int strip_height = bitmap.getHeight();
			if(bitmap.getHeight() > bitmap.getWidth()) {
				strip_height = bitmap.getHeight()/2;
			}

			final Iterable<Integer> strip_start_points =
				strip_height == bitmap.getHeight()? ListUtils.singleton(0) :
					ListUtils.listOf(new Integer[] {0, bitmap.getHeight()/4, bitmap.getHeight() - strip_height});
			for(int strip_start :strip_start_points)
			{
				// Rescan each image strip for text
				resultTask =
					resultTask.continueWithTask(new StripRescanStep(bitmap, strip_start, strip_height, ratio, 0));
			}

			final List<TextBlock> textBlocks = Collections.unmodifiableList(mlKitVisionText.blocks);
			final List<TextLine> allTextLines = new ArrayList<>();
			for(TextBlock block : textBlocks)
			{
				AbstractList blockLines;
				synchronized (block) {
					blockLines = block.lines;
				}
				MutableCollections.addAll(allTextLines, blockLines);
			}

			// Low-confidence lines that mention a GST amount
			List<TextLine> low_confidence_gst_amount_invoice_lines = new ArrayList<>();
			for(TextLine line : allTextLines) {
				// Only lines below 0.7 confidence are tested. The case-insensitive pattern also
				// accepts the spellings 6ST and anount.
				if(line.confidence < 0.7f) {
					Pattern gstAmountPattern = Pattern.compile("(?i)(?:G?ST|6ST).{0,5}a[mn]ount|(?:indicates|signifies).*(?:GST|6ST)");
					if(gstAmountPattern.matcher(line.getText()).find())
						low_confidence_gst_amount_invoice_lines.add(line);
				}
			}

			List<TextLine> confidence_lines_limited = CollectionUtils.take(low_confidence_gst_amount_invoice_lines, 2);
			for(TextLine input_line : confidence_lines_limited) {
				// Make a strip around this line
				final Rect bounding_box = input_line.boundingBox;
				if(bounding_box == null)
					continue;

				// The line's box is padded by 40 above and 75 below, scaled by ratio and clamped
				// to the bitmap. For example, top 100, bottom 130 and ratio 0.5 give rows 30 to
				// 102.
				final int strip_top =  Math.max(0, (int) ((bounding_box.top - 40) * ratio));
				final int strip_bottom = Math.min(bitmap.getHeight(), (int) ((bounding_box.bottom + 75) * ratio));

				if(strip_bottom <= strip_top)
					continue;

				resultTask =
					resultTask.continueWithTask(new StripRescanStep(bitmap, strip_top, strip_bottom, ratio, 1));
			}
			resultTask.addOnCompleteListener(new BitmapRecycler(2, bitmap));
		}
		return resultTask;
	}

	@Override public final boolean test(Object obj) {
		UriPredicate pipelineExecutionInput = (UriPredicate) obj;
		pipelineExecutionInput.getClass();
		return pipelineExecutionInput.test(uri);
	}
}
