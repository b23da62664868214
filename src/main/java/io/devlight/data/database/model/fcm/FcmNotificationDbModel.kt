/*
 * Room entity that stores one notification per row, keyed by its id, with its type and optional
 * text, UTM tags and payload.
 */
package io.devlight.data.database.model.fcm

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fcm_notifications")
data class FcmNotificationDbModel(
    @PrimaryKey val id: Long,
    val type: String,
    val title: String?,
    val message: String?,
    @ColumnInfo(name = "utm_source") val utmSource: String?,
    @ColumnInfo(name = "utm_medium") val utmMedium: String? = null,
    @ColumnInfo(name = "utm_campaign") val utmCampaign: String? = null,
    val payload: String?
)
