/*
 * Declares launch requests that carry no data, each a singleton object implementing LaunchRequest
 * directly rather than through a sealed subfamily; a receiver tells them apart by identity, since
 * each equals only itself.
 */
package io.devlight.core.platform.resource.request

object ClinicLaunchRequest : LaunchRequest

object ConsultationCreationLaunchRequest : LaunchRequest

object ConsultationExpectationRequest : LaunchRequest

object ConsultationFeedbackLaunchRequest : LaunchRequest

object ConsultationPaymentLaunchRequest : LaunchRequest

object DeliveryListLaunchRequest : LaunchRequest

object DoctorDetailFeedbackCreateOrEditLaunchRequest : LaunchRequest

object LaboratoryFeedbackCreateOrEditLaunchRequest : LaunchRequest

object PharmacyFeedbackCreateOrEditLaunchRequest : LaunchRequest

object ProfileDataLaunchRequest : LaunchRequest

object SearchAddressDetailLaunchRequest : LaunchRequest

object SearchSpecialtyLaunchRequest : LaunchRequest

object SpecialtyLaunchRequest : LaunchRequest

object TermAndConditionsLaunchRequest : LaunchRequest
