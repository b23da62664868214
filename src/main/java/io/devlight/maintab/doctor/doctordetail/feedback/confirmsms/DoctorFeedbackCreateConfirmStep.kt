/*
 * Lists the phone, SMS and finish steps of feedback confirmation.
 */
package io.devlight.maintab.doctor.doctordetail.feedback.confirmsms

enum class DoctorFeedbackCreateConfirmStep {
	PHONE,
	SMS,
	FINISH
}
