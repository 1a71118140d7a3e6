/*
 * Shows a full-size camera preview and scans each analysis frame for receipt text, telling the
 * user how to adjust the shot and taking a still photo once the text stays stable. start() asks
 * for the camera provider asynchronously and binds preview, analysis and capture use cases on the
 * main thread, and stop() unbinds them. Analysis frames run on a single-thread executor, while
 * text-recognition results, quality messages, the stability gate and photo capture are handled on
 * the main executor. A generation counter, bumped by every start and stop, ties each callback to
 * the session that created it, so late callbacks from an old session do nothing.
 */
package expo.modules.ledraocr

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.LinearLayout

import com.google.mlkit.vision.common.InputImage

import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

import kotlin.math.abs

import unnamed.AnalysisConfig
import unnamed.AnalysisUseCase
import unnamed.CameraChooser
import unnamed.CameraFrame
import unnamed.CameraPreviewView
import unnamed.CameraProviderCore
import unnamed.CameraProviderHandle
import unnamed.CameraProviders
import unnamed.CameraUseCase
import unnamed.CaptureUseCase
import unnamed.EventDelegate
import unnamed.ExpoViewBase
import unnamed.FrozenOptions
import unnamed.LifecycleHost
import unnamed.MainExecutors
import unnamed.MainThreadCheck
import unnamed.ModuleContext
import unnamed.OutputFileSpec
import unnamed.PendingCapture
import unnamed.PhotoCaptureOptions
import unnamed.PhotoSavedCallback
import unnamed.PreviewImplementation
import unnamed.PreviewScaleType
import unnamed.PreviewUseCase
import unnamed.ProviderFuture
import unnamed.RecognizedText
import unnamed.ResolutionOptions
import unnamed.StabilityGate
import unnamed.TextScanner
import unnamed.TraceLabels
import unnamed.UiThreadExecutors
import unnamed.UseCaseBuilder
import unnamed.UseCaseList

class ReceiptCameraView(context: Context, appContext: ModuleContext) : ExpoViewBase(context, appContext) {
  override val shouldUseAndroidLayout = true
  private val previewView = CameraPreviewView(context)
  /**
   * Replaced by start() after onDetachedFromWindow shuts it down, so a view that is detached and
   * re-attached gets a fresh analysis thread.
   */
  private var executor: ExecutorService = Executors.newSingleThreadExecutor()
  val main: Executor = MainExecutors.of(context)
  /**
   * Set while one frame is being recognized, so at most one recognition is ever in flight; frames
   * that arrive meanwhile are closed unused.
   */
  private val busy = AtomicBoolean(false)
  /**
   * Holds the token set of the last steady frame together with its run count and timing, and is
   * reset whenever a frame fails the checks.
   */
  private val gate = StabilityGate().apply { tokens = emptySet() }
  @JvmField var enabled = true
  val onCapture by EventDelegate<String>(this, null)
  val onQuality by EventDelegate<Map<String, String>>(this, null)
  val onError by EventDelegate<Map<String, String>>(this, null)
  private var provider: CameraProviderHandle? = null
  private var preview: PreviewUseCase? = null
  private var analysis: AnalysisUseCase? = null
  private var capture: CaptureUseCase? = null
  /**
   * Time of the last frame accepted for recognition, which spaces accepted frames at least 300 ms
   * apart.
   */
  private var lastFrame = 0L
  /**
   * True from the moment a photo is requested until failed() or stop() clears it, and blocks both
   * new analysis and a second capture.
   */
  private var capturing = false
  @JvmField var generation = 0
  /**
   * Counts failed photo attempts since the last stop(), and the third one turns scanning off.
   */
  private var failures = 0
  @JvmField var attached = false
  /**
   * When true, quality() skips the check for header and total keywords.
   */
  var allowPartial = false

