package io.devlight.maintab.doctor.doctordetail.feedback.create

import androidx.lifecycle.ViewModelProvider
import org.kodein.type.TypeReference

/**
 * Captures the generic type of ViewModelProvider.Factory for the Kodein lookup
 */
internal class DoctorFeedbackCreateFactoryTypeRef : TypeReference<ViewModelProvider.Factory>()
