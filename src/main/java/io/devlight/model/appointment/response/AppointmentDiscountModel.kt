/*
 * Carries a promo code, percent, optional sum and optional expiry date through an Android Parcel;
 * writeToParcel and the Parcel constructor must agree on field order and on the flag that marks
 * whether sum is present.
 */
package io.devlight.model.appointment.response

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class AppointmentDiscountModel(
    val promoCode: String = "",
    val percent: Int = 0,
    val sum: Int? = null,
    val expirationDate: Date? = null
) : Parcelable {

    /**
     * A leading int of 0 means sum was null; otherwise the next int holds the value, so a sum of 0
     * is written as 1 then 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readSerializable() as Date?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoCode)
        parcel.writeInt(percent)
        sum?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(expirationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppointmentDiscountModel> {
        override fun createFromParcel(parcel: Parcel): AppointmentDiscountModel {
            return AppointmentDiscountModel(parcel)
        }

        override fun newArray(size: Int): Array<AppointmentDiscountModel?> {
            return arrayOfNulls(size)
        }
    }

}
