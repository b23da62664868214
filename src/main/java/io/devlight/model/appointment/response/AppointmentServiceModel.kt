/*
 * Holds a service's id, name, optional price and a price flag, and copies them to and from an
 * Android Parcel by hand. The private constructor reads the fields in exactly the order
 * writeToParcel writes them. CREATOR is what the platform calls to rebuild instances from a
 * parcel.
 */
package io.devlight.model.appointment.response

import android.os.Parcel
import android.os.Parcelable

data class AppointmentServiceModel(
    val id: String = "",
    val name: String = "",
    val price: Long? = null,
    val isPriceFrom: Boolean = false
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        when (parcel.readInt()) {
            // A 0 marker means no price was written; any other marker means a long follows. A
            // price of 250 is written as 1, then 250.
            0 -> null
            else -> parcel.readLong()
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)

        when (price) {
            null -> writeInt(0)

            else -> {
                writeInt(1)
                writeLong(price)
            }
        }

        writeInt(if (isPriceFrom) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppointmentServiceModel> {

            override fun createFromParcel(parcel: Parcel): AppointmentServiceModel =
                AppointmentServiceModel(parcel)

            override fun newArray(size: Int): Array<AppointmentServiceModel?> =
                arrayOfNulls(size)
        }
    }
}
