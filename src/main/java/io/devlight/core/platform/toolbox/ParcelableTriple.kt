/*
 * Carries three values through a Parcel as one Parcelable: writeToParcel writes them with
 * writeValue in order, and the CREATOR companion reads them back in the same order, typed as Any?.
 */
package io.devlight.core.platform.toolbox

import android.os.Parcel
import android.os.Parcelable

/**
 * A Triple that can be put into a Bundle; each value must itself be writable to a Parcel.
 */
data class ParcelableTriple<out A, out B, out C>(
    val first: A,
    val second: B,
    val third: C
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must match createFromParcel; a value of a type writeValue does not support
        // makes it throw.
        parcel.writeValue(first)
        parcel.writeValue(second)
        parcel.writeValue(third)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android reads when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.ClassLoaderCreator<ParcelableTriple<Any?, Any?, Any?>> {
        override fun createFromParcel(parcel: Parcel): ParcelableTriple<Any?, Any?, Any?> =
            createFromParcel(parcel, ParcelableTriple::class.java.classLoader)

        override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): ParcelableTriple<Any?, Any?, Any?> =
            ParcelableTriple(parcel.readValue(loader), parcel.readValue(loader), parcel.readValue(loader))

        override fun newArray(size: Int): Array<ParcelableTriple<Any?, Any?, Any?>?> = arrayOfNulls(size)
    }
}
