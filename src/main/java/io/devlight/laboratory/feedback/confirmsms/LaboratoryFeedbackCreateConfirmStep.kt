/*
 * Named steps of the feedback confirmation flow, declared in phone, SMS, finish order.
 */
package io.devlight.laboratory.feedback.confirmsms

enum class LaboratoryFeedbackCreateConfirmStep {
    PHONE,
    SMS,
    FINISH
}
