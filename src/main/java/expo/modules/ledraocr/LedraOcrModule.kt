/*
 * Exposes the native module named LedraOcr: receipt text recognition, the document scanner and
 * the auto-scanning receipt camera view.
 */
package expo.modules.ledraocr

import unnamed.Module
import unnamed.ModuleDefinition
import unnamed.ModuleDefinitionData

class LedraOcrModule : Module() {
    override fun definition(): ModuleDefinitionData = ModuleDefinition {
        Name("LedraOcr")
        View(ReceiptCameraView::class) {
            Events("onCapture", "onQuality", "onError")
            Prop("active") { view: ReceiptCameraView, active: Boolean -> view.setActive(active) }
            Prop("allowPartial") { view: ReceiptCameraView, allow: Boolean -> view.allowPartial = allow }
        }
    }
}
