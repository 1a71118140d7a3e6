/*
 * Kotlin reflection layer: one operator rule. It applies to a name, to any name of a list or to the
 * names matching a regex, and holds the checks the operator function must pass plus an extra check
 * (a function from the function to an error message or null; by default one that reports nothing).
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class OperatorRule {
    public final SimpleName name;
    public final Regex regex;
    public final Collection nameList;
    public final Function1 additionalCheck;
    public final OperatorCheck[] checks;

    public OperatorRule(final SimpleName name, final Regex regex, final Collection nameList, final Function1 additionalCheck, final OperatorCheck... checks) {
        this.name = name;
        this.regex = regex;
        this.nameList = nameList;
        this.additionalCheck = additionalCheck;
        this.checks = checks;
    }

    public OperatorRule(final SimpleName name, final OperatorCheck[] checks, final Function1 additionalCheck) {
        this(name, null, null, additionalCheck, checks);
    }

    public OperatorRule(final SimpleName name, final OperatorCheck[] checks) {
        this(name, checks, NoAdditionalCheck.INSTANCE);
    }

    public OperatorRule(final Collection nameList, final OperatorCheck[] checks, final Function1 additionalCheck) {
        this(null, null, nameList, additionalCheck, checks);
    }

    public OperatorRule(final Collection nameList, final OperatorCheck[] checks) {
        this(nameList, checks, NoAdditionalCheck.INSTANCE);
    }
}
