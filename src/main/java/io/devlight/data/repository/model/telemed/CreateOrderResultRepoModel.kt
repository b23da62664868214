/*
 * Wraps one ConsultationOrderNewRepoModel in a data class with a single field, order.
 */
package io.devlight.data.repository.model.telemed

data class CreateOrderResultRepoModel(val order: ConsultationOrderNewRepoModel)
