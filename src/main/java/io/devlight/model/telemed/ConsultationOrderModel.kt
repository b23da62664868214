/*
 * Makes a consultation order parcelable so it can pass between Android components. The Parcel
 * constructor reads fields in the same sequence writeToParcel writes them, so any field that is
 * added or moved must change in both. Slot, payment and engine data use their own creators and
 * writers.
 */
package io.devlight.model.telemed

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.telemed.enums.TelemedEngineType
import java.io.Serializable

data class ConsultationOrderModel(
    val id: Int,
    val price: Number,
    val doctorSlotModel: DoctorSlotModel,
    val paymentModel: PaymentParamModel?,
    var endTime: Long = 0L,
    var waitingEndTime: Long = 0L,
    var isJoin: Boolean,
    var status: Int,
    var engineData: EngineData,
    var engineType: TelemedEngineType
) : Parcelable {
    /**
     * This read order must mirror writeToParcel field for field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readSerializable() as Number,
        DoctorSlotModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PaymentParamModel.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt(),
        EngineData.CREATOR.createFromParcel(parcel),
        enumValueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The cast requires a Serializable Number such as Int or Double, and readSerializable
        // restores that same boxed type.
        parcel.writeSerializable(price as Serializable)
        doctorSlotModel.writeToParcel(parcel, flags)
        // A 0/1 marker goes before the optional payment so the reader knows whether a payload
        // follows.
        if (paymentModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentModel.writeToParcel(parcel, flags)
        }
        parcel.writeLong(endTime)
        parcel.writeLong(waitingEndTime)
        parcel.writeInt(if (isJoin) 1 else 0)
        parcel.writeInt(status)
        engineData.writeToParcel(parcel, flags)
        // Stored by enum name; reading a name absent from TelemedEngineType makes enumValueOf
        // throw.
        parcel.writeString(engineType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsultationOrderModel> {
        override fun createFromParcel(parcel: Parcel): ConsultationOrderModel {
            return ConsultationOrderModel(parcel)
        }

        override fun newArray(size: Int): Array<ConsultationOrderModel?> {
            return arrayOfNulls(size)
        }
    }
}
