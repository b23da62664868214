/*
 * Holds a service entry with its price, bonus, time slots and next appointment date, and moves it
 * through an Android Parcel. writeToParcel sets the field order and the Parcel constructor, called
 * by the CREATOR companion, reads the fields back in that same order, so a field added on one side
 * must be added at the same position on the other.
 */
package io.devlight.model.doctor

import android.os.Parcel
import android.os.Parcelable
import io.devlight.core.common.extension.getNonNull
import io.devlight.model.TimeSlotModel
import java.util.Date

data class DoctorClinicServiceModel(
    val id: String = "",
    val name: String = "",
    val price: Long? = null,
    val bonus: Long = 0L,
    val isPriceFrom: Boolean = false,
    var timeSlots: List<TimeSlotModel> = emptyList(),
    val nextAppointmentUtcDate: Date? = null,
    var isTimeSlotsLoadingFailed: Boolean = false,
) : Parcelable {
    /**
     * Restores a model from a Parcel; a stored -1 for price or date becomes null, so a real price
     * of -1 also comes back as null, and a missing time slot list becomes empty.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString().getNonNull(),
        name = parcel.readString().orEmpty(),
        price = parcel.readLong().takeIf { it != -1L },
        bonus = parcel.readLong(),
        isPriceFrom = parcel.readByte() != 0.toByte(),
        timeSlots = parcel.createTypedArrayList(TimeSlotModel.CREATOR)?.toList() ?: emptyList(),
        nextAppointmentUtcDate = parcel.readLong().takeIf { it != -1L }?.let { Date(it) },
        isTimeSlotsLoadingFailed = parcel.readByte() != 0.toByte()
    )

    /**
     * Equality and hash use only id, so two models with the same id but different slots or prices
     * count as equal in sets and maps.
     */
    override fun equals(other: Any?): Boolean =
        if (other is DoctorClinicServiceModel) id == other.id else super.equals(
            other
        )

    override fun hashCode(): Int = id.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            // -1 marks a missing price or date
            writeLong(price ?: -1L)
            writeLong(bonus)
            writeByte(if (isPriceFrom) 1.toByte() else 0.toByte())
            writeTypedList(timeSlots)
            writeLong(nextAppointmentUtcDate?.time ?: -1L)
            writeByte(if (isTimeSlotsLoadingFailed) 1.toByte() else 0.toByte())
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DoctorClinicServiceModel> {
        override fun createFromParcel(parcel: Parcel): DoctorClinicServiceModel =
            DoctorClinicServiceModel(parcel)

        override fun newArray(size: Int): Array<DoctorClinicServiceModel?> =
            arrayOfNulls(size)
    }
}
