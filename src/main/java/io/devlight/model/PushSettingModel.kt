/*
 * Holds push notification switches: a master flag and four per-type flags, all on by default. It
 * makes them Parcelable by hand, writing each flag as an int, 1 or 0, and reading them back in the
 * same fixed order.
 */
package io.devlight.model

import android.os.Parcel
import android.os.Parcelable

data class PushSettingModel(
    val isEnabled: Boolean = true,
    val isOrderAcceptPushEnabled: Boolean = true,
    val isOrderConfirmPushEnabled: Boolean = true,
    val isAppointmentPushEnabled: Boolean = true,
    val isFeedbackPushEnabled: Boolean = true
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PushSettingModel> {
        /**
         * Reads the five ints by position into constructor order, and any nonzero value counts as
         * true. Adding or reordering a field means changing both this and writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PushSettingModel = with(parcel) {
            PushSettingModel(
                readInt() != 0,
                readInt() != 0,
                readInt() != 0,
                readInt() != 0,
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PushSettingModel?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(if (isEnabled) 1 else 0)
            writeInt(if (isOrderAcceptPushEnabled) 1 else 0)
            writeInt(if (isOrderConfirmPushEnabled) 1 else 0)
            writeInt(if (isAppointmentPushEnabled) 1 else 0)
            writeInt(if (isFeedbackPushEnabled) 1 else 0)
        }
    }
}
