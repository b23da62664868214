/*
 * Gson deserializer that reads epoch seconds into a Date, or into null when the element is absent.
 */
package io.devlight.data.network.impl.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type
import java.util.Date

/**
 * Deserializes a nullable [Date] from epoch seconds
 */
class NullableDateFromSecondDeserializer : JsonDeserializer<Date?> {

    /**
     * The seconds are multiplied by 1000 for Date, so 2 becomes 2000 ms; a null element returns
     * null instead of the current time.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        type: Type,
        context: JsonDeserializationContext
    ): Date? = if (json != null) Date(json.asLong * 1000) else null
}
