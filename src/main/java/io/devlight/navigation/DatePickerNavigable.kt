/*
 * Contract for two date-picker flows, one for a doctor appointment and one for a delivery order.
 * Each flow uses the same three steps. An open method starts the picker, and the picker builds its
 * result Intent with a prepare method. The caller then decodes that result with a parse method,
 * which also receives the request and result codes. The companion constants are the request codes
 * and extra keys these steps share.
 */
package io.devlight.navigation

import android.content.Context
import android.content.Intent
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.order.pharmacy.OrderDateModel
import io.devlight.navigation.base.BaseNavigable
import kotlin.Pair
import java.util.Date

interface DatePickerNavigable : BaseNavigable<DatePickerNavigable> {
    companion object {
        /**
         * The two codes differ so each parse method can tell its own picker's result from the
         * other's.
         */
        const val REQUEST_CODE_DOCTOR_DATE_PICKER = 9001
        const val REQUEST_CODE_DELIVERY_DATE_PICKER = 9002


        /**
         * These string values do not match the constant names, so read and write extras only
         * through the constants.
         */
        const val EXTRA_KEY_DOCTOR_DATE_PICKER_ID = "EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_DOCTOR_ID"
        const val EXTRA_KEY_DOCTOR_DATE_PICKER_CLINIC_ID = "EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_CLINIC_ID"
        const val EXTRA_KEY_DOCTOR_DATE_PICKER_DATE = "EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_DATE"
        const val EXTRA_KEY_DOCTOR_DATE_PICKER_HOUR = "EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_HOUR"
        const val EXTRA_KEY_DOCTOR_DATE_PICKER_SERVICE = "EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_SERVICE"
        const val EXTRA_KEY_DOCTOR_DATE_PICKER_SELECTED_DATE = "EXTRA_KEY_APPOINTMENT_DATE_PICKER_SELECTED_DATE"
        const val EXTRA_KEY_DOCTOR_DATE_PICKER_SELECTED_HOUR = "EXTRA_KEY_APPOINTMENT_DATE_PICKER_SELECTED_HOUR"
        const val EXTRA_KEY_DOCTOR_DATE_PICKER_IS_CLINIC_INTEGRATED = "EXTRA_KEY_APPOINTMENT_DATE_IS_CLINIC_INTEGRATED"

        const val EXTRA_KEY_DELIVERY_ORDER_PHARMACY = "EXTRA_KEY_DELIVERY_ORDER_PHARMACY"
        const val EXTRA_KEY_DELIVERY_ORDER_DATE_SELECTED_DATE = "EXTRA_KEY_DELIVERY_ORDER_DATE_SELECTED_DATE"
    }

    fun openDoctorAppointmentDatePicker(
        context: Context,
        doctorId: Long,
        clinicId: Long,
        service: DoctorClinicServiceModel?,
        date: Date,
        timeSlot: TimeSlotModel?,
        isIntegrated: Boolean
    )

    /**
     * Returns the chosen date and time slot as a pair; either half may be null.
     */
    fun parseDoctorAppointmentDatePicker(requestCode: Int, resultCode: Int, data: Intent?): Pair<Date?, TimeSlotModel?>

    /**
     * The intent parameter defaults to a new empty Intent, so a caller can either pass its own or
     * let one be created.
     */
    fun prepareDoctorDatePicker(intent: Intent = Intent(), selectedDate: Date?, selectedTime: TimeSlotModel?): Intent


    /**
     * The order date defaults to null, so the picker can open with nothing preselected.
     */
    fun openDeliveryDatePicker(context: Context, orderDateModel: OrderDateModel? = null)

    fun parseDeliveryDatePicker(requestCode: Int, resultCode: Int, data: Intent?): OrderDateModel?

    fun prepareDeliveryDatePicker(intent: Intent = Intent(), orderDateModel: OrderDateModel?): Intent
}
