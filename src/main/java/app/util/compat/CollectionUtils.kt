/*
 * Collection helpers: capacity-sized hash collections, null-skipping adds, list compaction and
 * index maps.
 */
package app.util.compat

fun <T : Any> MutableCollection<in T>.addIfNotNull(element: T?) {
    if (element != null) {
        add(element)
    }
}
// Capacity that holds the expected number of elements without rehashing at the default load factor.
fun initialCapacity(size: Int): Int {
    // For example, 6 gives 6 + 2 + 1 = 9, and anything below 3 gives 3.
    return if (size < 3) 3 else size + size/3 + 1
}
/**
 * Empty and single-element lists become new immutable lists; larger ones are trimmed in place and
 * returned as the same mutable instance.
 */
fun <T> ArrayList<T>.compactToList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> listOf(this.first())
        else -> {
            trimToSize()
            this
        }
    }
}
/**
 * If an item occurs more than once, its last index wins.
 */
fun <T> Iterable<T>.associateWithIndex(): Map<T, Int> {
    val result: MutableMap<T, Int> = mutableMapOf()
    this.forEachIndexed { index, item ->
        result[item] = index
    }
    return result
}
fun <K, V> newHashMapWithCapacity(size: Int): HashMap<K, V> {
    return HashMap(initialCapacity(size))
}
fun <T> newHashSetWithCapacity(size: Int): HashSet<T> {
    return HashSet(initialCapacity(size))
}
fun <T> newLinkedHashSetWithCapacity(size: Int): LinkedHashSet<T> {
    return LinkedHashSet(initialCapacity(size))
}
