package io.devlight.appointment.doctor.create

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

/**
 * [TypeReference] для [ViewModelProvider.Factory]
 */
internal class ViewModelFactoryTypeRef : TypeReference<ViewModelProvider.Factory>()
