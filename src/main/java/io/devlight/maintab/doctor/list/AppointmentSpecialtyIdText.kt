/*
 * Maps a doctor specialty to its id as text for string joins.
 */
package io.devlight.maintab.doctor.list

import io.devlight.model.doctor.DoctorSpecialtyModel

internal val AppointmentSpecialtyIdText = { specialty: DoctorSpecialtyModel -> specialty.id.toString() }
