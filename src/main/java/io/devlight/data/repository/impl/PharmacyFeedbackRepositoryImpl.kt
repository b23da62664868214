/*
 * Pharmacy feedback repository that moves feedback between repository models and the network
 * source, using one mapper in both directions. A read fetches a net model by id and maps it to a
 * repo model. Create and edit map the caller's repo model to a net model first, then send it.
 * Writes return the response's code and message instead of a model.
 */
package io.devlight.data.repository.impl

import io.devlight.core.common.extension.nonNull
import io.devlight.data.repository.PharmacyFeedbackRepository
import io.devlight.data.network.source.PharmacyFeedbackNetSource
import io.devlight.data.repository.impl.mapper.pharmacy.feedback.PharmacyFeedbackRepoModelMapper
import io.devlight.data.repository.model.pharmacy.feedback.PharmacyFeedbackRepoModel

internal class PharmacyFeedbackRepositoryImpl(
    private val pharmacyFeedbackNetSource: PharmacyFeedbackNetSource,
    private val pharmacyFeedbackRepoModelMapper: PharmacyFeedbackRepoModelMapper
) : PharmacyFeedbackRepository {

    override suspend fun getFeedback(feedbackId: Long): PharmacyFeedbackRepoModel {
        val pharmacyFeedback = pharmacyFeedbackNetSource.getFeedback(feedbackId)
        return pharmacyFeedbackRepoModelMapper.mapNetToRepo(pharmacyFeedback)
    }

    override suspend fun createFeedback(
        orderId: Long,
        pharmacyFeedbackRepoModel: PharmacyFeedbackRepoModel
    ): Pair<Int, String> {
        val pharmacyFeedbackNetModel =
            pharmacyFeedbackRepoModelMapper.mapRepoToNet(pharmacyFeedbackRepoModel)

        val response = pharmacyFeedbackNetSource.createFeedback(
            orderId = orderId,
            pharmacyFeedbackNetModel = pharmacyFeedbackNetModel
        )
        // The message goes through nonNull, so the second value fits the non-null String the
        // return type declares.
        return response.code to response.message.nonNull
    }

    override suspend fun editFeedback(pharmacyFeedbackRepoModel: PharmacyFeedbackRepoModel): Pair<Int, String> {
        val pharmacyFeedbackNetModel =
            pharmacyFeedbackRepoModelMapper.mapRepoToNet(pharmacyFeedbackRepoModel)

        // Unlike create, edit sends only the mapped model, with no order id or feedback id
        // argument alongside it.
        val response = pharmacyFeedbackNetSource.editFeedback(
            pharmacyFeedbackNetModel = pharmacyFeedbackNetModel
        )
        return response.code to response.message.nonNull
    }
}
