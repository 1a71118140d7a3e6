/*
 * Wraps a string that toString returns unchanged; ZERO is a single holder made by
 * ValueHolders.of(0) and shared by all labels.
 */
package unnamed;

public final class TextLabel {
  public final String text;
  public static final ValueHolder ZERO = ValueHolders.of(0);

  public TextLabel(String text) {
    this.text = text;
  }

  @Override
  public final String toString() {
    return this.text;
  }
}
