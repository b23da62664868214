/*
 * Holds available and pending bonus counts and writes them to a Parcel as two ints, available
 * first. Creator reads them back in that order, so changing the order on one side only would swap
 * the two values.
 */
package io.devlight.model.loyalty

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyBonusesModel(
    val availableBonus: Int = 0,
    val pendingBonus: Int = 0
) : Parcelable {

    class Creator : Parcelable.Creator<LoyaltyBonusesModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            LoyaltyBonusesModel(
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<LoyaltyBonusesModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyBonusesModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(availableBonus)
            writeInt(pendingBonus)
        }
    }
}
