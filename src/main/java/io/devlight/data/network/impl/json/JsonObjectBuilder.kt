/*
 * Gathers members into one JsonObject: inside a builder lambda, key to value adds a member,
 * converting the value by its runtime type.
 */
package io.devlight.data.network.impl.json

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

class JsonObjectBuilder {
    private val obj: JsonObject = JsonObject()

    /**
     * Inside builder scope, this member shadows the standard Pair-making to.
     */
    internal infix fun String.to(value: Any?) {
        when (value) {
            null -> obj.add(this, JsonNull.INSTANCE)
            is Boolean -> obj.addProperty(this, value)
            is Char -> obj.addProperty(this, value)
            is Number -> obj.addProperty(this, value)
            is String -> obj.addProperty(this, value)
            is JsonElement -> obj.add(this, value)
            else -> obj.addProperty(this, value.toString())
        }
    }

    /**
     * The infix extension also compiles to to(String, Object), so this overload needs its own JVM
     * name.
     */
    @JvmName("putMember")
    internal fun to(key: String, value: Any?) = key.to(value)

    /**
     * Returns the live object, not a copy.
     */
    internal fun build(): JsonObject = obj
}
