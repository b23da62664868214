/*
 * Represents a time slot with start and end times as text, parsed hour and minute, and a mutable
 * per-date flag. It is Parcelable by hand, and equality uses only the id and the times.
 */
package io.devlight.model

import android.os.Parcel
import android.os.Parcelable

data class TimeSlotModel(
    val id: Long = -1,
    val startHour: String = "",
    val endHour: String = "",
    val cabinet: String? = "",
    val room: String? = ""
) : Parcelable {
    /**
     * Ignores cabinet, room and the per-date flag, so slots that differ only in those are equal.
     */
    override fun equals(other: Any?): Boolean = if (other is TimeSlotModel) {
        id == other.id && startHour == other.startHour && endHour == other.endHour
    } else {
        super.equals(other)
    }

    /**
     * Sums the same three fields that equals compares, so equal slots hash equally.
     */
    override fun hashCode() = id.hashCode() + startHour.hashCode() + endHour.hashCode()

    /**
     * For "09:30" this gives 9 and minuteInt gives 30. With no colon, or text that is not a
     * number, both give 0.
     */
    val hourInt: Int by lazy { startHour.substringBefore(':', "0").toIntOrNull() ?: 0 }
    val minuteInt: Int by lazy { startHour.substringAfter(':', "0").toIntOrNull() ?: 0 }

    /**
     * Declared in the body, so copy, equals and hashCode leave it out; only the parcel carries it.
     */
    var hasPersonalAppointmentOnDate: Boolean = false

    /**
     * Reads in writeToParcel's order; a null start or end string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString()
    ) {
        hasPersonalAppointmentOnDate = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(startHour)
        parcel.writeString(endHour)
        parcel.writeString(cabinet)
        parcel.writeString(room)
        parcel.writeByte(if (hasPersonalAppointmentOnDate) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeSlotModel> {
        override fun createFromParcel(parcel: Parcel): TimeSlotModel {
            return TimeSlotModel(parcel)
        }

        override fun newArray(size: Int): Array<TimeSlotModel?> {
            return arrayOfNulls(size)
        }
    }

}
