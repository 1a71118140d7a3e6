/*
 * A compiled regular expression that is tested against whole texts. The same class also serves as
 * a one-value holder: normalizeRecord keeps the company's loaded categories in value, so one call
 * reads the categories file at most once.
 */
package unnamed;

import java.util.regex.Pattern;

public final class TextPattern {
    /** The compiled expression; null in the holder form. */
    public final Pattern pattern;

    /** The held value, null until a caller stores one. */
    public Object value;

    public TextPattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /** The holder form, which starts empty; the flag only selects this form. */
    public TextPattern(boolean holder) {
        this.pattern = null;
    }

    /** True when the whole text matches, not just a part of it. */
    public boolean matches(CharSequence text) {
        return pattern.matcher(text).matches();
    }
}
