/*
 * Exposes the native module named LedraOcr: receipt text recognition, the document scanner and
 * the auto-scanning receipt camera view.
 */
package expo.modules.ledraocr

import android.net.Uri

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner

import java.io.IOException
import java.util.concurrent.Executor

import unnamed.DocumentScannerContract
import unnamed.GstOcrResultHandler
import unnamed.MlKitBridgeUtil
import unnamed.Module
import unnamed.ModuleDefinition
import unnamed.ModuleDefinitionData
import unnamed.Promise
import unnamed.TaskResult
import unnamed.DocumentScanner
import unnamed.ActivityResultRegistry
import unnamed.DocumentScanResult
import unnamed.DocumentScanRequest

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
        // Scans documents from the current activity: prepares the scanner, launches it through
        // DocumentScannerContract and resolves with the pages' URIs in order, or as canceled.
        AsyncFunction("scanDocument") { promise: Promise ->
            val activity = appContext.currentActivity()
                ?: return@AsyncFunction promise.reject("ERR_NO_ACTIVITY", "No activity to scan from", null)
            val scanner = DocumentScanner(GmsDocumentScanner())
            scanner.prepare(activity)
            ActivityResultRegistry(activity).launch(DocumentScannerContract(scanner), DocumentScanRequest()) { result ->
                val scan = result as DocumentScanResult
                val pages = scan.result?.pages.orEmpty().map { it.imageUri.toString() }
                promise.resolve(mapOf("canceled" to scan.canceled, "pages" to pages))
            }
        }
        View(ReceiptCameraView::class) {
            Events("onCapture", "onQuality", "onError")
            Prop("active") { view: ReceiptCameraView, active: Boolean -> view.setActive(active) }
            Prop("allowPartial") { view: ReceiptCameraView, allow: Boolean -> view.allowPartial = allow }
        }
    }
}
