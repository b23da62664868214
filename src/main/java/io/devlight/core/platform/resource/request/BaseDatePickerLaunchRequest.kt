/*
 * Two singleton requests under one sealed interface tell the delivery and doctor date pickers
 * apart.
 */
package io.devlight.core.platform.resource.request

sealed interface BaseDatePickerLaunchRequest : LaunchRequest

object DeliveryDatePickerLaunchRequest : BaseDatePickerLaunchRequest

object DoctorDatePickerLaunchRequest : BaseDatePickerLaunchRequest
