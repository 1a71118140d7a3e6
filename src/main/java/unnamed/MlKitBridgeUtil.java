/*
 * Gathers helpers that share one class only through the interfaces it implements. They cover
 * query-string and percent-encoding routines, camera stream request building, boxing of values
 * into typed constants, and a text-recognition path. In that path, loadScaledBitmap prepares a
 * grayscale, contrast-stretched bitmap and a scale factor, processImage runs recognition on an
 * InputImage, and toResultMap turns the result into maps of text, lines and spatialLines whose
 * coordinates are divided by a scale and shifted by a top margin. mergeSpatialLines reads that
 * same map shape to combine two passes, comparing boxes through mapToRect and overlapRatio.
 * convertResult and createConverter branch on the immutable kind, so the shared static instances
 * differ only in that value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Size;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.internal.zzn;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocket;

import kotlin.Pair;

public final class MlKitBridgeUtil implements ArrayTypeConverter, FlexibleTypeDeserializer, TypeFilter,
        SocketAdapterFactory, LoaderFactory, DrawableSource, LeakHandler, BridgeComponent, ResultMapper {
    /**
     * Created lazily by ensureInstance with kind 0; stays null until that method runs.
     */
    public static MlKitBridgeUtil instance;
    /**
     * Shared instances whose kind values are fixed in the static block; each holds nothing but its
     * kind.
     */
    public static final MlKitBridgeUtil KIND_TWO;
    public static final MlKitBridgeUtil KIND_THREE;
    public static final MlKitBridgeUtil KIND_FOUR;
    public static final MlKitBridgeUtil KIND_FIVE;
    public static final MlKitBridgeUtil KIND_SEVEN;
    /**
     * Chooses the branch taken by convertResult and createConverter; the other instance methods
     * ignore it.
     */
    public final int kind;

    public MlKitBridgeUtil(final int kind) {
        this.kind = kind;
    }

    static {
        KIND_TWO = new MlKitBridgeUtil(2);
        KIND_THREE = new MlKitBridgeUtil(3);
        KIND_FOUR = new MlKitBridgeUtil(4);
        KIND_FIVE = new MlKitBridgeUtil(5);
        KIND_SEVEN = new MlKitBridgeUtil(7);
    }

    // Splits a query string into alternating name/value entries; a missing value is stored as null.
    public static ArrayList parseQueryParams(final String input) {
        final ArrayList queryParams = new ArrayList();
        // The bound is inclusive, so an empty input still yields one entry: a "" name with a null
        // value. After each pair, index is set to the '&' position and the loop increment skips
        // past it. Trace "a=1&b": the first pass gives "a","1" and stops at 3; the second starts
        // at 4 and gives "b",null; index becomes 5 then 6, ending the loop.
        for (int index = 0; index <= input.length(); index++) {
            final int nextAmp = StringUtils.indexOf(input, '&', index, 4);
            final int amp = nextAmp != -1 ? nextAmp : input.length();
            final int nextEq = StringUtils.indexOf(input, '=', index, 4);
            // An '=' beyond the current '&' belongs to a later pair, so this pair has a name only.
            if (nextEq == -1 || nextEq > amp) {
                queryParams.add(input.substring(index, amp));
                queryParams.add((Object) null);
            } else {
                queryParams.add(input.substring(index, nextEq));
                queryParams.add(input.substring(nextEq + 1, amp));
            }
            index = amp;
        }
        return queryParams;
    }

    /**
     * Writes a list of alternating names and values, as built by parseQueryParams, back into query
     * form. Every pair after the first is preceded by '&', and a null value leaves the name
     * without '='. Example: ["a","1","b",null] appends "a=1&b". The list length is expected to be
     * even, since each step also reads index + 1.
     */
    public static void buildQueryString(final StringBuilder sb, final List names) {
        names.getClass();
        // Visits even indices only (0, 2, 4 and so on, up to the last index below size), so each
        // step lands on a name.
        final NumberProgression progression = RangeUtils.step(RangeUtils.until(0, names.size()), 2);
        final int first = progression.first;
        final int last = progression.last;
        final int step = progression.step;
        // An empty list gives an empty progression, which this check turns away before any get
        // call.
        if ((step) >= 0 ? first <= last : first >= last) {
            int index = first;
            while (true) {
                final String name = (String) names.get(index);
                final String value = (String) names.get(index + 1);
                if (index > 0) {
                    sb.append('&');
                }
                sb.append(name);
                if (value != null) {
                    sb.append('=');
                    sb.append(value);
                }
                // The loop ends once the progression's last element has been written, rather than
                // by comparing against size.
                if (index != last) {
                    index += step;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return at
     * once.
     */
    public static synchronized void ensureInstance() {
        if (MlKitBridgeUtil.instance != null) {
            return;
        }
        MlKitBridgeUtil.instance = new MlKitBridgeUtil(0);
    }

    public static final void zeroFill(final double[] array) {
        for (int i = 0; i < array.length; ++i) {
            array[i] = 0.0;
        }
    }

    // Percent-encodes s between start and end; set bits in flags pick the default range
    // and switch off the already-encoded, strict, plus-handling and unicode modes.
    public static String urlEncode(final String s, int start, int end, final String encodeSet, final int flags) {
        if ((flags & 0x1) != 0x0) {
            start = 0;
        }
        if ((flags & 0x2) != 0x0) {
            end = s.length();
        }
        final boolean alreadyEncoded = (flags & 0x8) == 0x0;
        final boolean strict = (flags & 0x10) == 0x0;
        final boolean plusIsSpace = (flags & 0x20) == 0x0;
        final boolean unicodeAllowed = (flags & 0x40) == 0x0;
        s.getClass();
        // The first pass only scans. When every code point may stay as is, no buffer is built and
        // the plain substring is returned at the end.
        int offset = start;
        while (offset < end) {
            final int codePointAt = s.codePointAt(offset);
            // A code point stays literal when it is printable ASCII or allowed non-ASCII, is not
            // in encodeSet, is not a '%' that fails the escape rule, and is not a '+' that
            // plusIsSpace would reinterpret.
            if (codePointAt >= 32 && codePointAt != 127 && (codePointAt < 128 || unicodeAllowed)
                    && !StringUtils.contains(encodeSet, (char) codePointAt)
                    && (codePointAt != 37 || alreadyEncoded && (!strict || isPercentEncodedAt(offset, end, s)))
                    && (codePointAt != 43 || !plusIsSpace)) {
                offset += Character.charCount(codePointAt);
                continue;
            }
            final Buffer buffer = new Buffer();
            // The untouched prefix is copied once. From here the rest of the range is rewritten in
            // one pass, and the method returns inside the loop.
            buffer.writeUtf8Range(start, offset, s);
            Buffer buffer2 = null;
            int codePointAt2;
            for (; offset < end; offset += Character.charCount(codePointAt2)) {
                codePointAt2 = s.codePointAt(offset);
                // In alreadyEncoded mode, tab, line feed, form feed and carriage return are
                // dropped outright, since no branch writes them.
                if (!alreadyEncoded || codePointAt2 != 9 && codePointAt2 != 10 && codePointAt2 != 12 && codePointAt2 != 13) {
                    if (codePointAt2 == 43 && plusIsSpace) {
                        // A literal '+' is kept when the input is treated as already encoded;
                        // otherwise it is escaped so it is not later read as a space.
                        buffer.writeUtf8(alreadyEncoded ? "+" : "%2B");
                    } else if (codePointAt2 >= 32 && codePointAt2 != 127 && (codePointAt2 < 128 || unicodeAllowed)
                            && !StringUtils.contains(encodeSet, (char) codePointAt2)
                            && (codePointAt2 != 37 || alreadyEncoded && (!strict || isPercentEncodedAt(offset, end, s)))) {
                        buffer.writeCodePoint(codePointAt2);
                    } else {
                        if (buffer2 == null) {
                            buffer2 = new Buffer();
                        }
                        // The code point goes through buffer2 to get its UTF-8 bytes, and each
                        // byte becomes '%' plus two digits from HexDigits.DIGITS, high nibble
                        // first. For example, U+00E9 has bytes 0xC3 0xA9 and yields two escapes.
                        // buffer2 is drained each time, so it is reused empty.
                        buffer2.writeCodePoint(codePointAt2);
                        while (!buffer2.isExhausted()) {
                            final byte readByte = buffer2.readByte();
                            buffer.writeByte(37);
                            final char[] digits = HexDigits.DIGITS;
                            // Masking with 0xFF first stops the sign of a negative byte from
                            // reaching the high nibble.
                            buffer.writeByte(digits[(readByte & 0xFF) >> 4 & 0xF]);
                            buffer.writeByte(digits[readByte & 0xF]);
                        }
                    }
                }
            }
            return buffer.readUtf8();
        }
        return s.substring(start, end);
    }

    /**
     * Builds a stream configuration from its arguments; set bits in flags replace the matching
     * argument with a default. Bit 0x8 forces OutputKind.DIRECT, and bits 0x40, 0x80 and 0x100
     * clear option, hint and profile.
     */
    public static CameraStreamConfig createRequest(int format, final int flags, OutputKind outputKind, StreamOption option,
            final StreamSetting setting, StreamHint hint, StreamProfile profile, final Size size, String name) {
        if ((flags & 0x8) != 0x0) {
            outputKind = OutputKind.DIRECT;
        }
        if ((flags & 0x40) != 0x0) {
            option = null;
        }
        if ((flags & 0x80) != 0x0) {
            hint = null;
        }
        if ((flags & 0x100) != 0x0) {
            profile = null;
        }
        size.getClass();
        // DEFERRED kinds always take the deferred branch. The RECENT_DEFERRED kinds take it only
        // on API level 35 or higher and otherwise fall into the direct check below.
        if (outputKind != OutputKind.DEFERRED && outputKind != OutputKind.DEFERRED_ALT
                && (outputKind != OutputKind.RECENT_DEFERRED && outputKind != OutputKind.RECENT_DEFERRED_ALT
                        || Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)) {
            if (outputKind == OutputKind.DIRECT) {
                return new DirectStreamConfig(size, format, name, setting, option, hint, profile, EmptyLists.EMPTY);
            }
            // Any kind that is neither deferred here nor DIRECT ends here, including
            // RECENT_DEFERRED kinds on older API levels; null is returned if Checks.fail returns.
            Checks.fail("Check failed.");
            return null;
        }
        return new DeferredStreamConfig(size, format, name, outputKind, setting, option, hint, profile, EmptyLists.EMPTY);
    }

    /**
     * Boxes each element through toValueBox without a module, so nested arrays are always built
     * untyped. Elements whose type toValueBox does not handle are skipped, while null elements
     * become NullConstant entries.
     */
    public static ArrayConstant wrapArrayList(final List list, final TypeModule typeModule, final PrimitiveKind primitiveKind) {
        final Iterable iterable = CollectionUtils.asIterable(list);
        final ArrayList destination = new ArrayList();
        for (final Object next : iterable) {
            final ConstantValue valueBox = toValueBox(null, next);
            if (valueBox == null) {
                continue;
            }
            destination.add(valueBox);
        }
        // With a module, the array type comes from its built-ins for primitiveKind; without one,
        // an ArrayTypeResolver carries the kind instead.
        if (typeModule != null) {
            return new TypedArrayConstant(destination, typeModule.builtIns().arrayTypeFor(primitiveKind));
        }
        return new ArrayConstant(destination, new ArrayTypeResolver(10, primitiveKind));
    }

    /**
     * Maps a boxed primitive, String or primitive array to its constant value. Arrays are turned
     * into lists and passed, with module and their element kind, to wrapArrayList. Booleans are
     * wrapped in NumberConstant. Any other type returns null, which wrapArrayList treats as skip.
     */
    public static ConstantValue toValueBox(final ScopedTypeModule module, final Object o) {
        if (o instanceof Byte) {
            return new ByteConstant(((Number)o).byteValue());
        }
        if (o instanceof Short) {
            return new ShortConstant(((Number)o).shortValue());
        }
        if (o instanceof Integer) {
            return new IntConstant(((Number)o).intValue());
        }
        if (o instanceof Long) {
            return new LongConstant(((Number)o).longValue());
        }
        if (o instanceof Character) {
            return new CharConstant((Character)o);
        }
        if (o instanceof Float) {
            return new NumberConstant(((Number)o).floatValue());
        }
        if (o instanceof Double) {
            return new NumberConstant(((Number)o).doubleValue());
        }
        if (o instanceof Boolean) {
            return new NumberConstant((Boolean)o);
        }
        if (o instanceof String) {
            return new StringConstant((String)o);
        }
        if (o instanceof byte[]) {
            final byte[] array = (byte[])o;
            List list;
            // Empty arrays share EmptyLists.EMPTY and one-element arrays use a singleton, so only
            // longer arrays allocate a boxed ArrayList. The short, int, char and boolean branches
            // below follow the same pattern.
            if (array.length != 0) {
                if (array.length != 1) {
                    final ArrayList<Byte> list2 = new ArrayList<Byte>(array.length);
                    final int length = array.length;
                    int i = 0;
                    while (true) {
                        list = list2;
                        if (i >= length) {
                            break;
                        }
                        list2.add(array[i]);
                        ++i;
                    }
                }
                else {
                    list = ListUtils.singleton(array[0]);
                }
            }
            else {
                list = EmptyLists.EMPTY;
            }
            return wrapArrayList(list, module, PrimitiveKind.BYTE);
        }
        if (o instanceof short[]) {
            final short[] array2 = (short[])o;
            List list3;
            if (array2.length != 0) {
                if (array2.length != 1) {
                    final ArrayList<Short> list4 = new ArrayList<Short>(array2.length);
                    final int length2 = array2.length;
                    int j = 0;
                    while (true) {
                        list3 = list4;
                        if (j >= length2) {
                            break;
                        }
                        list4.add(array2[j]);
                        ++j;
                    }
                }
                else {
                    list3 = ListUtils.singleton(array2[0]);
                }
            }
            else {
                list3 = EmptyLists.EMPTY;
            }
            return wrapArrayList(list3, module, PrimitiveKind.SHORT);
        }
        if (o instanceof int[]) {
            final int[] array3 = (int[])o;
            List list5;
            if (array3.length != 0) {
                if (array3.length != 1) {
                    final ArrayList<Integer> list6 = new ArrayList<Integer>(array3.length);
                    final int length3 = array3.length;
                    int k = 0;
                    while (true) {
                        list5 = list6;
                        if (k >= length3) {
                            break;
                        }
                        list6.add(array3[k]);
                        ++k;
                    }
                }
                else {
                    list5 = ListUtils.singleton(array3[0]);
                }
            }
            else {
                list5 = EmptyLists.EMPTY;
            }
            return wrapArrayList(list5, module, PrimitiveKind.INT);
        }
        if (o instanceof long[]) {
            // long, float and double arrays are converted through ArrayUtils instead of the inline
            // loop.
            return wrapArrayList(ArrayUtils.longsToList((long[])o), module, PrimitiveKind.LONG);
        }
        if (o instanceof char[]) {
            final char[] array4 = (char[])o;
            List list7;
            if (array4.length != 0) {
                if (array4.length != 1) {
                    final ArrayList<Character> list8 = new ArrayList<Character>(array4.length);
                    final int length4 = array4.length;
                    int l = 0;
                    while (true) {
                        list7 = list8;
                        if (l >= length4) {
                            break;
                        }
                        list8.add(array4[l]);
                        ++l;
                    }
                }
                else {
                    list7 = ListUtils.singleton(array4[0]);
                }
            }
            else {
                list7 = EmptyLists.EMPTY;
            }
            return wrapArrayList(list7, module, PrimitiveKind.CHAR);
        }
        if (o instanceof float[]) {
            return wrapArrayList(ArrayUtils.floatsToList((float[])o), module, PrimitiveKind.FLOAT);
        }
        if (o instanceof double[]) {
            return wrapArrayList(ArrayUtils.doublesToList((double[])o), module, PrimitiveKind.DOUBLE);
        }
        if (o instanceof boolean[]) {
            final boolean[] array5 = (boolean[])o;
            List list9;
            if (array5.length != 0) {
                if (array5.length != 1) {
                    final ArrayList<Boolean> list10 = new ArrayList<Boolean>(array5.length);
                    final int length5 = array5.length;
                    int n = 0;
                    while (true) {
                        list9 = list10;
                        if (n >= length5) {
                            break;
                        }
                        list10.add(array5[n]);
                        ++n;
                    }
                }
                else {
                    list9 = ListUtils.singleton(array5[0]);
                }
            }
            else {
                list9 = EmptyLists.EMPTY;
            }
            return wrapArrayList(list9, module, PrimitiveKind.BOOLEAN);
        }
        // Checked last because instanceof is false for null, so null reaches here only after every
        // type test fails.
        if (o == null) {
            return new NullConstant(null);
        }
        return null;
    }

    /**
     * Returns 80 for "http", 443 for "https" and -1 otherwise. Matching is case-sensitive, so
     * "HTTP" gives -1. The switch compares hash codes first and equals confirms the match, so a
     * colliding string still falls to -1.
     */
    public static int defaultPortForScheme(final String s) {
        s.getClass();
        switch (s.hashCode()) {
            case 3213448: {
                if (s.equals("http")) {
                    return 80;
                }
                return -1;
            }
            case 99617003: {
                if (s.equals("https")) {
                    return 443;
                }
                return -1;
            }
            default: {
                return -1;
            }
        }
    }

    // Decodes the image at about 8 megapixels, applies the EXIF orientation and renders a
    // high-contrast grayscale copy; returns the bitmap and its scale relative to the original.
    public static Pair loadScaledBitmap(String localPath) {
        final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        // The bounds-only pass reads the size without allocating pixels. A file that cannot be
        // decoded leaves the sizes non-positive, and the method returns null.
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, boundsOptions);
        if (boundsOptions.outWidth <= 0 || boundsOptions.outHeight <= 0) {
            return null;
        }
        int sampleSize;
        // Doubles the sample size until the decoded pixel count is at most 8,000,000, using long
        // math so large dimensions cannot overflow int. Example: 6000x4000 is 24,000,000 pixels; a
        // sample size of 2 gives 6,000,000, so about 3000x2000 is decoded.
        for (sampleSize = 1; boundsOptions.outWidth * (long) boundsOptions.outHeight / sampleSize / sampleSize > 8000000L; sampleSize *= 2) {}
        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        final Bitmap decoded = BitmapFactory.decodeFile(localPath, decodeOptions);
        if (decoded == null) {
            return null;
        }
        ExifData exif = new ExifData(localPath);
        // EXIF value 2 mirrors horizontally and 4 vertically; 3, 6 and 8 rotate by 180, 90 and 270
        // degrees; 5 and 7 rotate, then mirror horizontally. Any other value leaves the identity
        // matrix.
        int orientation = exif.getIntAttribute(ExifInterface.ORIENTATION_NORMAL, "Orientation");
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_270: {
                matrix.setRotate(270.0f);
                break;
            }
            case ExifInterface.ORIENTATION_TRANSVERSE: {
                matrix.setRotate(270.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_90: {
                matrix.setRotate(90.0f);
                break;
            }
            case ExifInterface.ORIENTATION_TRANSPOSE: {
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            }
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
                matrix.setScale(1.0f, -1.0f);
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_180: {
                matrix.setRotate(180.0f);
                break;
            }
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: {
                matrix.setScale(-1.0f, 1.0f);
                break;
            }
            default:
                break;
        }
        Bitmap oriented;
        if (matrix.isIdentity()) {
            oriented = decoded;
        } else {
            oriented = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            oriented.getClass();
        }
        // The source is recycled only when a transformed copy replaced it; otherwise oriented is
        // the same object and is still needed.
        if (oriented != decoded) {
            decoded.recycle();
        }
        // Scales the output to about 8,000,000 pixels but never beyond twice the size. Example:
        // 3000x2000 gives sqrt(8/6) = 1.155 and a 3464x2309 output; 1000x800 would ask for 3.16
        // and is capped at 2, giving 2000x1600.
        float targetScale = (float)Math.min(2.0D, Math.sqrt(8000000D / ((long)oriented.getWidth() * oriented.getHeight())));
        Bitmap output = Bitmap.createBitmap((int)(oriented.getWidth() * targetScale), (int)(oriented.getHeight() * targetScale), Bitmap.Config.ARGB_8888);
        output.getClass();
        ColorMatrix grayscale = new ColorMatrix();
        grayscale.setSaturation(0.0f);
        // Stretches each RGB channel by 1.8 and shifts it down by 205, so inputs of about 114 and
        // below become 0 and 255 maps to 254; alpha is unchanged. postConcat applies the
        // zero-saturation matrix after this, turning the stretched colors gray.
        ColorMatrix contrast = new ColorMatrix(new float[]{1.8f, 0f, 0f, 0f, -205f, 0f, 1.8f, 0f, 0f, -205f, 0f, 0f, 1.8f, 0f, -205f, 0f, 0f, 0f, 1f, 0f});
        contrast.postConcat(grayscale);
        // ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG give smooth resampling when drawBitmap scales into
        // the destination rect.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(contrast));
        new Canvas(output).drawBitmap(oriented, null, new Rect(0, 0, output.getWidth(), output.getHeight()), paint);
        oriented.recycle();
        // Combines both resizes into one factor from file pixels to output pixels. With a sample
        // size of 2 and targetScale 1.155 it is 0.577; dividing an output coordinate by it, as
        // scaleCoordinate does, maps the coordinate back to the file's pixel grid.
        float normalizeScale = targetScale / sampleSize;
        return new Pair(output, normalizeScale);
    }

    /**
     * True when position n holds '%' followed by two hex digits that lie before n2. Example: "%2F"
     * with n = 0 and n2 = 3 passes, since 0 + 2 < 3; "%2" fails the bound.
     */
    public static boolean isPercentEncodedAt(final int n, final int n2, final String s) {
        return n + 2 < n2 && s.charAt(n) == '%' && HexCodec.digitValue(s.charAt(n + 1)) != -1 && HexCodec.digitValue(s.charAt(n + 2)) != -1;
    }

    // Merges the spatial lines of a second recognition pass into the first: a line that strongly
    // overlaps exactly one existing line may replace it, confident lines without overlap are added.
    public static Map mergeSpatialLines(Map primary,
                                        Map secondary) {
        // Every line map in both inputs needs "text", "confidence" and a "box" readable by
        // mapToRect; a missing entry fails at the getClass checks.
        List spatialLinesPrimary = (List) primary.get("spatialLines");
        spatialLinesPrimary.getClass();
        // Copies the primary list so additions and replacements never alter the caller's list,
        // though the line maps themselves are shared.
        ArrayList result = new ArrayList(spatialLinesPrimary);

        Iterable secondaryLines = (List) secondary.get("spatialLines");
        secondaryLines.getClass();
        Iterator iterator = secondaryLines.iterator();
        while (iterator.hasNext()) {
            Map candidate = (Map) iterator.next();
            Object confidenceObj = candidate.get("confidence");
            confidenceObj.getClass();
            double candidateConfidence = ((Number) confidenceObj).doubleValue();
            Rect candidateBox = mapToRect(candidate);

            List overlaps = new ArrayList();
            // Compares against result as it stands, so lines added for earlier candidates count
            // too; an empty result gives no comparisons.
            Iterator indices = new NumberProgression(0, result.size() - 1, 1).iterator();
            while (indices.hasNext()) {
                int index = ((Number) indices.next()).intValue();
                double overlap = overlapRatio(
                        candidateBox,
                        mapToRect((Map) result.get(index))
                );
                overlaps.add(new Pair(index, overlap));
            }

            List highOverlaps = new ArrayList();
            Iterator overlapsIterator = overlaps.iterator();
            while (overlapsIterator.hasNext()) {
                Pair pair = (Pair) overlapsIterator.next();
                // Only strong overlaps, covering 60 percent or more of the smaller box, count as
                // the same line.
                if (((Number) pair.getSecond()).doubleValue() >= 0.6) {
                    highOverlaps.add(pair);
                }
            }

            // With exactly one strong match, the candidate is never appended: it either replaces
            // that line or is dropped.
            if (highOverlaps.size() == 1) {
                int existingIndex = ((Number) ((Pair) highOverlaps.get(0)).getFirst()).intValue();
                Map existing = (Map) result.get(existingIndex);
                Object existingTextObj = existing.get("text");
                existingTextObj.getClass();
                String existingText = (String) existingTextObj;
                Object candidateTextObj = candidate.get("text");
                candidateTextObj.getClass();
                String candidateText = (String) candidateTextObj;
                Object existingConfidenceObj = existing.get("confidence");
                existingConfidenceObj.getClass();
                double existingConfidence = ((Number) existingConfidenceObj).doubleValue();
                Pattern datePattern = Pattern.compile("\\d{1,4}[/.-]\\d{1,2}[/.-]\\d{2,4}");
                Pattern amountPattern = Pattern.compile("\\d+\\.\\d{2}");

                // First rule: take the candidate when it shows an amount with two decimals that
                // the existing text lacks, and it is at least 0.85 confident. Example: existing
                // "TOTAL" and candidate "TOTAL 12.50" at 0.9 gives a replacement.
                boolean shouldReplace = !amountPattern.matcher(existingText).find()
                        && amountPattern.matcher(candidateText).find()
                        && candidateConfidence >= 0.85;
                if (!shouldReplace) {
                    boolean containsDigit = false;
                    for (int i = 0; i < existingText.length(); i++) {
                        if (Character.isDigit(existingText.charAt(i))) {
                            containsDigit = true;
                            break;
                        }
                    }
                    // Second rule: replace a digit-free, date-free existing line under 0.8
                    // confidence when the candidate beats it by more than 0.12, for instance 0.70
                    // against 0.83.
                    shouldReplace = !containsDigit
                            && !datePattern.matcher(existingText).find()
                            && existingConfidence < 0.8
                            && candidateConfidence > existingConfidence + 0.12;
                }

                if (shouldReplace) {
                    result.set(existingIndex, candidate);
                }
                continue;
            }
            // A candidate with no strong match is added only if it is at least 0.75 confident and
            // overlaps no kept line by more than 20 percent; otherwise it goes on to the last
            // rule.
            if (highOverlaps.isEmpty() && candidateConfidence >= 0.75) {
                boolean overlapsAny = false;
                if (!result.isEmpty()) {
                    Iterator resultIterator = result.iterator();
                    while (resultIterator.hasNext()) {
                        Map current = (Map) resultIterator.next();
                        if (overlapRatio(
                                candidateBox,
                                mapToRect(current)
                        ) > 0.2) {
                            overlapsAny = true;
                            break;
                        }
                    }
                }
                if (!overlapsAny) {
                    result.add(candidate);
                    continue;
                }
            }
            // Reached with several strong matches, low confidence or partial overlap. A line of at
            // least 0.9 confidence that matches the GST wording is appended even though it may
            // overlap kept lines.
            if (candidateConfidence >= 0.9) {
                Pattern gstPattern = Pattern.compile("(?i)(?:signifies|indicates).+GST");
                Object candidateTextObj = candidate.get("text");
                candidateTextObj.getClass();
                if (gstPattern.matcher((String) candidateTextObj).find()) {
                    result.add(candidate);
                }
            }
        }

        // Rebuilds all three outputs from the merged list, so text, lines and spatialLines stay in
        // the same order.
        String mergedText = CollectionUtils.joinToString(result, "\n", null, null, new TextSelector(1), 30);
        Pair textPair = new Pair("text", mergedText);
        List linesList = new ArrayList();
        Iterator linesIterator = result.iterator();
        while (linesIterator.hasNext()) {
            Map lineMap = (Map) linesIterator.next();
            Object textObj = lineMap.get("text");
            textObj.getClass();
            linesList.add((String) textObj);
        }
        return MapUtils.mapOf(
                textPair,
                new Pair("lines", linesList),
                new Pair("spatialLines", result)
        );
    }

    /**
     * Reads the "box" map written by rectToMap; each of left, top, right and bottom must be a
     * Number.
     */
    public static final Rect mapToRect(final Map map) {
        final Object value = map.get("box");
        value.getClass();
        final Map box = (Map)value;
        return new Rect(((Number)MapUtils.getValue(box, "left")).intValue(), ((Number)MapUtils.getValue(box, "top")).intValue(), ((Number)MapUtils.getValue(box, "right")).intValue(), ((Number)MapUtils.getValue(box, "bottom")).intValue());
    }

    // Intersection area divided by the area of the smaller rectangle.
    public static final double overlapRatio(final Rect rect, final Rect other) {
        // Copies rect first because Rect.intersect overwrites the receiver with the intersection.
        // Example: (0,0,10,10) and (5,0,20,10) intersect in 5x10 = 50 over a smaller area of 100,
        // giving 0.5; a box fully inside another scores 1.0.
        final Rect intersection = new Rect(rect);
        if (!intersection.intersect(other)) {
            return 0.0;
        }
        return (double) intersection.width() * intersection.height()
                / Math.min((double) rect.width() * rect.height(), (double) other.width() * other.height());
    }

    // Decodes percent escapes between start and end; unless flag 0x4 is set, '+' becomes a space.
    public static String urlDecode(int start, int end, final int flags, final String s) {
        if ((flags & 0x1) != 0x0) {
            start = 0;
        }
        if ((flags & 0x2) != 0x0) {
            end = s.length();
        }
        final boolean plusIsSpace = (flags & 0x4) == 0x0;
        s.getClass();
        // As in urlEncode, the first pass only scans, returning the substring unchanged when there
        // is no '%' and no convertible '+'.
        int offset = start;
        while (offset < end) {
            final char char1 = s.charAt(offset);
            if (char1 != '%' && (char1 != '+' || !plusIsSpace)) {
                ++offset;
                continue;
            }
            final Buffer buffer = new Buffer();
            buffer.writeUtf8Range(start, offset, s);
            while (offset < end) {
                final int codePoint = s.codePointAt(offset);
                int lowIndex;
                // An escape counts only when both hex digits lie before end; otherwise the '%' is
                // written literally, as with "%G1" or a trailing "%2".
                if (codePoint == 37 && (lowIndex = offset + 2) < end) {
                    final int high = HexCodec.digitValue(s.charAt(offset + 1));
                    final int low = HexCodec.digitValue(s.charAt(lowIndex));
                    if (high != -1 && low != -1) {
                        // Decoded values go in as raw bytes, so consecutive escapes such as
                        // "%C3%A9" join into one UTF-8 character when readUtf8 runs. Example:
                        // "a%20b+c" decodes to "a b c".
                        buffer.writeByte((high << 4) + low);
                        // Advances past all three characters of the escape: lowIndex is offset +
                        // 2, and the '%' adds one more.
                        offset = Character.charCount(codePoint) + lowIndex;
                        continue;
                    }
                } else if (codePoint == 43 && plusIsSpace) {
                    buffer.writeByte(32);
                    ++offset;
                    continue;
                }
                buffer.writeCodePoint(codePoint);
                offset += Character.charCount(codePoint);
            }
            return buffer.readUtf8();
        }
        return s.substring(start, end);
    }

    /**
     * Builds a fresh recognizer per call from shared components in VisionContext, reusing the
     * cached task for the default options, and returns its pending TaskResult.
     */
    public static TaskResult processImage(final InputImage inputImage) {
        final RecognizerOptions options = RecognizerOptions.DEFAULT;
        final RecognizerComponents components = (RecognizerComponents) VisionContext.getInstance().get(RecognizerComponents.class);
        final RecognitionTask task = (RecognitionTask) components.taskCache.getOrCreate(options);
        final ExecutorSelector executorSelector = components.executorSelector;
        options.getClass();
        final Executor executor = (Executor) executorSelector.executorProvider.get();
        final RecognitionLogger logger = RecognitionLoggers.forName(options.getLoggingName());
        final zzn recognizer = new zzn(task, executor, logger, options);
        TaskResult result;
        // Three outcomes: the "already closed" error with code 14, an error with code 3 when
        // either side of the image is under 32 pixels, or a RecognitionCall scheduled on the
        // image.
        synchronized (recognizer) {
            if (recognizer.x.get()) {
                final VisionException exception = new VisionException("This detector is already closed!", 14);
                result = new TaskResult();
                result.setException(exception);
            } else if (inputImage.getWidth() >= 32 && inputImage.getHeight() >= 32) {
                result = recognizer.y.a(recognizer.Y, new RecognitionCall(recognizer, inputImage), (CancellationMarker) recognizer.X.y);
            } else {
                final VisionException exception = new VisionException("InputImage width and height should be at least 32!", 3);
                result = new TaskResult();
                result.setException(exception);
            }
        }
        // The completion listener is attached in every case, including results that have already
        // failed.
        result.addOnCompleteListener(new TaskCallback(1, recognizer));
        return result;
    }

    /**
     * Converts a recognition result to plain maps. "text" is the full text and "lines" holds the
     * line strings of every block in order. "spatialLines" holds one map per line with its text,
     * confidence, box, corners and word elements.
     */
    public static Map toResultMap(
            final RecognizedText recognizedText,
            float scale,
            int marginTop
    ) {
        Pair pair = new Pair("text", recognizedText.text);
        Iterable values = Collections.unmodifiableList(recognizedText.blocks);
        values.getClass();
        final ArrayList list = new ArrayList();
        for (final TextBlock block : (Iterable<TextBlock>) values) {
            Iterable lines;
            // Each block's lines list, and below it each line's elements, is read while holding
            // that object's lock.
            synchronized (block) {
                lines = block.lines;
            }
            lines.getClass();
            final ArrayList destination = new ArrayList(CollectionSizes.sizeOrDefault(lines, 10));
            for (final TextLine lineInBlock : (Iterable<TextLine>) lines) {
                destination.add(lineInBlock.getText());
            }
            MutableCollections.addAll(list, destination);
        }
        Pair linesPair = new Pair("lines", list);
        Iterable values2 = Collections.unmodifiableList(recognizedText.blocks);
        values2.getClass();
        final ArrayList list2 = new ArrayList();
        for (final TextBlock block : (Iterable<TextBlock>) values2) {
            Iterable spatialLines;
            synchronized (block) {
                spatialLines = block.lines;
            }
            spatialLines.getClass();
            final ArrayList list3 = new ArrayList();
            for (final TextLine element : (Iterable<TextLine>) spatialLines) {
                final Rect boundingBox = element.boundingBox;
                Map lineMap;
                // Lines without a bounding box are left out of spatialLines but still appear in
                // "lines", so the two lists can differ in length; elements without a box are
                // dropped the same way.
                if (boundingBox == null) {
                    lineMap = null;
                } else {
                    final Pair pair2 = new Pair("text", element.getText());
                    final Pair pair3 = new Pair("confidence", element.confidence);
                    // Coordinates go through scaleCoordinate, and marginTop is added only to
                    // vertical values, after scaling.
                    final Pair pair4 = new Pair("box", rectToMap(marginTop, scale, boundingBox));
                    final Pair pair5 = new Pair("corners", cornersToList(marginTop, scale, element.cornerPoints));
                    Iterable symbols;
                    synchronized (element) {
                        symbols = element.elements;
                    }
                    symbols.getClass();
                    final ArrayList destination3 = new ArrayList();
                    final Iterator iterator2 = symbols.iterator();
                    while (iterator2.hasNext()) {
                        final TextComponent obj = (TextElement) iterator2.next();
                        final Rect boundingBox2 = obj.boundingBox;
                        Map elementMap;
                        if (boundingBox2 != null) {
                            final Pair[] array = new Pair[3];
                            array[0] = new Pair("text", obj.getText());
                            array[1] = new Pair("box", rectToMap(marginTop, scale, boundingBox2));
                            array[2] = new Pair("corners", cornersToList(marginTop, scale, obj.cornerPoints));
                            elementMap = MapUtils.mapOf(array);
                        } else {
                            elementMap = null;
                        }
                        if (elementMap != null) {
                            destination3.add(elementMap);
                        }
                    }
                    lineMap = MapUtils.mapOf(pair2, pair3, pair4, pair5, new Pair("elements", destination3));
                }
                if (lineMap != null) {
                    list3.add(lineMap);
                }
            }
            MutableCollections.addAll(list2, list3);
        }
        return MapUtils.mapOf(pair, linesPair, new Pair("spatialLines", (Object)list2));
    }

    /**
     * Divides by scale and rounds half to even with Math.rint. Example: scale 0.5 and value 100
     * give 200; scale 0.577 and value 100 give 173.3, so 173. scale must be nonzero.
     */
    public static final int scaleCoordinate(final float scale, final int value) {
        return (int) (float) Math.rint(value / scale);
    }

    /**
     * A null corner array yields the shared empty list. Otherwise each Point becomes a map with x
     * scaled, and y scaled then shifted by offsetY.
     */
    public static final List cornersToList(final int offsetY, final float scale, final Point[] array) {
        if (array != null) {
            final ArrayList list = new ArrayList(array.length);
            for (int length = array.length, i = 0; i < length; ++i) {
                final Point point = array[i];
                list.add(MapUtils.mapOf(new Pair("x", (Object)scaleCoordinate(scale, point.x)), new Pair("y", (Object)(scaleCoordinate(scale, point.y) + offsetY))));
            }
            return list;
        }
        return EmptyLists.EMPTY;
    }

    /**
     * Example: with scale 0.5 and offsetY 20, top 100 becomes 220, while left 30 becomes 60 with
     * no shift.
     */
    public static final Map rectToMap(final int offsetY, final float scale, final Rect rect) {
        return MapUtils.mapOf(new Pair("left", (Object)scaleCoordinate(scale, rect.left)), new Pair("top", (Object)(scaleCoordinate(scale, rect.top) + offsetY)), new Pair("right", (Object)scaleCoordinate(scale, rect.right)), new Pair("bottom", (Object)(scaleCoordinate(scale, rect.bottom) + offsetY)));
    }

    /**
     * Always true; nothing in this class turns it off.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Copies an int array element by element into a React Native WritableArray; a null input
     * returns null. This matches ReturnType.INT_ARRAY from getReturnType.
     */
    @Override
    public Object toWritableArray(Object value) {
        int[] array = (int[]) value;
        if (array == null) return null;
        WritableArray writableArray = Arguments.createArray();
        for (int item : array) {
            writableArray.pushInt(item);
        }
        return writableArray;
    }

    /**
     * Decides by class-name prefix only, so any socket class under the
     * com.google.android.gms.org.conscrypt package matches.
     */
    @Override
    public final boolean matchesConscryptSocket(SSLSocket sslSocket) {
        return Strings.startsWith(sslSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    /**
     * Climbs the superclass chain of the socket's class until one has the simple name
     * OpenSSLSocketImpl, then builds the adapter for that class. If the chain ends first,
     * Errors.fail reports the socket type and null is returned.
     */
    @Override
    public SocketAdapter findOpenSslSocketClass(SSLSocket input) throws NoSuchMethodException {
        Class clazz = input.getClass();

        while (!clazz.getSimpleName().equals("OpenSSLSocketImpl")) {
            clazz = clazz.getSuperclass();

            if (clazz == null) {
                Errors.fail(MessageUtils.concat("No OpenSSLSocketImpl superclass of socket of type ", input.getClass()));
                return null;
            }
        }

        return new OpenSslSocketAdapter(clazz);
    }

    /**
     * Only the "kotlin.jvm.PlatformType" id is accepted; any other id produces an error type that
     * records the id and both bounds. For the accepted id, a proto carrying TypeExtensions.MARKER
     * gets a MarkedFlexibleType checked by FlexibleTypeChecks; otherwise FlexibleTypeBuilder
     * builds the type.
     */
    @Override
    public KotlinTypeRef createFlexibleType(TypeMessage proto, String flexibleId, SimpleTypeRef lowerBound, SimpleTypeRef upperBound) {
        proto.getClass();
        flexibleId.getClass();
        lowerBound.getClass();
        upperBound.getClass();
        if (!flexibleId.equals("kotlin.jvm.PlatformType")) {
            String[] args = {flexibleId, lowerBound.toString(), upperBound.toString()};
            return ErrorTypes.createErrorType(ErrorTypeKind.ERROR_FLEXIBLE_TYPE, args);
        }
        if (proto.hasExtension(TypeExtensions.MARKER)) {
            MarkedFlexibleType type = new MarkedFlexibleType(lowerBound, upperBound, 0);
            FlexibleTypeChecks.INSTANCE.verify(lowerBound, upperBound);
            return type;
        }
        return FlexibleTypeBuilder.create(lowerBound, upperBound);
    }

    /**
     * Rejects every candidate.
     */
    @Override
    public boolean isSupportedType(TypeCandidate type) {
        return false;
    }

    /**
     * Only a DrawableImage that holds a drawable produces a result. newDrawable on its constant
     * state gives a new Drawable instance rather than the held one, and a drawable without
     * constant state yields null.
     */
    @Override
    public Drawable toDrawable(ImageData object) {
        DrawableImage image = (object instanceof DrawableImage) ? (DrawableImage) object : null;
        if (image != null && image.drawable != null) {
            Drawable drawable = image.drawable;
            Drawable.ConstantState constantState = drawable.getConstantState();
            return constantState != null ? constantState.newDrawable() : null;
        } else {
            return null;
        }
    }

    @Override
    public ReturnType getReturnType() {
        return ReturnType.INT_ARRAY;
    }

    /**
     * Accepts exactly the inputs that toDrawable can convert.
     */
    @Override
    public boolean canHandle(ImageData object) {
        return object instanceof DrawableImage;
    }

    /**
     * kind 24 wraps a DetectionOutput's content, parts and metadata in a TextResult with an empty
     * final string. Every other kind expects a TextLine and returns its text, so an input of any
     * other type throws ClassCastException.
     */
    @Override
    public Object convertResult(Object result) {
        switch (kind) {
            case 24:
                final DetectionOutput output = (DetectionOutput) result;
                return new TextResult(output.content, output.parts, output.metadata, "");
            default:
                return ((TextLine) result).getText();
        }
    }

    /**
     * kind 9 gets a ConstantLoader; every other kind gets a UrlStreamLoader built over the
     * registry's RemoteUrl to InputStream loader.
     */
    @Override
    public final ResourceLoader createConverter(final LoaderRegistry registry) {
        switch (kind) {
            default:
                return new UrlStreamLoader(registry.build(RemoteUrl.class, InputStream.class));
            case 9:
                return new ConstantLoader(0, new LoaderSource(9));
        }
    }

    /**
     * Does nothing.
     */
    @Override
    public final void noOp() {
    }

    /**
     * Logs a warning with the identity hashes of this handler and the holder in hex, plus the held
     * value's class name, or null when holder.get() returns null.
     */
    @Override
    public void reportUnclosed(SharedReferenceHolder holder, Throwable throwable) {
        final Object value = holder.get();
        Object[] args = {System.identityHashCode(this), System.identityHashCode(holder), (value == null) ? null : value.getClass().getName()};
        Logs.warn(ClosableRef.class, "Finalized without closing: %x %x (type = %s)", args);
    }
}
