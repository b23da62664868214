/*
 * Lets Room store a list of Long values in one text column as a JSON array, using Gson.
 */
package io.devlight.data.database.impl.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Type Converters for Room
 */
class LongListToStringConverter {

    private val gson = Gson()
    /**
     * The TypeToken keeps the Long element type, so Gson parses numbers as Long rather than
     * Double.
     */
    private val listType: Type = object : TypeToken<List<Long>>() {}.type

    @TypeConverter
    fun dataToList(data: String?): List<Long> {
        // A null column reads back as an empty list.
        if (data == null) return emptyList()
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun listToData(list: List<Long>): String {
        return gson.toJson(list)
    }
}
