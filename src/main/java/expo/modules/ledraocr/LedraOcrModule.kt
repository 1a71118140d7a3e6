/*
 * Exposes the native module named LedraOcr: receipt text recognition, the document scanner and
 * the auto-scanning receipt camera view.
 */
package expo.modules.ledraocr

import android.net.Uri

import com.google.mlkit.vision.common.InputImage

import java.io.IOException
import java.util.concurrent.Executor

import unnamed.GstOcrResultHandler
import unnamed.MlKitBridgeUtil
import unnamed.Module
import unnamed.ModuleDefinition
import unnamed.ModuleDefinitionData
import unnamed.Promise
import unnamed.TaskResult

class LedraOcrModule : Module() {
    override fun definition(): ModuleDefinitionData = ModuleDefinition {
        Name("LedraOcr")
        // Recognizes the text of a file:// image: one pass over the image, then GstOcrResultHandler's
        // rescans; resolves with the map of text, lines and spatialLines.
        AsyncFunction("recognizeText") { uri: String, promise: Promise ->
            val image = Uri.parse(uri)
            try {
                val input = InputImage.fromFilePath(appContext.runtimeContext.reactContext!!, image)
                val result: TaskResult<Any?> = MlKitBridgeUtil.processImage(input)
                    .continueWithTask(GstOcrResultHandler(image))
                result.addOnSuccessListener(Executor(Runnable::run)) { promise.resolve(it) }
                    .addOnFailureListener(Executor(Runnable::run)) { promise.reject("ERR_OCR", it.message, it) }
            } catch (e: IOException) {
                promise.reject("ERR_OCR", e.message, e)
            }
        }
        View(ReceiptCameraView::class) {
            Events("onCapture", "onQuality", "onError")
            Prop("active") { view: ReceiptCameraView, active: Boolean -> view.setActive(active) }
            Prop("allowPartial") { view: ReceiptCameraView, allow: Boolean -> view.allowPartial = allow }
        }
    }
}
