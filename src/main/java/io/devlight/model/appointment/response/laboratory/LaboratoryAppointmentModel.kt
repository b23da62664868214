/*
 * Carries one laboratory appointment through an Android Parcel by writing its fields in a fixed
 * order and reading them back in that same order in CREATOR. Nested discount, laboratory, patient
 * and doctor models write themselves into the same parcel and are read back by their own creators,
 * so each must consume exactly what it wrote. Each nullable field except statusMessage is preceded
 * by an int flag: 0 for null, 1 for present.
 */
package io.devlight.model.appointment.response.laboratory

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.appointment.AppointmentLaboratoryModel
import io.devlight.model.appointment.response.AppointmentDiscountModel
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.AppointmentLaboratoryStatus
import io.devlight.model.appointment.response.AppointmentPatientModel
import kotlinx.parcelize.parcelableCreator

data class LaboratoryAppointmentModel(

        val id: Long = -1,
        val status: AppointmentLaboratoryStatus = AppointmentLaboratoryStatus.CREATED,
        val statusMessage: String ?= null,
        val discount: AppointmentDiscountModel = AppointmentDiscountModel(),

        val laboratory: AppointmentLaboratoryModel = AppointmentLaboratoryModel(),

        val isOtherPerson: Boolean = false,

        val patient: AppointmentPatientModel = AppointmentPatientModel(),

        val feedbackId: Long ?= null,

        val doctor: AppointmentDoctorModel ?= AppointmentDoctorModel(),

        val revenue: Long ?= null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            // Status is stored by enum name and read back with valueOf, so a name with no matching
            // constant throws on read.
            writeString(status.name)
            writeString(statusMessage)
            discount.writeToParcel(this, flags)
            laboratory.writeToParcel(this, flags)
            writeInt(if (isOtherPerson) 1 else 0)
            patient.writeToParcel(this, flags)
            // Example: feedbackId 42 writes int 1 and then long 42, while null writes only int 0
            // and the reader skips the long.
            if (feedbackId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(feedbackId)
            }
            // Doctor defaults to a non-null model, but the type allows null, so the same presence
            // flag guards the nested write.
            if (doctor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                doctor.writeToParcel(this, flags)
            }
            if (revenue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(revenue)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LaboratoryAppointmentModel> {
            // Reads in exactly the write order, so reordering or adding a field on only one side
            // shifts every later read.
            override fun createFromParcel(parcel: Parcel): LaboratoryAppointmentModel {
                return LaboratoryAppointmentModel(
                        parcel.readLong(),
                        AppointmentLaboratoryStatus.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        AppointmentDiscountModel.CREATOR.createFromParcel(parcel),
                        AppointmentLaboratoryModel.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcelableCreator<AppointmentPatientModel>().createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcelableCreator<AppointmentDoctorModel>().createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<LaboratoryAppointmentModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
