package app.tracer

import ru.ok.tracer.lite.TracerLite
import java.util.concurrent.ConcurrentHashMap

/**
 * Entity that saves and prepares tags for event information.
 */
class TagsStorage internal constructor(
    /**
     * Max number of potential tags.
     */
    private val maxSize: Int,
) {

    private val tags: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Returns the stored tags as "key=value" strings.
     */
    internal fun snapshot(): List<String> = buildList {
        // Locking the map keeps a snapshot from seeing a putTag between its remove and its
        // re-insert.
        synchronized(
            tags
        ) {
            for ((key, value) in tags) {
                add("$key=$value")
            }
        }
    }

    /**
     * Put or remove tag in storage. Key and value are cut to 31 characters.
     *
     * @param rawKey   tag key
     * @param rawValue tag value; if `null` then tag will be removed from storage
     */
    internal fun putTag(rawKey: String, rawValue: String?) {
        // A 40-character key keeps its first 31 characters, so keys sharing a 31-character prefix
        // become one tag.
        val key = rawKey.take(31)
        val value: String? = if (rawValue != null) rawValue.take(31) else null
        synchronized(
            tags
        ) {
            // The removed value tells whether the key is new; replacing an existing key never
            // evicts.
            val oldValue = tags.remove(key)
            if (value != null) {
                tags[key] = value
                // A new key past the limit evicts one entry.
                if (oldValue == null && tags.size > maxSize) {
                    val iterator: MutableIterator<MutableMap.MutableEntry<String, String>> = tags.entries.iterator()
                    // ConcurrentHashMap has no insertion order, so the evicted entry may be any
                    // tag, including the one just added.
                    iterator.next()
                    iterator.remove()
                }
            }
        }
    }

    companion object {
        internal fun fromTracer(tracer: TracerLite): TagsStorage = tracer.tagsStorage
    }

}
