/*
 * Room entity for your_model_table, with a generated key and a name.
 */
package io.devlight.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "your_model_table")
data class YourModelNameDbModel(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String = ""
)
