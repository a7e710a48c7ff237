// Stand-in for the tracer SDK's ru.ok.tracer.lite.TracerLite (the SDK is not available here): a
// tracer instance holding the tags attached to its events.
package ru.ok.tracer.lite

import app.tracer.TagsStorage

class TracerLite(maxTags: Int = DEFAULT_MAX_TAGS) {

    internal val tagsStorage: TagsStorage = TagsStorage(maxTags)

    private companion object {
        const val DEFAULT_MAX_TAGS = 64
    }
}
