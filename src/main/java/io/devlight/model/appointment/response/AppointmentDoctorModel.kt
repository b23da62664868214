/*
 * Holds a doctor as parcelable appointment data, with display strings derived lazily from the
 * constructor fields. The derived values are marked ignored on parcel, so they are rebuilt from
 * the fields after unparcelling.
 */
package io.devlight.model.appointment.response

import android.os.Parcelable
import io.devlight.model.dictionary.DoctorSpecialtyModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class AppointmentDoctorModel(
    val id: Long = -1L,
    val name: String = "",
    val surname: String = "",
    val patronymic: String = "",
    val specialties: List<DoctorSpecialtyModel> = listOf()
) : Parcelable {
    /**
     * Each part is trimmed and capitalized with the default locale, and only the outer ends are
     * trimmed, so surname "lee", name "", patronymic "ann" gives "Lee  Ann" with a double space.
     */
    @IgnoredOnParcel
    val fullName by lazy {
        val su = surname.trim().capitalize(Locale.getDefault())
        val na = name.trim().capitalize(Locale.getDefault())
        val pa = patronymic.trim().capitalize(Locale.getDefault())
        "$su $na $pa".trim()
    }

    /**
     * The initializer reads fullName, which forces that lazy value during construction; anything
     * assigned here is not parcelled and reverts to fullName after unparcelling.
     */
    @IgnoredOnParcel
    var fullNameFormatted: CharSequence = fullName

    @IgnoredOnParcel
    val specialtiesFormatted by lazy { specialties.joinToString(", ") { it.nameFormatted } }

    /**
     * Ids are joined by a bare comma, so ids 3 and 7 give "3,7".
     */
    @IgnoredOnParcel
    val specialtyIdsString by lazy { specialties.joinToString(",") { it.id.toString() } }
}
