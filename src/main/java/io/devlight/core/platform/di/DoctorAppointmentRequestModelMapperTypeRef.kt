package io.devlight.core.platform.di

import io.devlight.core.platform.mapper.appointment.request.doctor.DoctorAppointmentRequestModelMapper
import org.kodein.type.TypeReference

/**
 * Type reference for [DoctorAppointmentRequestModelMapper], used to build Kodein type tokens
 */
internal object DoctorAppointmentRequestModelMapperTypeRef : TypeReference<DoctorAppointmentRequestModelMapper>()
