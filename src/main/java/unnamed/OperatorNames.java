/*
 * Kotlin reflection layer: the names of Kotlin's operator functions, alone and grouped (binary,
 * unary, assignment), and the regex of the componentN functions.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.text.Regex;

public final class OperatorNames {
    public static final SimpleName a = new SimpleName("getValue");
    public static final SimpleName b = new SimpleName("setValue");
    public static final SimpleName c = new SimpleName("provideDelegate");
    public static final SimpleName d = new SimpleName("equals");
    public static final SimpleName e = new SimpleName("compareTo");
    public static final SimpleName f = new SimpleName("contains");
    public static final SimpleName g = new SimpleName("invoke");
    public static final SimpleName h = new SimpleName("iterator");
    public static final SimpleName i = new SimpleName("get");
    public static final SimpleName j = new SimpleName("set");
    public static final SimpleName k = new SimpleName("next");
    public static final SimpleName l = new SimpleName("hasNext");
    public static final Regex m = new Regex("component\\d+");
    public static final SimpleName n = new SimpleName("inc");
    public static final SimpleName o = new SimpleName("dec");
    public static final SimpleName p = new SimpleName("rangeTo");
    public static final SimpleName q = new SimpleName("rangeUntil");
    public static final Set<SimpleName> r = names("unaryPlus", "unaryMinus", "not");
    public static final Set<SimpleName> s = names("times", "plus", "minus", "div", "mod", "rem", "rangeTo", "rangeUntil");
    public static final Set<SimpleName> t = names("timesAssign", "divAssign", "modAssign", "remAssign", "plusAssign", "minusAssign");

    private OperatorNames() {
    }

    private static Set<SimpleName> names(final String... names) {
        final Set<SimpleName> set = new LinkedHashSet<>();
        for (final String name : names) {
            set.add(new SimpleName(name));
        }
        return set;
    }
}
