/*
 * Holds one appointment bonus line and parcels it as three strings, which are read back in the
 * same order.
 */
package io.devlight.model.loyalty.appointment.bonus

import android.os.Parcel
import android.os.Parcelable

data class AppointmentBonusModel(
    val title: String = "",
    val bonusText: String = "",
    val status: AppointmentBonusStatus = AppointmentBonusStatus.LOCKED
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(bonusText)
        // The status is stored by its constant name, not its key, so renaming a constant breaks
        // reading parcels written before the rename.
        parcel.writeString(status.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppointmentBonusModel> {
        override fun createFromParcel(parcel: Parcel): AppointmentBonusModel =
            AppointmentBonusModel(
                parcel.readString()!!,
                parcel.readString()!!,
                AppointmentBonusStatus.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<AppointmentBonusModel?> = arrayOfNulls(size)
    }
}
