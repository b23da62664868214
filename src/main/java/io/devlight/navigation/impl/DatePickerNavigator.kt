/*
 * Starts the doctor-appointment and delivery date picker screens with their arguments in intent
 * extras, and reads the chosen values back from the result intent. Each flow has three parts: an
 * open method starts the screen with a request code from DatePickerNavigable, a prepare method
 * writes the choice into an intent, and a parse method reads it back from onActivityResult values.
 * A prepare method and its parse method must use the same extra keys. Parse methods return nulls
 * unless the result is RESULT_OK and carries that flow's request code.
 */
package io.devlight.navigation.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.order.pharmacy.OrderDateModel
import io.devlight.navigation.DatePickerNavigable
import java.util.Date

class DatePickerNavigator(override val packageName: String) : DatePickerNavigable {

    /**
     * Only hands this navigator and the context to builder, which then calls whichever open
     * methods it needs.
     */
    override fun open(context: Context, builder: (DatePickerNavigable, Context) -> Unit) {
        builder.invoke(this, context)
    }

    override fun openDoctorAppointmentDatePicker(
        context: Context,
        doctorId: Long,
        clinicId: Long,
        service: DoctorClinicServiceModel?,
        date: Date,
        timeSlot: TimeSlotModel?,
        isIntegrated: Boolean
    ) {
        val internalIntent = getInternalIntent("DOCTOR_DATE_PICKER").apply {
            putExtra("EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_DOCTOR_ID", doctorId)
            putExtra("EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_CLINIC_ID", clinicId)
            putExtra("EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_SERVICE", service)
            putExtra("EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_DATE", date)
            // The time slot travels under the HOUR key; service and timeSlot may be null and are
            // still written.
            putExtra("EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_HOUR", timeSlot)
            putExtra("EXTRA_KEY_APPOINTMENT_DATE_IS_CLINIC_INTEGRATED", isIntegrated)
        }
        // The request code lets parseDoctorAppointmentDatePicker pick this screen's result out
        // from others.
        handleActivityNotFoundException(context, internalIntent, DatePickerNavigable.REQUEST_CODE_DOCTOR_DATE_PICKER)
    }

    override fun parseDoctorAppointmentDatePicker(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Pair<Date?, TimeSlotModel?> {
        var date: Date? = null
        var timeSlot: TimeSlotModel? = null
        // A cancel or another request code yields Pair(null, null). Even on success, each half is
        // null on its own if its extra is missing, and the date is also null if the stored value
        // is not a Date.
        if (resultCode == Activity.RESULT_OK && requestCode == DatePickerNavigable.REQUEST_CODE_DOCTOR_DATE_PICKER) {
            date = data?.getSerializableExtra("EXTRA_KEY_APPOINTMENT_DATE_PICKER_SELECTED_DATE") as? Date
            timeSlot =
                data?.getParcelableExtra("EXTRA_KEY_APPOINTMENT_DATE_PICKER_SELECTED_HOUR")
        }
        return Pair(date, timeSlot)
    }

    /**
     * Writes the two keys that parseDoctorAppointmentDatePicker reads, and returns the intent that
     * putExtra changed in place.
     */
    override fun prepareDoctorDatePicker(intent: Intent, selectedDate: Date?, selectedTime: TimeSlotModel?) =
        intent
            .putExtra("EXTRA_KEY_APPOINTMENT_DATE_PICKER_SELECTED_DATE", selectedDate)
            .putExtra("EXTRA_KEY_APPOINTMENT_DATE_PICKER_SELECTED_HOUR", selectedTime)

    override fun openDeliveryDatePicker(context: Context, orderDateModel: OrderDateModel?) {
        val internalIntent = getInternalIntent("DELIVERY_DATE_PICKER").apply {
            putExtra("EXTRA_KEY_DELIVERY_ORDER_DATE_SELECTED_DATE", orderDateModel)
        }
        handleActivityNotFoundException(context, internalIntent, DatePickerNavigable.REQUEST_CODE_DELIVERY_DATE_PICKER)
    }

    override fun parseDeliveryDatePicker(requestCode: Int, resultCode: Int, data: Intent?): OrderDateModel? {
        var date: OrderDateModel? = null
        // Null data, a cancel or another request code all return null.
        if (resultCode == Activity.RESULT_OK && requestCode == DatePickerNavigable.REQUEST_CODE_DELIVERY_DATE_PICKER && data != null) {
            val fromIntent = data.getParcelableExtra<Parcelable>("EXTRA_KEY_DELIVERY_ORDER_DATE_SELECTED_DATE")
            // The type check turns a parcelable of any other type into a null result instead of a
            // cast error.
            if (fromIntent is OrderDateModel) {
                date = fromIntent
            }
        }
        return date
    }

    override fun prepareDeliveryDatePicker(intent: Intent, orderDateModel: OrderDateModel?): Intent =
        intent.apply {
            // Uses the same key that parseDeliveryDatePicker reads and that openDeliveryDatePicker
            // uses to pass the starting value.
            putExtra("EXTRA_KEY_DELIVERY_ORDER_DATE_SELECTED_DATE", orderDateModel)
        }


}
