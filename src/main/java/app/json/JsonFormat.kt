package app.json

import serialization.DeserializationStrategy
import serialization.SerializationStrategy
import serialization.SerialFormat
import jsoninternal.JsonDecoder
import jsoninternal.JsonEncoder
import jsoninternal.JsonMode
import jsoninternal.JsonReader
import jsoninternal.JsonStringReader
import jsoninternal.SerializerCache
import jsoninternal.StringJsonWriter
import modules.ModulesKt
import modules.SerializersModule

sealed class JsonFormat(
    val configuration: JsonConfiguration,
    override val module: SerializersModule
) : SerialFormat {

    /**
     * One cache per format instance.
     */
    val serializerCache: SerializerCache = SerializerCache()

    companion object Default : JsonFormat(JsonConfiguration(), ModulesKt.createModule())


    /**
     * The text is read with toString() before release(), and finally releases the writer even when
     * encoding throws.
     */
    override fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T) =
        with(StringJsonWriter()) {
            try {
                JsonEncoder.encode(this@JsonFormat, this, serializer, value)
                toString()
            } finally {
                release()
            }
        }


    fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T {
        val reader: JsonReader = JsonStringReader.create(this, string)
        // Decoding starts at the top level in JsonMode.OBJ with the deserializer's own descriptor.
        val stringValue = JsonDecoder(this, JsonMode.OBJ, reader, deserializer.descriptor, null).decodeSerializableValue(deserializer)
        reader.release()
        return stringValue
    }


}
