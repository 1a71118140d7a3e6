/*
 * Tests Kotlin-reflection helpers on hand-built models of classes, functions, parameters, types
 * and package fragments. The helpers are cast refinement, operator rules, enhanced types, JVM
 * getter names, package scope filtering, reflective method calls and metadata fetch tasks. The
 * shared fields give a kotlin.Int class and two parameters, one of its non-null default type and
 * one nullable. The tests use them to tell a primitive parameter from a boxed one.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The Kotlin reflection helpers of issue 10, each on a small model of declarations and types. */
public class KotlinReflectionHelpersTest {
    private final ClassDeclaration intClass = new ClassDeclaration("kotlin.Int");
    /**
     * A non-null Int parameter; the refinement tests treat it as a JVM primitive int.
     */
    private final ValueParameter intParam = new ValueParameter(intClass.getDefaultType());
    /**
     * A nullable Int parameter; the difference tests treat it as the boxed case.
     */
    private final ValueParameter nullableIntParam = new ValueParameter(intClass.getDefaultType().makeSimpleNullableAsSpecified(true));

    @Test
    public void derivedFunctionDiffersWhenOnlyOneSideMapsToAPrimitive() {
        ClassDeclaration k = new ClassDeclaration("p.K");
        ExternalClass j = new ExternalClass("p.J");
        // base takes a nullable Int and has no overridden function; both derived functions name
        // base as what they override.
        FunctionMember base = new FunctionMember("foo", k, null, asList(nullableIntParam));
        DerivedFunction primitive = new DerivedFunction(new FunctionMember("foo", j, base, asList(intParam)), j, base);
        DerivedFunction boxed = new DerivedFunction(new FunctionMember("foo", j, base, asList(nullableIntParam)), j, base);
        // The result is true only when the derived side takes the primitive Int while base takes
        // the nullable one. A derived function that also takes the nullable Int gives false, and
        // so do the arguments in reverse order.
        assertTrue(CastComparator.isDifferentInstanceOf(base, primitive));
        assertFalse(CastComparator.isDifferentInstanceOf(base, boxed));
        assertFalse(CastComparator.isDifferentInstanceOf(primitive, base));
    }

    @Test
    public void removeOfIntOverridingCollectionRemoveMapsToNullableObject() {
        ClassDeclaration collection = new ClassDeclaration("kotlin.collections.MutableCollection");
        ValueParameter anyParam = new ValueParameter(new ClassDeclaration("kotlin.Any").getDefaultType());
        FunctionMember collectionRemove = new FunctionMember("remove", collection, null, asList(anyParam));
        ClassDeclaration intList = new ClassDeclaration("p.IntList");
        // remove(Int) on p.IntList overrides MutableCollection.remove(Any), so its Int parameter
        // is refined to java/lang/Integer.
        FunctionMember remove = new FunctionMember("remove", intList, collectionRemove, asList(intParam));
        assertEquals("java/lang/Integer", CastComparator.refineCastType(remove, intParam).toString());
        // Another name, or a root override declared in Java, keeps the primitive.
        assertEquals(PrimitiveKind.INT, ((JvmPrimitiveType) CastComparator.refineCastType(
                new FunctionMember("removeAt", intList, collectionRemove, asList(intParam)), intParam)).kind);
        // Here the overridden root is declared on an ExternalClass, not a ClassDeclaration, so the
        // primitive is kept.
        FunctionMember javaRemove = new FunctionMember("remove", new ExternalClass("p.JList"), null, asList(anyParam));
        assertTrue(CastComparator.refineCastType(new FunctionMember("remove", intList, javaRemove, asList(intParam)), intParam) instanceof JvmPrimitiveType);
        // compareTo of a primitive class with its own type boxes too.
        assertEquals("java/lang/Integer", CastComparator.refineCastType(new FunctionMember("compareTo", intClass, null, asList(intParam)), intParam).toString());
    }

    @Test
    public void operatorRulesNameTheirChecks() {
        List<OperatorRule> rules = DetectionRules.RULES;
        // Rules are read by position, so reordering DetectionRules.RULES would break these
        // indexes. Rule 0 is get, rule 4 has at least three checks, rule 16 covers both inc and
        // dec, and rule 18 matches names by regex, for example component12.
        assertEquals(19, rules.size());
        assertEquals("get", rules.get(0).name.asString());
        assertEquals("[must be a member or an extension function, must have at least 1 value parameter]", asList(rules.get(0).checks).toString());
        assertEquals("must have exactly 2 value parameters", rules.get(4).checks[2].description);
        assertEquals(asList(new SimpleName("inc"), new SimpleName("dec")), rules.get(16).nameList);
        assertTrue(rules.get(18).regex.matches("component12"));
        // The componentN rule has no extra check beyond its checks array; NoAdditionalCheck is a
        // shared singleton.
        assertSame(NoAdditionalCheck.INSTANCE, rules.get(18).additionalCheck);
        // equals must override kotlin.Any's.
        OperatorRule equalsRule = rules.get(12);
        assertEquals("[must be a member function]", asList(equalsRule.checks).toString());
        FunctionMember anyEquals = new FunctionMember("equals", new ClassDeclaration("kotlin.Any"), null, asList(intParam));
        // The additional check returns null when the function overrides kotlin.Any's equals. With
        // no overridden function, it returns the message below.
        assertNull(equalsRule.additionalCheck.invoke(new FunctionMember("equals", new ClassDeclaration("p.A"), anyEquals, asList(intParam))));
        assertEquals("must override ''equals()'' in Any", equalsRule.additionalCheck.invoke(new FunctionMember("equals", new ClassDeclaration("p.A"), null, asList(intParam))));
    }

