/*
 * Bundles the bonus balance figures with a transaction list for parceling: the three totals, then
 * a count, then each transaction written inline by LoyaltyTransactionModel. The reader follows the
 * same order, so a field added on one side must be added at the same position on the other.
 */
package io.devlight.model.loyalty.transaction

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyTransactionResponseModel(
    val bonus: Long = 0,
    val pendingBonus: Long = 0,
    val expireSoonBonus: Long = 0,
    val transactions: List<LoyaltyTransactionModel> = listOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bonus)
        parcel.writeLong(pendingBonus)
        parcel.writeLong(expireSoonBonus)
        parcel.writeInt(transactions.size)
        transactions.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoyaltyTransactionResponseModel> {
        override fun createFromParcel(parcel: Parcel): LoyaltyTransactionResponseModel {
            return LoyaltyTransactionResponseModel(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                List(parcel.readInt()) {
                    LoyaltyTransactionModel.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<LoyaltyTransactionResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
