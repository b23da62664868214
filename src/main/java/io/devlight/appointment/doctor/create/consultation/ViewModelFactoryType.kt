/*
 * Subclasses Kodein's TypeReference as a runtime type token for ViewModelProvider.Factory.
 */
package io.devlight.appointment.doctor.create.consultation

import androidx.lifecycle.ViewModelProvider

import org.kodein.type.TypeReference

internal class ViewModelFactoryType : TypeReference<ViewModelProvider.Factory>()
