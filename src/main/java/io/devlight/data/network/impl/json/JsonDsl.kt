/*
 * Helpers that build Gson trees. jsonObject runs a lambda on a new JsonObjectBuilder and returns
 * its object. The array helpers convert each item by its runtime type: null becomes JsonNull,
 * booleans, chars, numbers, strings and JSON elements are added as they are, and anything else is
 * added as its toString text.
 */
package io.devlight.data.network.impl.json

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.io.IOException

fun jsonObject(init: JsonObjectBuilder.() -> Unit): JsonObject =
    JsonObjectBuilder().apply(init).build()

fun jsonArrayOf(vararg item: Any?): JsonArray = JsonArray().apply {
    item.forEach {
        when (it) {
            null -> add(JsonNull.INSTANCE)
            is Boolean -> add(it)
            is Char -> add(it)
            is Number -> add(it)
            is String -> add(it)
            is JsonElement -> add(it)
            else -> add(it.toString())
        }

    }
}

fun List<*>.toJsonArray(): JsonArray = JsonArray().apply {
    this@toJsonArray.forEach {
        when (it) {
            null -> add(JsonNull.INSTANCE)
            is Boolean -> add(it)
            is Char -> add(it)
            is Number -> add(it)
            is String -> add(it)
            is JsonElement -> add(it)
            else -> add(it.toString())
        }

    }
}

fun jsonArrayOf(list: List<*>): JsonArray = list.toJsonArray()

/**
 * Keys pass through a string template, so a key of 2 with value 1 gives {"2":1}; the builder's
 * infix to converts each value.
 */
fun <X, Y> HashMap<X, Y>.toJsonObject(): JsonObject = jsonObject {
    forEach {
        "${it.key}" to it.value
    }
}

/**
 * Reads the whole asset as text, or returns null after printing the stack trace if opening or
 * reading fails.
 */
fun getJsonDataFromAsset(context: Context, fileName: String): String? {
    return try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}