  init {
    previewView.scaleType = PreviewScaleType.FIT_CENTER
    previewView.implementationMode = PreviewImplementation.COMPATIBLE
    addView(previewView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    attached = true
    start()
  }

  override fun onDetachedFromWindow() {
    attached = false
    stop()
    // stop() must run before the executor is shut down, so the analyzer is already cleared when no
    // more frames can be queued.
    executor.shutdown()
    super.onDetachedFromWindow()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    measureChild(previewView, widthMeasureSpec, heightMeasureSpec)
    setMeasuredDimension(
      View.resolveSize(previewView.measuredWidth, widthMeasureSpec),
      View.resolveSize(previewView.measuredHeight, heightMeasureSpec)
    )
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    previewView.layout(0, 0, right - left, bottom - top)
  }

  fun setActive(value: Boolean) {
    // Repeating the current value does nothing, so a start cannot bind the use cases twice.
    if (enabled == value) return
    enabled = value
    if (value) start() else stop()
  }

  private fun start() {
    // A non-null preview means the use cases are already bound.
    if (!attached || !enabled || preview != null) return
    if (executor.isShutdown) executor = Executors.newSingleThreadExecutor()
    val activity = appContext.currentActivity() as? LifecycleHost
    if (activity == null) {
      onError(mapOf("message" to "Camera is unavailable. You can add a photo instead."))
      return
    }
    // The listener carries this token, and any later start or stop changes generation, so a
    // provider result that arrives late is ignored.
    val token = ++generation
    CameraProviders.getInstance(context).also { future ->
      future.addListener({ start(token, future, activity) }, main)
    }
  }

  private fun start(token: Int, future: ProviderFuture, activity: LifecycleHost) {
    // Runs on the main executor once the provider future completes, and checks again because the
    // view may have been detached, disabled or restarted while waiting.
    if (!attached || !enabled || generation != token) return
    try {
      val nextPreview = UseCaseBuilder(2).buildPreview()
      // Analysis frames: fixed target resolution, backpressure strategy 0
      val analysisOptions = UseCaseBuilder(0).options
      val targetResolution = ResolutionOptions.TARGET_RESOLUTION
      analysisOptions.insert(targetResolution, Size(1440, 1920))
      analysisOptions.insert(AnalysisConfig.BACKPRESSURE_STRATEGY, 0)
      val analysisConfig = AnalysisConfig(FrozenOptions.from(analysisOptions))
      ResolutionOptions.validate(analysisConfig)
      val nextAnalysis = AnalysisUseCase(analysisConfig)
      // Still capture: capture mode 0 at a larger target resolution
      val captureBuilder = UseCaseBuilder(1)
      val captureOptions = captureBuilder.options
      captureOptions.insert(PhotoCaptureOptions.CAPTURE_MODE, 0)
      captureOptions.insert(targetResolution, Size(2400, 3200))
      val nextCapture = captureBuilder.buildCapture()
      nextPreview.setSurfaceProvider(previewView.surfaceProvider)
      // Frames reach analyze() on the single-thread executor with this session's token.
      nextAnalysis.setAnalyzer(executor) { frame -> analyze(frame, token) }
      // Any failure from here on, including binding, lands in the catch, which unbinds whatever
      // was set and reports the error.
      val cameras = future.get() as CameraProviderHandle
      provider = cameras
      cameras.bindToLifecycle(
        activity,
        CameraChooser.DEFAULT_BACK,
        nextPreview,
        nextAnalysis,
        nextCapture
      )
      // The fields are set only after binding succeeds, so start() does not treat a failed attempt
      // as running.
      preview = nextPreview
      analysis = nextAnalysis
      capture = nextCapture
    } catch (e: Exception) {
      stop()
      onError(mapOf("message" to "Could not start automatic scanning. You can add a photo instead."))
    }
  }

  fun stop() {
    // Making every pending callback stale is the first step, before any use case is cleared.
    generation++
    gate.reset()
    capturing = false
    failures = 0
    analysis?.clearAnalyzer()
    // Only the use cases that are currently set get unbound, and when none are set the provider is
    // not touched.
    val useCases = listOfNotNull<CameraUseCase>(preview, analysis, capture).toTypedArray()
    if (useCases.isNotEmpty()) {
      provider?.let { cameras ->
        // Unbinds the bound use cases from the camera provider
        val core = cameras.core
        Trace.beginSection(TraceLabels.truncate("CX:unbind"))
        try {
          MainThreadCheck.verify()
          if (CameraProviderCore.operatingMode(core) == 2) {
            throw UnsupportedOperationException("Unbind UseCase is not supported in concurrent camera mode, call unbindAll() first.")
          }
          core.repository.j(UseCaseList(useCases.filterNotNull()), core.cameraKeys)
        } finally {
          Trace.endSection()
        }
      }
    }
    preview = null
    analysis = null
    capture = null
  }

  private fun analyze(frame: CameraFrame, token: Int) {
    val now = SystemClock.elapsedRealtime()
    // A frame goes on only if it belongs to the current session, no photo is in progress, scanning
    // is enabled, 300 ms have passed and no other recognition is running.
    if (token != generation || capturing || !enabled || now - lastFrame < 300 || !busy.compareAndSet(false, true)) {
      frame.close()
      return
    }
    lastFrame = now
    // Frames without a media image release the busy flag themselves, because no completion
    // listener will run for them.
    val media = frame.mediaImage() ?: run {
      busy.set(false)
      frame.close()
      return
    }
    val rotation = frame.info().rotationDegrees()
    // Turns the frame width into the upright text width. At 90 or 270 degrees the frame height
    // becomes the width, and this value bounds the centre filter in quality().
    val width = if (rotation % 180 == 0) frame.width() else frame.height()
    val sharpness = sharpness(frame)
    TextScanner.recognize(InputImage.fromMediaImage(media, rotation))
      .addOnSuccessListener(main) { text ->
        if (token != generation || !attached || !enabled) return@addOnSuccessListener
        val message = quality(text, width, rotation, sharpness)
        val seen = tokens(text)
        onQuality(mapOf("message" to message))
        // Only a frame that passes every quality check and holds at least 12 distinct tokens can
        // add to the stability count.
        if (message == "Hold steady" && seen.size >= 12) {
          // Share of tokens this frame has in common with the previous one
          val overlap = if (gate.tokens.isEmpty()) {
            0.0
          } else {
            (seen intersect gate.tokens).size.toDouble() / (seen union gate.tokens).size
          }
          if (overlap >= .75) {
            val last = gate.lastSeen
            // The run continues only if the previous steady frame came at most 1.8 s ago, and the
            // now >= last check rejects a clock that went backwards.
            if (now - last <= 1800 && now >= last) {
              gate.count++
            } else {
              gate.count = 1
              gate.since = now
            }
          } else {
            gate.count = 1
            gate.since = now
          }
          gate.tokens = seen
          gate.lastSeen = now
          // Take the photo once the text has stayed the same for a while
          if (gate.count >= 3 && now - gate.since >= 900) {
            takePicture(seen, token)
          }
        } else {
          gate.reset()
        }
      }
      .addOnFailureListener(main) { _ ->
        if (token == generation) {
          gate.reset()
          onQuality(mapOf("message" to "Hold steady for focus"))
        }
      }
      .addOnCompleteListener {
        // The frame is closed only after recognition finishes, because the InputImage reads from
        // its media image.
        frame.close()
        busy.set(false)
      }
  }

  private fun quality(text: RecognizedText, imageWidth: Int, rotation: Int, sharpness: Double): String {
    // In a rotated frame, upright text lines read at about 90 degrees, so that becomes the
    // expected angle.
    val expectedAngle = if (rotation % 180 == 0) 0f else 90f
    // Keeps lines whose centre lies in the middle 76% of the width and whose angle is within 25
    // degrees of the expected one. For a width of 1440, centres must fall between 172.8 and
    // 1267.2.
    val lines = text.blocks.flatMap { block -> synchronized(block) { block.lines } }
      .filter { line ->
        val box = line.boundingBox
        box != null &&
          box.exactCenterX() in imageWidth * .12f..imageWidth * .88f &&
          abs(abs(line.angle) - expectedAngle) <= 25f
      }
    val boxes = lines.mapNotNull { it.boundingBox }
    // The checks run in order and the first one that fails picks the message, so the user is given
    // one fix at a time.
    if (boxes.size < 6 || text.text.length < 80) return "Find the receipt"
    val heights = boxes.map { it.height() }.sorted()
    // Takes the median by index. For 7 heights it reads heights[3].
    val typicalHeight = heights[heights.size / 2]
    if (typicalHeight < 16) return "Move closer"
    if (sharpness < 35.0) return "Hold steady for focus"
    val confidences = lines.map { it.confidence }.sorted()
    // Uses the median confidence of the kept lines, at least 0.72, picked the same way as the
    // height.
    if (confidences[confidences.size / 2] < .72f) return "Hold steady for clearer text"
    val keptText = lines.joinToString("\n") { it.text }
    if (!allowPartial) {
      // Both a header word and a total word must be present among the kept lines, matched as whole
      // words and ignoring case.
      val hasHeader = Pattern.compile("(?i)\\b(?:abn|invoice|receipt)\\b").matcher(keptText).find()
      val hasTotal = Pattern.compile("(?i)\\b(?:total|subtotal|balance)\\b").matcher(keptText).find()
      if (!hasHeader || !hasTotal) return "Include the header and total"
    }
    return "Hold steady"
  }

  // Variance of a Laplacian over the central area of the luma plane
  private fun sharpness(image: CameraFrame): Double {
    val plane = image.planes()[0]
    val pixels = plane.buffer()
    val rowStride = plane.rowStride()
    val pixelStride = plane.pixelStride()
    var count = 0
    var sum = 0.0
    var sumSquares = 0.0
    // Samples every fourth pixel in both directions across the central 60% of the frame. For a
    // width of 1000, x runs from 200 to 800, which is 151 columns, and neighbours at x-1 and x+1
    // stay inside the frame.
    for (y in image.height() / 5..image.height() * 4 / 5 step 4) {
      for (x in image.width() / 5..image.width() * 4 / 5 step 4) {
        val laplacian = 4 * luma(pixels, rowStride, pixelStride, x, y) -
          luma(pixels, rowStride, pixelStride, x - 1, y) -
          luma(pixels, rowStride, pixelStride, x + 1, y) -
          luma(pixels, rowStride, pixelStride, x, y - 1) -
          luma(pixels, rowStride, pixelStride, x, y + 1)
        sum += laplacian
        sumSquares += laplacian.toDouble() * laplacian
        count++
      }
    }
    if (count == 0) return 0.0
    val mean = sum / count
    // Computes the variance as the mean of squares minus the square of the mean, so a sharp image
    // with strong edges scores high.
    return sumSquares / count - mean * mean
  }

  private fun luma(pixels: java.nio.ByteBuffer, rowStride: Int, pixelStride: Int, x: Int, y: Int): Int {
    // Masks the signed byte so luma values come out in the range 0 to 255.
    return pixels.get(y * rowStride + x * pixelStride).toInt() and 0xff
  }

  /**
   * Turns "Total: $12.50" into the tokens "total" and "12.50", keeping only letters, digits and
   * dots and dropping anything shorter than two characters, so small recognition noise changes the
   * overlap less.
   */
  fun tokens(text: RecognizedText): Set<String> =
    text.text.lowercase().split(Regex("\\s+"))
      .map { it.replace(Regex("[^a-z0-9.]"), "") }
      .filter { it.length >= 2 }
      .toHashSet()

  private fun takePicture(tokens: Set<String>, token: Int) {
    val nextCapture = capture ?: return
    if (capturing) return
    capturing = true
    onQuality(mapOf("message" to "Checking photo"))
    // Each capture writes to a new uniquely named file in the cache directory.
    val output = File(context.cacheDir, "receipt-auto-${UUID.randomUUID()}.jpg")
    val options = OutputFileSpec(output)
    val callback = PhotoSavedCallback(token, this, output, tokens)
    // takePicture is usually reached from the main-executor success listener, and the other branch
    // hands the request to the UI-thread executor.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      nextCapture.takePicture(main, null, callback, options)
    } else {
      UiThreadExecutors.instance().execute(
        PendingCapture(nextCapture, options, main, callback, 3)
      )
    }
  }

  fun failed(token: Int, reason: String) {
    // Results from an old session, or arriving after detach or disable, are dropped.
    if (token != generation || !attached || !enabled) return
    gate.reset()
    capturing = false
    failures++
    Log.w("AutoScanCamera", "photo retry reason=$reason attempt=$failures")
    if (failures >= 3) {
      // enabled is cleared before stop, so only a later setActive(true) can restart scanning.
      enabled = false
      stop()
      onError(mapOf("message" to "The photo is not clear enough. Try again or add a photo instead."))
    } else {
      onQuality(mapOf("message" to "Photo changed. Hold steady to try again"))
    }
  }
}
