/*
 * Kodein type token for the list view model interface parameterized by
 * AppointmentListLaunchRequest.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.core.platform.resource.request.AppointmentListLaunchRequest

internal class LaboratoryAppointmentListViewModelInterfaceType :
    org.kodein.type.TypeReference<LaboratoryAppointmentListViewModelInterface<AppointmentListLaunchRequest>>()
