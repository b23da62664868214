/*
 * Moves a file's url and name through a Parcel. CREATOR rebuilds the object by reading the two
 * strings in the order writeToParcel writes them.
 */
package io.devlight.model.telemed

import android.os.Parcel
import android.os.Parcelable

data class FilesModel(
    val url: String,
    val name: String,
) : Parcelable {
    /**
     * Both reads use !!, so a parcel holding a null string for either field throws a
     * NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilesModel> =
            object : Parcelable.Creator<FilesModel> {
                override fun createFromParcel(parcel: Parcel): FilesModel = FilesModel(parcel)

                override fun newArray(size: Int): Array<FilesModel?> =
                    arrayOfNulls(size)
            }
    }
}
