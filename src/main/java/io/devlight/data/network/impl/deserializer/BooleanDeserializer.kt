/*
 * Gson deserializer that reads a JSON boolean, number or string into a Boolean; when built with
 * forPrimitive set it falls back to false, otherwise to null, for absent, JSON-null, non-primitive
 * or unrecognised values.
 */
package io.devlight.data.network.impl.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

internal class BooleanDeserializer(private val forPrimitive: Boolean) : JsonDeserializer<Boolean?> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Boolean? =
        if (json != null && !json.isJsonNull && json.isJsonPrimitive) doDeserialize(json)
        else if (forPrimitive) false else null

    private fun doDeserialize(json: JsonElement): Boolean? = when {

        !json.isJsonPrimitive -> if (forPrimitive) false else null
        json.asJsonPrimitive.isBoolean -> json.asBoolean
        // Only the value 1 maps to true; 0, 2 or -1 all map to false.
        json.asJsonPrimitive.isNumber -> json.asInt == 1
        json.asJsonPrimitive.isString -> when {
            // Matching ignores case, so "TRUE" also parses, while a string such as "yes" takes the
            // fallback.
            json.asString.equals("true", ignoreCase = true) -> true
            json.asString.equals("false", ignoreCase = true) -> false
            else -> if (forPrimitive) false else null
        }
        else -> if (forPrimitive) false else null
    }

}
