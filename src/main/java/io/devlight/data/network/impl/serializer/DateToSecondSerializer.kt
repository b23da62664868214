/*
 * Writes a Date as its epoch time in whole seconds, and a null Date as 0 instead of JSON null.
 */
package io.devlight.data.network.impl.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

class DateToSecondSerializer : JsonSerializer<Date> {

    /**
     * Long division truncates toward zero: 1500 ms gives 1, and -1500 ms gives -1.
     */
    override fun serialize(
        src: Date?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonPrimitive((src?.time ?: 0L) / 1000)
}
