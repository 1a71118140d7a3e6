/*
 * Tests two parts of MlKitBridgeUtil. The static toValueBox wraps primitives, strings, null and
 * primitive arrays in typed constant objects, and createFlexibleType builds a flexible type for
 * the platform-type id and an error type for any other id. Each test builds its own inputs, and no
 * Android runtime is needed.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** MlKitBridgeUtil as ArrayTypeConverter, FlexibleTypeDeserializer and TypeFilter. */
public class ConstantsAndFlexibleTypesTest {
    @Test
    public void toValueBoxBoxesPrimitivesStringsAndArrays() {
        // Each boxed value is read back through the public value field of the expected constant
        // class.
        assertEquals((byte) 1, ((ByteConstant) MlKitBridgeUtil.toValueBox(null, (byte) 1)).value);
        assertEquals('c', ((CharConstant) MlKitBridgeUtil.toValueBox(null, 'c')).value);
        // A boolean comes back as a NumberConstant, not in a class of its own.
        assertEquals(true, ((NumberConstant) MlKitBridgeUtil.toValueBox(null, true)).value);
        assertEquals("s", ((StringConstant) MlKitBridgeUtil.toValueBox(null, "s")).value);
        assertTrue(MlKitBridgeUtil.toValueBox(null, null) instanceof NullConstant);
        // An object of a type toValueBox does not handle gives null, not an exception.
        assertNull(MlKitBridgeUtil.toValueBox(null, new Object()));
        ArrayConstant ints = (ArrayConstant) MlKitBridgeUtil.toValueBox(null, new int[] {1, 2});
        assertEquals("[1, 2]", ints.toString());
        assertTrue(((List<?>) ints.value).get(0) instanceof IntConstant);
        // Without a module at boxing time, the array's type is resolved from the module passed to
        // getType.
        assertEquals("kotlin.IntArray", ints.getType(new ScopedTypeModule()).toString());
        // When a module is given to toValueBox, the result is a TypedArrayConstant, whose getType
        // then works even with a null module.
        ArrayConstant longs = (ArrayConstant) MlKitBridgeUtil.toValueBox(new ScopedTypeModule(), new long[] {5});
        assertTrue(longs instanceof TypedArrayConstant);
        assertEquals("kotlin.LongArray", longs.getType(null).toString());
        // An empty primitive array still boxes, and prints as [].
        assertEquals("[]", MlKitBridgeUtil.toValueBox(null, new boolean[0]).toString());
    }

    @Test
    public void createFlexibleTypeForPlatformTypesAndOtherIds() {
        MlKitBridgeUtil util = new MlKitBridgeUtil(0);
        DefaultType string = new ClassDeclaration("kotlin.String").getDefaultType();
        SimpleTypeRef nullable = string.makeSimpleNullableAsSpecified(true);
        String id = "kotlin.jvm.PlatformType";
        // A non-null lower bound and a nullable upper bound give the range form (lower..upper).
        assertEquals("(kotlin.String..kotlin.String?)", util.createFlexibleType(new TypeMessage(), id, string, nullable).toString());
        // When both bounds are the same type, the bound itself comes back and no flexible type is
        // built.
        assertEquals(string, util.createFlexibleType(new TypeMessage(), id, string, string));
        // A message that carries TypeExtensions.MARKER makes the result a raw flexible type, shown
        // by the "(raw)" prefix.
        assertEquals("(raw) (kotlin.String..kotlin.String?)",
                util.createFlexibleType(new TypeMessage(TypeExtensions.MARKER), id, string, nullable).toString());
        // In the marker case the bounds are checked: a nullable lower bound with a non-null upper
        // bound throws IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> util.createFlexibleType(new TypeMessage(TypeExtensions.MARKER), id, nullable, string));
        // For an unknown id the result is an error type whose text names the id and both bounds.
        String error = util.createFlexibleType(new TypeMessage(), "p.Other", string, nullable).toString();
        for (String part : asList("Error", "p.Other", "kotlin.String", "kotlin.String?")) {
            assertTrue(error, error.contains(part));
        }
        assertFalse(util.isSupportedType(null));
    }
}
