/*
 * Lets Room store Date values as epoch-millisecond Long columns and read them back, passing null
 * through both ways.
 */
package io.devlight.data.database.impl.typeconverter

import androidx.room.TypeConverter
import java.util.Date

/**
 * Type Converters for Room
 */

class DateConverter {

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return timestamp?.let { Date(it) }
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }
}
