/*
 * Kotlin reflection layer: the names of Kotlin's operator functions, alone and grouped (binary,
 * unary, assignment), and the regex of the componentN functions.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.text.Regex;

public final class sq2 {
    public static final ql2 a = new ql2("getValue");
    public static final ql2 b = new ql2("setValue");
    public static final ql2 c = new ql2("provideDelegate");
    public static final ql2 d = new ql2("equals");
    public static final ql2 e = new ql2("compareTo");
    public static final ql2 f = new ql2("contains");
    public static final ql2 g = new ql2("invoke");
    public static final ql2 h = new ql2("iterator");
    public static final ql2 i = new ql2("get");
    public static final ql2 j = new ql2("set");
    public static final ql2 k = new ql2("next");
    public static final ql2 l = new ql2("hasNext");
    public static final Regex m = new Regex("component\\d+");
    public static final ql2 n = new ql2("inc");
    public static final ql2 o = new ql2("dec");
    public static final ql2 p = new ql2("rangeTo");
    public static final ql2 q = new ql2("rangeUntil");
    public static final Set<ql2> r = names("unaryPlus", "unaryMinus", "not");
    public static final Set<ql2> s = names("times", "plus", "minus", "div", "mod", "rem", "rangeTo", "rangeUntil");
    public static final Set<ql2> t = names("timesAssign", "divAssign", "modAssign", "remAssign", "plusAssign", "minusAssign");

    private sq2() {
    }

    private static Set<ql2> names(final String... names) {
        final Set<ql2> set = new LinkedHashSet<>();
        for (final String name : names) {
            set.add(new ql2(name));
        }
        return set;
    }
}
