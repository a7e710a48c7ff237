package app.json

import jsoninternal.SerializerCache

/**
 * Read-only alias for serializerCache; returns the same instance on every read.
 */
val JsonFormat.cache: SerializerCache get() = this.serializerCache
