/*
 * Carries a doctor's availability status, profile, offered slots, slot types and a mutable
 * selection flag through an Android Parcel. CREATOR routes unparcelling through the secondary
 * constructor, which reads fields in exactly the order writeToParcel writes them.
 */
package io.devlight.model.telemed

import android.os.Parcel
import android.os.Parcelable
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.telemed.slot.SlotModel
import io.devlight.model.telemed.slot.SlotTypesModel

data class DoctorSlotModel(
    val status: DoctorSlotStatusType = DoctorSlotStatusType.OFFLINE,
    val doctor: DoctorModel = DoctorModel(),
    var slots: List<SlotModel> = listOf(),
    val types: List<SlotTypesModel> = listOf(),
    var isChooseSlot: Boolean = false,
) : Parcelable {
    /**
     * Reads must mirror writeToParcel field for field. Each list is rebuilt by reading a count and
     * then calling the item CREATOR that many times, so a count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        status = DoctorSlotStatusType.valueOf(parcel.readString()!!),
        doctor = DoctorModel.CREATOR.createFromParcel(parcel),
        slots = List(parcel.readInt()) { SlotModel.CREATOR.createFromParcel(parcel) },
        types = List(parcel.readInt()) { SlotTypesModel.CREATOR.createFromParcel(parcel) },
        isChooseSlot = parcel.readInt() != 0
    )

    // Lists are written as a size followed by the bare items, without per-item markers
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Status travels as its enum name. On the reading side, valueOf throws if the name is not
        // a DoctorSlotStatusType constant.
        writeString(status.name)
        doctor.writeToParcel(this, flags)
        writeInt(slots.size)
        slots.forEach { it.writeToParcel(this, flags) }
        writeInt(types.size)
        types.forEach { it.writeToParcel(this, flags) }
        // The flag is written as 1 or 0, and any nonzero int reads back as true.
        writeInt(if (isChooseSlot) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoctorSlotModel> =
            object : Parcelable.Creator<DoctorSlotModel> {
                override fun createFromParcel(parcel: Parcel): DoctorSlotModel =
                    DoctorSlotModel(parcel)

                override fun newArray(size: Int): Array<DoctorSlotModel?> =
                    arrayOfNulls(size)
            }
    }
}
