/*
 * Runs as the callback for a text-recognition result on a captured photo file, and decides whether
 * to keep that file. It first drops results that belong to a stale capture, or that arrive when
 * the view is detached or disabled. It then compares the view's recognized tokens with the
 * expected word set, scoring overall word overlap, matched decimal amounts and at least one
 * matched total keyword. A rejected photo is deleted and reported to the view as a failure. An
 * accepted one stops the view and hands the file URI to the capture callback.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import expo.modules.ledraocr.ReceiptCameraView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Decides whether a captured receipt photo is kept, based on how many of the given words and amounts its recognized tokens contain. */
public final class PhotoRetentionCheck implements Function1 {
  /**
   * Capture counter value at the time the photo was taken; it is compared with the view's current
   * generation so that late results from an earlier capture are discarded.
   */
  public final int generation;
  public final ReceiptCameraView view;
  public final File file;
  public final Set<String> words;

  public PhotoRetentionCheck(int generation, ReceiptCameraView view, File file, Set<String> words) {
    this.generation = generation;
    this.view = view;
    this.file = file;
    this.words = words;
  }

  @Override
  public Object invoke(Object value) {
    RecognizedText text = ((RecognizedText) value);
    // A stale generation, or a view that is detached or disabled, means nothing is waiting for
    // this result, so the file is removed and nothing is reported.
    if (generation != view.generation || !view.attached || !view.enabled) {
      file.delete();
      return Unit.INSTANCE;
    }
    Set<String> retained = view.tokens(text);
    Set<String> word = words;
    Set<String> sensitive = retained;
    // Uses find, so a digit run, a dot and two digits anywhere in a word counts: both "12.50" and
    // "x12.505" are treated as amounts.
    Pattern amount = Pattern.compile("\\d+\\.\\d{2}");
    ArrayList<String> amounts = new ArrayList<>();
    for (String match : word) {
      if (amount.matcher(match).find()) {
        amounts.add(match);
      }
    }
    int protectedAmounts = amounts.isEmpty() ? 0 : 0;
    for (String candidate : amounts) {
      // Counts the expected amounts found among the recognized tokens; the guard throws if the
      // counter wraps negative.
      if (sensitive.contains(candidate) && ++protectedAmounts < 0) {
        throw new ArithmeticException("Count overflow has happened.");
      }
    }

    int protectedWords = SetOps.intersect(word, sensitive).size();
    ArrayList<String> totals = new ArrayList<>();
    for (String match : word) {
      if (CharComparisons.areEqual(match, "total")
          || CharComparisons.areEqual(match, "subtotal")
          || CharComparisons.areEqual(match, "balance")) {
        totals.add(match);
      }
    }
    boolean totalProtected = false;
    for (String total : totals) {
      if (sensitive.contains(total)) {
        totalProtected = true;
        break;
      }
    }
    // Example: 20 expected words with 15 recognized gives 0.75, which passes the 0.72 ratio. Three
    // expected amounts need ceil(1.8) = 2 matches, and a single amount needs 1. Fewer than 12
    // words on either side rejects outright.
    boolean sufficientOcr = word.size() >= 12 && sensitive.size() >= 12;
    boolean accepted = sufficientOcr
        && !totals.isEmpty()
        && totalProtected
        && (double) protectedWords / word.size() >= 0.72
        && !amounts.isEmpty()
        && protectedAmounts >= Math.max(1, (int) Math.ceil(amounts.size() * 0.6));
    StringBuilder builder = new StringBuilder("photo retention accepted=");
    builder.append(accepted);
    builder.append(" words=");
    builder.append(protectedWords);
    builder.append("/");
    IntrinsicsJvm.appendValues(builder, word.size(), " amounts=", protectedAmounts, "/");
    Log.i(
        "ExampleCamera",
        builder.append(amounts.size()).append(" total=").append(totalProtected).toString());
    if (!accepted) {
      file.delete();
      view.failed(generation, "retention");
      return Unit.INSTANCE;
    }
    ReceiptCameraView cameraView = view;
    // Disabling the view before stopping it sends any later result for this view down the
    // early-delete path above.
    cameraView.enabled = false;
    cameraView.stop();
    Uri uri = Uri.fromFile(file);
    CaptureCallback capture = view.getOnCapture();
    CaptureDispatcher view = (CaptureDispatcher) capture;
    Map<String, Object> captured = IntrinsicsJvm.mapOf("uri", uri.toString());
    view.dispatch(captured);
    return Unit.INSTANCE;
  }
}
