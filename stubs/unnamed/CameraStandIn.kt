/*
 * Stand-in for the CameraX camera device and provider (not served for the JVM). The back camera
 * sees the image file that the system property "camera.image" names: each analysis frame is that
 * image's luma plane (read again when the property names another file), the captured photo is that
 * image written as a JPEG to the requested file, and the preview shows nothing. With no such file
 * there is no camera, and binding throws. Frames go one at a time through the main looper to the
 * analyzer's executor, the next one 100 ms after the previous one is closed, while the analysis
 * use case is bound and has an analyzer.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

/** The activity that owns the camera's lifecycle. */
open class LifecycleHost : Activity()

object CameraProviders {
    private val handle = CameraProviderHandle()

    @JvmStatic fun getInstance(context: Context) = ProviderFuture(handle)
}

/** An already completed future of the provider. */
class ProviderFuture(private val value: Any) {
    fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)

    fun get(): Any = value
}

class CameraProviderHandle {
    val core = CameraProviderCore()

    fun bindToLifecycle(owner: LifecycleHost, chooser: CameraChooser, vararg useCases: CameraUseCase) {
        MainThreadCheck.verify()
        requireNotNull(BackCamera.file()) { "No camera ($chooser): camera.image names no file" }
        core.repository.bind(useCases.toList())
    }
}

class CameraProviderCore {
    val repository = UseCaseRepository()
    val cameraKeys = setOf("0")

    companion object {
        /** 0: one camera at a time; 2 would be concurrent cameras. */
        @JvmStatic fun operatingMode(core: CameraProviderCore) = 0
    }
}

class UseCaseRepository {
    fun bind(useCases: List<CameraUseCase>) {
        useCases.forEach { it.bound = true }
        useCases.filterIsInstance<AnalysisUseCase>().forEach { it.deliver() }
    }

    /** Unbinds the listed use cases from the cameras with the given keys. */
    fun j(useCases: UseCaseList, cameraKeys: Set<String>) {
        useCases.items.forEach { it.bound = false }
    }
}

class UseCaseList(val items: List<CameraUseCase>)

class CameraChooser(private val facing: String) {
    override fun toString() = "facing $facing"

    companion object {
        @JvmField val DEFAULT_BACK = CameraChooser("back")
    }
}

/** A key of one option, told apart by identity. */
class OptionKey

/** Options being built; FrozenOptions.from takes a copy. */
open class FrozenOptions(values: Map<OptionKey, Any>) {
    protected val values = LinkedHashMap(values)

    operator fun get(key: OptionKey) = values[key]

    companion object {
        @JvmStatic fun from(options: MutableOptions) = FrozenOptions(options.values)
    }
}

class MutableOptions : FrozenOptions(emptyMap()) {
    fun insert(key: OptionKey, value: Any) {
        values[key] = value
    }
}

object ResolutionOptions {
    @JvmField val TARGET_RESOLUTION = OptionKey()

    @JvmStatic fun validate(config: AnalysisConfig) {
        val size = config.options[TARGET_RESOLUTION] as android.util.Size?
        require(size == null || size.width > 0 && size.height > 0) { "Invalid target resolution $size" }
    }
}

class AnalysisConfig(val options: FrozenOptions) {
    companion object {
        @JvmField val BACKPRESSURE_STRATEGY = OptionKey()
    }
}

object PhotoCaptureOptions {
    @JvmField val CAPTURE_MODE = OptionKey()
}

/** Builds a use case of one kind: 0 analysis, 1 capture, 2 preview. */
class UseCaseBuilder(private val kind: Int) {
    val options = MutableOptions()

    fun buildPreview() = PreviewUseCase()

    fun buildCapture() = CaptureUseCase(FrozenOptions.from(options))
}

abstract class CameraUseCase {
    @Volatile internal var bound = false
}

class PreviewUseCase : CameraUseCase() {
    fun setSurfaceProvider(provider: Any?) {}
}

class AnalysisUseCase(val config: AnalysisConfig) : CameraUseCase() {
    private val handler = Handler(Looper.getMainLooper())
    @Volatile private var executor: Executor? = null
    @Volatile private var analyzer: ((CameraFrame) -> Unit)? = null

    fun setAnalyzer(executor: Executor, analyzer: (CameraFrame) -> Unit) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        analyzer = null
    }

    /** Hands the next frame to the analyzer, while bound; closing it asks for the one after. */
    internal fun deliver() {
        handler.post {
            val analyzer = analyzer ?: return@post
            val target = executor ?: return@post
            if (!bound) return@post
            val luma = BackCamera.luma() ?: return@post
            val frame = CameraFrame(luma) { handler.postDelayed({ deliver() }, 100) }
            try {
                target.execute { analyzer(frame) }
            } catch (e: RejectedExecutionException) {
                // The analysis executor was shut down: no more frames.
            }
        }
    }
}

