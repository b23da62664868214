/*
 * Room row recording that a clinic offers a doctor specialty, with flags for adult, child and
 * home-visit patients.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key is (clinic_id, _id), so there is one row per specialty per clinic. All three flags
 * default to true when omitted.
 */
@Entity(tableName = "clinic_doctor_specialty", primaryKeys = ["clinic_id", "_id"])
data class ClinicDoctorSpecialtyDbModel(
    @ColumnInfo(name = "clinic_id") val clinicId: Long,
    @ColumnInfo(name = "_id") val id: Long,
    @ColumnInfo(name = "is_adult") val isAdult: Boolean = true,
    @ColumnInfo(name = "is_child") val isChild: Boolean = true,
    @ColumnInfo(name = "is_home_visiting") val isHomeVisiting: Boolean = true
)
