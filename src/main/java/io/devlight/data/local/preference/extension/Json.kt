package io.devlight.data.local.preference.extension

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * Yields full type of deserialize object,
 * it is a [java.lang.reflect.Type].
 *
 * @return [Type] object to be accepted by
 * [Gson.fromJson] or other functions
 * which expect [Type].
 */
internal inline fun <reified T> deserializeType(): Type = object : TypeToken<T>() {}.type
