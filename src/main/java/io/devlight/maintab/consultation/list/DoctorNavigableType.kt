package io.devlight.maintab.consultation.list

import io.devlight.navigation.DoctorNavigable

import org.kodein.type.TypeReference

/**
 * [TypeReference] through which [DoctorNavigable] will be retrieved via
 * Kodein's `instance()` property delegate.
 * */
internal class DoctorNavigableType : TypeReference<DoctorNavigable>()
