/*
 * Describes a pharmacy with optional address, location, drugs and totals, and moves it across a
 * Parcel by hand. Every nullable number is written as a presence flag followed by its value. The
 * drug list is written as a flag, a count and then each MedicamentModel in turn, and
 * createFromParcel reads the fields back in exactly the same order. The mutable formatted and
 * quantity fields sit outside the constructor and are not written, so a restored copy starts with
 * them null or zero.
 */
package io.devlight.model.pharmacy

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.medicament.MedicamentModel
import kotlinx.parcelize.parcelableCreator

data class PharmacyModel(
    val address: String? = null,
    val bookingInfo: String? = null,
    val distance: Int? = null,
    val drugs: List<MedicamentModel>? = null,
    val id: Long? = null,
    val image: String? = null,
    val integrationId: Int? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val name: String? = null,
    val schedule: String? = null,
    val totalSum: Long? = null
) : Parcelable {
    /**
     * These values live in the class body, so they are not part of the data class's equals,
     * hashCode or copy, and they are not parceled.
     */
    var formattedTotalSum: String? = null
    var formattedDistance: String? = null
    var availableDrugsQuantity: Int = 0
    var totalDrugsQuantityInCart: Int = 0
    var formattedAvailableDrugsInPharmacy: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(address)
            writeString(bookingInfo)
            // A 0 marks null; otherwise a 1 precedes the value, so distance 250 writes 1 then 250,
            // while null writes only 0.
            if (distance == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(distance)
            }
            if (drugs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size tells the reader how many nested records to rebuild; an empty list
                // writes 1 then 0, unlike null, which writes only 0.
                writeInt(drugs.size)
                drugs.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id)
            }
            writeString(image)
            if (integrationId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(integrationId)
            }
            if (lat == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(lat)
            }
            if (lon == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(lon)
            }
            writeString(name)
            writeString(schedule)
            if (totalSum == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(totalSum)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PharmacyModel> {
        override fun createFromParcel(parcel: Parcel): PharmacyModel {
            with(parcel) {
                val address = readString()
                val bookingInfo = readString()
                // Reads must follow the write order field by field, since the Parcel holds no
                // field names; swapping any pair would misread every later value.
                val distance = if (readInt() == 0) {
                    null
                } else {
                    readInt()
                }
                val drugs = if (readInt() == 0) {
                    null
                } else {
                    ArrayList<MedicamentModel>().also {
                        // The range bound readInt() is evaluated once when the loop starts, so the
                        // count is consumed exactly once.
                        for (i in 0 until readInt()) {
                            // parcelableCreator looks up MedicamentModel's CREATOR, which reads
                            // the bytes its writeToParcel call produced during writing.
                            it += parcelableCreator<MedicamentModel>().createFromParcel(this)
                        }
                    }
                }
                val id = if (readInt() == 0) {
                    null
                } else {
                    readLong()
                }
                val image = readString()
                val integrationId = if (readInt() == 0) {
                    null
                } else {
                    readInt()
                }
                val lat = if (readInt() == 0) {
                    null
                } else {
                    readDouble()
                }
                val lon = if (readInt() == 0) {
                    null
                } else {
                    readDouble()
                }
                val name = readString()
                val schedule = readString()
                val totalSum = if (readInt() == 0) {
                    null
                } else {
                    readLong()
                }
                return PharmacyModel(
                    address,
                    bookingInfo,
                    distance,
                    drugs,
                    id,
                    image,
                    integrationId,
                    lat,
                    lon,
                    name,
                    schedule,
                    totalSum
                )
            }
        }

        override fun newArray(size: Int): Array<PharmacyModel?> {
            return arrayOfNulls(size)
        }
    }
}
