/*
 * Holds a delivery date window as three Date values plus a text interval, and implements
 * Parcelable by hand so it can be passed between Android components.
 */
package io.devlight.model.delivery

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Информация о дате доставки.
 *
 * @property dateFrom Дата доставки от.
 * @property dateTo Дата доставки до.
 * @property date Дата доставки.
 * @property intervalFromTo Интервал дат.
 */
data class DeliveryDateModel(
    val dateFrom: Date,
    val dateTo: Date,
    val date: Date,
    val intervalFromTo: String
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order here must match the read order in createFromParcel. Dates go through
     * writeSerializable, so adding or reordering a field means changing both methods together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(dateFrom)
        out.writeSerializable(dateTo)
        out.writeSerializable(date)
        out.writeString(intervalFromTo)
    }

    companion object CREATOR : Parcelable.Creator<DeliveryDateModel> {
        override fun createFromParcel(parcel: Parcel): DeliveryDateModel = with(parcel) {
            DeliveryDateModel(
                dateFrom = readSerializable() as Date,
                dateTo = readSerializable() as Date,
                date = readSerializable() as Date,
                intervalFromTo = readString()!!
            )
        }

        override fun newArray(size: Int): Array<DeliveryDateModel?> = arrayOfNulls(size)
    }
}
