/*
 * Holds one loyalty transaction and writes its constructor fields to a Parcel in a fixed order,
 * which createFromParcel must read back the same way. Equality and hashing use only id, so hash
 * sets and maps treat two transactions with the same id as one, even when their other fields
 * differ.
 */
package io.devlight.model.loyalty.transaction

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class LoyaltyTransactionModel(
    val id: Long,
    val title: String,
    val description: String,
    val bonus: Long,
    val status: LoyaltyTransactionStatus,
    val date: Date,
    val expireDate: Date,
    val isExpiring: Boolean
) : Parcelable {

    // Display-only text; not written to the parcel.
    var bonusesFormatted: CharSequence? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeLong(bonus)
        parcel.writeString(status.name)
        parcel.writeSerializable(date)
        parcel.writeSerializable(expireDate)
        // The Boolean is stored as an Int, 1 for true and 0 for false; the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isExpiring) 1 else 0)
    }

    // Transactions are identified by id only.
    override fun equals(other: Any?): Boolean {
        // Any other type falls back to Any's reference check, which returns false.
        return if (other is LoyaltyTransactionModel) id == other.id else super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoyaltyTransactionModel> {
        override fun createFromParcel(parcel: Parcel): LoyaltyTransactionModel {
            return LoyaltyTransactionModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                LoyaltyTransactionStatus.valueOf(parcel.readString()!!),
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LoyaltyTransactionModel?> = arrayOfNulls(size)
    }
}
