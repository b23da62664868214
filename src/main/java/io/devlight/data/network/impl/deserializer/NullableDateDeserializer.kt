/*
 * Gson deserializer that reads epoch milliseconds into a Date, or into null when the element is
 * absent.
 */
package io.devlight.data.network.impl.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type
import java.util.Date

/**
 * Deserializes a nullable [Date] from epoch milliseconds
 */
class NullableDateDeserializer : JsonDeserializer<Date?> {

    /**
     * Unlike DateDeserializer, a null element gives null rather than the current time, so the
     * target field must be nullable.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        type: Type,
        context: JsonDeserializationContext
    ): Date? = if (json != null) Date(json.asLong) else null
}
