/*
 * Type token letting Kodein resolve the generic DoctorNavigable binding.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.navigation.DoctorNavigable
import org.kodein.type.TypeReference

internal class DoctorNavigableToken : TypeReference<DoctorNavigable>()
