/*
 * A doctor feedback record that Android can flatten into a Parcel and rebuild from one. The nested
 * clinic and doctor models write and read their own fields. The nullable clinic and price are each
 * preceded by an int flag, where 0 means null.
 */
package io.devlight.model.doctor.feedback.response

import android.os.Parcel
import android.os.Parcelable

data class DoctorMyFeedbackModel(
    val id: Long = -1,
    val phone: String = "",
    val clinic: DoctorMyFeedbackClinicComponentModel? = null,
    val doctor: DoctorMyFeedbackDoctorComponentModel = DoctorMyFeedbackDoctorComponentModel(),
    val isExtraConsult: Boolean = false,
    val extraConsultPrice: Int? = null,
    val extraConsultImageUrl: String? = null
): Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, because reordering one field shifts every
     * field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.run {
            // A 0 flag means the clinic was null; otherwise the clinic's own data follows.
            if (readInt() == 0) null
            else {
                DoctorMyFeedbackClinicComponentModel.createFromParcel(parcel)
            }
        },
        DoctorMyFeedbackDoctorComponentModel.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.run {
            // A price of 500 is stored as 1 then 500, and a null price as a single 0.
            if (readInt() == 0) null
            else readInt()
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeString(phone)
            clinic.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
            doctor.writeToParcel(this, flags)
            // The reader treats any nonzero int as true.
            writeInt(if (isExtraConsult) 1 else 0)
            extraConsultPrice.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(it)
                }
            }
            writeString(extraConsultImageUrl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<DoctorMyFeedbackModel> {
        override fun createFromParcel(parcel: Parcel): DoctorMyFeedbackModel {
            return DoctorMyFeedbackModel(parcel)
        }

        override fun newArray(size: Int): Array<DoctorMyFeedbackModel?> {
            return arrayOfNulls(size)
        }
    }
}
