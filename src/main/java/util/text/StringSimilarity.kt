package util.text

/**
 * Distance between two strings for the bank search: 0.0 for equal strings (case is ignored), up to
 * 1.0 for strings with nothing in common. It is the Jaro-Winkler distance, so a common start counts
 * for more and a query that begins a name scores close to it.
 */
object StringSimilarity {

    private const val PREFIX_SCALE = 0.1
    private const val MAX_PREFIX = 4

    operator fun get(first: String, second: String): Double {
        val a = first.lowercase()
        val b = second.lowercase()
        if (a == b) return 0.0
        if (a.isEmpty() || b.isEmpty()) return 1.0

        // Characters match when equal and no farther apart than half the longer length, less one.
        val window = maxOf(0, maxOf(a.length, b.length) / 2 - 1)
        val aMatched = BooleanArray(a.length)
        val bMatched = BooleanArray(b.length)
        var matches = 0
        for (i in a.indices) {
            val from = maxOf(0, i - window)
            val to = minOf(b.length - 1, i + window)
            for (j in from..to) {
                if (!bMatched[j] && a[i] == b[j]) {
                    aMatched[i] = true
                    bMatched[j] = true
                    matches++
                    break
                }
            }
        }
        if (matches == 0) return 1.0

        // Half the number of matched characters that stand in a different order.
        var outOfOrder = 0
        var j = 0
        for (i in a.indices) {
            if (!aMatched[i]) continue
            while (!bMatched[j]) j++
            if (a[i] != b[j]) outOfOrder++
            j++
        }
        val m = matches.toDouble()
        val jaro = (m / a.length + m / b.length + (m - outOfOrder / 2.0) / m) / 3.0

        var prefix = 0
        while (prefix < minOf(MAX_PREFIX, a.length, b.length) && a[prefix] == b[prefix]) prefix++

        val similarity = jaro + prefix * PREFIX_SCALE * (1.0 - jaro)
        return 1.0 - similarity
    }
}
