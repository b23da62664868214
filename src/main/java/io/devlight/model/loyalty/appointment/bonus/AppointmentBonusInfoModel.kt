/*
 * Carries appointment bonus totals and a list of bonus entries through a Parcel, and rebuilds them
 * by reading the fields in the order they were written. Each entry is written inline by
 * AppointmentBonusModel's own write and create methods, so the two layouts must stay in step.
 */
package io.devlight.model.loyalty.appointment.bonus

import android.os.Parcel
import android.os.Parcelable

data class AppointmentBonusInfoModel(
    val earned: Long = 0,
    val total: Long = 0,
    val bonuses: List<AppointmentBonusModel> = listOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(earned)
        parcel.writeLong(total)
        // The count goes first so the reader knows how many entries to rebuild; an empty list
        // writes only 0.
        parcel.writeInt(bonuses.size)
        bonuses.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppointmentBonusInfoModel> {
        override fun createFromParcel(parcel: Parcel): AppointmentBonusInfoModel {
            return AppointmentBonusInfoModel(
                parcel.readLong(),
                parcel.readLong(),
                List(parcel.readInt()) {
                    AppointmentBonusModel.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<AppointmentBonusInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
