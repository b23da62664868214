/*
 * Carries one consultation order's detail as a Parcelable data class, so it can be passed between
 * Android components, and builds a display string of the doctor's specialty names on first access.
 */
package io.devlight.model.telemed

import android.os.Parcelable
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.telemed.slot.FlagsModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor properties, so changes to the var fields travel with the
 * parcel.
 */
@Parcelize
data class ConsultationOrderDetailModel(
    val cancelReason: Int,
    var startAt: String,
    val startedAt: Long?,
    var id: Int,
    var files: List<FilesModel>?,
    val flags: FlagsModel,
    var isPaid: Boolean,
    var price: Number,
    val doctorProfit: Number?,
    val patient: PatientModel,
    var status: Int,
    val doctor: DoctorModel,
    val recommendation: String,
    val note: String,
    var waitingEndAt: Long?,
    var endAt: String?,
    val engineId: Int,
    val engineData: EngineData,
    val isCancel: Boolean,
    val isReview: Boolean,
    val isJoin: Boolean,
    val isAccept: Boolean
) :
    Parcelable {
    /**
     * Body properties are not parceled, so a copy rebuilt from a parcel recomputes this from
     * doctor on first read.
     */
    @IgnoredOnParcel
    val specialtiesFormatted: String by lazy {
        // Specialties named A and B give "A, B".
        doctor.specialties.joinToString(", ") { it.name }
    }
}
