/*
 * Writes a Date as its epoch time in milliseconds, and keeps a null Date as JSON null.
 */
package io.devlight.data.network.impl.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

class NullableDateSerializer : JsonSerializer<Date> {

    /**
     * For example, a Date of 1500 ms gives 1500, and null gives null.
     */
    override fun serialize(
        src: Date?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = if (src != null) JsonPrimitive(src.time) else JsonNull.INSTANCE
}
