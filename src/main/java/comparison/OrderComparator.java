/*
 * Compares Comparable values in natural order for direction 0 and in reverse for any other
 * direction; two shared instances cover both cases.
 */
package comparison;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class OrderComparator implements Comparator<Comparable<? super Object>> {

    public static final OrderComparator NATURAL_ORDER = new OrderComparator(0);
    public static final OrderComparator REVERSE_ORDER = new OrderComparator(1);

    private final int direction;

    public OrderComparator(int direction) {
        this.direction = direction;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Comparable<? super Object> a, Comparable<? super Object> b) {
        // Both branches reject null arguments. The reverse branch swaps the operands, so
        // compare(1, 2) is negative in natural order and positive in reverse.
        switch (direction) {
            case 0:
                Intrinsics.checkNotNullExpressionValue((Comparable) a, "a");
                Intrinsics.checkNotNullExpressionValue((Comparable) b, "b");
                return a.compareTo((Object) b);
            default:
                Intrinsics.checkNotNullExpressionValue((Comparable) a, "a");
                Intrinsics.checkNotNullExpressionValue((Comparable) b, "b");
                return b.compareTo((Object) a);
        }
    }

    @Override
    public Comparator<Comparable<? super Object>> reversed() {
        // Returns the shared instance of the opposite direction rather than building a new
        // wrapper.
        switch (direction) {
            case 0:
                return REVERSE_ORDER;
            default:
                return NATURAL_ORDER;
        }
    }
}
