/*
 * Models a pharmacy catalog push notification carrying filter settings: city, category ids,
 * availability, a price range and sorting. It is Parcelable, and the write and read order is: base
 * fields, cityId, category count and array, availability byte, priceFrom, priceTo, sort type key,
 * sort order key. Optional longs use -1 for null, and enums travel as their key strings, which the
 * nested finders resolve when reading. CREATOR is the entry point Android uses to rebuild
 * instances.
 */
package io.devlight.model.fcm.typemodel

import android.os.Parcel
import android.os.Parcelable
import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType

class FcmNotificationPharmacyMedicamentCatalogModel(
    override val id: Long,
    override val title: String?,
    override val message: String?,
    override val utmSource: String?,
    override val utmMedium: String?,
    override val utmCampaign: String?,
    val cityId: Long? = null,
    val categoryIds: List<Long>? = null,
    val isAvailable: Boolean = false,
    val priceFrom: Long? = null,
    val priceTo: Long? = null,
    val sortType: SortType? = null,
    val sortOrder: SortOrder? = null,
): FcmNotificationModel(
    id = id,
    type = FcmNotificationType.PHARMACY_MEDICAMENT_CATALOG,
    title = title,
    message = message,
    utmSource = utmSource,
    utmMedium = utmMedium,
    utmCampaign = utmCampaign
) {
    /**
     * Each read below must match the position of its write in writeToParcel; reordering either
     * side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        title = parcel.readString(),
        message = parcel.readString(),
        utmSource = parcel.readString(),
        utmMedium = parcel.readString(),
        utmCampaign = parcel.readString(),
        cityId = parcel.readOptionalLong(),
        categoryIds = parcel.readCategoryIds(),
        isAvailable = parcel.readByte() != 0.toByte(),
        priceFrom = parcel.readOptionalLong(),
        priceTo = parcel.readOptionalLong(),
        sortType = parcel.readString()?.let { SortType[it] },
        sortOrder = parcel.readString()?.let { SortOrder[it] },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(title)
            writeString(message)
            writeString(utmSource)
            writeString(utmMedium)
            writeString(utmCampaign)
            // A null cityId is written as -1, so a real id of -1 reads back as null.
            writeLong(cityId ?: -1L)
            // -1 marks a missing list
            var size = categoryIds?.size ?: -1
            // -1 marks a null list, and 0 marks an empty list followed by an empty array. The
            // count lets readCategoryIds size its buffer before reading.
            writeInt(size)
            if (size >= 0) {
                writeLongArray(categoryIds?.toLongArray())
            }
            // The boolean is stored as a byte, and the reader treats any nonzero byte as true.
            writeByte(if (isAvailable) 1 else 0)
            // Prices share the -1 sentinel. A price of 0 round-trips as 0, but a price of -1 comes
            // back as null.
            writeLong(priceFrom ?: -1L)
            writeLong(priceTo ?: -1L)
            // Null sort settings are written as null strings, which the reader leaves null without
            // a lookup.
            writeString(sortType?.key)
            writeString(sortOrder?.key)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FcmNotificationPharmacyMedicamentCatalogModel> {
        override fun createFromParcel(parcel: Parcel): FcmNotificationPharmacyMedicamentCatalogModel =
            FcmNotificationPharmacyMedicamentCatalogModel(parcel)

        override fun newArray(size: Int): Array<FcmNotificationPharmacyMedicamentCatalogModel?> = arrayOfNulls(size)

        // -1 stands for null
        private fun Parcel.readOptionalLong(): Long? = readLong().takeIf { it != -1L }

        /**
         * A count of -1 gives null. Otherwise a zeroed array of that size is filled by
         * readLongArray, e.g. a count of 3 with ids 5, 8, 13 gives [5, 8, 13].
         */
        private fun Parcel.readCategoryIds(): List<Long>? {
            val size = readInt()
            if (size != -1) {
                val array = LongArray(size) { 0 }
                readLongArray(array)
                return array.toList()
            } else {
                return null
            }
        }
    }

    /**
     * The keys are the strings written to and matched from the parcel.
     */
    enum class SortType(override val key: String): Keyable<String> {
        PRICE("price"),
        RATING("rating"),
        ;

        companion object : StringKeyEnumNullableFinder<SortType>(SortType::class.java)
    }

    enum class SortOrder(override val key: String): Keyable<String> {
        ASCENDING("ascending"),
        DESCENDING("descending"),
        ;

        companion object : StringKeyEnumNullableFinder<SortOrder>(SortOrder::class.java)
    }
}
