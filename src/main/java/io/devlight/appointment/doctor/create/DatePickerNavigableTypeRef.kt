/*
 * Gives Kodein a type token for looking up DatePickerNavigable instances.
 */
package io.devlight.appointment.doctor.create

import io.devlight.navigation.DatePickerNavigable
import org.kodein.type.TypeReference

internal class DatePickerNavigableTypeRef : TypeReference<DatePickerNavigable>()
