/*
 * Gson deserializer that reads a JSON number as epoch milliseconds into a non-null Date.
 */
package io.devlight.data.network.impl.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type
import java.util.Date

/**
 * Deserializes a [Date] from epoch milliseconds
 */
class DateDeserializer : JsonDeserializer<Date> {

    /**
     * For example 1500 becomes 1.5 seconds after the epoch, and a null element yields Date(), the
     * current time.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        type: Type,
        context: JsonDeserializationContext
    ): Date = if (json != null) Date(json.asLong) else Date()
}
