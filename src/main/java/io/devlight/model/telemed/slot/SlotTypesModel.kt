/*
 * Bundles slot flags, a price and speciality ids for Parcel transport. The nested FlagsModel
 * format comes first, then the price, then the list as a length prefix followed by its items.
 * createFromParcel must read these parts in exactly that order.
 */
package io.devlight.model.telemed.slot

import android.os.Parcel
import android.os.Parcelable

data class SlotTypesModel(
    val flags: FlagsModel,
    val price: Double,
    val specialities: List<Int>,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SlotTypesModel> {
        override fun createFromParcel(parcel: Parcel): SlotTypesModel {
            val flagsModel = FlagsModel.CREATOR.createFromParcel(parcel)
            val price = parcel.readDouble()
            // The count written by writeToParcel sizes the list and bounds the loop; for example
            // 2, 3, 7 gives [3, 7], and a count of 0 gives an empty list.
            val specialitiesCount = parcel.readInt()
            val specialities = ArrayList<Int>(specialitiesCount)
            for (index in 0 until specialitiesCount) {
                specialities.add(parcel.readInt())
            }
            return SlotTypesModel(flagsModel, price, specialities)
        }

        override fun newArray(size: Int): Array<SlotTypesModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Delegates to FlagsModel so its three ints come first, matching the nested read in
        // createFromParcel; this.flags picks the field rather than the flags parameter.
        this.flags.writeToParcel(parcel, flags)
        parcel.writeDouble(price)
        parcel.writeInt(specialities.size)
        for (spec in specialities) {
            parcel.writeInt(spec)
        }
    }
}
