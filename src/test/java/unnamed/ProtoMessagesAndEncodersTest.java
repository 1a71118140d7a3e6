/*
 * Checks the lite message classes, the field specs that some throwing adapters register, and the
 * JSON value writers. Each message answers `dynamicMethod` with an integer operation code. For
 * code 6 it returns the default registered for its class. Code 3 gives a `RawMessageInfo`, code 4
 * a fresh instance, code 5 a builder and code 1 a byte flag. Field specs are chains of
 * `FieldSpecs` links ending in a `FieldNumber`, which the tests flatten into integer lists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.JsonWriter;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtoMessagesAndEncodersTest {

    @Test
    public void messagesRegisterTheirDefaultAndAnswerTheDynamicMethod() {
        LiteMessage[] messages = {new ConfigMessage(), new ConfigMessage2(), new ProtoLabelMessage(),
                new ProtoTimingStats(), new TuningOptions()};
        // Expected `objects` lengths, paired by index with the messages above; for example
        // `TuningOptions` at index 4 carries 11 objects.
        int[] infoObjects = {4, 3, 4, 5, 11};
        for (int i = 0; i < messages.length; i++) {
            LiteMessage message = messages[i];
            // The test never stores defaults itself, so each class must already have put its
            // default in the static map under its own class.
            LiteMessage def = LiteMessage.defaultInstances.get(message.getClass());
            // Code 6 must return the registered object itself, not a copy.
            assertSame(def, message.dynamicMethod(6, null));
            RawMessageInfo info = (RawMessageInfo) message.dynamicMethod(3, null);
            assertSame(def, info.defaultInstance);
            assertEquals(infoObjects[i], info.objects.length);
            // Code 4 must build a new object of the same class that is distinct from the default.
            Object created = message.dynamicMethod(4, null);
            assertSame(message.getClass(), created.getClass());
            assertNotSame(def, created);
            // The builder holds both the shared default and a separate working instance of the
            // message's class.
            DefaultInstanceBuilder builder = (DefaultInstanceBuilder) message.dynamicMethod(5, null);
            assertSame(def, builder.defaultInstance);
            assertSame(message.getClass(), builder.instance.getClass());
        }
        assertEquals((byte) 1, messages[4].dynamicMethod(1, null));
        // Slot 6 of the `TuningOptions` objects array is the shared enum verifier singleton.
        assertSame(EnumVerifier.INSTANCE, ((RawMessageInfo) messages[4].dynamicMethod(3, null)).objects[6]);
    }

    @Test
    public void configMessageMemoizesInitializationFromTheArgument() {
        ConfigMessage message = new ConfigMessage();
        // Trace: before any code 2 call the flag reads 2. A code 2 call with null sets it to 0,
        // and one with a non-null argument sets it to 1, so code 1 reports the last code 2 call.
        assertEquals((byte) 2, message.dynamicMethod(1, null));
        message.dynamicMethod(2, null);
        assertEquals((byte) 0, message.dynamicMethod(1, null));
        message.dynamicMethod(2, message);
        assertEquals((byte) 1, message.dynamicMethod(1, null));
    }

    /** The indices down a registered spec's chain, then the field number at its end. */
    private static List<Integer> chain(FieldSpecs spec) {
        List<Integer> out = new ArrayList<>();
        // Example: a spec with index 0 whose value is a spec with index 3, and so on down to index
        // 2 and then a `FieldNumber` 1, flattens to [0, 3, 2, 1].
        Object at = spec;
        while (at instanceof FieldSpecs) {
            // Every link in a chain must be typed `FieldNumber.class`, or the walk fails here.
            assertSame(FieldNumber.class, ((FieldSpecs) at).type);
            out.add(((FieldSpecs) at).index);
            at = ((FieldSpecs) at).value;
        }
        // The loop stops at the first value that is not a `FieldSpecs`; that value must be a
        // `FieldNumber`, or the cast throws.
        out.add(((FieldNumber) at).number());
        return out;
    }

    private static void assertRegistered(Integer... expected) {
        List<List<Integer>> chains = new ArrayList<>();
        // Passes when any registered chain equals the expected list; on failure the message lists
        // every chain seen.
        for (FieldSpecs spec : FieldSpecs.registered) {
            chains.add(chain(spec));
        }
        assertTrue(chains.toString(), chains.contains(Arrays.asList(expected)));
    }

    @Test
    public void throwingAdaptersRegisterTheirSpecAndAlwaysThrow() {
        // The `INSTANCE` fields are touched before the registry checks below, which look for specs
        // of these lengths.
        PairConsumer[] adapters = {ThrowingAdapterA.INSTANCE, ThrowingAdapterB.INSTANCE, ThrowingAdapterC.INSTANCE};
        assertRegistered(0, 3, 2, 1);
        assertRegistered(0, 6, 5, 4, 3, 2, 1);
        assertRegistered(0, 4, 3, 2, 1);
        for (PairConsumer adapter : adapters) {
            // The exception message must be the first argument, here the field name.
            Exception e = assertThrows(UnsupportedOperationException.class, () -> adapter.accept("field", "x"));
            assertEquals("field", e.getMessage());
        }
    }

    @Test
    public void throwingErrorHandlerRegistersItsSpecAndAlwaysThrows() {
        ErrorHandler handler = ThrowingErrorHandler.INSTANCE;
        assertRegistered(0, 1);
        Exception e = assertThrows(UnsupportedOperationException.class, () -> handler.handle("bad value", null));
        assertEquals("bad value", e.getMessage());
    }

    @Test
    public void valueWritersAddStringsAndBooleans() throws Exception {
        StringWriter out = new StringWriter();
        JsonWriter json = new JsonWriter(out);
        // The values are written inside an array so that a bare string and boolean form valid
        // JSON.
        json.beginArray();
        // Both `ValueOutput` objects wrap the same writer, so the values land in call order in the
        // one array.
        ValueWriter.STRING_WRITER.write("total", new ValueOutput(json));
        ValueWriter.BOOLEAN_WRITER.write(true, new ValueOutput(json));
        json.endArray();
        // Flushing pushes buffered output into the `StringWriter` before it is read.
        json.flush();
        assertEquals("[\"total\",true]", out.toString());
    }
}
