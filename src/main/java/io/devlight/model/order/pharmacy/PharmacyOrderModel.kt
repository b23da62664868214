/*
 * Holds one pharmacy order and copies it through an Android Parcel by hand. writeToParcel writes
 * the fields in a fixed order, and the companion CREATOR reads them back in exactly that order, so
 * both sides must always change together. Each nullable nested object and the feedback id is
 * preceded by an int flag: 0 for null, 1 for present. Dates go through Java serialization, and the
 * clinic goes through the platform's own nullable parcelable format.
 */
package io.devlight.model.order.pharmacy

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.address.AddressModel
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.appointment.response.AppointmentPatientModel
import io.devlight.model.delivery.DeliveryInfoModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.medicament.MedicamentModel
import java.util.Date
import kotlinx.parcelize.parcelableCreator

/**
 * Every property has a default, so an order can be built with no arguments: id -1, status CREATED,
 * empty delivery info and medicament list, zero sums, nulls and unpaid.
 */
data class PharmacyOrderModel(
    val id: Long = -1,
    val status: OrderPharmacyStatus = OrderPharmacyStatus.CREATED,
    val deliveryInfo: DeliveryInfoModel = DeliveryInfoModel(),
    val medicamentList: List<MedicamentModel> = emptyList(),
    val totalSum: Long = 0,
    val bonus: Long = 0,
    val discountSum: Long = 0,
    val sumToPay: Long = 0,
    val address: AddressModel? = null,
    val dateUtc: Date? = null,
    val dateFrom: Date? = null,
    val dateTo: Date? = null,
    val comment: String? = null,
    val recipient: AppointmentPatientModel? = null,
    val feedbackId: Long? = null,
    val appointmentDoctor: AppointmentDoctorModel? = null,
    val clinic: ClinicModel? = null,
    val isPaid: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PharmacyOrderModel> = object : Parcelable.Creator<PharmacyOrderModel> {
            override fun createFromParcel(parcel: Parcel): PharmacyOrderModel {
                val id = parcel.readLong()
                // Status travels as its enum name. If the string is null, the !! throws; if the
                // name is not a constant of the enum, valueOf throws IllegalArgumentException.
                val status = OrderPharmacyStatus.valueOf(parcel.readString()!!)
                val deliveryInfo = DeliveryInfoModel.CREATOR.createFromParcel(parcel)

                // The element count comes first. For example, a count of 2 means two
                // MedicamentModel records follow back to back.
                val medicamentListSize = parcel.readInt()
                val medicamentList = ArrayList<MedicamentModel>(medicamentListSize)
                for (i in 0 until medicamentListSize) {
                    // Elements are written without a presence flag, so every list element must be
                    // non-null.
                    medicamentList.add(parcelableCreator<MedicamentModel>().createFromParcel(parcel))
                }

                val totalSum = parcel.readLong()
                val bonus = parcel.readLong()
                val discountSum = parcel.readLong()
                val sumToPay = parcel.readLong()
                // A flag of 0 means null. Any other int means an AddressModel follows; the writer
                // uses 1.
                val address = if (parcel.readInt() == 0) null else AddressModel.CREATOR.createFromParcel(parcel)
                val dateUtc = parcel.readSerializable() as Date?
                val dateFrom = parcel.readSerializable() as Date?
                val dateTo = parcel.readSerializable() as Date?
                val comment = parcel.readString()

                val recipient = if (parcel.readInt() == 0) null else parcelableCreator<AppointmentPatientModel>().createFromParcel(parcel)
                // For example, a null id is stored as the single int 0, while an id of 42 is
                // stored as the int 1 followed by the long 42.
                val feedbackId = if (parcel.readInt() == 0) null else parcel.readLong()
                val appointmentDoctor = if (parcel.readInt() == 0) null else parcelableCreator<AppointmentDoctorModel>().createFromParcel(parcel)

                // readParcelable pairs with writeParcelable, which records a null marker itself,
                // so the clinic needs no separate flag.
                val clinic = parcel.readParcelable<ClinicModel>(PharmacyOrderModel::class.java.classLoader)
                // Stored as 1 or 0; any nonzero value reads back as true.
                val isPaid = parcel.readInt() != 0

                return PharmacyOrderModel(
                    id, status, deliveryInfo, medicamentList, totalSum, bonus,
                    discountSum, sumToPay, address, dateUtc, dateFrom, dateTo,
                    comment, recipient, feedbackId, appointmentDoctor, clinic, isPaid
                )
            }

            override fun newArray(size: Int): Array<PharmacyOrderModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeString(status.name)
            // deliveryInfo is non-null, so it is written directly with no flag, and the reader
            // calls DeliveryInfoModel.CREATOR straight away.
            deliveryInfo.writeToParcel(this, flags)

            writeInt(medicamentList.size)
            medicamentList.forEach {
                it.writeToParcel(this, flags)
            }

            writeLong(totalSum)
            writeLong(bonus)
            writeLong(discountSum)
            writeLong(sumToPay)

            if (address == null) writeInt(0) else {
                writeInt(1)
                address.writeToParcel(this, flags)
            }

            // writeSerializable accepts null dates, and the reader's cast to Date? restores them
            // as null.
            writeSerializable(dateUtc)
            writeSerializable(dateFrom)
            writeSerializable(dateTo)
            writeString(comment)

            if (recipient == null) writeInt(0) else {
                writeInt(1)
                recipient.writeToParcel(this, flags)
            }
            if (feedbackId == null) writeInt(0) else {
                writeInt(1)
                writeLong(feedbackId)
            }
            if (appointmentDoctor == null) writeInt(0) else {
                writeInt(1)
                appointmentDoctor.writeToParcel(this, flags)
            }

            writeParcelable(clinic, flags)
            writeInt(if (isPaid) 1 else 0)
        }
    }
}
