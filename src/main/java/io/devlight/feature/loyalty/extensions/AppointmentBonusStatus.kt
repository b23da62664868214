/*
 * Derives a label, a status color and a text color for an appointment bonus status, reading
 * resources through a Context taken from the app's Kodein DI container. Both color ints use the
 * lazily cached context, while the label fetches the context again on each access. statusColorInt
 * builds on statusColorRes, and textStatusColorInt builds on the private theme-attribute mapping.
 */
package io.devlight.feature.loyalty.extensions

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import io.devlight.core.platform.app.CorePlatformApp
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getColorCompat
import io.devlight.feature.loyalty.base.R
import io.devlight.model.loyalty.appointment.bonus.AppointmentBonusStatus
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * This is resolved once, on the first read of a color property, and then kept for the life of the
 * process. DI must be set up before that first read.
 */
private val context: Context by lazy { CorePlatformApp.coreDI.direct.instance() }

val AppointmentBonusStatus.statusName: CharSequence
    get() {
        // Resolved on each access rather than through the cached context
        val context: Context = CorePlatformApp.coreDI.direct.instance()
        return when (this) {
            // LOCKED has no label, so callers get an empty string rather than null.
            AppointmentBonusStatus.LOCKED -> ""
            AppointmentBonusStatus.EXPECTED -> context.getString(R.string.appointment_bonus_status_expecting)
            AppointmentBonusStatus.CREDITED -> context.getString(R.string.appointment_bonus_status_credited)
        }
    }

@get:ColorRes
val AppointmentBonusStatus.statusColorRes: Int
    get() = when (this) {
        AppointmentBonusStatus.LOCKED -> R.color.appointment_bonus_status_locked
        AppointmentBonusStatus.EXPECTED -> R.color.appointment_bonus_status_expected
        AppointmentBonusStatus.CREDITED -> R.color.appointment_bonus_status_credited
    }

@get:ColorInt
val AppointmentBonusStatus.statusColorInt: Int
    get() = context.getColorCompat(statusColorRes)

/**
 * EXPECTED and CREDITED share the normal text color, and only LOCKED uses the hint color.
 */
@get:AttrRes
private val AppointmentBonusStatus.textStatusColorAttr: Int
    get() = when (this) {
        AppointmentBonusStatus.LOCKED -> R.attr._color_txt_hint
        AppointmentBonusStatus.EXPECTED -> R.attr._color_txt
        AppointmentBonusStatus.CREDITED -> R.attr._color_txt
    }

@get:ColorInt
val AppointmentBonusStatus.textStatusColorInt: Int
    get() = context.getAttributeColor(textStatusColorAttr)
