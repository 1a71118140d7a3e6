/*
 * Kotlin reflection layer: one operator rule. It applies to a name, to any name of a list or to the
 * names matching a regex, and holds the checks the operator function must pass plus an extra check
 * (a function from the function to an error message or null; by default one that reports nothing).
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class s50 {
    public final ql2 name;
    public final Regex regex;
    public final Collection nameList;
    public final Function1 additionalCheck;
    public final p50[] checks;

    public s50(final ql2 name, final Regex regex, final Collection nameList, final Function1 additionalCheck, final p50... checks) {
        this.name = name;
        this.regex = regex;
        this.nameList = nameList;
        this.additionalCheck = additionalCheck;
        this.checks = checks;
    }

    public s50(final ql2 name, final p50[] checks, final Function1 additionalCheck) {
        this(name, null, null, additionalCheck, checks);
    }

    public s50(final ql2 name, final p50[] checks) {
        this(name, checks, e8.j0);
    }

    public s50(final Collection nameList, final p50[] checks, final Function1 additionalCheck) {
        this(null, null, nameList, additionalCheck, checks);
    }

    public s50(final Collection nameList, final p50[] checks) {
        this(nameList, checks, e8.j0);
    }
}
