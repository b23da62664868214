/*
 * Stores a search query with its timestamp as a Parcelable; writeToParcel and the Parcel
 * constructor must keep the query-then-date order.
 */
package io.devlight.model.recentsearch

import android.os.Parcel
import android.os.Parcelable
import io.devlight.core.common.extension.fromLocalToUtc
import java.util.Date

data class RecentSearchModel(val query: String = "", val date: Date = Date().fromLocalToUtc()) : Parcelable {
    /**
     * The query is read with !!, so a null string in the parcel throws; the date comes back
     * through Java serialization and is cast to Date.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readSerializable() as Date)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        parcel.writeSerializable(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecentSearchModel> {
        override fun createFromParcel(parcel: Parcel): RecentSearchModel {
            return RecentSearchModel(parcel)
        }

        override fun newArray(size: Int): Array<RecentSearchModel?> {
            return arrayOfNulls(size)
        }
    }
}
