/*
 * Holds three on/off flags and carries them through an Android Parcel as three ints, with
 * createFromParcel reading them back in the order writeToParcel writes them.
 */
package io.devlight.model.telemed.slot

import android.os.Parcel
import android.os.Parcelable

data class FlagsModel(
    val audio: Boolean,
    val text: Boolean,
    val video: Boolean,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FlagsModel> {
        override fun createFromParcel(parcel: Parcel): FlagsModel {
            // Reads must follow the write order audio, text, video, and any nonzero int reads as
            // true, so swapping fields on one side silently mixes them up.
            return FlagsModel(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FlagsModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (audio) 1 else 0)
        parcel.writeInt(if (text) 1 else 0)
        parcel.writeInt(if (video) 1 else 0)
    }
}
