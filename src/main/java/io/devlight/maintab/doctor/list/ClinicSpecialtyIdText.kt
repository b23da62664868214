/*
 * Maps a doctor specialty to its id as text, used when joining specialty ids for analytics.
 */
package io.devlight.maintab.doctor.list

import io.devlight.model.doctor.DoctorSpecialtyModel

internal val ClinicSpecialtyIdText = { specialty: DoctorSpecialtyModel -> specialty.id.toString() }