/** Saves a photo and reports the saved file or the error on the given executor. */
class CaptureUseCase(val options: FrozenOptions) : CameraUseCase() {
    interface OnSaved {
        fun saved(file: File)

        fun failed(error: Exception)
    }

    /** [inMemory] would receive the photo in memory; callers pass null and get a file. */
    fun takePicture(executor: Executor, inMemory: Any?, callback: OnSaved, output: OutputFileSpec) {
        try {
            val bitmap = BackCamera.file()?.let(BackCamera::decode) ?: throw IllegalStateException("Camera is closed")
            FileOutputStream(output.file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            executor.execute { callback.saved(output.file) }
        } catch (e: Exception) {
            executor.execute { callback.failed(e) }
        }
    }
}

class OutputFileSpec(val file: File)

/** Queues a capture request for the UI thread; [site] tells which call queued it. */
class PendingCapture(
    private val capture: CaptureUseCase,
    private val output: OutputFileSpec,
    private val executor: Executor,
    private val callback: CaptureUseCase.OnSaved,
    private val site: Int
) : Runnable {
    override fun run() = capture.takePicture(executor, null, callback, output)
}

/** The luma plane of the camera's image: width, height and one byte a pixel. */
class Luma(val path: String, val width: Int, val height: Int, val bytes: ByteArray)

/** What the back camera sees: the image file named by the setting, its luma kept for reuse. */
object BackCamera {
    @Volatile private var last: Luma? = null

    fun file() = System.getProperty("camera.image")?.let(::File)?.takeIf { it.isFile }

    fun decode(file: File): Bitmap? = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    fun luma(): Luma? {
        val file = file() ?: return null
        last?.takeIf { it.path == file.path }?.let { return it }
        val bitmap = decode(file) ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // BT.601 luma from the red, green and blue channels.
        val bytes = ByteArray(pixels.size) { i ->
            val p = pixels[i]
            ((77 * (p shr 16 and 0xff) + 150 * (p shr 8 and 0xff) + 29 * (p and 0xff)) shr 8).toByte()
        }
        return Luma(file.path, bitmap.width, bitmap.height, bytes).also { last = it }
    }
}

/** One analysis frame. Closing it more than once closes it once. */
class CameraFrame(private val luma: Luma, private val onClose: () -> Unit) {
    private val closed = AtomicBoolean(false)

    class Plane(private val buffer: ByteBuffer, private val rowStride: Int) {
        fun buffer(): ByteBuffer = buffer

        fun rowStride() = rowStride

        fun pixelStride() = 1
    }

    class Info(private val rotation: Int) {
        fun rotationDegrees() = rotation
    }

    fun planes() = arrayOf(Plane(ByteBuffer.wrap(luma.bytes).asReadOnlyBuffer(), luma.width))

    fun width() = luma.width

    fun height() = luma.height

    fun info() = Info(0)

    /** The frame as a YUV_420_888 media image; only its luma plane is filled. */
    fun mediaImage(): Image = object : Image() {
        override fun getFormat() = ImageFormat.YUV_420_888

        override fun getWidth() = luma.width

        override fun getHeight() = luma.height

        override fun getTimestamp() = 0L

        override fun getTransform() = 0

        override fun getScalingMode() = 0

        override fun getPlanes(): Array<Image.Plane> = arrayOf(object : Image.Plane() {
            override fun getRowStride() = luma.width

            override fun getPixelStride() = 1

            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma.bytes).asReadOnlyBuffer()
        })

        override fun close() {}
    }

    fun close() {
        if (closed.compareAndSet(false, true)) onClose()
    }
}

/** The preview surface; the stand-in camera draws nothing on it. */
class CameraPreviewView(context: Context) : FrameLayout(context) {
    var scaleType = PreviewScaleType.FIT_CENTER
    var implementationMode = PreviewImplementation.COMPATIBLE
    val surfaceProvider: Any get() = this
}

enum class PreviewScaleType { FIT_CENTER }

enum class PreviewImplementation { COMPATIBLE }

object MainExecutors {
    @JvmStatic fun of(context: Context): Executor = context.mainExecutor
}

object UiThreadExecutors {
    private val executor = Executor { Handler(Looper.getMainLooper()).post(it) }

    @JvmStatic fun instance() = executor
}

object MainThreadCheck {
    @JvmStatic fun verify() = check(Looper.myLooper() == Looper.getMainLooper()) { "Cameras are bound on the main thread only" }
}

object TraceLabels {
    /** Trace section names are limited to 127 characters. */
    @JvmStatic fun truncate(label: String) = label.take(127)
}
