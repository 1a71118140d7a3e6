/*
 * Covers several bridge helpers under Robolectric: DisplayMetricsHolder's static metrics,
 * PropArgumentConverter's conversion by type code, EitherCaster's matching of a value against
 * typed alternatives, WindowInsetsHelper's listener tags and inset consumption, and
 * MlKitBridgeUtil's result conversion. The converter and platform helpers build fakes that append
 * to the shared calls list, so assertions read which converter or listener ran and in what order.
 * One test forces SDK_INT to 29 and restores it to 35 in a finally block, so later tests see the
 * usual level.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.ledra.go.dev.preview.R;

import expo.modules.kotlin.jni.CppType;
import expo.modules.kotlin.jni.ExpectedType;
import expo.modules.kotlin.jni.SingleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.TypeCastException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BridgeHelpersTest {
    /**
     * The Robolectric application, used as the context for views, metrics and conversions.
     */
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shared by the fake converters and listeners; JUnit makes a new test instance per method, so
     * each test starts with it empty.
     */
    final List<Object> calls = new ArrayList<>();

    @Test
    public void displayMetricsAreTheRealOnesWithTheAppScaledDensity() {
        // The holder is static and keeps its metrics across tests, so it is reset here to check
        // the uninitialized error.
        DisplayMetricsHolder.displayMetrics = null;
        assertEquals("DisplayMetricsHolder must be initialized with initDisplayMetricsIfNotInitialized or initDisplayMetrics",
                assertThrows(IllegalStateException.class, DisplayMetricsHolder::getDisplayMetrics).getMessage());
        // A font scale of 2 must show up as a scaledDensity twice the density.
        RuntimeEnvironment.setFontScale(2f);
        DisplayMetricsHolder.initDisplayMetrics(app);
        DisplayMetrics metrics = DisplayMetricsHolder.getDisplayMetrics();
        DisplayMetrics real = new DisplayMetrics();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getRealMetrics(real);
        // Heights come from the display's real metrics.
        assertEquals(real.heightPixels, metrics.heightPixels);
        // scaledDensity comes from the app's resources, not from the real metrics.
        assertEquals(app.getResources().getDisplayMetrics().scaledDensity, metrics.scaledDensity, 0f);
        assertEquals(2 * metrics.density, metrics.scaledDensity, 0.01f);
        // Already initialized, so this must keep the same object and not build a new one.
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(app);
        assertSame(metrics, DisplayMetricsHolder.getDisplayMetrics());
    }

    Object convert(int type, Object value) {
        // The single-prop constructor; the last argument is the type code that selects the
        // conversion.
        return new PropArgumentConverter((PropAnnotation) null, "prop", null, type).convert(value, app);
    }

    @Test
    public void propConverterConvertsByType() {
        WritableArray array = new WritableArray();
        ReadableMap map = new ReadableMap() {};
        Dynamic dynamic = new DynamicFromObject(1);
        // Code 0 passes the value through, null included.
        assertSame(array, convert(0, array));
        assertNull(convert(0, null));
        assertEquals(true, convert(1, true));
        assertNull(convert(1, null));
        // Code 2 turns a double back into an int: the negative int 0xFF00FF00 survives the round
        // trip through double.
        assertEquals(0xFF00FF00, convert(2, (double) 0xFF00FF00));
        assertNull(convert(2, null));
        // Code 3 yields a float from a double or a float, but an Integer fails its cast.
        assertEquals(1.5f, convert(3, 1.5d));
        assertEquals(2.5f, convert(3, 2.5f));
        assertThrows(ClassCastException.class, () -> convert(3, 1));
        // Code 4 truncates toward zero, so 2.9 gives 2 and -2.9 gives -2; an int passes as it is.
        assertEquals(2, convert(4, 2.9d));
        assertEquals(-2, convert(4, -2.9d));
        assertEquals(7, convert(4, 7));
        // Code 5 keeps a Dynamic and wraps anything else, null too, in a DynamicFromObject.
        assertSame(dynamic, convert(5, dynamic));
        assertEquals("s", ((DynamicFromObject) convert(5, "s")).object);
        assertNull(((DynamicFromObject) convert(5, null)).object);
        // Code 6 keeps a map; code 9 casts to String, so an Integer fails.
        assertSame(map, convert(6, map));
        assertEquals("s", convert(9, "s"));
        assertThrows(ClassCastException.class, () -> convert(9, 1));
        // The group constructor forwards the prop's index; the single one has none.
        PropArgumentConverter group = new PropArgumentConverter((PropGroupAnnotation) null, "prop", null, 3, 4);
        // The group constructor takes the index before the type code: 3 lands in index and 4 in
        // converterType.
        assertEquals(4, group.converterType);
        assertEquals(Integer.valueOf(3), group.index);
        assertNull(new PropArgumentConverter((PropAnnotation) null, "prop", null, 4).index);
    }

    /** A converter that records what it converts and gives out (or throws it). */
    TypeConverter converter(boolean trivial, Object out) {
        return new TypeConverter() {
            @Override
            public boolean isTrivial() {
                return trivial;
            }

            @Override
            public Object convert(Object value, ModuleContext context, boolean forceJavascript) {
                calls.add(value);
                // The value is recorded before the throw, so a failing converter still shows up in
                // calls.
                if (out instanceof RuntimeException) {
                    throw (RuntimeException) out;
                }
                return out;
            }
        };
    }

    static Pair<ExpectedType, TypeConverter> type(Class<?> cls, TypeConverter converter) {
        // An expected type made of one C++ type for cls, paired with its converter.
        return new Pair<>(new ExpectedType(new SingleType(new CppType(cls))), converter);
    }

    @Test
    public void eitherConvertsTheFirstMatchNowAndLaterOnesWhenRead() {
        // For the String value "a", the first Integer alternative does not match, the first String
        // one throws, the second String one gives "A", and the last Integer one comes after that
        // match.
        List<?> result = EitherCaster.castToEither("a", null, Arrays.asList(type(Integer.class, converter(false, 1)),
                type(String.class, converter(false, new IllegalStateException())), type(String.class, converter(false, "A")),
                type(Integer.class, converter(false, "late"))), Collections.emptyList());
        // An alternative that does not match the value's class, or whose converter throws, comes
        // back as the unmatched marker; the exception does not escape.
        assertSame(UnmatchedAlternative.INSTANCE, result.get(0));
        assertSame(UnmatchedAlternative.INSTANCE, result.get(1));
        assertEquals("A", ((EitherAlternative) result.get(2)).get());
        // Only the two String converters have run so far; the earlier Integer one was never
        // called.
        assertEquals(Arrays.asList("a", "a"), calls);
        // Reading an alternative that comes after the first match runs its converter now, and
        // calls grows to three.
        assertEquals("late", ((EitherAlternative) result.get(3)).get());
        assertEquals(3, calls.size());
        // A trivial converter keeps the value; a Dynamic goes through the converter whatever its class.
        assertEquals("b", ((EitherAlternative) EitherCaster.castToEither("b", null, Arrays.asList(type(String.class, converter(true, "B"))),
                Collections.emptyList()).get(0)).get());
        Dynamic dynamic = new DynamicFromObject(1);
        assertEquals("D", ((EitherAlternative) EitherCaster.castToEither(dynamic, null, Arrays.asList(type(String.class, converter(true, "D"))),
                Collections.emptyList()).get(0)).get());
        // No alternative yields a value for 1.5, so the cast fails, and the message uses the type
        // names from the last argument.
        TypeCastException e = assertThrows(TypeCastException.class, () -> EitherCaster.castToEither(1.5, null,
                Arrays.asList(type(String.class, converter(false, "x")), type(Integer.class, converter(false, null))),
                Arrays.asList("kotlin.String", "kotlin.Int")));
        assertEquals("Cannot cast '1.5' to 'Either<kotlin.String, kotlin.Int>'", e.getMessage());
    }

    /** An insets listener that records its view and passes the insets on. */
    View.OnApplyWindowInsetsListener platform(String name) {
        // Passes the insets through unchanged after recording its name.
        return (v, insets) -> {
            calls.add(name);
            return insets;
        };
    }

    @Test
    public void compatListenerIsInstalledReplacedAndClearedByTags() {
        View view = new View(app);
        // System window insets of left 1, top 2, right 3 and bottom 4.
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(1, 2, 3, 4)).build();
        // The compat listener sees wrapped insets that turn back into the same platform insets.
        WindowInsetsHelper.setCompatListener(view, (v, compat) -> {
            calls.add(compat.toWindowInsets());
            return compat;
        });
        view.dispatchApplyWindowInsets(insets);
        assertEquals(Arrays.asList(insets), calls);
        // At this API level no adapter is stored under the listener tag.
        assertNull(view.getTag(R.id.tag_on_apply_window_listener));
        // Clearing falls back to the animation-callback listener.
        view.setTag(R.id.tag_window_insets_animation_callback, platform("animation"));
        WindowInsetsHelper.setCompatListener(view, null);
        view.dispatchApplyWindowInsets(insets);
        // With the compat dispatch tag the platform listener stays.
        view.setTag(R.id.tag_compat_insets_dispatch, true);
        // Even a listener that returns null leaves the platform listener in charge while this tag
        // is set.
        WindowInsetsHelper.setCompatListener(view, (v, compat) -> null);
        view.dispatchApplyWindowInsets(insets);
        // The first compat listener ran once, then the animation listener twice.
        assertEquals(Arrays.asList(insets, "animation", "animation"), calls);
        // Below API 30 the adapter is also kept under its own tag.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            WindowInsetsHelper.setCompatListener(view, (v, compat) -> compat);
            assertTrue(view.getTag(R.id.tag_on_apply_window_listener) instanceof InsetsListenerAdapter);
            WindowInsetsHelper.setCompatListener(view, null);
            assertNull(view.getTag(R.id.tag_on_apply_window_listener));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void insetsAreConsumedIntoTheRectAndDispatchedToTheTagListener() {
        View view = new View(app);
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(1, 2, 3, 4)).build();
        Rect rect = new Rect();
        // Consuming moves the system insets into rect and returns insets with them removed.
        InsetsWrapper left = WindowInsetsHelper.consumeInsets(view, InsetsWrapper.fromWindowInsets(view, insets), rect);
        assertEquals(new Rect(1, 2, 3, 4), rect);
        assertEquals(0, left.toWindowInsets().getSystemWindowInsetTop());
        // Null insets come back as the same object and empty the rect, which held 1, 2, 3, 4
        // before.
        InsetsWrapper none = InsetsWrapper.fromWindowInsets(view, null);
        assertSame(none, WindowInsetsHelper.consumeInsets(view, none, rect));
        assertTrue(rect.isEmpty());
        // With no listener tagged, nothing is recorded; after tagging, one dispatch records
        // "animation" once.
        WindowInsetsHelper.dispatchApplyInsets(insets, view);
        view.setTag(R.id.tag_window_insets_animation_callback, platform("animation"));
        WindowInsetsHelper.dispatchApplyInsets(insets, view);
        assertEquals(Arrays.asList("animation"), calls);
    }

    @Test
    public void bridgeComponent() {
        MlKitBridgeUtil util = new MlKitBridgeUtil(24);
        // An int array becomes a list of its values; null stays null.
        assertEquals(Arrays.asList(1, 2, 3), util.toWritableArray(new int[] {1, 2, 3}));
        assertNull(util.toWritableArray(null));
        assertEquals(ReturnType.INT_ARRAY, util.getReturnType());
        assertTrue(util.isEnabled());
        DetectionOutput output = new DetectionOutput("text", Arrays.asList("part"), Collections.singletonMap("k", "v"));
        // With 24, a DetectionOutput becomes a TextResult carrying its text, parts and metadata
        // and an empty suffix.
        TextResult result = (TextResult) util.convertResult(output);
        assertEquals(Arrays.asList("text", output.parts, output.metadata, ""),
                Arrays.asList(result.content, result.parts, result.metadata, result.suffix));
        // With 0, a TextLine converts to its text and a DetectionOutput fails its cast.
        assertEquals("line", new MlKitBridgeUtil(0).convertResult(new TextLine("line", new Rect(0, 0, 9, 9), 1f, 0f, Collections.emptyList())));
        assertThrows(ClassCastException.class, () -> new MlKitBridgeUtil(0).convertResult(output));
    }
}
