/*
 * Describes a loyalty card with its type, texts, optional link and image, the bonus needed to
 * unlock it and whether it is available. It converts the card to and from a Parcel. The type is
 * written as its enum constant name, and the field order in writeToParcel must match
 * createFromParcel.
 */
package io.devlight.model.loyalty

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyCardModel(
    val type: LoyaltyCardType,
    val title: String,
    val description: String,
    val targetUrl: String? = null,
    val imageUrl: String? = null,
    val bonusToUnlock: Int = 0,
    val isAvailable: Boolean = true
) : Parcelable {

    class Creator : Parcelable.Creator<LoyaltyCardModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            LoyaltyCardModel(
                LoyaltyCardType.valueOf(readString()!!),
                readString()!!,
                readString()!!,
                readString(),
                readString(),
                readInt(),
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LoyaltyCardModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyCardModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(type.name)
            writeString(title)
            writeString(description)
            writeString(targetUrl)
            writeString(imageUrl)
            writeInt(bonusToUnlock)
            writeInt(if (isAvailable) 1 else 0)
        }
    }
}
