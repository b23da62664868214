/*
 * Moves a pharmacy order receipt through an Android Parcel: order id, optional discount banner,
 * delivery info and date, available and unavailable medicament lists, address, money totals,
 * redirect URL and payment mode. writeToParcel and CREATOR.createFromParcel mirror each other
 * field by field. Nullable objects and numbers get a 0/1 presence flag, and lists get a size
 * prefix. Nested models write themselves inline through their own writeToParcel. Since the parcel
 * is consumed strictly in the order it was written, reordering either side shifts every later
 * field.
 */
package io.devlight.model.order.pharmacy

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.address.AddressModel
import io.devlight.model.delivery.DeliveryDateModel
import io.devlight.model.delivery.DeliveryInfoModel
import io.devlight.model.medicament.MedicamentModel
import kotlinx.parcelize.parcelableCreator

/**
 * notAvailableMedicamentList and isPaidAsReceive are var, so callers can change them after
 * construction; those changes also affect data-class equality and hashCode.
 */
data class PharmacyOrderReceiptModel (
   val orderId: Long,
   val discountBannerModel: DiscountBannerModel? = null,
   val deliveryInfoModel:DeliveryInfoModel,
   val medicamentList: List<MedicamentModel>,
   var notAvailableMedicamentList: List<MedicamentModel>? = null,
   val addressModel: AddressModel? = null,
   val totalSum:Long,
   val bonus:Long,
   val discountSum:Long,
   val sumToPay:Long,
   val revenue:Long? = null ,
   val deliveryDateModel: DeliveryDateModel,
   val redirectUrl: String?,
   var isPaidAsReceive: Boolean = true
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(orderId)
            if (discountBannerModel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                discountBannerModel.writeToParcel(this, flags)
            }
            // deliveryInfoModel is non-null, so it has no presence flag, and the reader calls
            // DeliveryInfoModel.createFromParcel unconditionally to match.
            deliveryInfoModel.writeToParcel(this, flags)
            // The size prefix lets the reader rebuild the list with MutableList(readInt()); an
            // empty list writes just 0.
            writeInt(medicamentList.size)
            medicamentList.forEach {
                it.writeToParcel(this, flags)
            }
            // The nullable list writes a flag and then a size. Null writes 0, an empty list writes
            // 1, 0, and two items write 1, 2 followed by two records, so null and empty stay
            // distinct.
            if (notAvailableMedicamentList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The !! is needed because a var property cannot be smart-cast after the null
                // check.
                writeInt(notAvailableMedicamentList!!.size)
                notAvailableMedicamentList!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (addressModel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                addressModel.writeToParcel(this, flags)
            }
            writeLong(totalSum)
            writeLong(bonus)
            writeLong(discountSum)
            writeLong(sumToPay)
            if (revenue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(revenue)
            }
            deliveryDateModel.writeToParcel(this, flags)
            writeString(redirectUrl)
            writeInt(if (isPaidAsReceive) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PharmacyOrderReceiptModel> {
        override fun createFromParcel(parcel: Parcel): PharmacyOrderReceiptModel {
            return parcel.run {
                // Named arguments are still evaluated in the order written here, and each one
                // consumes parcel data, so this listing must follow writeToParcel's order.
                PharmacyOrderReceiptModel(
                    orderId = readLong(),
                    discountBannerModel = if (readInt() == 0) null else parcelableCreator<DiscountBannerModel>().createFromParcel(this),
                    deliveryInfoModel = DeliveryInfoModel.createFromParcel(this),
                    medicamentList = MutableList(readInt()) { parcelableCreator<MedicamentModel>().createFromParcel(this) },
                    notAvailableMedicamentList = if (readInt() == 0) null else MutableList(readInt()) { parcelableCreator<MedicamentModel>().createFromParcel(this) },
                    addressModel = if (readInt() == 0) null else parcelableCreator<AddressModel>().createFromParcel(this),
                    totalSum = readLong(),
                    bonus = readLong(),
                    discountSum = readLong(),
                    sumToPay = readLong(),
                    revenue = if (readInt() == 0) null else readLong(),
                    deliveryDateModel = DeliveryDateModel.createFromParcel(this),
                    redirectUrl = readString(),
                    isPaidAsReceive = readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<PharmacyOrderReceiptModel?> {
            return arrayOfNulls(size)
        }
    }
}
