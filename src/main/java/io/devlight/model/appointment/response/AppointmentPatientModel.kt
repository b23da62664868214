/*
 * Holds a patient as parcelable appointment data, with a display phone and name derived lazily and
 * left out of the parcel.
 */
package io.devlight.model.appointment.response

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class AppointmentPatientModel(
    val name: String = "",
    val surname: String = "",
    val patronymic: String = "",
    val phone: String = ""
) : Parcelable {

    // Formats a 12-digit number as "+XXX XX XXX XXXX"; anything else is returned unchanged
    @IgnoredOnParcel
    val phoneFormatted by lazy {
        // The regex must match the whole string, so input that already has "+" or spaces is
        // returned as it is.
        if (phone.length == 12 && phone.matches("\\d+".toRegex())) {
            // Each offset counts the characters inserted before it, so "123456789012" becomes
            // "+123 45 678 9012".
            StringBuilder(phone).insert(0, '+').insert(4, ' ')
                .insert(7, ' ').insert(11, ' ')
                .toString()
        } else {
            phone
        }
    }

    @IgnoredOnParcel
    val fullName by lazy {
        // These locals shadow the properties, but each initializer still reads the constructor
        // property, so the result is built the same way as the doctor model's fullName.
        val surname = surname.trim().capitalize(Locale.getDefault())
        val name = name.trim().capitalize(Locale.getDefault())
        val patronymic = patronymic.trim().capitalize(Locale.getDefault())
        "$surname $name $patronymic".trim()
    }
}
