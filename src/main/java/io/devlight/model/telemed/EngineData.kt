/*
 * Holds five nullable strings, a url and chat and dialog identifiers, and moves them through a
 * Parcel as plain strings. The parcel constructor reads them by position in the order
 * writeToParcel writes them, so adding or reordering a field means changing both sides together.
 */
package io.devlight.model.telemed

import android.os.Parcel
import android.os.Parcelable

data class EngineData(
    var url: String? = null,
    var docChatId: String? = null,
    var patChatId: String? = null,
    var hostChatId: String? = null,
    var dialogId: String? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * writeString accepts null, so unset fields come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(url)
        writeString(docChatId)
        writeString(patChatId)
        writeString(hostChatId)
        writeString(dialogId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EngineData> =
            object : Parcelable.Creator<EngineData> {
                override fun createFromParcel(parcel: Parcel): EngineData = EngineData(parcel)

                override fun newArray(size: Int): Array<EngineData?> =
                    arrayOfNulls(size)
            }
    }
}
