package io.devlight.data.network.impl.extension

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The member, or null when it is absent or JSON null.
 */
fun JsonObject.getIfHasMember(memberName: String): JsonElement? =
    get(memberName)?.takeUnless { it.isJsonNull }

fun JsonObject.getMemberStringOrEmpty(memberName: String): String =
    getIfHasMember(memberName).asStringOrEmpty()

fun JsonElement?.asStringOrEmpty(): String =
    this?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
