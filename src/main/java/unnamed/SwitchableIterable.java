/*
 * Adapts one of several source shapes to an Iterator, chosen by kind: an array, an Iterable, a
 * coroutine builder lambda, a ready Iterator, a SourceIterator over the source, or a wrapping
 * iterator over this object.
 */
package unnamed;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.sequences.Sequence;

public final class SwitchableIterable implements Sequence {
    public final int kind;
    public final Object source;

    public SwitchableIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override // kotlin.sequences.Sequence
    public final Iterator iterator() {
        switch (kind) {
            case 0: {
                Object[] array = (Object[]) source;
                return ArrayIteratorKt.iterator(array);
            }
            case 1:
                return ((Iterable) source).iterator();
            case 2: {
                Function2 function2 = (Function2) source;
                BuilderIterator builder = new BuilderIterator();
                // The builder serves as both arguments of create, and the resulting coroutine is
                // stored as its next step.
                builder.nextStep = ((BaseContinuationImpl) function2).create(builder, builder);
                return builder;
            }
            case 3:
                // Kind 3 hands back the same Iterator every time, so a sequence of this kind can
                // only be walked once.
                return (Iterator) source;
            case 4: {
                return new SourceIterator(0, source);
            }
            default:
                return new WrappingIterator(this);
        }
    }
}
