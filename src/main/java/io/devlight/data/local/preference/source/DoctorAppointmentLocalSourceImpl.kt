/*
 * Persists a pending doctor-appointment creation payload as Gson JSON in shared preferences. The
 * getter parses it defensively and deletes the entry whenever nothing usable comes back. The
 * presence check goes through that getter, so it also purges unreadable data.
 */
package io.devlight.data.local.preference.source

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.devlight.data.local.model.appoitment.doctor.DoctorAppointmentCreateDataLocalModel
import io.devlight.data.local.preference.SharedPrefsHelper
import io.devlight.data.local.source.DoctorAppointmentLocalSource

import java.lang.reflect.Type

internal class DoctorAppointmentLocalSourceImpl(
    private val sharedPrefsHelper: SharedPrefsHelper,
) : DoctorAppointmentLocalSource {

    private val gson: Gson = Gson()

    private val doctorAppointmentCreateDataLocalModelType: Type =
        object : TypeToken<DoctorAppointmentCreateDataLocalModel>() {}.type


    override fun setPendingDoctorAppointmentCreateData(data: DoctorAppointmentCreateDataLocalModel) {
        sharedPrefsHelper.putString(
            DOCTOR_APPOINTMENT_CREATE_DATA,
            gson.toJson(data)
        )
    }

    override fun getPendingDoctorAppointmentCreateData(): DoctorAppointmentCreateDataLocalModel? {
        return sharedPrefsHelper
            .getString(DOCTOR_APPOINTMENT_CREATE_DATA)
            .runCatching {
                gson.fromJson<DoctorAppointmentCreateDataLocalModel>(
                    this,
                    doctorAppointmentCreateDataLocalModelType
                )
            }
            .getOrNull()
            ?: run {
                removePendingDoctorAppointmentCreateData()
                null
            }
    }

    /**
     * Not a pure read: a false result may come with the key having just been removed.
     */
    override fun hasPendingDoctorAppointmentCreateData(): Boolean =
        getPendingDoctorAppointmentCreateData() != null

    override fun removePendingDoctorAppointmentCreateData() {
        sharedPrefsHelper.remove(DOCTOR_APPOINTMENT_CREATE_DATA)
    }

    private companion object {

        private const val DOCTOR_APPOINTMENT_CREATE_DATA = "DOCTOR_APPOINTMENT_CREATE_DATA"
    }
}
