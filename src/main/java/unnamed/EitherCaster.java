/*
 * Converts one value into a list of alternatives for an Either type, one entry per (ExpectedType,
 * TypeConverter) pair in the order of typeConverters. Each pair's possible types are tried until
 * one converts without failing; that pair's entry becomes a ConvertedAlternative. Every later pair
 * gets a LazyEitherAlternative, which keeps the value, converter and context for later use. Pairs
 * before the first match, and pairs with no possible types, get UnmatchedAlternative. For example,
 * with three pairs where only the second converts, the result is [Unmatched, Converted, Lazy].
 */
package unnamed;

import com.facebook.react.bridge.Dynamic;

import expo.modules.kotlin.jni.ExpectedType;
import expo.modules.kotlin.jni.SingleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public abstract class EitherCaster {
    public static final ArrayList castToEither(Object value, ModuleContext appContext, List typeConverters, List eitherTypes) {
        EitherAlternative outcome;
        boolean anyMatched = false;

        TypeConverter typeConverter;

        ArrayList result = new ArrayList(CollectionSizes.sizeOrDefault(typeConverters, 10));

        Iterator it = typeConverters.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            ExpectedType expectedType = (ExpectedType) pair.getFirst();
            typeConverter = (TypeConverter) pair.getSecond();
            SingleType[] possibleTypes = expectedType.getPossibleTypes();
            int length = possibleTypes.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    outcome = UnmatchedAlternative.INSTANCE;
                    break;
                }
                SingleType singleType = possibleTypes[index];
                // Once one type matched, the remaining ones are converted lazily
                if (anyMatched) {
                    outcome = new LazyEitherAlternative(value, typeConverter, appContext);
                    break;
                }
                // A Dynamic value always reaches the converter, whatever the type check on
                // singleType gives.
                if (singleType.a.x.isInstance(value) || value instanceof Dynamic) {
                    Object converted = null;
                    try {
                        // A trivial converter hands a non-Dynamic value through as it is, without
                        // calling convert.
                        if (typeConverter.isTrivial() && !(value instanceof Dynamic)) {
                            converted = value;
                        } else {
                            converted = typeConverter.convert(value, appContext, true);
                        }
                    } catch (Throwable ignored) {
                    }
                    if (converted != null) {
                        outcome = new ConvertedAlternative(converted);
                        break;
                    }
                }
                index++;
            }
            if (outcome instanceof ConvertedAlternative) {
                anyMatched = true;
            }
            result.add(outcome);
        }
        // Raised only when no pair converted; the message joins eitherTypes with ", ".
        if (!anyMatched) {
            String typeNames =
                    CollectionUtils.joinToString(
                            eitherTypes,
                            ", ",
                            null,
                            null,
                            new TypeDescriber(6),
                            30);
            throw new kotlin.TypeCastException(
                    "Cannot cast '"
                            + value
                            + "' to 'Either<"
                            + typeNames
                            + ">'"
            );
        }
        return result;
    }
}
