/*
 * Compares with the arguments swapped for descending order; reversed returns the natural-order
 * singleton.
 */
package util.comparison

object ReverseOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator
}
