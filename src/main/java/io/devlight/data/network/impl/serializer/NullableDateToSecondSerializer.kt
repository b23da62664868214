/*
 * Writes a Date as its epoch time in whole seconds, and keeps a null Date as JSON null.
 */
package io.devlight.data.network.impl.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

class NullableDateToSecondSerializer : JsonSerializer<Date> {

    /**
     * Long division truncates toward zero, so 1999 ms gives 1 and null gives JSON null.
     */
    override fun serialize(
        src: Date?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = if (src != null) JsonPrimitive(src.time / 1000) else JsonNull.INSTANCE
}
