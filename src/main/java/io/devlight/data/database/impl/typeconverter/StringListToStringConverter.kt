package io.devlight.data.database.impl.typeconverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Stores a list of strings as its JSON text; NULL reads back as an empty list.
 */
class StringListToStringConverter {

    private val gson = Gson()
    private val listType: Type = object : TypeToken<List<String>>() {}.type

    @TypeConverter
    fun dataToList(data: String?): List<String> = data?.let { gson.fromJson<List<String>>(it, listType) } ?: emptyList()

    @TypeConverter
    fun listToData(list: List<String>): String = gson.toJson(list)
}
