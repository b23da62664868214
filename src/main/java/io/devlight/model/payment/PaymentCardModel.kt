/*
 * Holds a saved payment card and flattens it to a Parcel as token, bin, primary flag and brand,
 * then rebuilds it from that same sequence.
 */
package io.devlight.model.payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentCardModel(
    val token: String,
    val bin: String,
    val isPrimary: Boolean,
    val cardBrand: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(bin)
        // The flag is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isPrimary) 1 else 0)
        parcel.writeString(cardBrand)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentCardModel> {
        override fun createFromParcel(parcel: Parcel): PaymentCardModel {
            // Token and bin are forced non-null with !!, so a parcel holding null there throws;
            // only the brand may come back null.
            return PaymentCardModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