    @Test
    public void enhancedTypeAppliesNullabilityAndAttributesToBoth() {
        DefaultType string = new ClassDeclaration("kotlin.String").getDefaultType();
        DefaultType chars = new ClassDeclaration("kotlin.CharSequence").getDefaultType();
        // string is the type itself and chars is the enhancement, which toString shows in brackets
        // ahead of the type.
        EnhancedWarningsType type = new EnhancedWarningsType(string, chars);
        assertEquals("[@EnhancedForWarnings(kotlin.CharSequence)] kotlin.String", type.toString());
        // Making it nullable applies to both parts: the enhancement becomes CharSequence? and the
        // type becomes String?.
        assertEquals("[@EnhancedForWarnings(kotlin.CharSequence?)] kotlin.String?", type.makeSimpleNullableAsSpecified(true).toString());
        // New attributes show on the type, not on the enhancement.
        assertEquals("[@EnhancedForWarnings(kotlin.CharSequence)] @A kotlin.String", type.replaceAttributes(new TypeAttributes("@A")).toString());
        assertSame(string, type.getOrigin());
        // An enhancement equal to the type leaves the type bare.
        assertEquals(string.makeSimpleNullableAsSpecified(true), new EnhancedWarningsType(string, string).makeSimpleNullableAsSpecified(true));
    }

    @Test
    public void getterNames() {
        // "abC" comes back unchanged, while "name" and "ab" get a get prefix with a capitalised
        // first letter.
        assertEquals("abC", JvmNames.getterName("abC"));
        assertEquals("getName", JvmNames.getterName("name"));
        assertEquals("getAb", JvmNames.getterName("ab"));
        // The container class id prints in slash-separated JVM form.
        assertEquals("kotlin/jvm/internal/RepeatableContainer", JvmNames.repeatableContainerClassId.toString());
    }

    @Test
    public void scopeFilterFindsFragmentsAndSubPackages() {
        PackageFragmentImpl ab = new PackageFragmentImpl(new QualifiedName("a.b"));
        PackageFragmentImpl abc = new PackageFragmentImpl(new QualifiedName("a.b.c"));
        PackageFragmentImpl x = new PackageFragmentImpl(new QualifiedName("x"));
        // The list holds fragments for a.b, a.b.c and x, with no fragment for a.
        ScopeFilter filter = new ScopeFilter(new ArrayList<>(asList(ab, abc, x)));
        assertFalse(filter.isEmpty(new QualifiedName("a.b")));
        // isEmpty looks for a fragment with exactly this name: "a" has none, even though a.b lies
        // below it.
        assertTrue(filter.isEmpty(new QualifiedName("a")));
        ArrayList<Object> found = new ArrayList<>();
        // Only the exact a.b fragment is collected; a.b.c is not.
        filter.collectPackageFragments(new QualifiedName("a.b"), found);
        assertEquals(asList(ab), found);
        assertEquals(asList(new QualifiedName("a.b.c")), filter.getSubPackagesOf(new QualifiedName("a.b"), null));
        // Sub-packages are fragment names exactly one segment below the parent. From the root, a.b
        // is two segments down and no fragment a exists, so only x is returned.
        assertEquals(asList(new QualifiedName("x")), filter.getSubPackagesOf(new QualifiedName(""), null));
    }

    @Test
    public void methodInvokerCallsEachKind() throws Exception {
        // Built from the method alone, args[0] is the receiver and the rest are arguments:
        // "a".concat("b") gives "ab".
        assertEquals("ab", new MethodInvoker(String.class.getMethod("concat", String.class)).call(new Object[] {"a", "b"}));
        MethodInvoker inObject = new MethodInvoker(Integer.class.getMethod("valueOf", String.class), true, 0, 1);
        // With true, 0, 1, the call ends in Integer.valueOf("7") and returns 7, with 5 in args[0].
        // When args[0] is the String "5", IllegalArgumentException is thrown.
        assertEquals(7, inObject.call(new Object[] {5, "7"}));
        assertThrows(IllegalArgumentException.class, () -> inObject.call(new Object[] {"5", "7"}));
        MethodInvoker staticCall = new MethodInvoker(Math.class.getMethod("max", int.class, int.class), false, 0, 2);
        // With false, 0, 2, both elements go to the static Math.max: max(3, 4) is 4. A single
        // argument is refused with IllegalArgumentException.
        assertEquals(4, staticCall.call(new Object[] {3, 4}));
        assertThrows(IllegalArgumentException.class, () -> staticCall.call(new Object[] {3}));
    }

    @Test
    public void metadataFetchUsesDefaultTypeAndProvidedFlag() {
        ClassDeclaration c = new ClassDeclaration("p.C");
        FetchConfig[] seen = new FetchConfig[1];
        // The host's function records the config it receives in seen and returns the request, so
        // invoke's result and the config can both be checked.
        TaskHost host = new TaskHost((request, config) -> {
            seen[0] = config;
            return request;
        });
        FetchRequest request = new FetchRequest() {};
        FetchConfig base = new FetchConfig("usage", false, "visited", null);
        // invoke returns what the host's function returns. The config it passes keeps usage and
        // visited from base, takes the class's default type, and takes the flag from the boolean
        // supplier: true here, although base holds false.
        assertSame(request, new MetadataFetchTask(host, request, base, () -> c, () -> true).invoke());
        assertEquals(c.getDefaultType(), seen[0].defaultType);
        assertTrue(seen[0].flag);
        assertEquals("usage", seen[0].usage);
        assertEquals("visited", seen[0].visited);
        // When the class supplier gives null, the config's default type is null too, with no
        // exception.
        new MetadataFetchTask(host, request, base, () -> null, () -> false).invoke();
        assertNull(seen[0].defaultType);
    }
}
