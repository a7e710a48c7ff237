/*
 * Null-aware comparison that sorts nulls first, plus an accessor for the shared natural-order
 * comparator.
 */
package util.comparison

public inline fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
    return if (a === b) 0 else if (a == null) -1 else if (b == null) 1 else a.compareTo(b)
}

public fun naturalOrder(): Comparator<Comparable<Any?>> {
    return NaturalOrderComparator
}
