/*
 * Describes one appointment from the doctor's side and copies it to and from an Android Parcel
 * field by field. It covers the doctor, patient, clinic, status, time, service, promo and payment
 * sums, feedback and bonus info. writeToParcel and the private constructor must stay in lockstep:
 * each value is written and read at the same position. Most nullable values are preceded by an int
 * presence marker. Nested models are written through their own writeToParcel and read back through
 * their creators, so their layouts are part of this one.
 */
package io.devlight.model.appointment.response.doctor

import android.os.Parcel
import android.os.Parcelable
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.model.appointment.response.AppointmentBannerModel
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.AppointmentDoctorStatus
import io.devlight.model.appointment.response.AppointmentPatientModel
import io.devlight.model.appointment.response.AppointmentServiceModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.loyalty.appointment.bonus.AppointmentBonusInfoModel
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class DoctorAppointmentModel(
    val id: Long = -1L,
    val doctor: AppointmentDoctorModel? = null,
    val patient: AppointmentPatientModel = AppointmentPatientModel(),
    val clinic: ClinicModel? = null,
    val status: AppointmentDoctorStatus = AppointmentDoctorStatus.CREATED,
    val statusMessage: String? = null,
    val dateUtc: Date = Date().fromLocalToUtc(),
    val comment: String = "",
    val service: AppointmentServiceModel = AppointmentServiceModel(),
    val promoCodeDiscount: Long = 0L,
    val promoCode: String? = null,
    val totalSumToPay: Long = 0L,
    val discountBanner: AppointmentBannerModel? = null,
    val feedbackId: Long? = null,
    val isOtherPerson: Boolean = false,
    val revenue: Long = 0L,
    val bonusInfo: AppointmentBonusInfoModel? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        when (parcel.readInt()) {
            0 -> null
            else -> parcelableCreator<AppointmentDoctorModel>().createFromParcel(parcel)
        },
        parcelableCreator<AppointmentPatientModel>().createFromParcel(parcel),
        parcel.readParcelable(DoctorAppointmentModel::class.java.classLoader),
        AppointmentDoctorStatus.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        AppointmentServiceModel.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        when (parcel.readInt()) {
            0 -> null
            else -> AppointmentBannerModel.CREATOR.createFromParcel(parcel)
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readLong()
        },
        parcel.readInt() != 0,
        parcel.readLong(),
        when (parcel.readInt()) {
            0 -> null
            else -> AppointmentBonusInfoModel.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)

        // A 0 marker means no doctor; otherwise the doctor's own fields follow inline, and the
        // constructor's matching branch reads them.
        when (doctor) {
            null -> writeInt(0)

            else -> {
                writeInt(1)
                doctor.writeToParcel(parcel, flags)
            }
        }

        patient.writeToParcel(parcel, flags)
        // Unlike the other nullable models, clinic relies on writeParcelable, which records a null
        // itself, so no separate marker is written.
        writeParcelable(clinic, flags)
        writeString(status.name)
        writeString(statusMessage)
        writeSerializable(dateUtc)
        writeString(comment)
        service.writeToParcel(parcel, flags)
        writeLong(promoCodeDiscount)
        writeString(promoCode)
        writeLong(totalSumToPay)

        when (discountBanner) {
            null -> writeInt(0)

            else -> {
                writeInt(1)
                discountBanner.writeToParcel(parcel, flags)
            }
        }

        // A feedback id of 42 is written as 1, then 42; a missing one is written as a single 0.
        when (feedbackId) {
            null -> writeInt(0)

            else -> {
                writeInt(1)
                writeLong(feedbackId)
            }
        }

        // Stored as 1 or 0; the reader treats any non-zero value as true.
        writeInt(if (isOtherPerson) 1 else 0)
        writeLong(revenue)

        // Bonus info is the last entry. Any field added after it must also be read last in the
        // constructor.
        when (bonusInfo) {
            null -> writeInt(0)

            else -> {
                writeInt(1)
                bonusInfo.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DoctorAppointmentModel> {

            override fun createFromParcel(parcel: Parcel): DoctorAppointmentModel =
                DoctorAppointmentModel(parcel)

            override fun newArray(size: Int): Array<DoctorAppointmentModel?> =
                arrayOfNulls(size)
        }
    }
}
