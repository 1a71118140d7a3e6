/*
 * Kotlin reflection layer: the names of Kotlin's operator functions, alone and grouped (binary,
 * unary, assignment), and the regex of the componentN functions.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.text.Regex;

public final class OperatorNames {
    public static final SimpleName GET_VALUE = new SimpleName("getValue");
    public static final SimpleName SET_VALUE = new SimpleName("setValue");
    public static final SimpleName PROVIDE_DELEGATE = new SimpleName("provideDelegate");
    public static final SimpleName EQUALS = new SimpleName("equals");
    public static final SimpleName COMPARE_TO = new SimpleName("compareTo");
    public static final SimpleName CONTAINS = new SimpleName("contains");
    public static final SimpleName INVOKE = new SimpleName("invoke");
    public static final SimpleName ITERATOR = new SimpleName("iterator");
    public static final SimpleName GET = new SimpleName("get");
    public static final SimpleName SET = new SimpleName("set");
    public static final SimpleName NEXT = new SimpleName("next");
    public static final SimpleName HAS_NEXT = new SimpleName("hasNext");
    /**
     * Matches "component" followed by one or more digits, such as component1 or component12, since
     * the componentN functions cannot be listed as fixed names.
     */
    public static final Regex COMPONENT_REGEX = new Regex("component\\d+");
    public static final SimpleName INC = new SimpleName("inc");
    public static final SimpleName DEC = new SimpleName("dec");
    public static final SimpleName RANGE_TO = new SimpleName("rangeTo");
    public static final SimpleName RANGE_UNTIL = new SimpleName("rangeUntil");
    /**
     * The three group sets are built once, when the class loads, through names, and each keeps its
     * names in the order listed here.
     */
    public static final Set<SimpleName> UNARY_OPERATIONS = names("unaryPlus", "unaryMinus", "not");
    /**
     * rangeTo and rangeUntil are members of this set as well as being held alone in RANGE_TO and
     * RANGE_UNTIL.
     */
    public static final Set<SimpleName> BINARY_OPERATIONS = names("times", "plus", "minus", "div", "mod", "rem", "rangeTo", "rangeUntil");
    public static final Set<SimpleName> ASSIGNMENT_OPERATIONS = names("timesAssign", "divAssign", "modAssign", "remAssign", "plusAssign", "minusAssign");

    private OperatorNames() {
    }

    /**
     * Wraps each string in a SimpleName; a LinkedHashSet keeps the argument order when the set is
     * iterated, so rules built from these sets see the names in the order given.
     */
    private static Set<SimpleName> names(final String... names) {
        final Set<SimpleName> set = new LinkedHashSet<>();
        for (final String name : names) {
            set.add(new SimpleName(name));
        }
        return set;
    }
}
