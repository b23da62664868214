/*
 * Holds a calendar date and whether the user has a personal appointment on it, and can be sent
 * through Android Parcels; equality and hashing depend only on the date's millisecond time, not on
 * the flag.
 */
package io.devlight.model.appointment

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class AppointmentDateModel(val date: Date, val hasPersonalAppointmentOnDate: Boolean) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The date is written as a serializable and the flag as 1 or 0; createFromParcel reads them in
	 * this same order, so both must change together.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeSerializable(date)
		parcel.writeInt(if (hasPersonalAppointmentOnDate) 1 else 0)
	}

	/**
	 * Two models with the same instant but different flags are equal, so a set keeps only one of
	 * them.
	 */
	override fun equals(other: Any?): Boolean {
		return if (other is AppointmentDateModel) {
			this.date.time == other.date.time
		} else {
			super.equals(other)
		}
	}

	override fun hashCode(): Int {
		return this.date.time.hashCode()
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<AppointmentDateModel> = object : Parcelable.Creator<AppointmentDateModel> {

			override fun createFromParcel(parcel: Parcel): AppointmentDateModel {
				return AppointmentDateModel(parcel.readSerializable() as Date, parcel.readInt() != 0)
			}

			override fun newArray(size: Int): Array<AppointmentDateModel?> {
				return arrayOfNulls(size)
			}
		}
	}
}
