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

public final class GstOcrResultHandler implements aw2, lc0 {
	public final Uri uri;

	public GstOcrResultHandler(Uri uri) {
		this.uri = uri;
	}

	@Override
	public Object a(Task task) {
		Task mT=task;
		Uri mUri=uri;
		Map mlResultMap=null;

		mT.getClass();
		if (!mT.h()) {
			Exception error = mT.f();
			if (error == null) {
				error = new IllegalStateException("OCR failed");
			}
			k06 task_p = new k06();
			task_p.j(error);
			return task_p;
		}

		l04 mlKitVisionText = (l04) mT.g();
		Pair scaledBitmapPair = null;
		try {
			String path = mUri.getPath();
			scaledBitmapPair = MlKitBridgeUtil.loadScaledBitmap(path == null? "" : path);
		} catch (Exception ignored) {
		}

		k06 resultTask;
		if (scaledBitmapPair == null) {
			mlResultMap = MlKitBridgeUtil.toResultMap(mlKitVisionText, 1.0f, 0);
			resultTask = new k06();
			resultTask.k(mlResultMap);
		} else {
			Bitmap bitmap = (Bitmap) scaledBitmapPair.x;
			float ratio = ((Number) scaledBitmapPair.y).floatValue();

			mlResultMap = MlKitBridgeUtil.toResultMap(mlKitVisionText, 1.0f, 0);
			resultTask = new k06();
			resultTask.k(mlResultMap);

			int strip_height = bitmap.getHeight();
			if(bitmap.getHeight() > bitmap.getWidth()) {
				strip_height = bitmap.getHeight()/2;
			}

			final Iterable<Integer> strip_start_points =
				strip_height == bitmap.getHeight()? i80.c(0) :
					i80.d(new Integer[] {0, bitmap.getHeight()/4, bitmap.getHeight() - strip_height});
			for(int strip_start :strip_start_points)
			{
				final k06 lowResTextRecognitionTask =
					resultTask.e(new gd3(bitmap, strip_start, strip_height, ratio, 0));
				// Rescan each image strip for text
				resultTask = lowResTextRecognitionTask;
			}

			final List<k04> zTextBlocks = Collections.unmodifiableList(mlKitVisionText.a);
			final List<h04> allTextLines = new ArrayList<>();
			for(k04 block : zTextBlocks)
			{
				AbstractList blockLines;
				synchronized (block) {
					blockLines = block.e;
				}
				n80.o(allTextLines, blockLines);
			}

			// Low-confidence lines that mention a GST amount
			List<h04> low_confidence_gst_amount_invoice_lines = new ArrayList<>();
			for(h04 line : allTextLines) {
				if(line.f < 0.7f) {
					Pattern gstAmountPattern = Pattern.compile("(?i)(?:G?ST|6ST).{0,5}a[mn]ount|(?:indicates|signifies).*(?:GST|6ST)");
					if(gstAmountPattern.matcher(line.a()).find())
						low_confidence_gst_amount_invoice_lines.add(line);
				}
			}

			List<h04> confidence_lines_limited = h80.T(low_confidence_gst_amount_invoice_lines, 2);
			for(h04 input_line : confidence_lines_limited) {
				// Make a strip around this line
				final Rect bounding_box = input_line.b;
				if(bounding_box == null)
					continue;

				final int strip_top =  Math.max(0, (int) ((bounding_box.top - 40) * ratio));
				final int strip_bottom = Math.min(bitmap.getHeight(), (int) ((bounding_box.bottom + 75) * ratio));

				if(strip_bottom <= strip_top)
					continue;

				final k06 gstLineOcrTask =
					resultTask.e(new gd3(bitmap, strip_top, strip_bottom, ratio, 1));
				resultTask = gstLineOcrTask;
			}
			resultTask.b(new ed3(2, bitmap));
		}
		return resultTask;
	}

	@Override public final boolean apply_3(Object obj) {
		es pipelineExecutionInput = (es) obj;
		pipelineExecutionInput.getClass();
		return pipelineExecutionInput.a(uri);
	}
}
