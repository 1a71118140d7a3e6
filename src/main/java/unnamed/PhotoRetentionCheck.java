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
    RecognizedText text = (RecognizedText) value;
    // A stale generation, or a view that is detached or disabled, means nothing is waiting for
    // this result, so the file is removed and nothing is reported.
    if (generation != view.generation || !view.attached || !view.enabled) {
      file.delete();
      return Unit.INSTANCE;
    }
    Set<String> recognized = view.tokens(text);
    // Uses find, so a digit run, a dot and two digits anywhere in a word counts: both "12.50" and
    // "x12.505" are treated as amounts.
    Pattern amountPattern = Pattern.compile("\\d+\\.\\d{2}");
    ArrayList<String> amounts = new ArrayList<>();
    for (String word : words) {
      if (amountPattern.matcher(word).find()) {
        amounts.add(word);
      }
    }
    int matchedAmounts = 0;
    for (String amount : amounts) {
      // Counts the expected amounts found among the recognized tokens; the guard throws if the
      // counter wraps negative.
      if (recognized.contains(amount) && ++matchedAmounts < 0) {
        throw new ArithmeticException("Count overflow has happened.");
      }
    }

    int matchedWords = SetOps.intersect(words, recognized).size();
    ArrayList<String> totals = new ArrayList<>();
    for (String word : words) {
      if (CharComparisons.areEqual(word, "total")
          || CharComparisons.areEqual(word, "subtotal")
          || CharComparisons.areEqual(word, "balance")) {
        totals.add(word);
      }
    }
    boolean totalMatched = false;
    for (String total : totals) {
      if (recognized.contains(total)) {
        totalMatched = true;
        break;
      }
    }
    // Example: 20 expected words with 15 recognized gives 0.75, which passes the 0.72 ratio. Three
    // expected amounts need ceil(1.8) = 2 matches, and a single amount needs 1. Fewer than 12
    // words on either side rejects outright.
    boolean sufficientOcr = words.size() >= 12 && recognized.size() >= 12;
    boolean accepted = sufficientOcr
        && !totals.isEmpty()
        && totalMatched
        && (double) matchedWords / words.size() >= 0.72
        && !amounts.isEmpty()
        && matchedAmounts >= Math.max(1, (int) Math.ceil(amounts.size() * 0.6));
    StringBuilder builder = new StringBuilder("photo retention accepted=");
    builder.append(accepted);
    builder.append(" words=");
    builder.append(matchedWords);
    builder.append("/");
    IntrinsicsJvm.appendValues(builder, words.size(), " amounts=", matchedAmounts, "/");
    Log.i(
        "ExampleCamera",
        builder.append(amounts.size()).append(" total=").append(totalMatched).toString());
    if (!accepted) {
      file.delete();
      view.failed(generation, "retention");
      return Unit.INSTANCE;
    }
    // Disabling the view before stopping it sends any later result for this view down the
    // early-delete path above.
    view.enabled = false;
    view.stop();
    Uri uri = Uri.fromFile(file);
    CaptureDispatcher onCapture = (CaptureDispatcher) view.getOnCapture();
    Map<String, Object> captured = IntrinsicsJvm.mapOf("uri", uri.toString());
    onCapture.dispatch(captured);
    return Unit.INSTANCE;
  }
}
